package com.cyvevex.utils;

import java.io.Serializable;

/**
 * A key either carries raw data (types 2 and 3) or refers to a stored key by label or index with a
 * KCV (types 0 and 1).
 */
public final class Key implements Serializable {

    // Internal Storage or Transport keys
    private byte	KeyType = 0;
    // Transport keys data
    private byte[]	keyData = null;
    // Storage keys index
    private byte	keyIndex = 0;
    // Storage keys label
    private String	keyLabel = null;
    // KCV of storage key
    private byte[]	keyKCV = null;
    private byte	KeyKCVType = 0;

    public Key(byte[] pbKeyData, boolean extern) {
        // Type 3 when extern is true, otherwise 2.
        KeyType = (byte)((extern) ? 3 : 2);
        // Cloned so the caller can reuse or clear its array afterwards.
        keyData = pbKeyData.clone();
        keyLabel = null;
        keyIndex = 0;
        keyKCV = null;
        KeyKCVType = 0;
    }

    /**
     * The type byte is stored as given, without any range check.
     */
    public Key(byte[] pbKeyData, byte KeyType) {
        this.KeyType = KeyType;
        keyData = pbKeyData.clone();
        keyLabel = null;
        keyIndex = 0;
        keyKCV = null;
        KeyKCVType = 0;
    }

    public Key(String label, boolean extrn, byte[] kcv, byte kcv_type) {
        // Type 1 when extrn is true, otherwise 0. No key bytes are held.
        KeyType = (byte)((extrn) ? 1 : 0);
        keyData = null;
        keyLabel = label;
        keyIndex = 0;
        // kcv must be non-null, because clone is called on it.
        keyKCV = kcv.clone();
        KeyKCVType = kcv_type;
    }

    public Key(byte index, boolean extrn, byte[] kcv, byte kcv_type) {
        KeyType = (byte)((extrn) ? 1 : 0);
        keyData = null;
        keyLabel = null;
        keyIndex = index;
        keyKCV = kcv.clone();
        KeyKCVType = kcv_type;
    }

    public Key(String label, byte KeyType, byte[] kcv, byte kcv_type) {
        this.KeyType = KeyType;
        keyData = null;
        keyLabel = label;
        keyIndex = 0;
        keyKCV = kcv.clone();
        KeyKCVType = kcv_type;
    }

    public Key(byte index, byte KeyType, byte[] kcv, byte kcv_type) {
        this.KeyType = KeyType;
        keyData = null;
        keyLabel = null;
        keyIndex = index;
        keyKCV = kcv.clone();
        KeyKCVType = kcv_type;
    }

    public byte getKeyType() {
        return KeyType;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public byte[] getKeyData() {
        return keyData ;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public byte[] getKeyKCV() {
        return keyKCV;
    }

    public byte getKCVType() {
        return KeyKCVType;
    }

}
