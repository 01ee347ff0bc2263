package com.cyvevex.utils;

import java.io.UnsupportedEncodingException;

/**
 * Holds one authentication response with up to three challenges and three hash buffers. Every
 * setter calls reset first, so only the latest response and its challenges are kept.
 */
public final class AuthParms {

    private static final int	LANMAN			= 1;
    private static final int	NTLM			= 2;
    private static final int	NTLM2			= 4;
    private static final int	NTLM2USER		= 8;
    private static final int	NTLM2DOMAIN		= 16;
    private static final int	KRB5			= 32;
    private static final int	DPRSP			= 64;
    private static final int	CHAP			= 128;
    /**
     * Same value as NTLM. hashType[NT_HASH] is set to it.
     */
    private static final int	MSCHAP			= 2;
    private static final int	MSCHAP2			= 256;

    private static final int	NTLM_RSP_LEN	= 32;
    private static final int	NTLMV2_RSP_LEN	= 24;
    private static final int	CHAP_RSP_LEN	= 16;

    private static final int	MSV2_AUTHENTICATION_RSP_LEN = 56;
    private static final int	HASH_SIZE = 16;
    private static final int	MSV2_AUTHENTICATOR_RSP_LEN	= 43;

    // The hashes
    private static final int LM_HASH = 0;
    private static final int NT_HASH = 1;
    private static final int MSV2_AUTHENTICATOR_RSP	= 2;

    private int				responseType;
    private byte[]			response;
    private int				nbChallenges = 0;
    /**
     * Three slots, because the NTLMv2 setter fills user, domain and challenge. The other setters
     * use only slot 0.
     */
    private int[]			challengeType = { 0, 0, 0 };
    private byte[][]		challenges = { null, null, null };
    private int				nbHashes = 0;
    private int[]			hashType = { 0, 0, 0 };
    /**
     * Two 16-byte hash buffers and one 43-byte buffer. reset zero-fills them in place, so these
     * lengths never change.
     */
    private byte[][]		hashes = { new byte[HASH_SIZE], new byte[HASH_SIZE], new byte[MSV2_AUTHENTICATOR_RSP_LEN] };

    public AuthParms() {
        hashType[LM_HASH] = LANMAN;
        hashType[NT_HASH] = MSCHAP;
        hashType[MSV2_AUTHENTICATOR_RSP] = MSCHAP2;
        nbHashes = 3;
    }

    /**
     * Copies the response and the challenges only. The copy keeps its own zero-filled hash
     * buffers.
     */
    public AuthParms(AuthParms p) {
        responseType = p.responseType;
        if (p.response != null && p.response.length != 0) {
            response = new byte[p.response.length];
            System.arraycopy(p.response, 0, response, 0, response.length);
        }
        nbChallenges = p.nbChallenges;
        for (int i = 0; i < nbChallenges; ++i) {
            challengeType[i] = p.challengeType[i];
            // initByteArray yields null for an empty array, so an empty challenge is copied as
            // null.
            challenges[i] = (p.challenges[i] != null) ? initByteArray(p.challenges[i], 0) : null;
        }
        hashType[LM_HASH] = LANMAN;
        hashType[NT_HASH] = MSCHAP;
        hashType[MSV2_AUTHENTICATOR_RSP] = MSCHAP2;
        nbHashes = 3;
    }

    /**
     * Only the first nbChallenges slots are cleared before the count drops to zero. Hash buffers
     * are zeroed rather than replaced.
     */
    public void reset	() {
        responseType = 0;
        response = new byte[0];
        for (int i=0; i<nbChallenges; ++i) {
            challengeType[i] = 0;
            challenges[i] = new byte[0];
        }
        nbChallenges = 0;
        resetByteArray(hashes[LM_HASH]);
        resetByteArray(hashes[NT_HASH]);
        resetByteArray(hashes[MSV2_AUTHENTICATOR_RSP]);
    }

    public void setLANMANAuthent	(byte[] cc, byte[] lm) {
        reset();
        responseType = LANMAN;
        response = initByteArray(lm,0);
        // After reset nbChallenges is 0, so this fills slot 0 and leaves the count at 1.
        challengeType[nbChallenges] = LANMAN;
        challenges[nbChallenges++] = initByteArray(cc,0);
    }

    public void setNTLMAuthent	(byte[] cc, byte[] ntlm) {
        reset();
        responseType = NTLM;
        response = initByteArray(ntlm,0);
        challengeType[nbChallenges] = NTLM;
        challenges[nbChallenges++] = initByteArray(cc,0);
    }

    public void setNTLMv2Authent	(byte[] user, byte[] domain, byte[] cc, byte[] ntlmv2) {
        reset();
        responseType = NTLM2;
        response = initByteArray(ntlmv2,0);
        // Slot order is user (0), domain (1), challenge (2).
        challengeType[nbChallenges] = NTLM2USER;
        challenges[nbChallenges++] = initByteArray(user,0);
        challengeType[nbChallenges] = NTLM2DOMAIN;
        challenges[nbChallenges++] = initByteArray(domain,0);
        challengeType[nbChallenges] = NTLM2;
        challenges[nbChallenges++] = initByteArray(cc,0);
    }

    public void setMSCHAPv2Authent	(byte[] cc, byte[] peerChallenge, byte[] ntResponse, byte[] flags) {
        reset();
        responseType = MSCHAP2;

        // The response is peerChallenge, then ntResponse, then flags. For lengths 16, 24 and 1 it
        // is 41 bytes, with ntResponse at offset 16 and flags at offset 40.
        response = new byte[peerChallenge.length + ntResponse.length + flags.length];
        System.arraycopy(peerChallenge, 0, response, 0, peerChallenge.length);
        System.arraycopy(ntResponse, 0, response, peerChallenge.length, ntResponse.length);
        System.arraycopy(flags, 0, response, peerChallenge.length + ntResponse.length, flags.length);
        challengeType[nbChallenges] = MSCHAP2;
        challenges[nbChallenges++] = initByteArray(cc, 0);

    }

    public void setCHAPAuthent	(byte cc, byte[] challenge, byte[] chap) {
        reset();
        responseType = CHAP;
        // One byte for cc followed by chap. A 16-byte chap gives a 17-byte response.
        response = new byte[1+chap.length];
        response[0] = cc;
        System.arraycopy(chap,0,response,1,chap.length);
        challengeType[nbChallenges] = CHAP;
        challenges[nbChallenges++] = initByteArray(challenge, 0);
    }

    /**
     * Returns the internal buffer, not a copy.
     */
    public byte[] getLMHash	() {
        if (hashes[LM_HASH].length != 0) {
            return hashes[LM_HASH];
        } else {
            return null;
        }
    }

    public byte[] getNTHash	() {
        if (hashes[NT_HASH].length != 0) {
            return hashes[NT_HASH];
        } else {
            return null;
        }
    }

    /**
     * Answers only when the last setter was setMSCHAPv2Authent. Bytes decode one-to-one as
     * ISO-8859-1, and trim drops zero bytes and spaces at both ends.
     */
    public String getMSCHAP2AuthentResponse	() {
        if (responseType == MSCHAP2 && hashes[MSV2_AUTHENTICATOR_RSP].length != 0) {
            try {
                return new String(hashes[MSV2_AUTHENTICATOR_RSP],"8859_1").trim();
            } catch (java.io.UnsupportedEncodingException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Copies b from offset k to its end. For example, 5 bytes with k 2 yields b[2..4]. Returns
     * null when k >= b.length, including an empty b with k 0.
     */
    private byte[] initByteArray(byte[] b, int k) {
        // Length of the target buffer
        if (k >= b.length) {
            return null;
        }
        int length = b.length - k;
        // Create the new buffer
        byte[] nb = new byte[length];
        // Fill it
        for (int i = 0; i < length; ++i) {
            nb[i] = b[i+k];
        }
        return nb;
    }

    private void resetByteArray(byte[] b) {
        int l = b.length;
        for (int i = 0; i < l; ++i) {
            b[i] = 0;
        }
    }
}
