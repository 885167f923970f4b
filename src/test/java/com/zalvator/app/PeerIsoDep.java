/*
 * Routes a simulated reader's transceive calls to a CardHceService and builds tapped tags for the
 * tests.
 */
package com.zalvator.app;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;

/**
 * The radio's stand-in: an ISO-DEP link to another phone, whose CardHceService answers each APDU.
 * No phone in range (null) or no answer fails the link as a real reader's timeout does.
 */
@Implements(IsoDep.class)
public class PeerIsoDep extends ShadowIsoDep {
    /**
     * Static, so it outlives a test; each test that taps assigns its own service or null.
     */
    static CardHceService phone;

    @Implementation
    @Override
    protected byte[] transceive(byte[] apdu) throws IOException {
        byte[] answer = phone == null ? null : phone.processCommandApdu(apdu, null);
        if (answer == null) {
            throw new IOException("Transceive failed");
        }
        return answer;
    }

    /** A tapped tag with the given technologies (3 is ISO-DEP, 1 is NFC-A). */
    static Tag tag(int tech) {
        // Tag's static createMockTag is hidden API, so it is reached by reflection; the id bytes
        // and handle 1 are fixed.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {tech}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 1L));
    }
}
