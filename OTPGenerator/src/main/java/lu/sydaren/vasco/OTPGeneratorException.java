/*
 * Exception holding a numeric error code and the raw message separately, with both joined into the
 * standard message.
 */
package lu.sydaren.vasco;

public class OTPGeneratorException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public int getErrorCode() {
		return errorCode;
	}
	private int errorCode;
	
	public String getVascoMsg() {
		return vascoMsg;
	}
	private String vascoMsg;
	
	public OTPGeneratorException(int errorCode, String errorMsg) {
		// Code 7 with message "x" gives "7 - x".
		super(String.format("%d - %s", errorCode, errorMsg));
		this.errorCode = errorCode;
		this.vascoMsg = errorMsg;
	}

}
