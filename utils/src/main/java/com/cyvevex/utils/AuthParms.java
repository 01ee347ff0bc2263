package com.cyvevex.utils;

import java.io.UnsupportedEncodingException;


/**
 * Class to store authentication parameters. Includes methods to use or not the
 * private keys for extended authentications (NTLMv2, MS-CHAPv2).
 */
public final class AuthParms {
    
    
    /**
     * LANMAN through CHAP are single-bit codes from 1 to 128, and MSCHAP2 is 256. responseType and
     * challengeType only ever receive one code at a time, never a combined mask.
     */
    private static final int LANMAN  = 1;
    
    private static final int NTLM    = 2;
    
    private static final int NTLM2    = 4;
    
    private static final int NTLM2USER    = 8;
    
    private static final int NTLM2DOMAIN   = 16;
    
    private static final int KRB5         = 32;
    
    private static final int DPRSP        = 64;
    
    private static final int CHAP        = 128;
  
    /** Constant signaling that the authentication is using MS-CHAP */
    private static final int MSCHAP        = 2;
    
    /** Constant signaling that the authentication is using MS-CHAPv2 */
    private static final int MSCHAP2        = 256;
    
    private static final int NTLM_RSP_LEN  = 32;
    
    private static final int NTLMV2_RSP_LEN  = 24;
    
    private static final int CHAP_RSP_LEN  = 16;
    
    private static final int MSV2_AUTHENTICATION_RSP_LEN  = 56;
    
    /**
     * Size of the LM and NT hash buffers. The third buffer is sized by MSV2_AUTHENTICATOR_RSP_LEN
     * instead.
     */
    private static final int HASH_SIZE    = 16;
    
    /**
     * Size of the buffer read back as text by getMSCHAP2AuthentResponse.
     */
    private static final int MSV2_AUTHENTICATOR_RSP_LEN  = 43;
 
    
    /**
     * Positions 0 to 2 in hashType and hashes. These are array indexes, not authentication method
     * codes.
     */
    private static final int LM_HASH    = 0;
    private static final int NT_HASH    = 1;
    private static final int MSV2_AUTHENTICATOR_RSP    = 2;
    
    /**
    * Must be set to the corresponding authentication method used in order to 
    * process the response parameters.
    */
    private int responseType;
    
    /** The response returned from the client */
    private byte[] response;
    
    /** 
    * The number of challenges used for the authentication 
    * @see #challengeType
    * @see #challenges
    */
    private int nbChallenges = 0;

    /** The type of challenge initialized in this data structure */
    private int[] challengeType = {0, 0, 0};
    
    /** The challenges used for the authentication */
    private byte[][] challenges = {null, null, null};
    
    /** The number of hashes initialized  */
    private int nbHashes = 0;
   
    /** The type of hash parameter initialized  */
    private int[] hashType = {0, 0, 0};
    
    /** The hash used for authentications of type LANMAN, NTLM, MSCHAP, MSCHAP2 */
    private byte[][] hashes = {
                                  new byte[HASH_SIZE], 
                                  new byte[HASH_SIZE], 
                                  new byte[MSV2_AUTHENTICATOR_RSP_LEN]
                              };
    
    
    /**
    * Default constructor. Creates an initialized class that can use 
    * private keys for extended authentication methods.
    */
    public AuthParms() {
       
       // Set the fact that we support the use of private keys
       hashType[LM_HASH] = LANMAN;
       // The slot labels are set only here and in the copy constructor. reset() zeroes the hash
       // bytes but leaves these labels and nbHashes as they are.
       hashType[NT_HASH] = MSCHAP;
       hashType[MSV2_AUTHENTICATOR_RSP] = MSCHAP2;
       
       // And now, we made three parameters
       nbHashes = 3;
    }
   
   
    /**
    * Create a copy of the object passed in parameter.
    * @param base The object to copy
    */
    public AuthParms(final AuthParms base) {
        
        // Make a copy of the response
        responseType = base.responseType;
        // An empty base response leaves this copy's response null, not an empty array.
        if (base.response != null && base.response.length != 0) {
            response = new byte[base.response.length];
            System.arraycopy(base.response, 0, response, 0, response.length);
        }
        
        // Make a copy of the challenges
        nbChallenges = base.nbChallenges;
        // Only the first nbChallenges slots are copied, at most three. An empty challenge becomes
        // null here because initByteArray returns null for zero length. Hash buffers are not
        // copied, so the copy starts with zero-filled hashes.
        for (int i = 0; i < nbChallenges; i++) {
            challengeType[i] = base.challengeType[i];
            challenges[i] = (base.challenges[i] != null) ? initByteArray(base.challenges[i], 0) : null;
        }
        
        // Make a copy of the fact that we support the use private keys
        hashType[LM_HASH] = LANMAN;
        hashType[NT_HASH] = MSCHAP;
        hashType[MSV2_AUTHENTICATOR_RSP] = MSCHAP2;
        
        // And now, we made three parameters
        nbHashes = 3;

    }
    
    
    /**
    * Clears the fields content that contains security relevant parameters.
    */
    public void reset() {
       
       // Reset the response
       responseType = 0;
       // The response becomes an empty array rather than null, so the copy constructor can read
       // its length.
       response = new byte[0];
        
       // Reset the Challenges
       for (int i = 0; i < nbChallenges; i++) {
           // Only the slots in use are cleared. nbChallenges then drops to 0, so the next setter
           // writes from slot 0.
           challengeType[i] = 0;
           challenges[i] = new byte[0];
       }
       nbChallenges = 0;
       
       // Reset the hashes
       resetByteArray(hashes[LM_HASH]);
       
       // Hash buffers are zeroed in place and keep their lengths of 16, 16 and 43 bytes. The hash
       // getters therefore still return these arrays, all zeros, after a reset.
       resetByteArray(hashes[NT_HASH]);
       
       resetByteArray(hashes[MSV2_AUTHENTICATOR_RSP]);
    }
    
    
    /**
    * Must be called to initialize the parameter with authentication parameters 
    * of type LAN-MANAGER as used in MS Windows 95/98.
    * @param challenge The challenge used in the authentication
    * @param resp The <i>Response</i> received from the client
    */
    public void setLANMANAuthent(final byte[] challenge, final byte[] resp) {
        
        // Reset the structure to make sure that no old data remains
        reset();
       
        // Set the response
        responseType = LANMAN;
        // resp and challenge must not be null. An empty array is stored as null.
        response = initByteArray(resp, 0);
        
        // Set the challenge
        challengeType[nbChallenges] = LANMAN;
        // reset() has just set nbChallenges to 0, so this fills slot 0 and leaves the count at 1.
        challenges[nbChallenges++] = initByteArray(challenge, 0);
    }
    
  
    /**
    * Must be called to initialize the parameter with authentication parameters 
    * of type NTLM as used in MS Windows NT.
    * @param challenge The challenge used in the authentication
    * @param resp The <i>Response</i> received from the client
    */
    public void setNTLMAuthent(final byte[] challenge, final byte[] resp) {
        
        // Reset the structure to make sure that no old data remains
        reset();
       
        // Set the response
        responseType = NTLM;
        response = initByteArray(resp, 0);
        
        // Set the challenge
        challengeType[nbChallenges] = NTLM;
        challenges[nbChallenges++] = initByteArray(challenge, 0);
    }

    
    /**
    * Must be called to initialize the parameter with authentication parameters 
    * of type NTLMv2 as used in MS Windows 2000 and MS Windows 2003.
    * @param challenge The challenge used in the authentication
    * @param domain The domain where the user is authenticating
    * @param nonce The client Nonce (can be null)
    * @param resp The <i>Response</i> received from the client
    */
    public void setNTLMv2Authent(final byte[] challenge, final byte[] domain, 
                                 final byte[] nonce, final byte[] resp) {

        // Reset the structure to make sure that no old data remains
        reset();
        
        // Set the response
        responseType = NTLM2;
        response = initByteArray(resp, 0);
       
        // Set the challenge (mandatory)
        challengeType[nbChallenges] = NTLM2USER;
        // Slot order is fixed: challenge, then domain, then the optional nonce. That gives two or
        // three challenges, which is the most the arrays hold.
        challenges[nbChallenges++] = initByteArray(challenge, 0);
        
        // Set the domain (mandatory)
        challengeType[nbChallenges] = NTLM2DOMAIN;
        challenges[nbChallenges++] = initByteArray(domain, 0);
       
        // Set the nonce (optional)
        if (nonce != null) {
            // The nonce slot is labelled with the NTLM2 code, the same value as responseType.
            challengeType[nbChallenges] = NTLM2;
            challenges[nbChallenges++] = initByteArray(nonce, 0);
        }
    }

    
    /**
    * Must be called to initialize the parameter with authentication parameters 
    * of type MS-CHAPv2. <br>
    * @param challenge The challenge used in the authentication
    * @param peerChallenge The peer challenge
    * @param reserved Usually set to zero
    * @param ntResponse The response provided by the client
    */
    public void setMSCHAPv2Authent(final byte[] challenge, final byte[] peerChallenge, 
                                   final byte[] reserved, final byte[] ntResponse) {
        
        // Reset the structure to make sure that no old data remains
        reset();
       
        // Build the response received from the client
        responseType = MSCHAP2;
        // The response is peerChallenge, reserved and ntResponse back to back. With 16, 8 and 24
        // bytes it is 48 bytes long, and ntResponse starts at offset 24. None of the three may be
        // null.
        response = new byte[peerChallenge.length + reserved.length + ntResponse.length];
        System.arraycopy(peerChallenge, 0, response, 0, peerChallenge.length);
        System.arraycopy(reserved, 0, response, peerChallenge.length, reserved.length);
        System.arraycopy(ntResponse, 0, response, peerChallenge.length + reserved.length,  
                                                  ntResponse.length);
        
        // Set the challenge
        challengeType[nbChallenges] = MSCHAP2;
        challenges[nbChallenges++] = initByteArray(challenge, 0);
    }

   
    /**
    * Must be called to initialize the parameter with authentication parameters 
    * of type CHAP. <br>
    * @param id The identifier of the authentication exchange
    * @param challenge The challenge used in the authentication
    * @param resp The <i>Response</i> received from the client
    */
    public void setCHAPAuthent(final byte id, final byte[] challenge, final byte[] resp) {

        // Reset the structure to make sure that no old data remains
        reset();
       
        // Build the response received from the client
        responseType = CHAP;
        // The exchange identifier is prepended as byte 0, so a 16-byte resp gives a 17-byte
        // response.
        response = new byte[1 + resp.length];
        response[0] = id;
        System.arraycopy(resp, 0, response, 1, resp.length);
        
        // Set the challenge
        challengeType[nbChallenges] = CHAP;
        challenges[nbChallenges++] = initByteArray(challenge, 0);
    }

   
    /**
    * Retrieves the LAN Manager hash.<br>
    * This method must be used only in the case of NTLM, NTLMv2 and DPRSP
    * authentication using the private keys instead of the user's PIN as
    * the secret value in these authentication parameters.
    * @return The LAN Manager hash
    */
    public byte[] getLMHash() {

        // Return the Lan Manager hash previously initialized
        if (hashes[LM_HASH].length != 0) {
            // The internal buffer itself is returned, so changes made by the caller alter the
            // stored hash.
            return hashes[LM_HASH];
        }
       
        return null;
    }
   
   
    /**
    * Retrieves the NT hash.<br>
    * This method must be used only in the case of NTLM, NTLMv2 and DPRSP
    * authentication using the private keys instead of the user's PIN as
    * the secret value in these authentication parameters.
    * @return The NT hash
    */
    public byte[] getNTHash() {
       
        // Return the NT hash previously initialized
        if (hashes[NT_HASH].length != 0) {
            return hashes[NT_HASH];
        }
      
        return null;
    }
   
   
    /**
    * Retrieves the MS-CHAPv2 ntResponse attribute to send to the client.<br>
    * @return The encoded challenge response in OctetString representation
    */
    public String getMSCHAP2AuthentResponse() {
       
        // Return MS-CHAP v2 NT response previously calculated
        if ((responseType == MSCHAP2) && (hashes[MSV2_AUTHENTICATOR_RSP].length != 0)) {
            // Text is only returned after setMSCHAPv2Authent, which sets responseType to MSCHAP2.
            // Any other mode yields null.
            try {
                // ISO-8859-1 maps each byte to one char. trim() drops leading and trailing
                // characters up to U+0020, zero bytes included, so an all-zero buffer gives an
                // empty string.
                return new String(hashes[MSV2_AUTHENTICATOR_RSP], "8859_1").trim();
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        
        return null;
    }
   
   
    /**
    * Initialize an byte array with another.
    * @param source The source byte array
    * @param offset at which to start the copy 
    * @return The result of the copy, or null if offset is past the end of the source
    */
    private byte[] initByteArray(final byte[] source, final int offset) {
        
        // A null source throws NullPointerException. An empty source, or an offset at or past the
        // end, yields null rather than an empty array.
        if (offset >= source.length) {
            return null;
        }
        
        // For example, an 8-byte source with offset 3 gives a 5-byte copy of bytes 3 to 7.
        int length = source.length - offset;
       
        byte[] result = new byte[length];
        
        for (int j = 0; j < length; j++) {
            result[j] = source[j + offset];
        }
        
        return result;
    }
    
    /**
     * Overwrites the bytes in place, keeping the same array and its length. A null array throws
     * NullPointerException.
     */
    private void resetByteArray(final byte[] array) {
       
        
        int length = array.length;
       
        for (int i = 0; i < length; i++) {
            array[i] = 0;
        }
        
    }
}
