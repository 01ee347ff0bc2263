package com.cyvevex.utils;

/**
 * class used to know wich information we aquire from the module
 * Basically, a list of type of data is made and stored in this object
 * using the getInfo method, you can get one field
 */
public final class DigipassInfo 
{
    /**
     * different value of the info field which can be recover
     */
    public static final int TOKEN_MODEL = 0;
    /**
     * These indices start at 0 and are not the same numbers as the property constants in AAL2Wrap:
     * TOKEN_MODEL is 0 here and 1 there.
     */
    public static final int USE_COUNT = 1;
    public static final int LAST_TIME_USED = 2;
    public static final int LAST_TIME_SHIFT = 3;
    public static final int ERROR_COUNT = 4;
    public static final int CODE_WORD = 5;
    public static final int TRIPLE_DES = 6;
    public static final int MAX_INPUT_FIELDS = 7;
    public static final int RESPONSE_LENGTH = 8;
    public static final int RESPONSE_TYPE = 9;
    public static final int RESPONSE_CHECKSUM = 10;
    public static final int TIME_STEP_USED = 11;
    /**
     * MAX_VALUE equals TIME_STEP_USED and is an inclusive bound, so valid fields run 0..11, twelve
     * in all. getInfo does not use these bounds; its default case covers everything else.
     */
    public static final int MAX_VALUE = 11;
    public static final int MIN_VALUE = 0;
    
    private String TokenModel;
    private String UseCount;
    private String LastTimeUsed;
    private String LastTimeShift;
    private String ErrorCount;
    private String CodeWord;
    private String TripleDes;
    private String MaxInputFields;
    private String ResponseLength;
    private String ResponseType;
    private String ResponseChecksum;
    private String TimeStepUsed;
    
    /**
     * constructor of the class, each value is given as raw bytes
     */
    private DigipassInfo(byte[] tokenModel, byte[] useCount, byte[] lastTimeUsed, byte[] lastTimeShift, byte[] errorCount, byte[] codeWord,
    						   byte[] tripleDes, byte[] maxInputFields, byte[] responseLength, byte[] responseType, byte[] responseChecksum,byte[] timeStepUsed)
    {
    	// Each value is decoded with the platform default charset and trimmed of NUL and space
    	// padding. A null argument throws NullPointerException.
    	TokenModel = new String(tokenModel).trim();
    	UseCount = new String(useCount).trim();
    	LastTimeUsed = new String(lastTimeUsed).trim();
    	LastTimeShift = new String(lastTimeShift).trim();
    	ErrorCount = new String(errorCount).trim();
    	CodeWord = new String(codeWord).trim();
    	TripleDes = new String(tripleDes).trim();
    	MaxInputFields = new String(maxInputFields).trim();
    	ResponseLength = new String(responseLength).trim();
    	ResponseType = new String(responseType).trim();
    	ResponseChecksum = new String(responseChecksum).trim();
    	TimeStepUsed = new String(timeStepUsed).trim();
    }
    
    /**
     * Give access to the different info contained in the object
     * @param wValueField can be
     *        TOKEN_MODEL
     *        USE_COUNT
     *        LAST_TIME_USED
     *        LAST_TIME_SHIFT
     *        ERROR_COUNT
     *        CODE_WORD
     *        TRIPLE_DES
     *        MAX_INPUT_FIELDS
     *        RESPONSE_LENGTH
     *        RESPONSE_TYPE
     *        RESPONSE_CHECKSUM
     *        TIME_STEP_USED
     * @return the value of the field, or an empty string for an unknown field
     */
    public String getInfo(int wValueField)
    {
    	// Never returns null: the only constructor sets every field from a new String, and an
    	// index outside 0..11 gives an empty string.
    	switch (wValueField)
    	{
    	case TOKEN_MODEL :
    		return TokenModel;
    		
    	case USE_COUNT :
    		return UseCount;
    	
    	case LAST_TIME_USED :
    		return LastTimeUsed;
    	
    	case LAST_TIME_SHIFT :
    		return LastTimeShift;
    	
    	case ERROR_COUNT :
    		return ErrorCount;
    	
    	case CODE_WORD :
    		return CodeWord;
    		
    	case TRIPLE_DES :
    		return TripleDes;
    		
    	case MAX_INPUT_FIELDS :
    		return MaxInputFields;
    	
    	case RESPONSE_LENGTH :
    		return ResponseLength;
    	
    	case RESPONSE_TYPE :
    		return ResponseType;
    	
    	case RESPONSE_CHECKSUM :
    		return ResponseChecksum;
    	
    	case TIME_STEP_USED :
    		return TimeStepUsed;
    		
    	default:
    		return "";
    	}
    }
}
