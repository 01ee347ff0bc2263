package com.cyvevex.utils;

import java.io.UnsupportedEncodingException;

/**
 * Twelve token attributes kept as text, selected through the index constants below.
 */
public final class DigipassInfo {

    // The different information
    public static final int	TOKEN_MODEL			= 0;
    public static final int	USE_COUNT			= 1;
    public static final int	LAST_TIME_USED		= 2;
    public static final int	LAST_TIME_SHIFT		= 3;
    public static final int	ERROR_COUNT			= 4;
    public static final int	CODE_WORD			= 5;
    public static final int	TRIPLE_DES			= 6;
    public static final int	MAX_INPUT_FIELDS	= 7;
    public static final int	RESPONSE_LENGTH		= 8;
    public static final int	RESPONSE_TYPE		= 9;
    public static final int	RESPONSE_CHECKSUM	= 10;
    public static final int	TIME_STEP_USED		= 11;
    /**
     * MAX_VALUE equals the last index, so valid indexes run from 0 to 11 inclusive.
     */
    public static final int	MAX_VALUE			= 11;
    public static final int	MIN_VALUE			= 0;

    private String			TokenModel;
    private String			UseCount;
    private String			LastTimeUsed;
    private String			LastTimeShift;
    private String			ErrorCount;
    private String			CodeWord;
    private String			TripleDes;
    private String			MaxInputFields;
    private String			ResponseLength;
    private String			ResponseType;
    private String			ResponseChecksum;
    private String			TimeStepUsed;

    /**
     * Every field starts as an empty string, so getInfo never returns null on a default instance.
     */
    public DigipassInfo() {
        TokenModel = new String("");
        UseCount = new String("");
        LastTimeUsed = new String("");
        LastTimeShift = new String("");
        ErrorCount = new String("");
        CodeWord = new String("");
        TripleDes = new String("");
        MaxInputFields = new String("");
        ResponseLength = new String("");
        ResponseType = new String("");
        ResponseChecksum = new String("");
        TimeStepUsed = new String("");
    }

    private DigipassInfo(byte[] pbTokenModel, byte[] pbUseCount, byte[] pbLastTimeUsed, byte[] pbLastTimeShift,
            byte[] pbErrorCount, byte[] pbCodeWord, byte[] pbTripleDes, byte[] pbMaxInputFields,
            byte[] pbResponseLength, byte[] pbResponseType, byte[] pbResponseChecksum, byte[] pbTimeStepUsed) {
        // Each field is decoded one-to-one as ISO-8859-1 and trimmed. Spaces and zero bytes at
        // either end are removed, e.g. "12\0\0" becomes "12".
        try	{
            TokenModel = new String(pbTokenModel,"8859_1").trim();
            UseCount = new String(pbUseCount,"8859_1").trim();
            LastTimeUsed = new String(pbLastTimeUsed,"8859_1").trim();
            LastTimeShift = new String(pbLastTimeShift,"8859_1").trim();
            ErrorCount = new String(pbErrorCount,"8859_1").trim();
            CodeWord = new String(pbCodeWord,"8859_1").trim();
            TripleDes = new String(pbTripleDes,"8859_1").trim();
            MaxInputFields = new String(pbMaxInputFields,"8859_1").trim();
            ResponseLength = new String(pbResponseLength,"8859_1").trim();
            ResponseType = new String(pbResponseType,"8859_1").trim();
            ResponseChecksum = new String(pbResponseChecksum,"8859_1").trim();
            TimeStepUsed = new String(pbTimeStepUsed,"8859_1").trim();
        } catch (java.io.UnsupportedEncodingException e) {
        }
    }

    /**
     * Unlike the constructor, this uses the platform default charset and does not trim.
     */
    private void init1 (byte[] pbTokenModel, byte[] pbUseCount, byte[] pbLastTimeUsed, byte[] pbLastTimeShift,
            byte[] pbErrorCount, byte[] pbCodeWord, byte[] pbTripleDes, byte[] pbMaxInputFields,
            byte[] pbResponseLength, byte[] pbResponseType, byte[] pbResponseChecksum, byte[] pbTimeStepUsed) {
        TokenModel = new String(pbTokenModel);
        UseCount = new String(pbUseCount);
        LastTimeUsed = new String(pbLastTimeUsed);
        LastTimeShift = new String(pbLastTimeShift);
        ErrorCount = new String(pbErrorCount);
        CodeWord = new String(pbCodeWord);
        TripleDes = new String(pbTripleDes);
        MaxInputFields = new String(pbMaxInputFields);
        ResponseLength = new String(pbResponseLength);
        ResponseType = new String(pbResponseType);
        ResponseChecksum = new String(pbResponseChecksum);
        TimeStepUsed = new String(pbTimeStepUsed);
    }

    /**
     * Any index outside 0..11 yields an empty string rather than an exception.
     */
    public String getInfo(int info) {
        switch (info) {
            case TOKEN_MODEL:
                return TokenModel;
            case USE_COUNT:
                return UseCount;
            case LAST_TIME_USED:
                return LastTimeUsed;
            case LAST_TIME_SHIFT:
                return LastTimeShift;
            case ERROR_COUNT:
                return ErrorCount;
            case CODE_WORD:
                return CodeWord;
            case TRIPLE_DES:
                return TripleDes;
            case MAX_INPUT_FIELDS:
                return MaxInputFields;
            case RESPONSE_LENGTH:
                return ResponseLength;
            case RESPONSE_TYPE:
                return ResponseType;
            case RESPONSE_CHECKSUM:
                return ResponseChecksum;
            case TIME_STEP_USED:
                return TimeStepUsed;
            default:
                return "";
        }
    }
}
