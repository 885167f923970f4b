/*
 * Tests the NfcPeerReader plugin. It enters reader mode, and each tag dispatched to the shadow
 * adapter is read through PeerIsoDep from a CardHceService, with the outcome sent as a
 * peerCardRead or peerCardError event. Each test starts its own harness, and the payload URL it
 * sets is what the peer phone serves.
 */
package com.zalvator.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NfcAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PeerIsoDep.class)
public class NfcPeerReaderPluginTest {
    private static final String URL = "https://zalvator.example/card/42";

    private BridgeHarness app;
    private ShadowNfcAdapter adapter;

    private void startReader() {
        app = new BridgeHarness(true);
        adapter = shadowOf(NfcAdapter.getDefaultAdapter(app.activity));
        adapter.setEnabled(true);
        PeerIsoDep.phone = Robolectric.setupService(CardHceService.class);
        // Listeners for both event names are added first, so the plugin's events reach the WebView
        // and show up as the last reply.
        app.call("NfcPeerReader", "addListener", "{\"eventName\":\"peerCardRead\"}");
        app.call("NfcPeerReader", "addListener", "{\"eventName\":\"peerCardError\"}");
        assertTrue(app.call("NfcPeerReader", "startReader", "{}").contains("\"success\":true"));
        assertTrue(adapter.isInReaderMode());
    }

    private String tap(int tech) {
        // Hands the tag to the reader callback, then drains the loopers so the resulting event
        // gets evaluated.
        adapter.dispatchTagDiscovered(PeerIsoDep.tag(tech));
        return app.lastReply();
    }

    @Test
    public void aTappedPhoneServingAUrlSendsPeerCardRead() {
        startReader();
        CardHceService.setPayloadUrl(URL);
        assertTrue(tap(3).contains("{\"url\":\"https:\\/\\/zalvator.example\\/card\\/42\"}"));
    }

    @Test
    public void noIsoDepNoPayloadAndIoFailureSendPeerCardError() {
        startReader();
        CardHceService.setPayloadUrl(URL);
        // A tag without ISO-DEP (tech 1) and a phone with no payload both give no-card; with no
        // phone the link throws, which gives io.
        assertTrue(tap(1).contains("{\"reason\":\"no-card\"}"));

        CardHceService.setPayloadUrl(null);
        assertTrue(tap(3).contains("{\"reason\":\"no-card\"}"));

        CardHceService.setPayloadUrl(URL);
        PeerIsoDep.phone = null;
        assertTrue(tap(3).contains("{\"reason\":\"io\"}"));
    }

    @Test
    public void stopReaderAndPauseLeaveReaderMode() {
        startReader();
        app.call("NfcPeerReader", "stopReader", "{}");
        assertFalse(adapter.isInReaderMode());

        app.call("NfcPeerReader", "startReader", "{}");
        // Pausing the activity leaves reader mode just as stopReader does.
        app.controller.pause();
        assertFalse(adapter.isInReaderMode());
    }

    @Test
    public void startReaderRejectsWhenNfcIsOff() {
        app = new BridgeHarness(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app.activity)).setEnabled(false);
        assertTrue(app.call("NfcPeerReader", "startReader", "{}").contains("\"code\":\"nfc-disabled\""));
    }

    @Test
    public void startReaderRejectsWithoutNfcHardware() {
        app = new BridgeHarness(false);
        // Missing NFC hardware gives the code unavailable, distinct from nfc-disabled for hardware
        // that is switched off.
        assertTrue(app.call("NfcPeerReader", "startReader", "{}").contains("\"code\":\"unavailable\""));
    }
}
