/*
 * Round-trips NDEF URI messages through buildNdefUriMessage and parseNdefUri, covering prefix
 * codes, short and long records, truncated input and a URI record that follows another record.
 */
package com.zalvator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

public class CardNfcProtocolTest {
    @Test
    public void eachPrefixCodeIsWrittenAndReadBack() {
        String[] urls = {"http://www.a.example/x", "https://www.a.example/x", "http://a.example/x",
                "https://a.example/x", "zalvator:card/1"};
        // In a short record, message[4] is the prefix byte, after the header, type length,
        // one-byte payload length and type. The last URL matches no prefix, so code 0 keeps it
        // whole.
        int[] codes = {0x01, 0x02, 0x03, 0x04, 0x00};
        for (int i = 0; i < urls.length; i++) {
            byte[] message = CardNfcProtocol.buildNdefUriMessage(urls[i]);
            assertEquals(urls[i], codes[i], message[4]);
            assertEquals(urls[i], CardNfcProtocol.parseNdefUri(message));
        }
    }

    @Test
    public void aPayloadOver255BytesTakesALongRecord() {
        String url = "https://" + "a".repeat(300);
        byte[] message = CardNfcProtocol.buildNdefUriMessage(url);
        assertEquals((byte) 0xC1, message[0]);
        assertEquals(301, ((message[4] & 0xFF) << 8) | (message[5] & 0xFF));
        assertEquals(url, CardNfcProtocol.parseNdefUri(message));
    }

    @Test
    public void malformedOrTruncatedMessagesGiveNull() {
        byte[] message = CardNfcProtocol.buildNdefUriMessage("https://a.example/x");
        // Every strict prefix of a valid message, down to the empty one, must parse to null.
        for (int length = 0; length < message.length; length++) {
            assertNull(CardNfcProtocol.parseNdefUri(Arrays.copyOf(message, length)));
        }
        assertNull(CardNfcProtocol.parseNdefUri(null));
        message[4] = 0x24; // a prefix code outside the table
        assertNull(CardNfcProtocol.parseNdefUri(message));
    }

    @Test
    public void aUriRecordAfterAnotherRecordIsFoundButNotAfterTheMessageEnd() {
        byte[] text = {(byte) 0x91, 0x01, 0x02, 'T', 'h', 'i'}; // MB, SR, well-known "T"
        byte[] uri = CardNfcProtocol.buildNdefUriMessage("https://a.example/x");
        uri[0] = 0x51; // ME, SR, well-known "U"
        byte[] message = Arrays.copyOf(text, text.length + uri.length);
        System.arraycopy(uri, 0, message, text.length, uri.length);
        assertEquals("https://a.example/x", CardNfcProtocol.parseNdefUri(message));

        // With the message-end flag set on the first record, the URI bytes after it lie past the
        // message end and are never searched.
        message[0] = (byte) 0xD1; // the text record now ends the message
        assertNull(CardNfcProtocol.parseNdefUri(message));
    }
}
