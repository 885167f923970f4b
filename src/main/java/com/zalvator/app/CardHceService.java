package com.zalvator.app;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Minimal NFC Forum Type 4 Tag emulator over HCE.
 *
 * This service impersonates a static NDEF card: a reader selects the tag
 * application, selects the Capability Container, reads it to learn the NDEF
 * file ID, selects that file, and reads the NDEF message, which carries a URI
 * record with the URL.
 *
 * The payload is set and cleared by {@link NfcHcePlugin} through
 * {@link #setPayloadUrl}.
 */
public class CardHceService extends HostApduService {
    /**
     * Tracks which file READ BINARY serves for the current reader session.
     */
    private enum SelectedFile { NONE, CC, NDEF }

    /** Latest NDEF payload: 2-byte length header + NDEF message, or null when idle. */
    private static volatile byte[] ndefFile = null;

    /**
     * Reset to NONE by an AID SELECT and by onDeactivated, so each session starts with no file
     * chosen.
     */
    private SelectedFile selectedFile = SelectedFile.NONE;

    /**
     * True whenever a payload is set; this says nothing about whether the service is the preferred
     * one.
     */
    static boolean isEmulating() {
        return ndefFile != null;
    }

    /** Build the NDEF file content for a URL and store it for emulation. */
    static void setPayloadUrl(String url) {
        // Null or empty clears the payload; AID SELECT and NDEF file SELECT then answer
        // file-not-found.
        if (url == null || url.isEmpty()) {
            ndefFile = null;
            return;
        }

        byte[] message = CardNfcProtocol.buildNdefUriMessage(url);
        byte[] file = new byte[message.length + 2];
        // The 16-bit header holds the length big-endian, so a 300-byte message gives 0x01 0x2C.
        // The message must stay at most 0xFFFF bytes.
        file[0] = (byte) ((message.length >> 8) & 0xFF);
        file[1] = (byte) (message.length & 0xFF);
        System.arraycopy(message, 0, file, 2, message.length);
        // The file is built fully in a local array, then published with one volatile write, so the
        // APDU thread never sees a partly filled file.
        ndefFile = file;
    }

    private static boolean isSupportedAid(byte[] aid) {
        return Arrays.equals(aid, CardNfcProtocol.ZALVATOR_AID)
                || Arrays.equals(aid, CardNfcProtocol.NDEF_AID);
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // Four bytes is the minimum CLA INS P1 P2 header.
        if (commandApdu == null || commandApdu.length < 4) {
            return CardNfcProtocol.SW_WRONG_LENGTH;
        }

        byte cla = commandApdu[0];
        byte ins = commandApdu[1];

        if (cla != CardNfcProtocol.CLA_ISO) {
            return CardNfcProtocol.SW_CLA_NOT_SUPPORTED;
        }

        if (ins == CardNfcProtocol.INS_SELECT) {
            return handleSelect(commandApdu);
        }

        if (ins == CardNfcProtocol.INS_READ_BINARY) {
            return handleReadBinary(commandApdu);
        }

        return CardNfcProtocol.SW_INS_NOT_SUPPORTED;
    }

    private byte[] handleSelect(byte[] apdu) {
        byte p1 = apdu[2];
        byte p2 = apdu[3];

        // Select by AID.
        if (p1 == 0x04) {
            // An AID SELECT needs at least Lc plus one AID byte.
            if (apdu.length < 6) {
                return CardNfcProtocol.SW_WRONG_LENGTH;
            }

            int lc = apdu[4] & 0xFF;
            // A trailing Le is allowed, and only the Lc bytes are compared. A 7-byte AID plus Le
            // makes 13 bytes.
            if (apdu.length < 5 + lc) {
                return CardNfcProtocol.SW_WRONG_LENGTH;
            }

            byte[] aid = Arrays.copyOfRange(apdu, 5, 5 + lc);
            if (!isSupportedAid(aid)) {
                return CardNfcProtocol.SW_FILE_NOT_FOUND;
            }

            // The AID is selected, but no file is active yet. A real Type 4 tag
            // selects by AID and then separately selects a file by file ID.
            if (ndefFile == null) {
                return CardNfcProtocol.SW_FILE_NOT_FOUND;
            }

            // A fresh AID select drops any earlier file choice.
            selectedFile = SelectedFile.NONE;
            return CardNfcProtocol.SW_OK;
        }

        // Select by file ID (no response data).
        if (p1 == 0x00 && p2 == 0x0C) {
            // Needs the header, Lc and a 2-byte file ID. The Lc value itself is not checked.
            if (apdu.length < 7) {
                return CardNfcProtocol.SW_WRONG_LENGTH;
            }

            byte[] fileId = Arrays.copyOfRange(apdu, 5, 7);
            if (Arrays.equals(fileId, CardNfcProtocol.CC_FILE_ID)) {
                selectedFile = SelectedFile.CC;
                return CardNfcProtocol.SW_OK;
            }
            if (Arrays.equals(fileId, CardNfcProtocol.NDEF_FILE_ID)) {
                if (ndefFile == null) {
                    return CardNfcProtocol.SW_FILE_NOT_FOUND;
                }
                selectedFile = SelectedFile.NDEF;
                return CardNfcProtocol.SW_OK;
            }

            return CardNfcProtocol.SW_FILE_NOT_FOUND;
        }

        return CardNfcProtocol.SW_WRONG_P1P2;
    }

    private byte[] handleReadBinary(byte[] apdu) {
        byte[] content;
        if (selectedFile == SelectedFile.CC) {
            content = CC_FILE;
        } else if (selectedFile == SelectedFile.NDEF) {
            content = ndefFile;
        } else {
            return CardNfcProtocol.SW_FILE_NOT_FOUND;
        }

        // A payload cleared after the NDEF file was selected lands here.
        if (content == null) {
            return CardNfcProtocol.SW_FILE_NOT_FOUND;
        }

        // The offset is P1-P2, big-endian.
        int offset = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
        int le = 0;
        if (apdu.length > 4) {
            le = apdu[4] & 0xFF;
        }
        // An absent or zero Le means 256, the short-APDU maximum.
        if (le == 0) {
            le = 256;
        }

        // An offset equal to the length is allowed and yields only 90 00 with no data.
        if (offset > content.length) {
            return CardNfcProtocol.SW_WRONG_P1P2;
        }

        int toRead = Math.min(le, content.length - offset);
        byte[] response = new byte[toRead + CardNfcProtocol.SW_OK.length];
        System.arraycopy(content, offset, response, 0, toRead);
        System.arraycopy(CardNfcProtocol.SW_OK, 0, response, toRead, CardNfcProtocol.SW_OK.length);
        return response;
    }

    @Override
    public void onDeactivated(int reason) {
        // The next reader must SELECT again before reading.
        selectedFile = SelectedFile.NONE;
    }

    /** Capability Container: CCLEN 15, MLe 59, MLc 52, NDEF file ID E104. */
    private static final byte[] CC_FILE = new byte[] {
            0x00, 0x0F, // CCLEN
            0x20, // mapping version
            0x00, 0x3B, // MLe
            0x00, 0x34, // MLc
            0x04, 0x06, // file-control TLV
            (byte) 0xE1, 0x04, // NDEF file ID
            (byte) 0xFF, (byte) 0xFE, // max NDEF size
            0x00, (byte) 0xFF, // read access, write access
    };
}
