package com.cyvevex.utils.response;

/**
* Represents the response of the multi-appl Token Blobs exchange.
*/
public class RespDPXGetTokenBlobsEx {

    
    /**
    * The private constructor is not accessible for the outside world.
    */
    private RespDPXGetTokenBlobsEx() {
        // This runs after the field initializers, so the three eight-slot arrays are replaced by
        // null here. m_Serial keeps its default null.
        this.m_TokenType = null;
        this.m_ApplCount = 0;
        this.m_SerialApplArray = null;
        this.m_AuthModeArray = null;
        this.m_StringDPData = null;
        this.m_SeqNumThreshold = 0;
        this.m_ActivationVector = null;
        this.m_PKeyBlob = null;
    }

    /**
    * The constructor used to initialize the response content.
    * @param _tokenType Type of the Token
    * @param _serial Serial number
    * @param _applCount Number of options
    * @param _serialApplArray Array of Serial Number of Application
    * @param _authModeArray Array of Authentication Mode
    * @param _stringDPData Array of Static Response Data
    * @param _seqNumThreshold DP Sequence number threshold
    * @param _Vector64bit DP 64 bit encryption vector
    * @param _PKeyBlob The Private Key blob
    */
    private RespDPXGetTokenBlobsEx(final String _tokenType, final String _serial, final int _applCount, 
                                   final String[] _serialApplArray, final String[] _authModeArray, 
                                   final String[] _stringDPData, final int _seqNumThreshold, 
                                   final String _Vector64bit, final String _PKeyBlob) {
        // The arrays are kept by reference, not copied, and the getters hand the same arrays back.
        this.m_TokenType = _tokenType;
        this.m_Serial = _serial;
        this.m_ApplCount = _applCount;
        this.m_SerialApplArray = _serialApplArray;
        this.m_AuthModeArray = _authModeArray;
        this.m_StringDPData = _stringDPData;
        this.m_SeqNumThreshold = _seqNumThreshold;
        this.m_ActivationVector = _Vector64bit;
        this.m_PKeyBlob = _PKeyBlob;
    }

    /**
    * @return Retrieve the Type of the Token
    */
    public String getTokenType() {
        return m_TokenType;
    }
    
    /**
    * @return Retrieve the number of options
    */
    public int getApplCount() {
        return m_ApplCount;
    }

    /**
    * The Serial number in the message 
    */
    public String getSerial() {
        return this.m_Serial;
    }

    /**
    * @return Retrieve SerialAppl array
    */
    public String[] getSerialAppl() {
        return m_SerialApplArray;
    }

    /**
    * @return Retrieve the array of Authentication Mode (DP/RP)
    */
    public String[] getAuthMode() {
        return m_AuthModeArray;
    }


    /**
    * @return Retrieve the array of Static Response Data
    */
    public String[] getStringDPData() {
        return m_StringDPData;
    }

    /**
    * @return Retrieve the Static Response Data
    */
    public byte[][] getDPData() {

        // Convert the string data to a byte array
        byte[][] dpData = {null, null, null, null, null, null, null, null};
        // The result always has eight slots. Only the first m_ApplCount are filled and the rest
        // stay null; all eight are null when there is no string data. An m_ApplCount above eight,
        // or above the length of m_StringDPData, throws ArrayIndexOutOfBoundsException, and a null
        // entry throws NullPointerException. getBytes() uses the platform default charset.
        if (m_StringDPData != null) {
            for (int i = 0; i < m_ApplCount; i++) {
                dpData[i] = m_StringDPData[i].getBytes();
            }
            return dpData;
        }
        else {
            return dpData;
        }
    }

    /**
    * @return Retrieve the DP 64 bit encryption vector
    */
    public String getActivationVector() {
        return m_ActivationVector;
    }

    /**
    * @return Retrieve the Private Key Blob
    */
    public String getPKBlob() {
        return m_PKeyBlob;
    }
    
    /**
    * @return Retrieve the SequenceNumberThreshold
    */
    public int getSeqNumThreshold() {
        return m_SeqNumThreshold;
    }

    /**
    * Represents the response with all attributes values.
    */
    private String  m_TokenType;
    private String  m_Serial;     // The Serial number as a string
    private int     m_ApplCount;

    /**
     * These eight-slot defaults never survive construction, because both constructors overwrite
     * them.
     */
    private String[]    m_SerialApplArray = {null, null, null, null, null, null, null, null};
    private String[]    m_AuthModeArray = {null, null, null, null, null, null, null, null};
    private String[]    m_StringDPData = {null, null, null, null, null, null, null, null};

    private int     m_SeqNumThreshold;
    private String  m_ActivationVector;

    private String  m_PKeyBlob;
}
