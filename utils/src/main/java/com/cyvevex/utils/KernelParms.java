package com.cyvevex.utils;

/**
 * Class used to holds all the parameters used by the module to works
 */
public final class KernelParms 
{
	/**
	 * One int per parameter, indexed by the constants below. Every constructor makes it 19 entries
	 * long, ITIMEWINDOW (0) through STORAGEDERIVEKEY4 (18).
	 */
	private int[] p;

	/**
	 * DPL Synchrinozation value
	 */
	public static final int TW_DYNAMIC_WINDOWS = 1879048192;

	/**
	 * DPL Synchrinozation value
	 */
	public static final int SW_UNIT_MINUTE = 1879048192;

	/**
	 * parameters passed to the module
	 */
	public static final int ITIMEWINDOW = 0;
	/**
	 * parameters passed to the module
	 */
	public static final int STIMEWINDOW = 1;
	/**
	 * parameters passed to the module
	 */
	public static final int DIAGLEVEL = 2;
	/**
	 * parameters passed to the module
	 */
	public static final int GMTADJUST = 3;
	/**
	 * parameters passed to the module
	 */
	public static final int CHECKCHALLENGE = 4;
	/**
	 * parameters passed to the module
	 */
	public static final int ITHRESHOLD = 5;
	/**
	 * parameters passed to the module
	 */
	public static final int STHRESHOLD = 6;
	/**
	 * parameters passed to the module
	 */
	public static final int CHKINACTDAYS = 7;
	/**
	 * parameters passed to the module
	 */
	public static final int DERIVEVECTOR = 8;
	/**
	 * parameters passed to the module
	 */
	public static final int SYNCWINDOW = 9;
	/**
	 * parameters passed to the module
	 */
	public static final int ONLINESG = 10;
	/**
	 * parameters passed to the module
	 */
	public static final int EVENTWINDOW = 11;
	/**
	 * parameters passed to the module
	 */
	public static final int HSMSLOTID = 12;
	/**
	 * parameters passed to the module
	 */
	public static final int STORAGEKEYID = 13;
	/**
	 * parameters passed to the module
	 */
	public static final int TRANSPORTKEYID = 14;
	/**
	 * parameters passed to the module
	 */
	public static final int STORAGEDERIVEKEY1 = 15;
	/**
	 * parameters passed to the module
	 */
	public static final int STORAGEDERIVEKEY2 = 16;
	/**
	 * parameters passed to the module
	 */
	public static final int STORAGEDERIVEKEY3 = 17;
	/**
	 * parameters passed to the module
	 */
	public static final int STORAGEDERIVEKEY4 = 18;
	
	/**
	 * MAX_VALUE is an exclusive bound, equal to the array length, so valid indices run 0..18.
	 * DigipassInfo uses an inclusive MAX_VALUE instead.
	 */
	private final int MIN_VALUE = 0;
	private final int MAX_VALUE = 19;
	

	/**
	 * constructor for the kernelparms
	 * @param iTimeWindow ITimeWindow
	 * @param sTimeWindow STimeWindow
	 * @param diagLevel DiagLevel
	 * @param gmtAdjust GMTAdjust
	 * @param checkChallenge CheckChallenge
	 * @param iThreshold IThreshold
	 * @param sThreshold SThreshold
	 * @param chkInactDays ChkInactDays
	 * @param deriveVector DeriveVector
	 */
	public KernelParms(int iTimeWindow, int sTimeWindow, int diagLevel, int gmtAdjust, int checkChallenge,
			int iThreshold, int sThreshold, int chkInactDays, int deriveVector)
	{
		// Parameters this constructor does not take stay at 0, the Java default: here SYNCWINDOW
		// through STORAGEDERIVEKEY4, indices 9..18.
		this.p = new int[MAX_VALUE];
		this.p[ITIMEWINDOW] = iTimeWindow;
		this.p[STIMEWINDOW] = sTimeWindow;
		this.p[DIAGLEVEL] = diagLevel;
		this.p[GMTADJUST] = gmtAdjust;
		this.p[CHECKCHALLENGE] = checkChallenge;
		this.p[ITHRESHOLD] = iThreshold;
		this.p[STHRESHOLD] = sThreshold;
		this.p[CHKINACTDAYS] = chkInactDays;
		this.p[DERIVEVECTOR] = deriveVector;
	}

	/**
	 * constructor for the kernelparms
	 * @param iTimeWindow ITimeWindow
	 * @param sTimeWindow STimeWindow
	 * @param diagLevel DiagLevel
	 * @param gmtAdjust GMTAdjust
	 * @param checkChallenge CheckChallenge
	 * @param iThreshold IThreshold
	 * @param sThreshold SThreshold
	 * @param chkInactDays ChkInactDays
	 * @param deriveVector DeriveVector
	 * @param syncWindow SyncWindow
	 * @param onlineSG OnlineSG
	 */
	public KernelParms(int iTimeWindow, int sTimeWindow, int diagLevel, int gmtAdjust, int checkChallenge,
			int iThreshold, int sThreshold, int chkInactDays, int deriveVector, int syncWindow, int onlineSG)
	{
		// Indices 11..18, EVENTWINDOW through STORAGEDERIVEKEY4, stay at 0.
		this.p = new int[MAX_VALUE];
		this.p[ITIMEWINDOW] = iTimeWindow;
		this.p[STIMEWINDOW] = sTimeWindow;
		this.p[DIAGLEVEL] = diagLevel;
		this.p[GMTADJUST] = gmtAdjust;
		this.p[CHECKCHALLENGE] = checkChallenge;
		this.p[ITHRESHOLD] = iThreshold;
		this.p[STHRESHOLD] = sThreshold;
		this.p[CHKINACTDAYS] = chkInactDays;
		this.p[DERIVEVECTOR] = deriveVector;
		this.p[SYNCWINDOW] = syncWindow;
		this.p[ONLINESG] = onlineSG;
	}

	/**
	 * constructor for the kernelparms
	 * @param iTimeWindow ITimeWindow
	 * @param sTimeWindow STimeWindow
	 * @param diagLevel DiagLevel
	 * @param gmtAdjust GMTAdjust
	 * @param checkChallenge CheckChallenge
	 * @param iThreshold IThreshold
	 * @param sThreshold SThreshold
	 * @param chkInactDays ChkInactDays
	 * @param deriveVector DeriveVector
	 * @param syncWindow SyncWindow
	 * @param onlineSG OnlineSG
	 * @param eventWindow EventWindow
	 * @param hsmSlotId HsmSlotid
	 * @param storageKeyId StorageKeyId
	 * @param transportKeyId TransportKeyId
	 * @param storageDeriveKey1 StorageDeriveKey1
	 * @param storageDeriveKey2 StorageDeriveKey2
	 * @param storageDeriveKey3 StorageDeriveKey3
	 * @param storageDeriveKey4 StorageDeriveKey4
	 */
	public KernelParms(int iTimeWindow, int sTimeWindow, int diagLevel, int gmtAdjust, int checkChallenge,
			int iThreshold, int sThreshold, int chkInactDays, int deriveVector, int syncWindow,
			int onlineSG, int eventWindow, int hsmSlotId, int storageKeyId, int transportKeyId,
			int storageDeriveKey1, int storageDeriveKey2, int storageDeriveKey3, int storageDeriveKey4)
	{
		this.p = new int[MAX_VALUE];
		this.p[ITIMEWINDOW] = iTimeWindow;
		this.p[STIMEWINDOW] = sTimeWindow;
		this.p[DIAGLEVEL] = diagLevel;
		this.p[GMTADJUST] = gmtAdjust;
		this.p[CHECKCHALLENGE] = checkChallenge;
		this.p[ITHRESHOLD] = iThreshold;
		this.p[STHRESHOLD] = sThreshold;
		this.p[CHKINACTDAYS] = chkInactDays;
		this.p[DERIVEVECTOR] = deriveVector;
		this.p[SYNCWINDOW] = syncWindow;
		this.p[ONLINESG] = onlineSG;
		this.p[EVENTWINDOW] = eventWindow;
		this.p[HSMSLOTID] = hsmSlotId;
		this.p[STORAGEKEYID] = storageKeyId;
		this.p[TRANSPORTKEYID] = transportKeyId;
		this.p[STORAGEDERIVEKEY1] = storageDeriveKey1;
		this.p[STORAGEDERIVEKEY2] = storageDeriveKey2;
		this.p[STORAGEDERIVEKEY3] = storageDeriveKey3;
		this.p[STORAGEDERIVEKEY4] = storageDeriveKey4;
	}

	/**
	 * constructor for the kernelparms
	 * @param index values of the parameters, extra values are ignored
	 */
	public KernelParms(int[] index)
	{
		// Values are copied, so later changes to the caller's array do not reach this object. A
		// null array throws NullPointerException.
		this.p = new int[MAX_VALUE];

		// Copies at most 19 values by position. Example: a 25-element array keeps elements 0..18
		// and drops the rest, while a 5-element array leaves indices 5..18 at 0.
		int len = index.length;
		if(len > MAX_VALUE)
			len = MAX_VALUE;

		for(int i=0; i < len ; ++i)
		{
			this.p[i] = index[i];
		}
	}

	/**
	 * change the values of the kernelparms field
	 * @param wField can be
	 *        ITIMEWINDOW
	 *        STIMEWINDOW
	 *        DIAGLEVEL
	 *        GMTADJUST
	 *        CHECKCHALLENGE
	 *        ITHRESHOLD
	 *        STHRESHOLD
	 *        CHKINACTDAYS
	 *        DERIVEVECTOR
	 *        SYNCWINDOW
	 *        ONLINESG
	 *        EVENTWINDOW
	 *        HSMSLOTID
	 *        STORAGEKEYID
	 *        TRANSPORTKEYID
	 *        STORAGEDERIVEKEY1
	 *        STORAGEDERIVEKEY2
	 *        STORAGEDERIVEKEY3
	 *        STORAGEDERIVEKEY4
	 * @param Value value to be inserted
	 * @return true if it's successfull
	 */
	public boolean setParm(int wField, int Value)
	{
		boolean result;

		// Only the upper bound is checked. A wField of 19 or more returns false and leaves p
		// unchanged, while a negative wField reaches the array access, which throws
		// ArrayIndexOutOfBoundsException.
		if(MAX_VALUE <= wField)
		result = false;
		else
		{
			this.p[wField] = Value;
			result = true;
		}
		return result;
	}

	/**
	 * return the field of the kernelparms object
	 * @return array contenant les champs
	 */
	public final int[] getParms()
	{
		// Returns the internal array, not a copy. Writes through it change the parameters every
		// later native call receives, without the bound check of setParm.
		return this.p;
	}

	/**
	 * return a range of value -> value of the kernelparms
	 * @param wField ITIMEWINDOW STIMEWINDOW DIAGLEVEL GMTADJUST CHECKCHALLENGE ITHRESHOLD STHRESHOLD CHKINACTDAYS DERIVEVECTOR SYNCWINDOW ONLINESG EVENTWINDOW HSMSLOTID STORAGEKEYID TRANSPORTKEYID STORAGEDERIVEKEY1 STORAGEDERIVEKEY2 STORAGEDERIVEKEY3 STORAGEDERIVEKEY4 
	 * @return value of the kernels
	 */
	public final int getParm(int wField)
	{
		// An out-of-range field returns 0, which cannot be told apart from a stored 0.
		if((this.MIN_VALUE <= wField) && (wField < this.MAX_VALUE))
		{
			return this.p[wField];
		}
		else
		{
			return 0;
		}
	}
}
