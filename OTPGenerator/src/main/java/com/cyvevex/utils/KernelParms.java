/*
 * Holds nineteen integer settings in one array whose slots are addressed by the public index
 * constants 0 to 18. The no-argument constructor writes a default into every slot. The three
 * positional constructors fill a leading run of slots and leave the rest at 0. The array
 * constructor copies up to nineteen values. Afterwards setParm writes one slot, getParm reads one
 * with both bounds checked, and getParms hands out the live array.
 */
package com.cyvevex.utils;

/**
 * Nineteen integer kernel settings addressed by the index constants below.
 */
public final class KernelParms {

    // Values
    private int[]	parms = new int[MAX_VALUE];

    private static final int MIN_VALUE = 0;
    /**
     * Serves as both the array length and the exclusive upper bound in setParm, getParm and the
     * array constructor, so it must stay equal to the highest index constant plus one.
     */
    private static final int MAX_VALUE = 19;

    // Default initialisation
    private static final int DFLTIWINDOWSIZE = 100;
    /**
     * Only six slots get non-zero defaults: 100 for ITIMEWINDOW, 24 for STIMEWINDOW, 1 for
     * CHECKCHALLENGE, 6 for SYNCWINDOW, 100 for EVENTWINDOW and 8388607 for TRANSPORTKEYID.
     */
    private static final int DFLTSWINDOWSIZE = 24;
    private static final int DFLTDIAGNOSTLVL = 0;
    private static final int DFLT_GMT_ADJUST = 0;
    private static final int DFLTVRFYCHALLNG = 1;
    private static final int DFLTIERRORTHRSH = 0;
    private static final int DFLTSERRORTHRSH = 0;
    private static final int DFLTCHKINACTDAY = 0;
    private static final int DFLTDERIVEVECTOR = 0;
    private static final int DFLTSYNCHWINDOW = 6;
    private static final int DFLT_ONLINE_SGN = 0;
    private static final int DFLTEWINDOWSIZE = 100;

    private static final int DFLTSLOTID = 0;
    private static final int DFLTSTORAGKEYID = 0;
    /**
     * 8388607 is 0x007FFFFF. Its low three bytes in little-endian order are FF FF 7F.
     */
    private static final int DFLTTRANSPKEYID = 8388607;	//FF FF 7F
    private static final int DFLTSTORAGEDERIVEKEY1 = 0;
    private static final int DFLTSTORAGEDERIVEKEY2 = 0;
    private static final int DFLTSTORAGEDERIVEKEY3 = 0;
    private static final int DFLTSTORAGEDERIVEKEY4 = 0;

    // Synchronisation window unit type
    public static final int TW_DYNAMIC_WINDOWS = 0x70000000;
    /**
     * Has the same value as TW_DYNAMIC_WINDOWS, so the two cannot be told apart by value. Neither
     * shares a set bit with SW_DISCRETE (0x01000000).
     */
    public static final int SW_UNIT_MINUTE		= 0x70000000;

    // Synchronisation window discrete mode
    public static final int SW_DISCRETE	= 0x01000000;

    // Association indexes
    public static final int ITIMEWINDOW	= 0;
    /**
     * The index constants run without gaps from 0 to 18, so each names exactly one array slot, and
     * adding a setting means raising MAX_VALUE as well.
     */
    public static final int STIMEWINDOW    = 1;
    public static final int DIAGLEVEL	= 2;
    public static final int GMTADJUST	= 3;
    public static final int CHECKCHALLENGE = 4;
    public static final int ITHRESHOLD	= 5;
    public static final int STHRESHOLD	= 6;
    public static final int CHKINACTDAYS   = 7;
    public static final int DERIVEVECTOR   = 8;
    public static final int SYNCWINDOW     = 9;
    public static final int ONLINESG	= 10;
    public static final int EVENTWINDOW    = 11;
    /**
     * Slots 12 to 18 are written only by the nineteen-argument constructor, the no-argument
     * constructor, the array constructor or setParm.
     */
    public static final int HSMSLOTID = 12;
    public static final int STORAGEKEYID = 13;
    public static final int TRANSPORTKEYID = 14;
    public static final int STORAGEDERIVEKEY1 = 15;
    public static final int STORAGEDERIVEKEY2 = 16;
    public static final int STORAGEDERIVEKEY3 = 17;
    public static final int STORAGEDERIVEKEY4 = 18;

    /**
     * Indexes 9..18 stay 0, the Java array default, and not the values the no-argument constructor
     * sets.
     */
    public KernelParms	(int iTimeWindow, int sTimeWindow, int diagLevel, int gmt_adjust, int checkchallenge, int ithreshold, int sthreshold, int chkinactdays, int derivevector) {
        parms[ITIMEWINDOW] = iTimeWindow;
        parms[STIMEWINDOW] = sTimeWindow;
        parms[DIAGLEVEL] = diagLevel;
        parms[GMTADJUST] = gmt_adjust;
        parms[CHECKCHALLENGE] = checkchallenge;
        parms[ITHRESHOLD] = ithreshold;
        parms[STHRESHOLD] = sthreshold;
        parms[CHKINACTDAYS] = chkinactdays;
        parms[DERIVEVECTOR] = derivevector;
    }

    /**
     * Indexes 11..18 stay 0, not their defaults.
     */
    public KernelParms	(int iTimeWindow, int sTimeWindow, int diagLevel, int gmt_adjust, int checkchallenge, int ithreshold, int sthreshold, int chkinactdays, int derivevector, int syncwindow, int sgnonline) {
        parms[ITIMEWINDOW] = iTimeWindow;
        parms[STIMEWINDOW] = sTimeWindow;
        parms[DIAGLEVEL] = diagLevel;
        parms[GMTADJUST] = gmt_adjust;
        parms[CHECKCHALLENGE] = checkchallenge;
        parms[ITHRESHOLD] = ithreshold;
        parms[STHRESHOLD] = sthreshold;
        parms[CHKINACTDAYS] = chkinactdays;
        parms[DERIVEVECTOR] = derivevector;
        parms[SYNCWINDOW] = syncwindow;
        parms[ONLINESG] = sgnonline;
    }

    /**
     * Writes all nineteen slots, so no slot is left at the array default of 0.
     */
    public KernelParms	(int iTimeWindow, int sTimeWindow, int diagLevel, int gmt_adjust, int checkchallenge, int ithreshold, int sthreshold, int chkinactdays, int derivevector, int syncwindow, int sgnonline, int eventwindow, int slotid, int storagekeyid, int transpkeyid, int storagederivekey1, int storagederivekey2, int storagederivekey3, int storagederivekey4) {
        parms[ITIMEWINDOW] = iTimeWindow;
        parms[STIMEWINDOW] = sTimeWindow;
        parms[DIAGLEVEL] = diagLevel;
        parms[GMTADJUST] = gmt_adjust;
        parms[CHECKCHALLENGE] = checkchallenge;
        parms[ITHRESHOLD] = ithreshold;
        parms[STHRESHOLD] = sthreshold;
        parms[CHKINACTDAYS] = chkinactdays;
        parms[DERIVEVECTOR] = derivevector;
        parms[SYNCWINDOW] = syncwindow;
        parms[ONLINESG] = sgnonline;
        parms[EVENTWINDOW] = eventwindow;
        parms[HSMSLOTID] = slotid;
        parms[STORAGEKEYID] = storagekeyid;
        parms[TRANSPORTKEYID] = transpkeyid;
        parms[STORAGEDERIVEKEY1] = storagederivekey1;
        parms[STORAGEDERIVEKEY2] = storagederivekey2;
        parms[STORAGEDERIVEKEY3] = storagederivekey3;
        parms[STORAGEDERIVEKEY4] = storagederivekey4;
    }


    /**
     * Copies at most 19 values. A 25-element array keeps its first 19, and a 5-element array
     * leaves indexes 5..18 at 0.
     */
    public KernelParms (int[] p) {
        // A null array throws NullPointerException here. For a 25-element array the count is
        // min(25, 19) = 19, so p[19] and above are never read.
        int maxParmValue = (p.length > MAX_VALUE) ? MAX_VALUE : p.length;
        for (int i=0; i<maxParmValue; ++i) {
            parms[i] = p[i];
        }
    }

    /**
     * This constructor alone fills every slot from the default constants, so a fresh instance
     * reads 100 at ITIMEWINDOW where the positional constructors would need that value passed in.
     */
    public KernelParms () {
        parms[ITIMEWINDOW] = DFLTIWINDOWSIZE;
        parms[STIMEWINDOW] = DFLTSWINDOWSIZE;
        parms[DIAGLEVEL] = DFLTDIAGNOSTLVL;
        parms[GMTADJUST] = DFLT_GMT_ADJUST;
        parms[CHECKCHALLENGE] = DFLTVRFYCHALLNG;
        parms[ITHRESHOLD] = DFLTIERRORTHRSH;
        parms[STHRESHOLD] = DFLTSERRORTHRSH;
        parms[CHKINACTDAYS] = DFLTCHKINACTDAY;
        parms[DERIVEVECTOR] = DFLTDERIVEVECTOR;
        parms[SYNCWINDOW] = DFLTSYNCHWINDOW;
        parms[ONLINESG] = DFLT_ONLINE_SGN;
        parms[EVENTWINDOW] = DFLTEWINDOWSIZE;
        parms[HSMSLOTID]= DFLTSLOTID ;
        parms[STORAGEKEYID] = DFLTSTORAGKEYID;
        // TRANSPORTKEYID is the only slot from HSMSLOTID onward whose default is not 0.
        parms[TRANSPORTKEYID] = DFLTTRANSPKEYID;
        parms[STORAGEDERIVEKEY1] = DFLTSTORAGEDERIVEKEY1;
        parms[STORAGEDERIVEKEY2] = DFLTSTORAGEDERIVEKEY2;
        parms[STORAGEDERIVEKEY3] = DFLTSTORAGEDERIVEKEY3;
        parms[STORAGEDERIVEKEY4] = DFLTSTORAGEDERIVEKEY4;
    }

    /**
     * Only the upper bound is checked here. A negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean setParm(int index, int value) {
        // Index 19 or above returns false and writes nothing. Index 18 passes and sets
        // STORAGEDERIVEKEY4.
        if (MAX_VALUE <= index) {
            return false ;
        }
        parms[index] = value;
        return true;
    }

    /**
     * Returns the backing array, so writes through it change this object.
     */
    public final int[] getParms() {
        // Any write through the returned array skips the bound check in setParm, but an index of
        // 19 or more still throws ArrayIndexOutOfBoundsException.
        return parms;
    }
	
    /* get a specific parameter */
    public final int getParm(int index) {
        // Out-of-range indexes return 0, which looks the same as a stored 0.
        if (index <MIN_VALUE || index>=MAX_VALUE) {
            return 0;
        }
        // After the no-argument constructor, getParm(TRANSPORTKEYID) returns 8388607 and
        // getParm(SYNCWINDOW) returns 6.
        return parms[index];
    }
}
