package com.zalvator.app;

import android.nfc.tech.IsoDep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Peer-side ISO-DEP read of a card's NDEF URI.
 *
 * Drives the Type 4 Tag NDEF flow, the inverse of {@link CardHceService}:
 * SELECT the ZalvaTor application → read the CC file → SELECT NDEF file by the file ID
 * advertised in the CC → read the NLEN prefix → read the NDEF message in chunks sized by
 * the CC's MLe, then decode the URI with {@link CardNfcProtocol#parseNdefUri}.
 */
final class CardApduReader {
    /**
     * NLEN is the 2-byte big-endian length at offset 0 of the NDEF file. The message starts right
     * after it, so every message read offset is shifted by this size.
     */
    private static final int NLEN_SIZE = 2;

    /** Per-APDU response timeout. */
    private static final int TRANSCEIVE_TIMEOUT_MS = 3000;

    /** Body bytes requested per READ BINARY when the CC's MLe cannot be read. */
    private static final int FALLBACK_MAX_LE = 59;

    /**
     * Static helpers only; never instantiated.
     */
    private CardApduReader() {}

    /**
     * Read the URI from the card the tag belongs to, closing the link afterwards.
     * Returns {@code null} if the card does not answer the ZalvaTor AID, any APDU
     * fails, or the tag carries no URI.
     */
    static String readCardUrl(IsoDep isoDep) throws IOException {
        // The finally block closes the link on every path, including early null returns and
        // IOExceptions thrown by transceive.
        isoDep.connect();
        try {
            isoDep.setTimeout(TRANSCEIVE_TIMEOUT_MS);

            // Select the ZalvaTor application.
            if (!isOk(transceive(isoDep, selectAidApdu(CardNfcProtocol.ZALVATOR_AID)))) {
                return null;
            }

            // Read the Capability Container to learn the NDEF file ID and the
            // read chunk size.
            byte[] ccResponse = transceive(isoDep, selectFileApdu(CardNfcProtocol.CC_FILE_ID));
            if (!isOk(ccResponse)) {
                return null;
            }
            // 0x0f asks for the 15-byte CC. If this read fails, body returns empty and both
            // parsers below fall back to defaults instead of aborting.
            byte[] cc = body(readBinary(isoDep, 0, 0x0f));
            int maxLe = parseMaxLe(cc);

            // Select the NDEF file by its advertised ID.
            if (!isOk(transceive(isoDep, selectFileApdu(parseNdefFileId(cc))))) {
                return null;
            }

            // Read the NLEN prefix, then the NDEF message in chunks.
            byte[] nlenBytes = body(readBinary(isoDep, 0, NLEN_SIZE));
            if (nlenBytes.length < NLEN_SIZE) {
                return null;
            }
            // Big-endian: bytes 0x01 0x2C give an nlen of 300.
            int nlen = ((nlenBytes[0] & 0xFF) << 8) | (nlenBytes[1] & 0xFF);
            // A zero length means an empty NDEF file, so there is nothing to decode.
            if (nlen <= 0) {
                return null;
            }
            byte[] message = readNdefMessage(isoDep, nlen, maxLe);
            if (message == null) {
                return null;
            }
            return CardNfcProtocol.parseNdefUri(message);
        } finally {
            try {
                isoDep.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Read {@code nlen} bytes of the NDEF message in chunks sized by the CC's MLe.
     * Returns {@code null} if any chunk fails.
     */
    private static byte[] readNdefMessage(IsoDep isoDep, int nlen, int maxLe) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(nlen);
        int offset = 0;
        while (offset < nlen) {
            // Example: nlen 300 and maxLe 59 give five chunks of 59 (295 bytes), then one of 5.
            int chunk = Math.min(maxLe, nlen - offset);
            byte[] part = body(readBinary(isoDep, NLEN_SIZE + offset, chunk));
            // An empty body means a failed status or no data. Stopping here also ends the loop,
            // because offset would not advance.
            if (part.length == 0) {
                return null;
            }
            out.write(part, 0, part.length);
            // Advance by the bytes actually received, so a short reply is continued from where it
            // ended.
            offset += part.length;
        }
        return out.toByteArray();
    }

    /** SELECT by AID, requesting the first occurrence with the FCI in the response. */
    private static byte[] selectAidApdu(byte[] aid) {
        // Layout is CLA INS P1 P2 Lc AID Le. Lc holds the AID length in one byte.
        byte[] apdu = new byte[5 + aid.length + 1];
        apdu[0] = CardNfcProtocol.CLA_ISO;
        apdu[1] = CardNfcProtocol.INS_SELECT;
        apdu[2] = 0x04; // P1: select by name
        apdu[3] = 0x00; // P2: first or only occurrence, return FCI
        apdu[4] = (byte) aid.length;
        System.arraycopy(aid, 0, apdu, 5, aid.length);
        apdu[5 + aid.length] = 0x00; // Le
        return apdu;
    }

    /** SELECT by file ID, requesting no response data. */
    private static byte[] selectFileApdu(byte[] fileId) {
        // No Le byte is sent, since P2 0x0C asks for no response data.
        byte[] apdu = new byte[5 + fileId.length];
        apdu[0] = CardNfcProtocol.CLA_ISO;
        apdu[1] = CardNfcProtocol.INS_SELECT;
        apdu[2] = 0x00;
        apdu[3] = 0x0C; // P2: no response data
        apdu[4] = (byte) fileId.length;
        System.arraycopy(fileId, 0, apdu, 5, fileId.length);
        return apdu;
    }

    /** READ BINARY at a 15-bit offset; returns the full response including SW, or
     *  an empty array if the status is not okay. */
    private static byte[] readBinary(IsoDep isoDep, int offset, int length) throws IOException {
        byte[] apdu = new byte[5];
        apdu[0] = CardNfcProtocol.CLA_ISO;
        apdu[1] = CardNfcProtocol.INS_READ_BINARY;
        // Offsets must stay below 0x8000 so the top bit of P1 stays clear.
        apdu[2] = (byte) ((offset >> 8) & 0xFF); // top bit clear = 15-bit offset
        apdu[3] = (byte) (offset & 0xFF);
        // A length of 256 would wrap to 0x00. Callers here never pass more than 255.
        apdu[4] = (byte) (length & 0xFF);
        byte[] response = transceive(isoDep, apdu);
        return isOk(response) ? response : new byte[0];
    }

    private static byte[] transceive(IsoDep isoDep, byte[] apdu) throws IOException {
        byte[] response = isoDep.transceive(apdu);
        // A null reply becomes an empty array, so isOk and body never need a null check.
        return response != null ? response : new byte[0];
    }

    private static boolean isOk(byte[] response) {
        // The status word is the last two bytes, so anything shorter can never be a success.
        return response.length >= 2
                && response[response.length - 2] == CardNfcProtocol.SW_OK[0]
                && response[response.length - 1] == CardNfcProtocol.SW_OK[1];
    }

    /** The response body without the trailing status word, or empty if not okay. */
    private static byte[] body(byte[] response) {
        if (!isOk(response) || response.length == 2) {
            return new byte[0];
        }
        return Arrays.copyOfRange(response, 0, response.length - 2);
    }

    /** MLe read from bytes 3-4 of the CC file, or a safe fallback if the CC does
     *  not advertise one. */
    private static int parseMaxLe(byte[] cc) {
        if (cc.length < 5) {
            return FALLBACK_MAX_LE;
        }
        // Bytes 3-4, big-endian: the emulator's 0x00 0x3B gives 59, the same value as
        // FALLBACK_MAX_LE.
        int mle = ((cc[3] & 0xFF) << 8) | (cc[4] & 0xFF);
        if (mle <= 0) {
            return FALLBACK_MAX_LE;
        }
        // Never read more than a single-byte Le in one APDU.
        return Math.min(mle, 0xFF);
    }

    /** The NDEF file ID read from the CC file-control TLV (T=0x04, L=0x06), or the
     *  fixed ID if absent. */
    private static byte[] parseNdefFileId(byte[] cc) {
        // TLV tag at byte 7, length at byte 8, file ID at bytes 9-10. The emulator's CC gives E1
        // 04 here.
        if (cc.length >= 11 && cc[7] == 0x04) {
            return new byte[] { cc[9], cc[10] };
        }
        return CardNfcProtocol.NDEF_FILE_ID;
    }
}
