package com.zalvator.app;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shared NFC Forum Type 4 Tag protocol constants and NDEF helpers.
 *
 * The HCE emulator ({@link CardHceService}) uses the constants and
 * {@link #buildNdefUriMessage(String)} to emulate a card, and the peer-side
 * ISO-DEP reader ({@link CardApduReader}) uses the constants and
 * {@link #parseNdefUri(byte[])} to read a card URL from another card.
 */
final class CardNfcProtocol {
    /**
     * Constants and static helpers only; never instantiated.
     */
    private CardNfcProtocol() {}

    /** Command APDU class byte (ISO 7816-4). */
    static final byte CLA_ISO = 0x00;

    /** Instruction byte: SELECT. */
    static final byte INS_SELECT = (byte) 0xA4;

    /** Instruction byte: READ BINARY. */
    static final byte INS_READ_BINARY = (byte) 0xB0;

    /** Standard Type 4 Tag NDEF application AID. */
    static final byte[] NDEF_AID = new byte[] {
            (byte) 0xD2, 0x76, 0x00, 0x00, (byte) 0x85, 0x01, 0x01
    };

    /** ZalvaTor private application AID. */
    static final byte[] ZALVATOR_AID = new byte[] {
            (byte) 0xF0, 0x41, 0x49, 0x4C, 0x45, 0x43, 0x41, 0x52, 0x44
    };

    /** CC file ID under the NDEF application. */
    static final byte[] CC_FILE_ID = new byte[] { (byte) 0xE1, 0x03 };

    /** Default NDEF file ID. */
    static final byte[] NDEF_FILE_ID = new byte[] { (byte) 0xE1, 0x04 };

    /** Status word: success. */
    static final byte[] SW_OK = new byte[] { (byte) 0x90, 0x00 };

    /**
     * The remaining status words are what the emulator returns for rejected commands.
     */
    static final byte[] SW_FILE_NOT_FOUND = new byte[] { (byte) 0x6A, (byte) 0x82 };

    static final byte[] SW_WRONG_P1P2 = new byte[] { (byte) 0x6A, (byte) 0x86 };

    static final byte[] SW_WRONG_LENGTH = new byte[] { (byte) 0x67, 0x00 };

    static final byte[] SW_INS_NOT_SUPPORTED = new byte[] { (byte) 0x6D, 0x00 };

    static final byte[] SW_CLA_NOT_SUPPORTED = new byte[] { (byte) 0x6E, 0x00 };

    /* ---- NDEF URI record (TNF 0x01, RTD_URI "U") -------------------------- */

    private static final int TNF_WELL_KNOWN = 0x01;
    private static final byte RTD_URI = 0x55; // 'U'

    private static final int URI_PREFIX_NONE = 0x00;

    /** NDEF URI prefix abbreviations (NFC Forum URI RTD), longest first. */
    private static final String[] URI_PREFIXES = {
            "https://www.", "http://www.", "https://", "http://",
    };
    private static final int[] URI_PREFIX_CODES = { 0x02, 0x01, 0x04, 0x03 };

    /**
     * Build a single NDEF message: one URI record, prefix-compressed when
     * possible. With prefix-none (0x00) the record carries the full URL.
     */
    static byte[] buildNdefUriMessage(String url) {
        // Code 0 means no abbreviation, so the whole URL goes into the payload.
        int prefixCode = URI_PREFIX_NONE;
        String rest = url;
        for (int i = 0; i < URI_PREFIXES.length; i++) {
            if (url.startsWith(URI_PREFIXES[i])) {
                prefixCode = URI_PREFIX_CODES[i];
                rest = url.substring(URI_PREFIXES[i].length());
                break;
            }
        }
        byte[] restBytes = rest.getBytes(StandardCharsets.UTF_8);

        int payloadLength = 1 + restBytes.length; // URI identifier code + remainder
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // A short record keeps the payload length in one byte, so up to 255.
        if (payloadLength <= 0xFF) {
            out.write(0xD1); // MB(1) ME(1) SR(1) TNF=1
            out.write(0x01); // type length = 1 ("U")
            out.write(payloadLength);
        } else {
            // A long record stores the payload length in 4 bytes, big-endian.
            out.write(0xC1); // MB(1) ME(1) IL(0) SR(0) TNF=1
            out.write(0x01);
            out.write((payloadLength >> 24) & 0xFF);
            out.write((payloadLength >> 16) & 0xFF);
            out.write((payloadLength >> 8) & 0xFF);
            out.write(payloadLength & 0xFF);
        }

        out.write(RTD_URI);
        out.write(prefixCode);
        out.write(restBytes, 0, restBytes.length);
        return out.toByteArray();
    }

    /**
     * Walk the records of an NDEF message up to the ME flag and return the full
     * URL (prefix + rest) of the first decodable URI record. Returns {@code null}
     * if no URI record is present or the message is malformed.
     */
    static String parseNdefUri(byte[] ndef) {
        if (ndef == null) {
            return null;
        }

        int index = 0;
        while (index < ndef.length) {
            int header = ndef[index] & 0xFF;
            index++;

            // Header bits: 0x40 is ME, 0x10 is SR, 0x08 is IL, and the low three bits are TNF. MB
            // and CF are not checked.
            boolean sr = (header & 0x10) != 0;
            boolean hasId = (header & 0x08) != 0;
            boolean me = (header & 0x40) != 0;
            int tnf = header & 0x07;

            if (index >= ndef.length) {
                return null;
            }
            int typeLength = ndef[index] & 0xFF;
            index++;

            long payloadLength;
            if (sr) {
                if (index >= ndef.length) {
                    return null;
                }
                payloadLength = ndef[index] & 0xFF;
                index++;
            } else {
                if (index + 4 > ndef.length) {
                    return null;
                }
                // Kept as a long so a 4-byte length with its top bit set stays positive and the
                // bounds checks below still hold.
                payloadLength = ((long) (ndef[index] & 0xFF) << 24)
                        | ((long) (ndef[index + 1] & 0xFF) << 16)
                        | ((long) (ndef[index + 2] & 0xFF) << 8)
                        | (ndef[index + 3] & 0xFF);
                index += 4;
            }

            int idLength = 0;
            if (hasId) {
                if (index >= ndef.length) {
                    return null;
                }
                idLength = ndef[index] & 0xFF;
                index++;
            }

            int typeOffset = index;
            // The type bytes are skipped here and bounds-checked together with the ID length on
            // the next check.
            index += typeLength;
            if (index + idLength > ndef.length) {
                return null;
            }
            index += idLength;
            // This long comparison rejects any payload running past the buffer before the int
            // casts below.
            if (index + payloadLength > ndef.length) {
                return null;
            }

            boolean isUriRecord = tnf == TNF_WELL_KNOWN
                    && typeLength == 1
                    && ndef[typeOffset] == RTD_URI;

            // A URI record that fails to decode does not end the search; the next record is tried.
            if (isUriRecord && payloadLength > 0) {
                String url = decodeUriPayload(ndef, index, (int) payloadLength);
                if (url != null) {
                    return url;
                }
            }

            index += (int) payloadLength;

            // ME ends the walk even if bytes remain after it.
            if (me) {
                break;
            }
        }

        return null;
    }

    /** Decode an NDEF URI record payload: URI-identifier byte + UTF-8 remainder. */
    private static String decodeUriPayload(byte[] ndef, int offset, int length) {
        String prefix = prefixForCode(ndef[offset] & 0xFF);
        if (prefix == null) {
            return null;
        }
        String rest = new String(ndef, offset + 1, length - 1, StandardCharsets.UTF_8);
        // Whitespace-only results, with no prefix, become null.
        String url = (prefix + rest).trim();
        return url.isEmpty() ? null : url;
    }

    private static String prefixForCode(int code) {
        // Code 0 means no prefix. Codes not in the table return null, and the record is skipped.
        if (code == URI_PREFIX_NONE) {
            return "";
        }
        for (int i = 0; i < URI_PREFIX_CODES.length; i++) {
            if (URI_PREFIX_CODES[i] == code) {
                return URI_PREFIXES[i];
            }
        }
        return null;
    }
}
