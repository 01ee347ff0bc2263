package com.cyvevex.utils.response;

/**
* Represents the response of the device code verification.
*/
public class RespVerifyDeviceCode {

    
    /**
    * The private constructor is not accessible for the outside world.
    */
    private RespVerifyDeviceCode() {
        
    }

    /**
    * The constructor used to initialize the response content.
    * 
    * @param _DeviceID The device identifier
    * @param _DeviceType The device type
    */
    private RespVerifyDeviceCode(final String _DeviceID, final int _DeviceType) {
        // The ID is kept as a string and the type as a raw int. A default instance has a null ID
        // and type 0.
        this.m_DeviceID = _DeviceID;
        this.m_DeviceType = _DeviceType;
    }

    /**
    * @return Retrieve the deviceID  
    */
    public String getDeviceID() {
        return m_DeviceID;
    }
    
    /**
    * @return Retrieve the deviceType 
    */
    public int getDeviceType() {
        return m_DeviceType;
    }


    /**
    * Represents the response with all attributes values.
    */
    private String  m_DeviceID;
    private int     m_DeviceType;
}
