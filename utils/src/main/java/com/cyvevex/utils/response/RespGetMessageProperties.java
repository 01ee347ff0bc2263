package com.cyvevex.utils.response;

/**
* Represents the response of the Get Message properties exchange.
*/
public class RespGetMessageProperties {

    
    /**
    * The private constructor is not accessible for the outside world.
    */
    private RespGetMessageProperties() {
        
    }

    /**
    * The constructor used to initialize the response content.
    * @param _m_messageProtocolVersion Message protocol version
    * @param _m_messageType Message's type
    * @param _m_messageProtectionType Message protection type
    * @param _m_isMessageEncrypted Is message encrypted
    * @param _m_isMessageSigned Is mesage signed
    * @param _m_messageSerial Serial of the message
    */
    private RespGetMessageProperties(final int _m_messageProtocolVersion, final int _m_messageType, 
                                       final int _m_messageProtectionType, final int _m_isMessageEncrypted, 
                                       final int _m_isMessageSigned, final String _m_messageSerial) {
        // Values are stored exactly as given. The encrypted and signed flags stay ints, so callers
        // test them numerically rather than as booleans.
        this.m_MessageSerial = _m_messageSerial;
        this.m_MessageProtocolVersion = _m_messageProtocolVersion;
        this.m_MessageType = _m_messageType;
        this.m_MessageProtectionType = _m_messageProtectionType;
        this.m_IsMessageEncrypted = _m_isMessageEncrypted;
        this.m_IsMessageSigned = _m_isMessageSigned;
    }

    /**
    * @return Retrieve the message protocol version
    */
    public int getMessageProtocolVersion() {
        return m_MessageProtocolVersion;
    }
    
    /**
    * @return Retrieve the message type
    */
    public int getMessageType() {
        return m_MessageType;
    }

    /**
    * @return Retrieve the message protection type
    */
    public int getMessageProtectionType() {
        return m_MessageProtectionType;
    }


    /**
    * @return Retrieve if the message is encrypted
    */
    public int getIsMessageEncrypted() {
        // Returns the raw int passed in. An instance built with the default constructor reports 0.
        return m_IsMessageEncrypted;
    }
    
    /**
    * @return Retrieve if the message is signed
    */
    public int getIsMessageSigned() {
        return m_IsMessageSigned;
    }

    /**
    * @return Retrieve the serial number
    */
    public String getMessageSerial() {
        // Null for an instance built with the default constructor.
        return m_MessageSerial;
    }


    /**
    * Represents the response with all attributes values.
    */

    private int m_MessageProtocolVersion;
    private int m_MessageType;
    private int m_MessageProtectionType;

    private int m_IsMessageEncrypted;
    private int m_IsMessageSigned;
    
    private String m_MessageSerial;
}
