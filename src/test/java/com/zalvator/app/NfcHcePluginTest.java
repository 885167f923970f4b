/*
 * Calls go through the bridge, and a simulated reader taps the phone by running CardApduReader
 * over the PeerIsoDep shadow, which hands each APDU to a CardHceService. Because the payload URL
 * is static, what the plugin sets is what a separate service instance serves. The
 * preferred-service setting shows whether the app has asked to be the foreground card.
 */
package com.zalvator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCardEmulation;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PeerIsoDep.class)
public class NfcHcePluginTest {
    private static final String URL = "https://zalvator.example/card/42";

    /**
     * The device always has NFC hardware here, and nfcOn only sets the adapter's switch. Each
     * start gives the shadow a new service to talk to, because its phone field is static.
     */
    private BridgeHarness start(boolean nfcOn) {
        BridgeHarness app = new BridgeHarness(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app.activity)).setEnabled(nfcOn);
        PeerIsoDep.phone = Robolectric.setupService(CardHceService.class);
        return app;
    }

    private static String tapReader() throws IOException {
        // Tech 3 makes the tag offer ISO-DEP; the reader gives null when the phone serves nothing.
        return CardApduReader.readCardUrl(IsoDep.get(PeerIsoDep.tag(3)));
    }

    @Test
    public void isSupportedGivesTheHceFeatureAndTheNfcSwitch() {
        BridgeHarness app = start(true);
        assertTrue(app.call("NfcHce", "isSupported", "{}").contains("{\"supported\":true,\"enabled\":true}"));

        // Changing the feature after startup still changes the answer, so it is read on every
        // call.
        shadowOf(app.activity.getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, false);
        shadowOf(NfcAdapter.getDefaultAdapter(app.activity)).setEnabled(false);
        assertTrue(app.call("NfcHce", "isSupported", "{}").contains("{\"supported\":false,\"enabled\":false}"));
    }

    @Test
    public void startEmulationServesTheTrimmedUrlToAReaderUntilStopped() throws IOException {
        BridgeHarness app = start(true);

        // The spaces around the url are trimmed before it is served.
        assertTrue(app.call("NfcHce", "startEmulation", "{\"url\":\"  " + URL + "  \"}").contains("\"success\":true"));
        assertTrue(app.call("NfcHce", "isEmulating", "{}").contains("{\"emulating\":true}"));
        assertEquals(new ComponentName(app.activity, CardHceService.class), ShadowCardEmulation.getPreferredService());
        assertEquals(URL, tapReader());

        // A URL over 255 bytes forces a long record, which the reader must still read back whole.
        String longUrl = URL + "/" + "x".repeat(300);
        app.call("NfcHce", "startEmulation", "{\"url\":\"" + longUrl + "\"}");
        assertEquals(longUrl, tapReader());

        app.call("NfcHce", "stopEmulation", "{}");
        assertTrue(app.call("NfcHce", "isEmulating", "{}").contains("{\"emulating\":false}"));
        assertNull(ShadowCardEmulation.getPreferredService());
        assertNull(tapReader());
    }

    @Test
    public void pauseDropsThePayloadUnlessPersistInBackgroundAndResumeRestoresIt() throws IOException {
        BridgeHarness app = start(true);
        app.call("NfcHce", "startEmulation", "{\"url\":\"" + URL + "\"}");

        app.controller.pause();
        assertTrue(app.call("NfcHce", "isEmulating", "{}").contains("{\"emulating\":false}"));
        assertNull(ShadowCardEmulation.getPreferredService());
        app.controller.resume();
        assertEquals(URL, tapReader());
        assertEquals(new ComponentName(app.activity, CardHceService.class), ShadowCardEmulation.getPreferredService());

        // persistInBackground keeps the payload served through a pause, but the preferred service
        // is cleared anyway.
        app.call("NfcHce", "startEmulation", "{\"url\":\"" + URL + "\",\"persistInBackground\":true}");
        app.controller.pause();
        assertEquals(URL, tapReader());
        assertNull(ShadowCardEmulation.getPreferredService());
    }

    @Test
    public void startEmulationRejectsBlankUrlMissingHceAndDisabledNfc() {
        BridgeHarness app = start(false);
        // The checks run in this order: a blank url first, even with NFC off, then HCE support,
        // then the NFC switch, as the HCE error below shows while NFC is still off.
        assertTrue(app.call("NfcHce", "startEmulation", "{\"url\":\"   \"}").contains("url is required"));
        assertTrue(app.call("NfcHce", "startEmulation", "{\"url\":\"" + URL + "\"}").contains("NFC is disabled"));

        shadowOf(app.activity.getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, false);
        assertTrue(app.call("NfcHce", "startEmulation", "{\"url\":\"" + URL + "\"}")
                .contains("HCE is not supported on this device"));
        // Rejected starts leave emulation off.
        assertTrue(app.call("NfcHce", "isEmulating", "{}").contains("{\"emulating\":false}"));
    }
}
