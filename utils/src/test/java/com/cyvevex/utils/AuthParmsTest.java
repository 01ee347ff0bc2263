/*
 * Checks that copying an AuthParms does not throw, whether the source is a default instance or had
 * a zero-length byte array passed to its LANMAN or NTLM setter.
 */
package com.cyvevex.utils;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class AuthParmsTest {

    @Test
    void copiesAFreshInstanceAndEmptyResponsesAndChallenges() {
        assertDoesNotThrow(() -> new AuthParms(new AuthParms()));
        AuthParms emptyResponse = new AuthParms();
        emptyResponse.setLANMANAuthent(new byte[8], new byte[0]);
        assertDoesNotThrow(() -> new AuthParms(emptyResponse));
        AuthParms emptyChallenge = new AuthParms();
        // The empty array is first here and second in the LANMAN case, so each argument position
        // gets an empty input once.
        emptyChallenge.setNTLMAuthent(new byte[0], new byte[24]);
        assertDoesNotThrow(() -> new AuthParms(emptyChallenge));
    }
}
