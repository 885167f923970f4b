/*
 * Feeds hex command APDUs straight to the card-emulation service and compares the hex replies,
 * status word included. It also checks the manifest entry that binds the service to the protocol's
 * two AIDs. The payload URL is static on CardHceService, so each test sets it first, while the
 * service and its selected file belong to the test instance.
 */
package com.zalvator.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.nfc.cardemulation.HostApduService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardHceServiceTest {
    private static final String SELECT_NDEF_AID = "00A4040007D2760000850101";
    /**
     * CC is 15 bytes long and its fifth byte is 3B; a read at offset 15 or beyond falls past its
     * end.
     */
    private static final String CC = "000F20003B00340406E104FFFE00FF";

    private final CardHceService service = Robolectric.setupService(CardHceService.class);

    /** Sends a hex APDU; the answer in hex. */
    private String send(String apdu) {
        return hex(service.processCommandApdu(HexFormat.of().parseHex(apdu), null));
    }

    private static String hex(byte[] bytes) {
        return HexFormat.of().withUpperCase().formatHex(bytes);
    }

    @Test
    public void theManifestDeclaresTheServiceForBothAidsOfTheProtocol() throws Exception {
        List<ServiceInfo> services = new ArrayList<>();
        service.getPackageManager().queryIntentServices(new Intent(HostApduService.SERVICE_INTERFACE),
                PackageManager.GET_META_DATA).forEach(resolved -> services.add(resolved.serviceInfo));
        assertEquals(1, services.size());
        assertEquals(CardHceService.class.getName(), services.get(0).name);
        assertEquals("android.permission.BIND_NFC_SERVICE", services.get(0).permission);
        int apduService = services.get(0).metaData.getInt(HostApduService.SERVICE_META_DATA);
        assertEquals(R.xml.apduservice, apduService);

        List<String> aids = new ArrayList<>();
        XmlResourceParser xml = service.getResources().getXml(apduService);
        // Walks the resource in document order, so the list below also fixes the order of the
        // aid-filter entries.
        for (int event = xml.next(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlResourceParser.START_TAG && xml.getName().equals("aid-filter")) {
                aids.add(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
            }
        }
        assertEquals(Arrays.asList(hex(CardNfcProtocol.ZALVATOR_AID), hex(CardNfcProtocol.NDEF_AID)), aids);
    }

    @Test
    public void malformedCommandsGetTheirStatusWords() {
        CardHceService.setPayloadUrl("https://a.example/x");
        // Three bytes are shorter than a command header, so the length is wrong. The next two
        // commands change only the class byte and then only the instruction byte.
        assertEquals("6700", send("00A404"));
        assertEquals("6E00", send("80A4040007D2760000850101"));
        assertEquals("6D00", send("00CA0000"));
        // A select with P1 02 is refused as a parameter error, while P1 04 with missing data or
        // too little data is a length error.
        assertEquals("6A86", send("00A4020C02E103"));
        assertEquals("6700", send("00A40400"));
        assertEquals("6700", send("00A4040007D27600"));
        assertEquals("6A82", send("00A4040003010203"));
        assertEquals("9000", send(SELECT_NDEF_AID));
        // Only once the NDEF application is selected are file ids checked: a one-byte id is a
        // length error, and an unknown id gives 6A82.
        assertEquals("6700", send("00A4000C01E1"));
        assertEquals("6A82", send("00A4000C02E105"));
    }

    @Test
    public void readBinaryNeedsASelectedFileAndAnOffsetWithinIt() {
        CardHceService.setPayloadUrl("https://a.example/x");
        // A read before any file has been selected gives 6A82.
        assertEquals("6A82", send("00B000000F"));
        send(SELECT_NDEF_AID);
        assertEquals("9000", send("00A4000C02E103"));
        assertEquals(CC + "9000", send("00B000000F"));
        // Offset 4 with length 1 returns CC's fifth byte, 3B. Offset 15 is exactly CC's end and
        // returns no data, while offset 16 lies past it.
        assertEquals("3B9000", send("00B0000401"));
        assertEquals("9000", send("00B0000F01"));
        assertEquals("6A86", send("00B0001001"));

        // Deactivation forgets the selected file, so a read needs both selects again.
        service.onDeactivated(0);
        assertEquals("6A82", send("00B000000F"));

        CardHceService.setPayloadUrl(null);
        // With no payload, the NDEF application itself cannot be selected, and file E104 is
        // refused too.
        assertEquals("6A82", send(SELECT_NDEF_AID));
        assertEquals("6A82", send("00A4000C02E104"));
    }
}
