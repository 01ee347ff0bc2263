package com.cyvevex.utils;

import java.io.Serializable;

/**
 * Digipass object used to contain all the information about the digipass
 */
public final class Digipass implements Serializable
{
    private String serialNumber;
    private String tokenType;
    private String authMode;
    private byte[] dpData;

    /**
     * constructor of the class
     */
    public Digipass()
    {
        dpData = null;
        serialNumber = null;
        authMode = null;
        tokenType = null;
    }

    private Digipass(byte[] serial, byte[] auth, byte[] type, byte[] data)
            throws CloneNotSupportedException
    {
        // The three strings are decoded with the platform default charset and kept untrimmed. data
        // is cloned, so later changes to the caller's array do not reach this object. A null
        // argument throws NullPointerException.
        this.serialNumber = new String(serial);
        this.authMode = new String(auth);
        this.tokenType = new String(type);
        this.dpData = data.clone();
    }

    /**
     * return the authentication mode of the digipass in String format
     * @return String representation of the authentication mode
     */
    public String getAuthMode()
    {
        return this.authMode;
    }

    /**
     * return the byte representation of the digipass
     * @return data
     */
    public byte[] getData()
    {
        // Returns the held array itself, not a copy. A change made through it alters this
        // Digipass and any later call that is given it as dpData.
        return dpData;
    }

    /**
     * return the serial number in string format
     * @return serial number
     */
    public String getSerial()
    {
        return serialNumber;
    }

    /**
     * return the string representation of the data
     * @return string data
     */
    public String getStringData()
    {
        if (dpData != null)
        {
            return new String(dpData);
        }
        else
        {
            return null;
        }
    }

    /**
     * return the type of the token in string format
     * @return token type
     */
    public String getTokenType()
    {
        return tokenType;
    }

    /**
     * string representation of the digipass. return -> [serienumber type mode]
     * @return String representation of the digipass
     */
    public String toString()
    {
        // Only the serial is trimmed. On an instance from the public constructor the serial is
        // null and appears as the text "null", like a null type or mode.
        return String.valueOf(serialNumber).trim() + " " + tokenType + " " + authMode;
    }
}
