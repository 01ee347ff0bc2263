package com.cyvevex.utils;

/**
 * class that maps the native code found in AAL$DPL
 * Alwasy start using the getRetCode() method to check for the return code
 * If an error occurs, the return are false or null. The getRetCode return the
 * actual return code. getLastError return a message for the previous error 
 */
public final class AAL2Wrap
{
    /**
     * Token Model property
     */
    public static final int TOKEN_MODEL = 1;
    /**
     * Number of time the digipass has been used property
     */
    public static final int USE_COUNT = 2;
    /**
     * last time the digipass has been used property
     */
    public static final int LAST_TIME_USED = 3;
    /**
     * last time shift property
     */    
    public static final int LAST_TIME_SHIFT = 4;
    /**
     * Time Based Algo property
     */
    public static final int TIME_BASED_ALGO = 5;
    /**
     * PIN supported property
     */
    public static final int PIN_SUPPORTED = 6;
    /**
     * unlock supported property
     */
    public static final int UNLOCK_SUPPORTED = 7;
    /**
     * PIN change supported property
     */
    public static final int PIN_CH_ON = 8;
    /**
     * pin change forced property
     */    
    public static final int PIN_CH_FORCED = 9;
    /**
     * pin lenght property
     */    
    public static final int PIN_LEN = 10;
    /**
     * pin min lenght property
     */    
    public static final int PIN_MIN_LEN = 11;
    /**
     * pin enabled property
     */    
    public static final int PIN_ENABLED = 21;    
    /**
     * virtual token grace period property
     */
    public static final int VIRTUAL_TOKEN_GRACE_PERIOD = 12;
    /**
     * remaining use count of a virtual token property
     */
    public static final int VIRTUAL_TOKEN_REMAIN_USE = 13;
    /**
     * token status property
     */
    public static final int TOKEN_STATUS = 14;
    /**
     * virtual token type property
     */
    public static final int VIRTUAL_TOKEN_TYPE = 15;
    /**
     * last response type property
     */
    public static final int LAST_RESPONSE_TYPE = 16;
    /**
     * error count property
     */
    public static final int ERROR_COUNT = 17;
    /**
     * event value property
     */
    public static final int EVENT_VALUE = 18;
    /**
     * sync windows property
     */
    public static final int SYNC_WINDOWS = 19;
    /**
     * last event value property
     */
    public static final int LAST_EVENT_VALUE = 20;
    /**
     * event based algo property
     */
    public static final int EVENT_BASED_ALGO = 22;
    /**
     * virtual token supported property
     */
    public static final int VIRTUAL_TOKEN_SUPPORTED = 32;
    /**
     * virtual token enabled property
     */
    public static final int VIRTUAL_TOKEN_ENABLED = 64;
    /**
     * primary token enabled property
     */
    public static final int PRIMARY_TOKEN_ENABLED = 128;
    /**
     * static password enabled property
     */
    public static final int STATIC_PIN_ENABLED = 1;
    /**
     * static password disabled property
     */
    public static final int STATIC_PIN_DISABLED = 2;
    /**
     * force the user to change his pin at his next login
     */
    public static final int FORCE_PIN_CHANGE = 1;
    /**
     * Runs once when the class is first initialized, before any instance exists. Every native
     * method below needs the aal2sdk library loaded here, and System.loadLibrary maps the name to
     * the platform file name, such as libaal2sdk.so or aal2sdk.dll.
     */
    static
    {
        try
        {
            System.loadLibrary("aal2sdk");
        }
        catch (UnsatisfiedLinkError e)
        {
            // A missing or unloadable library is caught here; the message goes to standard output
            // and nothing is rethrown.
            System.out.println("Could not load aal2sdk library!");
        }
    }
    /**
     * Each instance has one HSM handle buffer and one DPX handle buffer. Every HSM method passes
     * hsm_Handle, and the DPX methods pass dpx_Handle. A second open on the same instance is
     * therefore given the same buffer as the first.
     */
    private byte[] hsm_Handle = new byte[100];
    private byte[] dpx_Handle = new byte[100];
    /**
     * Application names, read back in fixed 12-character slices by AAL2DPXInit and AAL2DPXInitEx.
     * Eight names take 96 of the 97 bytes.
     */
    private byte[] appl_names = new byte[97];
    /**
     * Output buffers read by the getString methods: 13 bytes for the host return code and the
     * confirmation code, 25 for the response and the signature. They are reused across calls, so
     * read a result before the next call on the same instance overwrites it.
     */
    private byte[] return_host_code = new byte[13];
    private byte[] confirmation_code = new byte[13];
    private byte[] dp_response = new byte[25];
    private byte[] dp_signature = new byte[25];
    /**
     * Counts returned by getAppliCount, getTokenCount and getUnlockAuthCounter. The Java code here
     * only writes app_count and token_count, resetting them to 0 in AAL2DPXClose, and never writes
     * UACounter.
     */
    private short app_count;
    private short token_count;
    private short UACounter;
    /**
     * Result of the most recent call that records one, read by getRetCode. AAL2GenUnlockAuthCode,
     * AAL2ResetStaticPassword, AAL2ChangeStaticPassword and the public native methods return their
     * result directly and leave it unchanged.
     */
    private int retCode = 0;
    /**
     * Picks the message table for getLastError: true for DPX file calls, false for HSM calls. Every
     * method that stores a native code in retCode sets it.
     */
    private boolean isDpxError = false;

    /**
     * constructor of the class
     */
    public AAL2Wrap()
    {
    }
    
    /**
     * Initialize the ActivCard AAL2 HSM (Hardware Security module). This method should be called prior any other call using this class. 
     * @return Return code of this function; 0 indicate a success
     */
    public int AAL2Initialize()
    {
        // The DPX flag is cleared before the call, so getLastError looks up a failure here in the
        // HSM message table.
        isDpxError = false;
        return_host_code[0] = 0;
        // retCode keeps this result for getRetCode and getLastError until the next call that
        // records one.
        retCode = AAL2InitializeHSM();
        return retCode;
    }

    /**
     * Stop the ActivCard AAL2 HSM technology.

     * @return Return code of this function; 0 indicate a success
     */
    public int AAL2Finalize()
    {
        // Same order as AAL2Initialize: the flag and the first host code byte are reset before the
        // native call, so they are reset even when it fails.
        isDpxError = false;
        return_host_code[0] = 0;
        retCode = AAL2FinalizeHSM();
        return retCode;
    }

    /**
     * Open access to the Digipass file
     *
     * @param serverid2match  Name of the desired server
     * @param filePath Example: filePath="D:\dpx\"
     * @return Return an array a String containing the application name found in the Digipass file.
     */
    public String[] AAL2DPXInit(String serverid2match, String filePath)
    {
        String appNames = null;
        String[] returnedApplis = null;
        // Set before the call so that getLastError reads a failure from the DPX message table.
        isDpxError = true;
        retCode = DPXInit(dpx_Handle, serverid2match, filePath, appl_names);
        // On a nonzero code the method returns null, and getRetCode and getLastError give the
        // reason.
        if (retCode == 0)
        {
            // new String decodes with the platform default charset. The slices below count
            // characters, which line up with the 12-byte name fields only when each byte decodes
            // to one character.
            appNames = new String(appl_names);
            // app_count sizes the result, so a count of 0 gives an empty array, not null. Each
            // name is a 12-character slice with its padding kept, since there is no trim. Example:
            // app_count 3 yields slices [0,12), [12,24) and [24,36). A count above 8 needs more
            // than the at most 97 decoded characters, and substring throws
            // StringIndexOutOfBoundsException.
            returnedApplis = new String[app_count];
            for (int i = 0; i < app_count; i++)
            {
                returnedApplis[i] = appNames.substring(i * 12, (i + 1) * 12);
            }
        }
        return returnedApplis;
    }

    /**
     * Open access to the Digipass file
     *
     * @param serverid2match  ID of the server
     * @param filePath Example: filePath="D:\dpx\"
     * @param serialNo ID of the token
     * @param groupName Application group name
     * @return Return an array of String containing the application name found in the Digipass file.
     */
    public String[] AAL2DPXInitEx(String serverid2match, String filePath, String serialNo, String groupName)
    {
        String appNames = null;
        String[] returnedApplis = null;
        isDpxError = true;
        // Same as AAL2DPXInit, with the serial number and group name also passed to the native
        // open; the names are sliced the same way.
        retCode = DPXInitEx(dpx_Handle, serverid2match, filePath, serialNo, groupName, appl_names);
        if (retCode == 0)
        {
            appNames = new String(appl_names);
            returnedApplis = new String[app_count];
            for (int i = 0; i < app_count; i++)
            {
                returnedApplis[i] = appNames.substring(i * 12, (i + 1) * 12);
            }
        }
        return returnedApplis;
    }

    /**
     * Retrieve a token from the DSP
     *
     * @param serialNumber Serial number of the desired token
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @return return a Digipass object which contains all the data relative to the token.
     */
    public Digipass AAL2DPXGetToken(String serialNumber, KernelParms kernelsp)
    {
        isDpxError = true;
        // This method does not assign retCode itself; the test below reads whatever value retCode
        // holds after the native call.
        Digipass tmpToken = AAL2DPXGetTokenHSM(hsm_Handle, dpx_Handle, kernelsp, serialNumber);
        // Only codes 100 and 107 hand the token back. Any other value, 0 included, gives null even
        // if a Digipass object came back.
        if (retCode == 100 || retCode == 107)
        {
            return tmpToken;
        }
        else
        {
            return null;
        }

    }

    /**
     * Close access to the DSP.
     *
     * @return Return code of this function; 0 indicate a success
     */
    public int AAL2DPXClose()
    {
        isDpxError = true;
        // The counts and the first name byte are reset before the native close, so getAppliCount
        // and getTokenCount return 0 afterwards even when the close fails.
        appl_names[0] = 0;
        app_count = 0;
        token_count = 0;
        retCode = DPXClose(dpx_Handle);
        return retCode;
    }

    /**
     * Generate a challenge for a token
     *
     * @param dpData  Digipass object to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @return return the challenge
     */
    public native String AAL2GenerateChallenge(byte[] dpData, KernelParms kernelsp);

    /**
     * Generate a challenge for a token, split in several fields
     *
     * @param dpData  Digipass object to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @return Return an array of String representing the challenge
     */
    public native String[] AAL2GenerateChallengeEx(byte[] dpData, KernelParms kernelsp);

    /**
     * Verify a password generated by a Digipass
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param pin Pin to try
     * @param otp One time password used to check the pin
     * @return return code of this function; 0 indicate a success
     */
    public int AAL2VerifyPassword(byte[] dpData, KernelParms kernelsp, String pin, String otp)
    {
        // An HSM call: the DPX flag is cleared and the first host code byte zeroed before it runs.
        // getStringReturnHostCode reads the host code afterwards.
        isDpxError = false;
        return_host_code[0] = 0;
        retCode = AAL2VerifyPasswordHSM(hsm_Handle, dpData, kernelsp, pin, otp, return_host_code);
        return retCode;
    }

    /**
     * Return the string representation of the return host code
     *
     * @return String representation of the return host code
     */
    public String getStringReturnHostCode()
    {
        if (return_host_code != null)
        {
            // trim drops leading and trailing characters up to and including space, which removes
            // NUL padding from the fixed-size buffer. Example: a 13-byte buffer holding 6 digits
            // then 7 NUL bytes gives a 6-character string.
            return new String(return_host_code).trim();
        }
        else
        {
            return null;
        }
    }

    /**
     * Generate a password from a token
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge to use
     * @return return code of this function; 0 indicate a success
     */
    public int AAL2GenPassword(byte[] dpData, KernelParms kernelsp, String chal)
    {
        isDpxError = false;
        dp_response[0] = 0;
        // This resolves to the private native overload, told apart by its byte[] third parameter.
        // dp_response is passed as the output buffer that getStringResponse reads.
        retCode = AAL2GenPassword(dpData, kernelsp, dp_response, chal);
        return retCode;
    }

    /**
     * Return the string representation of the response
     *
     * @return String representation of the response
     */
    public String getStringResponse()
    {
        if (return_host_code != null)
        {
            // Same trimming as getStringReturnHostCode, applied to the 25-byte response buffer.
            return new String(dp_response).trim();
        }
        else
        {
            return null;
        }
    }

    /**
     * Generate a signature for the given transaction data. The signature can be read
     * afterwards with getStringSignature and the confirmation code with getStringConfirmationCode.

     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param trs Transaction details
     * @param challenge Challenge to use
     * @param amount Amount value
     * @return return code of this function; 0 indicate a success
     */
    public int AAL2GenSignature(byte[] dpData, KernelParms kernelsp, String[] trs, int challenge, int amount)
    {
        confirmation_code[0] = 0;
        // confirmation_code goes in the last slot of the native call, and
        // getStringConfirmationCode reads it back.
        isDpxError = false;
        retCode = AAL2GenSignatureEx(dpData, kernelsp, dp_signature, trs, challenge, amount, confirmation_code);
        return retCode;
    }

    /**
     * Return the string representation of the signature
     *
     * @return String representation of the signature
     */
    public String getStringSignature()
    {
        if (dp_signature != null)
        {
            // Trimmed like the other output buffers; AAL2GenSignature passes dp_signature to the
            // native call.
            return new String(dp_signature).trim();
        }
        else
        {
            return null;
        }
    }

    /**
     * Set a property of a token.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param property Property to set
     * @param value Value of the property
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public native int AAL2SetTokenProperty(byte[] dpData, KernelParms kernelsp, int property, int value);

    /**
     * Synchronize a token with the host.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param AAL2Trs AAL2 TRS file to use
     * @param DPSerial Serial number of the token
     * @param newPassword The new password
     * @param password the previous password
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public native int AAL2SyncTokenAndHost(byte[] dpData, KernelParms kernelsp, String AAL2Trs, String DPSerial, String newPassword, String password);

    /**
     * Verify a signature from the host against one computed by a token
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param pin Password chosen by the host
     * @param trs Transaction details
     * @param challenge Challenge to use
     * @param pinVerif Set the status of the PIN verification
     * @return return code of this function; 0 indicate a success
     */
    public int AAL2VerifySignature(byte[] dpData, KernelParms kernelsp, String pin, String[] trs, int challenge, int pinVerif)
    {
        confirmation_code[0] = 0;
        // confirmation_code is shared with AAL2GenSignature, so after both calls the getter shows
        // whichever ran last.
        isDpxError = false;
        retCode = AAL2VerifySignatureHSM(hsm_Handle, dpData, kernelsp, pin, trs, challenge, pinVerif, confirmation_code);
        return retCode;
    }

    /**
     * Return the confirmation code generated by AAL2VerifySignature
     *
     * @return String representation of the confirmation code
     */
    public String getStringConfirmationCode()
    {
        if (confirmation_code != null)
        {
            return new String(confirmation_code).trim();
        }
        else
        {
            return null;
        }
    }

    /**
     * Unlock a token using the ActivCard AAL2 HSM
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param alaCarte The user's PIN should be passed within this parameter
     * @return Return the unlock code in case of success, null in case of error
     */
    public String AAL2Unlock(byte[] dpData, KernelParms kernelsp, String alaCarte)
    {
        // A fresh 17-byte buffer per call: the unlock code is not kept on the instance and exists
        // only in the returned string.
        byte[] oneTimeUnlockCode = new byte[17];
        retCode = AAL2UnlockHSM(hsm_Handle, dpData, alaCarte, kernelsp, oneTimeUnlockCode);
        // Set after the call, so getLastError uses the HSM message table whether or not the unlock
        // succeeded.
        isDpxError = false;
        // A nonzero code gives null, and the code stays available through getRetCode.
        if (retCode != 0)
        {
            return null;
        }
        // Trimmed so NUL padding after the code is dropped.
        return new String(oneTimeUnlockCode).trim();
    }

    /**
     * This function is used to generate an unlock authorisation code for a particular token.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param syncParameter Synchronisation parameter
     * @return return the authorisation code in a string format
     */
    public String AAL2GenUnlockAuthCode(byte[] dpData, KernelParms kernelsp, int syncParameter)
    {
        // Returns the native result as is and updates neither retCode nor isDpxError, so
        // getRetCode and getLastError still describe the previous call.
        return AAL2GenUnlockAuthCodeHSM(hsm_Handle, dpData, kernelsp, syncParameter);
    }

    /**
     * return the number that has be used to synchronize the AS and the token
     *
     * @return the synchronisation number
     */
    public int getUnlockAuthCounter()
    {
        // UACounter is a short, so the int returned lies between -32768 and 32767.
        return UACounter;
    }

    /**
     * Authorize an unlock of a token using the ActivCard AAL2 HSM
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param Auth Authorisation code generated by the AAL2GenUnlockAuthCode method
     * @param ActivPin The user's PIN should be passed within this parameter
     * @return Return the unlock code in case of success, null in case of error
     */
    public String AAL2AuthorizeUnlock(byte[] dpData, KernelParms kernelsp, String Auth, String ActivPin)
    {
        // Same buffer handling and null-on-failure rule as AAL2Unlock.
        byte[] oneTimeUnlockCode = new byte[17];
        retCode = AAL2AuthorizeUnlockHSM(hsm_Handle, dpData, Auth, ActivPin, kernelsp, oneTimeUnlockCode);
        isDpxError = false;
        if (retCode != 0)
        {
            return null;
        }
        return new String(oneTimeUnlockCode).trim();
    }

    /**
     * Generate an Activation code for an activator code protected token.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param resetCounter Use the IC counter of the token as a reference
     * @param UserPin Password chosen by the user
     * @return Return the activation code in case of success, null in case of error
     */
    public String AAL2GenActivationCode(byte[] dpData, KernelParms kernelsp, int resetCounter, String UserPin)
    {
        // Like the unlock methods, the 17-byte activation code buffer is local.
        byte[] actCode = new byte[17];
        isDpxError = false;
        retCode = GenActivationCode(dpData, kernelsp, UserPin, resetCounter, actCode);
        if (retCode != 0)
        {
            return null;
        }
        return new String(actCode).trim();
    }

    /**
     * Synchronize a token blob.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2SyncTokenBlob(byte[] dpData, byte[] chal, KernelParms kernelsp)
    {
        // All SyncTokenBlob overloads pass their optional buffers in the same order, with null for
        // those they lack, and kernelsp always last. Example: this shortest form sends only
        // dpData, chal and kernelsp.
        isDpxError = false;
        retCode = SyncTokenBlob(dpData, chal, null, null, null, null, null, null, kernelsp);
        return retCode;
    }

    /**
     * Synchronize a token blob.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge
     * @param response Response
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2SyncTokenBlob(byte[] dpData, byte[] chal, byte[] response, KernelParms kernelsp)
    {
        isDpxError = false;
        retCode = SyncTokenBlob(dpData, chal, response, null, null, null, null, null, kernelsp);
        return retCode;
    }

    /**
     * Synchronize a token blob.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge
     * @param response Response
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2SyncTokenBlob(byte[] dpData, byte[] chal, byte[] response, byte[] signature, KernelParms kernelsp)
    {
        isDpxError = false;
        retCode = SyncTokenBlob(dpData, chal, response, signature, null, null, null, null, kernelsp);
        return retCode;
    }

    /**
     * Synchronize a token blob.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge
     * @param response Response
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2SyncTokenBlob(byte[] dpData, byte[] chal, byte[] response, byte[] signature, byte[] AppliId, KernelParms kernelsp)
    {
        isDpxError = false;
        retCode = SyncTokenBlob(dpData, chal, response, signature, AppliId, null, null, null, kernelsp);
        return retCode;
    }

    /**
     * Synchronize a token blob.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge
     * @param response Response
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2SyncTokenBlob(byte[] dpData, byte[] chal, byte[] response, byte[] signature, byte[] AppliId, byte[] Password, KernelParms kernelsp)
    {
        isDpxError = false;
        retCode = SyncTokenBlob(dpData, chal, response, signature, AppliId, Password, null, null, kernelsp);
        return retCode;
    }

    /**
     * Synchronize a token blob.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge
     * @param response Response
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2SyncTokenBlob(byte[] dpData, byte[] chal, byte[] response, byte[] signature, byte[] AppliId, byte[] Password, byte[] challengeExData, KernelParms kernelsp)
    {
        isDpxError = false;
        retCode = SyncTokenBlob(dpData, chal, response, signature, AppliId, Password, challengeExData, null, kernelsp);
        return retCode;
    }

    /**
     * Synchronize a token blob.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param chal Challenge
     * @param response Response
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2SyncTokenBlob(byte[] dpData, byte[] chal, byte[] response, byte[] signature, byte[] AppliId, byte[] Password, byte[] challengeExData, byte[] options, KernelParms kernelsp)
    {
        // The full form passes every optional buffer as given, null included.
        isDpxError = false;
        retCode = SyncTokenBlob(dpData, chal, response, signature, AppliId, Password, challengeExData, options, kernelsp);
        return retCode;
    }

    /**
     * Run the DP500 test of the native module
     *
     * @param enable Input of the test
     * @param out Output buffer
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public native int AAL2DP500Test(String enable, StringBuffer out);

    /**
     * Reset the token info of a Digipass.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public native int AAL2ResetTokenInfo(byte[] dpData, KernelParms kernelsp);

    /**
     * Reset a static password.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2ResetStaticPassword(byte[] dpData, KernelParms kernelsp)
    {
        // The native code is returned directly, and neither retCode nor isDpxError is updated.
        return AAL2ResetStaticPasswordHSM(hsm_Handle, dpData, kernelsp);
    }

    /**
     * Change the static password.
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param UserPin User static password chosen
     * @param CounterEvent External events value
     * @return The return value indicates the success or failure of the function. If the return value is 0 then the function was successful
     */
    public int AAL2ChangeStaticPassword(byte[] dpData, KernelParms kernelsp, String UserPin, String CounterEvent)
    {
        // As in AAL2ResetStaticPassword, the result is not stored in retCode.
        return AAL2ChangeStaticPasswordHSM(hsm_Handle, dpData, kernelsp, UserPin, CounterEvent);
    }

    /**
     * Return the info of a token
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @return the DigipassInfo object that contain the info
     */
    public native DigipassInfo AAL2GetTokenInfo(byte[] dpData, KernelParms kernelsp);

    /**
     * Retrieve One Single Info
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param wValueField info field to retrieve
     * @return the value of the specific info in string format
     */
    public native String AAL2GetTokenSingleInfo(byte[] dpData, KernelParms kernelsp, int wValueField);

    /**
     * Open session with the module. This step has to be done before to use any other HSM function
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @return the return of the function - kernel status-
     */
    public int AAL2OpenSession(KernelParms kernelsp)
    {
        // Every HSM method of this instance passes hsm_Handle on, so they work through the session
        // opened with it here.
        isDpxError = false;
        retCode = AAL2OpenSessionHSM(hsm_Handle, kernelsp);
        return retCode;
    }

    /**
     * Close session with the module. This step has to be done when to quit the module
     *
     * @return the return of the function - kernel status-
     */
    public int AAL2CloseSession()
    {
        // Closes through the same hsm_Handle buffer that AAL2OpenSession passed.
        isDpxError = false;
        retCode = AAL2CloseSessionHSM(hsm_Handle);
        return retCode;
    }

    /**
     * Get the number of token in the dpx file
     *
     * @return number of token
     */
    public int getTokenCount()
    {
        // Widened from a short, and 0 after AAL2DPXClose.
        return token_count;
    }

    /**
     * Get the number of application in the dpx file
     *
     * @return number of application
     */
    public int getAppliCount()
    {
        return app_count;
    }

    /**
     * Return the code for the previous error
     *
     * @return the error code
     */
    public int getRetCode()
    {
        return retCode;
    }

    /**
     * give the human readable representation of the last error code
     *
     * @return the error message associated with the last error code set to the module
     */
    public String getLastError()
    {
        // The flag chooses the table, so the message matches the code only if the method that set
        // retCode also set isDpxError.
        if (isDpxError)
        {
            return AAL2DPXGetErrorMsg(retCode);
        }
        else
        {
            return AAL2GetErrorMsg(retCode);
        }

    }

    /**
     * give the human readable representation of the error code
     *
     * @param ErrorNumber error code
     * @return the error message associated with the error code
     */
    public native String AAL2GetErrorMsg(int ErrorNumber);

    /**
     * give the human readable representation of the last DPX error code
     *
     * @param ErrorNumber error code
     * @return the error message associated with the error code
     */
    public native String AAL2DPXGetErrorMsg(int ErrorNumber);

    /**
     * set the error code and the type of error.
     * isDpxError has to be true if it is an DPXError
     *
     * @param retCode Return code
     * @param isDpxError Must be true if it is a DPX error
     */
    private void setRetCode(int retCode, boolean isDpxError)
    {
        this.retCode = retCode;
        this.isDpxError = isDpxError;

    }

    /**
     * Generate a one-Time password with the private implementation
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param otpBuffer OTP buffer
     * @param chal Challenge received
     * @return the retcode of the function
     */
    private native int AAL2GenPassword(byte[] dpData, KernelParms kernelsp, byte[] otpBuffer, String chal);

    /**
     * Generate a signature with the private implementation
     *
     * @param dpData Digipass to use
     * @param kernelsp  Reference to a KernelParms, containing all the configurable parameters of the module
     * @param otpBuffer OTP buffer
     * @param TransactionData String representation of the transaction
     * @param ChallengeValue challenge value
     * @param AmountValue Amount value
     * @param CurrencyId Currency value
     * @return the retcode of the function
     */
    private native int AAL2GenSignatureEx(byte[] dpData, KernelParms kernelsp, byte[] otpBuffer, String[] TransactionData, int ChallengeValue, int AmountValue, byte[] CurrencyId);

    /**
     * Initialize the hardware security module
     *
     * @return the retcode of the function
     */
    private native int AAL2InitializeHSM();

    /**
     * Finalize the hardware security module
     *
     * @return the retcode of the function
     */
    private native int AAL2FinalizeHSM();

    /**
     * Open a session with the hardware security module
     * @param hsmhandle Handle for future use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @return the retcode of the function
     */
    private native int AAL2OpenSessionHSM(byte[] hsmhandle, KernelParms kernelsp);

    /**
     * Close a session with the hardware security module
     * @param hsmhandle Handle provided by the open session function
     * @return the retcode of the function
     */
    private native int AAL2CloseSessionHSM(byte[] hsmhandle);

    /**
     * Verify a password to the ActivCard AAL2
     * @param hsmhandle Handle provided by the open session function
     * @param dpData Digipass to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param EncryptedOTP OTP generated by the digipass
     * @param pin Password chosen by the user
     * @param hostRC Host return code
     * @return the retcode of the function
     */
    private native int AAL2VerifyPasswordHSM(byte[] hsmhandle, byte[] dpData, KernelParms kernelsp, String EncryptedOTP, String pin, byte[] hostRC);

    /**
     * Verify a signature to the ActivCard AAL2
     * @param hsmhandle Handle provided by the open session function
     * @param dpData Digipass to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param EncryptedOTP OTP generated by the digipass
     * @param TransactionData Transaction details using a string format
     * @param ChallengeValue challenge value sent to the user
     * @param AmountValue Amount value
     * @param CurrencyId Currency value
     * @return the retcode of the function
     */
    private native int AAL2VerifySignatureHSM(byte[] hsmhandle, byte[] dpData, KernelParms kernelsp, String EncryptedOTP, String[] TransactionData, int ChallengeValue, int AmountValue, byte[] CurrencyId);

    /**
     * Unlock an activator token.
     * @param hsmhandle Handle provided by the open session function
     * @param dpData Digipass to use
     * @param encryptedOTP OTP generated by the digipass
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param oneTimeUnlockCode Host return code
     * @return the retcode of the function
     */
    private native int AAL2UnlockHSM(byte[] hsmhandle, byte[] dpData, String encryptedOTP, KernelParms kernelsp, byte[] oneTimeUnlockCode);

    /**
     * Authorize an activator token.
     * @param hsmhandle Handle provided by the open session function
     * @param dpData Digipass to use
     * @param UA1 Unlock authorization data 1
     * @param UA2 Unlock authorization data 2
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param oneTimeUnlockCode Host return code
     * @return the retcode of the function
     */
    private native int AAL2AuthorizeUnlockHSM(byte[] hsmhandle, byte[] dpData, String UA1, String UA2, KernelParms kernelsp, byte[] oneTimeUnlockCode);

    /**
     * Generate an optienal Authorization data that can be used afterward to authorize unlock with this token.
     * @param hsmhandle Handle provided by the open session function
     * @param dpData Digipass to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param sycnParameter Synchronisation parameter
     * @return the authorisation code
     */
    private native String AAL2GenUnlockAuthCodeHSM(byte[] hsmhandle, byte[] dpData, KernelParms kernelsp, int sycnParameter);

    /**
     * Reset a static password
     * @param hsmhandle Handle provided by the open session function
     * @param dpData Digipass to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @return the retcode of the function
     */
    private native int AAL2ResetStaticPasswordHSM(byte[] hsmhandle, byte[] dpData, KernelParms kernelsp);

    /**
     * change a static password
     * @param hsmhandle Handle provided by the open session function
     * @param dpData Digipass to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param pin Password chosen by the user
     * @param events Evennt value
     * @return the retcode of the function
     */
    private native int AAL2ChangeStaticPasswordHSM(byte[] hsmhandle, byte[] dpData, KernelParms kernelsp, String pin, String events);

    /**
     * generate an activation code
     * @param dpData Digipass to use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param pin Password chosen by the user
     * @param regcounter counter value
     * @param oneTimeUnlockCode activation code
     * @return the retcode of the function
     */
    private native int GenActivationCode(byte[] dpData, KernelParms kernelsp, String pin, int regcounter, byte[] oneTimeUnlockCode);

    /**
     * return a digipass object from a specific dpx file
     * @param hsmhandle Handle provided by the open session function
     * @param dpxhandle DPX handle object
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @param serialNumber Serial number to match
     * @return the digipass object matching the serial
     */
    private native Digipass AAL2DPXGetTokenHSM(byte[] hsmhandle, byte[] dpxhandle, KernelParms kernelsp, String serialNumber);

    /**
     * Close acces to a module
     * @param dpxhandle DPX handle object
     * @return the retcode of the function
     */
    private native int DPXClose(byte[] dpxhandle);

    /**
     * initialize the module
     * @param dpxhandle DPX handle object
     * @param serverid2match  Name of the desired server
     * @param path Example:"path=D:\dpx\"
     * @param applicationList Application list
     * @return the retcode of the function
     */
    private native int DPXInit(byte[] dpxhandle, String serverid2match, String path, byte[] applicationList);

    /**
     * initialize the module
     * @param dpxhandle DPX handle object
     * @param serverid2match  Name of the desired server
     * @param path Path where the dpx files are located
     * @param serialNo Serial number
     * @param applicationID Application ID
     * @param applicationList Application list
     * @return the retcode of the function
     */
    private native int DPXInitEx(byte[] dpxhandle, String serverid2match, String path, String serialNo, String applicationID, byte[] applicationList);

    /**
     * synchronize a token blob
     * @param dpData Digipass to use
     * @param chal Challenge received
     * @param response Response to the challenge
     * @param signature Signature for the OTP mode
     * @param AppliId Application list
     * @param Password the password
     * @param challengeExData Extended challenge
     * @param options Option parameter for extended use
     * @param kernelsp Reference to a KernelParms, containing all the configurable parameters of the module
     * @return the retcode of the function
     */
    private native int SyncTokenBlob(byte[] dpData, byte[] chal, byte[] response, byte[] signature, byte[] AppliId, byte[] Password, byte[] challengeExData, byte[] options, KernelParms kernelsp);
}
