package com.cyvevex.utils;

import java.io.Serializable;

/**
* This class represents the data structure used for each item of the structure 
* storing the keys and information under a TLV format.<br>
* This structure internally stores the Tag value, its length  and its value. The 
* value is stored as a string.
* 
*/
public final class TLVItem implements Serializable {
    
    /** Constant defining that the type stored is a character */
    public static final int ITF_CHAR = 0;
    
    /** Constant defining that the type stored is a byte */
    public static final int ITF_BYTE = 1;
    
    /** Constant value to access the Application Identifier (AID) */
    public static final int IT_AID = -24826;
    
    /** Constant value to access the Application Interchange Profile (AIP) */
    public static final int IT_AIP = 0x82;
    
    /** Constant value to access the Application Transaction Counter (ATC) */
    public static final int IT_ATC = -24778;
    
    /** Constant value to access the Issuer Application Data (IAD) */
    public static final int IT_IAD = -24816;
    
    /** Constant value to access the Cryptogram Information Data (CID) */
    public static final int IT_CID = -24793;

    /** Constant value to access the Issuer Proprietary Bitmap */
    public static final int IT_IIPB = -24746;
    
    /** Constant value to access the Card Data List 1 (CDOL1) */
    public static final int IT_CDOL1 = 0x8C;  
    
    /** Constant value to access the Issuer Application Field */
    public static final int IT_IAF = -24747;  
    
    /** Acquires and stores card data  */
    public static final int IT_CARD_DATA = 0x2;

    /** Default constructor */
    public TLVItem() {
        // A default item has tag 0, length 0 and an empty value rather than null.
        Tag = 0;
        Length = 0;
        Value = "";
    }

    /** 
    * Constructor with parameters.
    * @param t The TLV tag
    * @param l The TLV item's length
    * @param v The TLV item's value
    */
    public TLVItem(final short t, final int l, final String v) {
        // Length is stored as given and is not checked against v.length(). The IT_ constants are
        // ints, so they need a cast to short here. Each of them lies within the short range, so
        // the cast keeps its value.
        Tag = t;
        Length = l;
        Value = v;
    }
    
    
    /**
    * Retrieves the values of the TLV item.
    * @return The TLV item's value
    */ 
    public String getValue() {
        return Value;
    }
    
    
    /**
    * Retrieves the TLV Tag.
    * @return The Tag value
    */ 
    public short getTag() {
        // Comparing the result with an IT_ constant also works for negative tags, because the
        // short widens to the same negative int.
        return Tag;
    }
    
    /**
    * Retrieves the length of the TLV item.
    * @return The length of the element
    */ 
    public int getLength() {
        return Length;
    }

    /**
     * The TLV Tag
     */
    public short Tag;
    
    /**
     * The length of the item's value
     */
    public int Length;

    /**
     * The item's value
     */
    public String Value;
}
