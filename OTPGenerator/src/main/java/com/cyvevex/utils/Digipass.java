package com.cyvevex.utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Token record holding either one application (serial, auth mode, data) or up to eight
 * applications in parallel arrays.
 */
public final class Digipass implements Serializable {

    private byte[]			dpData;
    private String			tokenType;
    private String			serialNumber;
    private String			authMode;
    private int				applCount = 0;
    /**
     * Eight slots bound the multi-application constructor. An nbrAppli above 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[]		allAppli = {null, null, null, null, null, null, null, null};
    private String[]		allAuthMode = {null, null, null, null, null, null, null, null};
    private byte[][]		allDPData = {null, null, null, null, null, null, null, null};

    /**
     * The arrays are set to null here, so the getAll methods return null for such an instance.
     */
    public Digipass() {
        dpData = null;
        serialNumber = null;
        authMode = null;
        tokenType = null;
        allAppli = null;
        allAuthMode = null;
        allDPData = null;
        applCount = 0;
    }

    /**
     * Copies the single-application fields and the first applCount application slots. A null
     * field stays null in the copy.
     */
    public Digipass (Digipass dp) {
        dpData = (dp.getData() != null) ? dp.getData().clone() : null;
        try {
            tokenType = (dp.getTokenType() != null) ? new String (dp.getTokenType().getBytes("8859_1"),"8859_1") : null;
            serialNumber = (dp.getSerial() != null) ? new String (dp.getSerial().getBytes("8859_1"),"8859_1") : null;
            authMode = (dp.getAuthMode() != null) ? new String (dp.getAuthMode().getBytes("8859_1"),"8859_1") : null;
            applCount = dp.getApplCount();
        } catch (UnsupportedEncodingException e) {}
        for (int i = 0; i < applCount && dp.getAllData() != null; ++i) {
            allAppli[i] = dp.getAllAppli()[i];
            allAuthMode[i] = dp.getAllAuthMode()[i];
            allDPData[i] = (dp.getAllData()[i] != null) ? dp.getAllData()[i].clone() : null;
        }
    }

    /**
     * One application only, so applCount is always 1.
     */
    private Digipass (byte[] serial, byte[] auth, byte[] type, byte[] pbData) {
        try {
            serialNumber = new String (serial,"8859_1");
            authMode = new String (auth,"8859_1");
            tokenType = new String (type,"8859_1");
            applCount = 1;
        } catch (UnsupportedEncodingException e) {
        }

        dpData = pbData.clone();
    }

    private Digipass (byte[][] application, byte[][] aucAuthentMode, byte[][] aualDPData, byte[] type, int nbrAppli) {
        try {
            tokenType = new String (type,"8859_1");
            applCount = nbrAppli;
            for (int i = 0; i < applCount; ++i) {
                allAppli[i] = new String (application[i],"8859_1");
                allAuthMode[i] = new String (aucAuthentMode[i],"8859_1");
            }
            // The serial is the first 10 characters of the first application name, e.g.
            // "ABCDEFGHIJKL" gives "ABCDEFGHIJ". Shorter names leave serialNumber null.
            if (applCount > 0 && allAppli[0].length() >= 10) {
                serialNumber = allAppli[0].substring (0, 10);
            }
        } catch (UnsupportedEncodingException e) {
        }
        for (int i = 0; i < applCount; ++i) {
            // Cloned so that later changes to the caller's arrays do not reach this record.
            allDPData[i] = aualDPData[i].clone();
        }
    }

    public String getAuthMode () {
        return authMode;
    }

    public String[] getAllAuthMode () {
        return allAuthMode;
    }

    /**
     * Returns the internal array itself.
     */
    public byte[] getData () {
        return dpData;
    }

    public int getApplCount() {
        return applCount;
    }

    public byte[][] getAllData () {
        return allDPData;
    }

    public String getSerial () {
        return serialNumber;
    }

    public String[] getAllAppli () {
        return allAppli;
    }

    public String getStringData () {
        if (dpData != null) {
            try {
                return new String(dpData,"8859_1");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    public String[] getAllStringData () {
        // Always eight slots. Entries from applCount on stay null.
        String[] result = { null, null, null, null, null, null, null, null };
        if (allDPData != null) {
            try {
                for (int i = 0; i < applCount; ++i) {
                    result[i] = new String(allDPData[i],"8859_1");
                }
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        } else {
            return null;
        }
        return result;
    }

    public String getTokenType () {
        return tokenType;
    }

    public String toString () {
        // A null serial, tokenType or authMode is appended as the text "null".
        return (new StringBuffer().append(String.valueOf(serialNumber).trim()).append(" ").append (tokenType).append (" ").append (authMode)).toString();
    }
}
