package com.cyvevex.utils.response;

/**
* Represents the response of the Message Activation2 generation exchange.
*/
public class RespGenMessageActivation2 {

    
    /**
    * The private constructor is not accessible for the outside world.
    */
    private RespGenMessageActivation2() {
        // Field initializers run first, so the three eight-slot arrays end up null after this
        // constructor.
        this.m_TokenType = null;
        this.m_ApplCount = 0;
        this.m_SerialApplArray = null;
        this.m_AuthModeArray = null;
        this.m_StringDPData = null;
        this.m_SeqNum = 0;
        this.m_Activation2Message = null;
    }

    /**
    * The constructor used to initialize the response content.
    * @param _tokenType Type of the Token
    * @param _applCount Number of options
    * @param _serialApplArray Array of Serial Number of Application
    * @param _authModeArray Array of Authentication Mode
    * @param _stringDPData Array of Static Response Data
    * @param _seqNum Sequence number
    * @param _Activation2Message The Message Activation2 message
    */
    private RespGenMessageActivation2(final String _tokenType, final int _applCount, 
                         final String[] _serialApplArray, final String[] _authModeArray, 
                         final String[] _stringDPData, final int _seqNum, 
                         final String _Activation2Message) {
        // The arrays are stored by reference, so later changes by whoever built them show through
        // the getters.
        this.m_TokenType = _tokenType;
        this.m_ApplCount = _applCount;
        this.m_SerialApplArray = _serialApplArray;
        this.m_AuthModeArray = _authModeArray;
        this.m_StringDPData = _stringDPData;
        this.m_SeqNum = _seqNum;
        this.m_Activation2Message = _Activation2Message;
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
        // The result always has eight slots. The first m_ApplCount slots hold the default-charset
        // bytes of each string and the rest stay null. More than eight applications, or fewer
        // strings than m_ApplCount, throws ArrayIndexOutOfBoundsException.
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
    * @return Retrieve the Message Activation2 message
    */
    public String getActivation2Message() {
        return m_Activation2Message;
    }
    
    /**
    * @return Retrieve the SequenceNumber
    */
    public int getSeqNum() {
        return m_SeqNum;
    }

    /**
    * Represents the response with all attributes values.
    */
    private String  m_TokenType;
    private int     m_ApplCount;

    /**
     * Both constructors replace these defaults.
     */
    private String[]    m_SerialApplArray = {null, null, null, null, null, null, null, null};
    private String[]    m_AuthModeArray = {null, null, null, null, null, null, null, null};
    private String[]    m_StringDPData = {null, null, null, null, null, null, null, null};

    private int     m_SeqNum;
    private String  m_Activation2Message;
}
