/*
 * Checks that the AuthParms and Digipass copy constructors handle sources with missing parts.
 * These are a fresh AuthParms, AuthParms objects whose response or challenge was set from an empty
 * array, a default Digipass whose arrays are null, and a two-application Digipass built by
 * reflection.
 */
package com.cyvevex.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

class CopyTest {

    @Test
    void authParmsCopiesAFreshInstanceAndEmptyResponsesAndChallenges() {
        // A fresh instance has a null response and nbChallenges 0, so the copy skips both the
        // response copy and the challenge loop.
        assertDoesNotThrow(() -> new AuthParms(new AuthParms()));
        AuthParms emptyResponse = new AuthParms();
        // initByteArray turns the empty LANMAN response into null, and the copy constructor must
        // skip a null response.
        emptyResponse.setLANMANAuthent(new byte[8], new byte[0]);
        assertDoesNotThrow(() -> new AuthParms(emptyResponse));
        AuthParms emptyChallenge = new AuthParms();
        // The empty challenge becomes null in slot 0 while nbChallenges is 1, so the copy loop
        // meets a null slot.
        emptyChallenge.setNTLMAuthent(new byte[0], new byte[24]);
        assertDoesNotThrow(() -> new AuthParms(emptyChallenge));
    }

    @Test
    void digipassCopiesADefaultInstanceAndAMultiApplicationRecord() throws Exception {
        // The default constructor leaves applCount 0 and the arrays null, so the copy reads no
        // application slot.
        Digipass empty = new Digipass(new Digipass());
        assertNull(empty.getSerial());
        assertNull(empty.getData());

        // Built as the native library builds it, through the private constructor.
        Constructor<Digipass> multi = Digipass.class.getDeclaredConstructor(
                byte[][].class, byte[][].class, byte[][].class, byte[].class, int.class);
        multi.setAccessible(true);
        // Both names have 12 characters, so the serial becomes their first 10, which the copy must
        // keep.
        Digipass original = multi.newInstance(
                new byte[][] { "VDP0000005AP".getBytes("8859_1"), "VDP0000005BP".getBytes("8859_1") },
                new byte[][] { "RO".getBytes("8859_1"), "CR".getBytes("8859_1") },
                new byte[][] { "0a0b".getBytes("8859_1"), "0c0d".getBytes("8859_1") },
                "DIGIPASS".getBytes("8859_1"), 2);
        Digipass copy = new Digipass(original);
        assertEquals("VDP0000005", copy.getSerial());
        assertEquals(2, copy.getApplCount());
        // getAllStringData always returns eight slots, so this compares the two filled entries and
        // six nulls on each side.
        assertArrayEquals(original.getAllStringData(), copy.getAllStringData());
        assertEquals(original.getAllAppli()[1], copy.getAllAppli()[1]);
        assertEquals(original.getAllAuthMode()[1], copy.getAllAuthMode()[1]);
    }
}
