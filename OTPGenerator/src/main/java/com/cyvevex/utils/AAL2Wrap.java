/*
 * Wraps a native library, loaded once when the class initializes, behind instance methods. Each
 * method clears the output buffers it uses, calls a native function, usually records the status in
 * retCode, and turns zero-padded byte output into a trimmed String. Two 100-byte buffers,
 * hsm_Handle and dpx_Handle, are handed to the native calls that take a handle, so one instance
 * keeps the same pair of handles across calls. Most wrappers also set isDpxError, and getLastError
 * uses that flag with retCode to pick a native message table, so call it right after the operation
 * it should explain. Codes from the verify, generate and sync calls all land in the single field
 * return_host_conf_code, which both code getters read.
 */
package com.cyvevex.utils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Per-call results live in shared instance fields, so concurrent calls on one instance would
 * overwrite each other's retCode, flag and buffers.
 */
public class AAL2Wrap 
{		
 	// Data types for function AAL2GetTokenProperty       
	public static final int TOKEN_MODEL = 1;    
	/**
	 * Property identifiers passed as info_type to AAL2GetTokenProperty and AAL2SetTokenProperty
	 * run consecutively from TOKEN_MODEL = 1 to AUTH_MODE = 29, each with a distinct number.
	 */
	public static final int USE_COUNT = 2; 
	public static final int LAST_TIME_USED = 3;
	public static final int LAST_TIME_SHIFT = 4;
	public static final int TIME_BASED_ALGO = 5;
	public static final int PIN_SUPPORTED = 6;
	public static final int UNLOCK_SUPPORTED = 7;
	public static final int PIN_CH_ON = 8;
	public static final int PIN_CH_FORCED = 9;
	public static final int PIN_LEN = 10;
	public static final int PIN_MIN_LEN = 11;
	public static final int VIRTUAL_TOKEN_GRACE_PERIOD = 12;
	public static final int VIRTUAL_TOKEN_REMAIN_USE = 13;
	public static final int TOKEN_STATUS = 14;
	public static final int VIRTUAL_TOKEN_TYPE = 15;
	public static final int LAST_RESPONSE_TYPE = 16;
	public static final int ERROR_COUNT = 17;
	public static final int EVENT_VALUE = 18;
	public static final int SYNC_WINDOWS = 19;
	public static final int LAST_EVENT_VALUE =  20;
	public static final int PIN_ENABLED = 21;
	public static final int EVENT_BASED_ALGO = 22;
	public static final int AMOUNT_SUPPORT = 23;
	public static final int IMK_LABEL = 24;
	public static final int KCV_TYPE = 25;
	public static final int KCV_VALUE = 26;
	public static final int STRONG_HOST_CODE_APP = 27;  
	public static final int CODE_WORD = 28; 
	public static final int AUTH_MODE = 29;
	// value type 
	public static final int INT_VALUE = 0x00010000;
	// Token type
	public static final int VIRTUAL_TOKEN_SUPPORTED = 0x00000020; 
	/**
	 * These three flags occupy separate bits, so they combine with | and test with &; for example
	 * VIRTUAL_TOKEN_SUPPORTED | VIRTUAL_TOKEN_ENABLED is 0x60.
	 */
	public static final int VIRTUAL_TOKEN_ENABLED = 0x00000040;
	public static final int PRIMARY_TOKEN_ENABLED = 0x00000080; 
	//Static Password
	public static final int STATIC_PIN_ENABLED = 0x00000001; 
	/**
	 * STATIC_PIN_ENABLED has the same value, 1, as FORCE_PIN_CHANGE, so a value only means
	 * something within the group its comment names.
	 */
	public static final int STATIC_PIN_DISABLED = 0x00000002; 
	//Force pin change
	public static final int FORCE_PIN_CHANGE = 0x00000001;  
	//SW units
	public static final int TW_DYNAMIC_WINDOWS = 0x70000000;	
	/**
	 * SW_UNIT_MINUTE has the same bits as TW_DYNAMIC_WINDOWS, 0x70000000, so a value carrying them
	 * cannot tell the two names apart; SW_DISCRETE uses a bit outside that mask.
	 */
	public static final int SW_UNIT_MINUTE = 0x70000000;
	public static final int SW_DISCRETE = 0x01000000; 
	
	
	static { 
		// A failed load is only logged and the class still initializes; the first native method
		// called afterwards then throws UnsatisfiedLinkError at that call site instead of here.
		try { 
		    System.loadLibrary("aal2sdk"); 
		} catch (UnsatisfiedLinkError e) {
		  e.printStackTrace();
		  System.out.println("Could not load aal2sdk library!");
		}
	}
    
	/**
	 * Passed as the first argument to every private native with an hsm_Handle parameter; the Java
	 * code never reads or writes these bytes itself.
	 */
	private byte[] hsm_Handle = new byte[100]; //to store the handle ptr

	/**
	 * 24-byte output buffers (sized in the constructor) that native calls fill with a zero-padded
	 * code; wrappers zero them first and then treat a zero first byte as no code.
	 */
	protected byte[] return_host_code; 
	protected byte[] confirmation_code;
	/**
	 * Passed to each DPX native call, so the init, get-token, static-vector and DPXClose calls on
	 * one instance all share this one handle.
	 */
	private byte[] dpx_Handle; //to store the DPX handle ptr
	/**
	 * 97 bytes hold eight 12-character names (96 bytes) plus one more; AAL2DPXInit and
	 * AAL2DPXInitEx cut the list into app_count slices.
	 */
	private byte[] appl_names = new byte[97]; //list of application names, 12 characters each
	
	/**
	 * 25-byte buffers read by getStringResponse and getStringSignature; each keeps the last
	 * generated value until the next generating call clears it.
	 */
	protected byte[] dp_response;
	protected byte[] dp_signature;
	/**
	 * Reported by getAppliCount and getTokenCount; AAL2DPXClose resets both to zero.
	 */
	private short app_count;
	private short token_count;
	
	//return code & message ...
	protected int retCode; // = 0
	
	private int HashDataBlockSize;
	private int StateDataBlockSize;
		
	//To be able to distinguish between DigiPass and DP Server errors 
	protected boolean isDpxError;
	private short UACounter; 
 
	/**
	 * Trimmed text of whichever code buffer the last verify, generate or sync wrapper checked, or
	 * "" when that buffer was empty; it stays null until one of those wrappers has run.
	 */
	protected String return_host_conf_code;

	/*Transport key name and KCV, filled by DPXInit*/	
	protected byte[] hsm_transportKeyName;
	/**
	 * AAL2DPXInit zeroes these before DPXInit fills them; AAL2DPXInitEx neither clears nor passes
	 * them, so afterwards they keep whatever an earlier DPXInit left.
	 */
	protected byte[] hsm_transportKeyKCV; 
	
	/**
	 * Sizes the output buffers the rest of the class relies on; the zeroing loops in AAL2DPXInit
	 * assume the 128 and 6 set here.
	 */
	public AAL2Wrap()
	{
	  dpx_Handle = new byte[100];
	  return_host_code = new byte[24];
	  confirmation_code = new byte[24];
	  dp_response = new byte[25];
	  dp_signature = new byte[25];
	  hsm_transportKeyName = new byte[128];
	  hsm_transportKeyKCV = new byte[6];
	  retCode=0; //No Error
	  isDpxError=false;
	}
	
	/**
	 * Resets the flag to the non-DPX message table and wipes both code buffers before the native
	 * setup; the status is kept in retCode for getLastError.
	 */
	public  int AAL2Initialize(){

		isDpxError=false;
		clearByteArray(return_host_code);
		clearByteArray(confirmation_code);

		retCode=AAL2InitializeHSM();
		
		return retCode;
	}
	
	/**
	 * Shutdown counterpart of AAL2Initialize, with the same clearing before the native finalize
	 * call.
	 */
	public  int AAL2Finalize(){

		isDpxError=false;
		clearByteArray(return_host_code);
		clearByteArray(confirmation_code);
				
		retCode=AAL2FinalizeHSM();
				
		return retCode;
	} 
		
	/**
	 * Opens a DPX session into dpx_Handle and returns the application names it reports, or null
	 * when the native status is nonzero.
	 */
	public String[] AAL2DPXInit(String dp_Conf, String dp_Info) {
	
		int i;String str;
		isDpxError=true;
		String[] applicationNames = null;
		
		// Zeroing the transport key name and KCV keeps bytes from a previous init from being read
		// as new output.
		for (i = 0 ; i < 128 ; i++)
				hsm_transportKeyName[i] = 0;
				
		for (i = 0 ; i < 6 ; i++)
				hsm_transportKeyKCV[i] = 0;
			

		// dp_Conf and dp_Info fill the native profile_id and operator_id parameters by position.
		retCode=DPXInit(dpx_Handle, dp_Conf, dp_Info,appl_names,hsm_transportKeyName,hsm_transportKeyKCV);

		//Convert the list of applications to a simple array
		if (retCode==0)
		{
	    try {
				  // ISO-8859-1 maps each byte to exactly one char, so char index i*12 is byte
				  // i*12; Java always supports this charset, so the empty catch is not reached in
				  // practice.
				  str = new String(appl_names,"8859_1");
				  // Slices are not trimmed, so each name keeps its padding. With app_count 3 the
				  // slices are chars 0-11, 12-23 and 24-35; an app_count above 8 would run past
				  // the 97 chars, and substring would throw StringIndexOutOfBoundsException.
				  applicationNames = new String[app_count];
			    	for (i = 0;i<app_count;i++)
							applicationNames[i] = str.substring(i*12,(i+1)*12);

		  } catch (UnsupportedEncodingException e) {
			}
	  }
    	
		return applicationNames;
	}
	
	public String[] AAL2DPXInitEx(String profile_id, String password, String dp_info, String dp_os_info) {
		
		String str;
		String[] applicationNames = null;
		isDpxError=true;	
	
		// Uses the same slicing as AAL2DPXInit; password fills the native operator_id parameter by
		// position.
		retCode=DPXInitEx(dpx_Handle, profile_id, password, dp_info, dp_os_info,appl_names);

		if (retCode==0)
		{
	    try {
				  str = new String(appl_names,"8859_1");
				  applicationNames = new String[app_count];
			    	for (int i = 0;i<app_count;i++)
							applicationNames[i] = str.substring(i*12,(i+1)*12);

		  } catch (UnsupportedEncodingException e) {
			}
	  }
    		
		return applicationNames;

	}
		
	/**
	 * Both handles are passed, so this uses whatever session AAL2DPXInit or AAL2DPXInitEx left in
	 * dpx_Handle.
	 */
	public Digipass 
			AAL2DPXGetToken(String app, KernelParms params) 
		{
		
		Digipass retVal;
			
		isDpxError = true;
		retVal = AAL2DPXGetTokenHSM( hsm_Handle, dpx_Handle, params, app);
		
		// The Digipass is returned only when the retCode field holds 100 or 107 at this point; for
		// any other value the result is dropped and null returned.
		if ((retCode == 100)||(retCode==107))
		{	 
			return retVal;
		}
		 
		return null;
	}
	
	/**
	 * Returns a static vector of up to 112 chars from a 113-byte buffer, or "" when the status is
	 * nonzero or nothing was written.
	 */
	public String AAL2DPXGetStaticVector(KernelParms params)
	{
				
		String str = "";	
		byte[] bytestr;
		bytestr = new byte[113];

    isDpxError=true;
		int i;
		
		for(i=0;i<113;i++)
				bytestr[i] = 0;
				
		retCode = AAL2DPXGetStaticVector(dpx_Handle,params,bytestr,113);
		
		// A zero first byte means no vector even with status 0. Forcing byte 112 to zero keeps a
		// terminator at the end, and trim then drops it with the other trailing zeros, because
		// trim removes every char at or below a space.
		if ((retCode == 0)&&(bytestr[0] != 0)) 
    {   
				// Append the terminating NULL character
				bytestr[112] = 0;
				try {
          str = (new String(bytestr,"8859_1")).trim();
        } catch (UnsupportedEncodingException e) {
			  }
        
		}
		
		return str;
	}
	/**
	 * Works like AAL2DPXGetToken but picks the application by appl_Index instead of by name; the
	 * same 100/107 rule decides between the blobs and null.
	 */
	public Digipass 
			AAL2DPXGetTokenBlobs(short appl_Index, KernelParms params) 
		{
		
		Digipass blobs;
						
		isDpxError = true;
		blobs = AAL2DPXGetTokenBlobsHSM( hsm_Handle, dpx_Handle,params,appl_Index);
		
		if ((retCode == 100)||(retCode==107))
		{	 
			return blobs;
		}
		 
		return null;
	}
	
	/**
	 * The list and counters are reset before closing, so they read as empty even if DPXClose
	 * fails; only the first byte of appl_names is zeroed, not the other 96.
	 */
	public int AAL2DPXClose(){
		
		isDpxError = true;
		appl_names[0] = 0;
		app_count=0;
		token_count=0;

		retCode =  DPXClose(dpx_Handle);
		
		return retCode;
	
	}
	
	 
	public  int AAL2MigrateBlobHSMEx(byte[] blob, KernelParms params,String tokenValue) 
	{
		
		isDpxError = false;
		
		retCode = AAL2MigrateBlobHSMEx(hsm_Handle,blob, params,tokenValue);
		
		return retCode;
	}
		
	
	/**
	 * Delegates to the public AAL2GenerateChallengeHSM, which adds hsm_Handle; neither method
	 * stores a status in retCode, so getLastError does not describe this call.
	 */
	public String AAL2GenerateChallenge(byte[] blob, KernelParms params){

		isDpxError = false;
		
		return AAL2GenerateChallengeHSM(blob,params);
	}

	/**
	 * This two-argument public overload reaches the private three-argument native overload by
	 * putting hsm_Handle first.
	 */
	public String AAL2GenerateChallengeHSM(byte[] blob, KernelParms params){

    isDpxError = false;
		return AAL2GenerateChallengeHSM(hsm_Handle,blob,params);
	
	}
	
	/**
	 * Native-only public methods like this one skip the wrapper bookkeeping: the Java side sets
	 * neither isDpxError nor retCode for them.
	 */
	public native String AAL2MXGenerateChallenge(byte[] blob, KernelParms params, int num_set_count, int user_data, int user_data_length, int expected_key);

 
	public native String[] AAL2GenerateChallengeEx(byte[] blob, KernelParms params);
		

	/**
	 * Verifies a response against the blob and copies the host code that the native call wrote
	 * into return_host_conf_code for getStringReturnHostCode.
	 */
	public  int AAL2VerifyPassword(byte[] blob_Password, KernelParms params, String challenge, String response)

	{
		isDpxError = false;
		// Clearing first matters because the test below looks only at byte 0, so a code left from
		// an earlier call would otherwise be reported again.
		clearByteArray(return_host_code);
		// challenge and response fill the native chal_resp and user_pass parameters in that order.
		retCode= AAL2VerifyPasswordHSM(hsm_Handle, blob_Password, params, challenge, response, return_host_code);
		
		// A 24-byte buffer holding "AB12" followed by zeros becomes "AB12" after trim; an all-zero
		// buffer gives "", which the getters turn into null.
		if (return_host_code[0] != 0){
			  try {
              return_host_conf_code = (new String(return_host_code,"8859_1")).trim();
        } catch (UnsupportedEncodingException e) { 
			  }
				}
		else
			return_host_conf_code = "";
						
	
		return retCode;
	
	}
		

	/**
	 * Same flow as AAL2VerifyPassword, with es passed before challenge and response.
	 */
	public  int AAL2VerifyPasswordEs(byte[] blob_Password, KernelParms params, String es, String challenge, String response)

	{
		isDpxError = false;
		clearByteArray(return_host_code);
		retCode= AAL2VerifyPasswordEsHSM(hsm_Handle, blob_Password, params, es, challenge, response, return_host_code);
		
		if (return_host_code[0] != 0){
			  try {
        return_host_conf_code = (new String(return_host_code,"8859_1")).trim();
        } catch (UnsupportedEncodingException e) { 
			  }
				}
		else
			return_host_conf_code = "";
						
	
		return retCode;
	
	}

	/**
	 * Same host-code handling as AAL2VerifyPassword; es fills the native chal_resp slot and
	 * response the user_pass slot.
	 */
	public int AAL2MXVerifyPassword(byte[] blob_Password, KernelParms params, int num_set_count, String es, String response){

	  isDpxError = false;
	  clearByteArray(return_host_code);
	  retCode= AAL2MXVerifyPassword(hsm_Handle, blob_Password, params,num_set_count, es, response, return_host_code);
	  	  	  
	  if (return_host_code[0] != 0){
				  try {
				  	return_host_conf_code = (new String(return_host_code,"8859_1")).trim();
		        } catch (UnsupportedEncodingException e) {
				  }
			}
		else
		return_host_conf_code = "";

	  return retCode;
	  }
	  
	/**
	 * Maps "" to null, so callers test for null; before any wrapper has set return_host_conf_code,
	 * the field is null and length() throws NullPointerException.
	 */
	public String getStringReturnHostCode()
	{
		if (return_host_conf_code.length()>0)
			return return_host_conf_code;
		else
			return null;
	}
	

	/**
	 * Delegates to the public AAL2GenPasswordHSM, which adds hsm_Handle and the buffer handling.
	 */
	public  int AAL2GenPassword(byte[] blob, KernelParms params, String chal_resp)
 	{
	
		isDpxError = false;
		
		return AAL2GenPasswordHSM(blob,params,chal_resp);
		
	}
	
	
	/**
	 * Both buffers are cleared first, so getStringResponse and the byte-0 test below see only this
	 * call's output.
	 */
	public  int AAL2GenPasswordHSM(byte[] blob, KernelParms params, String chal_resp){
	
		isDpxError = false;
		clearByteArray(dp_response);
		clearByteArray(return_host_code);
		// chal_resp comes after dp_response here, following the native parameter order rather than
		// this method's.
		retCode=AAL2GenPasswordHSM( hsm_Handle,blob, params, dp_response, chal_resp, return_host_code);

		if (return_host_code[0] != 0){
					try {
					return_host_conf_code = (new String(return_host_code,"8859_1")).trim();
			        } catch (UnsupportedEncodingException e) {
					}
			}
		else
			return_host_conf_code = "";
		return retCode;
		
		}


	
	/**
	 * Same buffer flow as AAL2GenPasswordHSM but without hsm_Handle; password fills the native
	 * timestamp parameter and with_timestamp is passed through unchanged.
	 */
	public int AAL2GenTestPassword(byte[] blob, KernelParms params,String password,int with_timestamp){

		isDpxError = false;
		clearByteArray(dp_response);
		clearByteArray(return_host_code);
			
					
			retCode = AAL2GenTestPassword(blob,params,dp_response,password,with_timestamp,return_host_code);

					if (return_host_code[0] != 0){
					try {
									return_host_conf_code = (new String(return_host_code,"8859_1")).trim();
			             } catch (UnsupportedEncodingException e) {
					}
			}
					else
					return_host_conf_code = "";

	
		return retCode;	
	}
	

	/**
	 * Returns the dp_response left by the last generating call, or null when its first byte is
	 * zero; a 25-byte buffer starting with "123456" and then zeros yields "123456".
	 */
	public String getStringResponse(){

		if (dp_response[0] != 0)
			try {
			return (new String(dp_response,"8859_1")).trim();
			} catch (UnsupportedEncodingException e) {
			}

		return null;
	}

	
	/**
	 * Same buffer flow as AAL2GenPasswordHSM, except that the native call takes no hsm_Handle.
	 */
	public int AAL2MXGenAuthChar(byte[] blob, KernelParms params, int num_set_count, int user_data, int expected_size){

		isDpxError = false;
		clearByteArray(dp_response);
		clearByteArray(return_host_code);

        retCode = AAL2MXGenAuthChar(blob, params, num_set_count, user_data, expected_size, dp_response, return_host_code);

        if (return_host_code[0] != 0){
					try {
                        return_host_conf_code = (new String(return_host_code,"8859_1")).trim();
                    } catch (UnsupportedEncodingException e) {
                    }
			}
		else
			return_host_conf_code = "";
		return retCode;
	}
	

	/**
	 * Delegates to the public AAL2GenSignatureHSM.
	 */
	public  int AAL2GenSignature(byte[] blob_PIN, KernelParms params, String[] appinfo, int p_length, int amount)
 	{
	
		isDpxError = false;
		return 	AAL2GenSignatureHSM(blob_PIN,params,appinfo,p_length,amount);
		
	}
	
	
	/**
	 * The signature goes to dp_signature and the confirmation to confirmation_code, which is then
	 * copied into return_host_conf_code, so getStringConfirmationCode and getStringReturnHostCode
	 * both return it.
	 */
	public  int AAL2GenSignatureHSM(byte[] blob_Password, KernelParms params, String[] app_info, int p_length, int amount){

		isDpxError=false;
	
		clearByteArray(confirmation_code);
		clearByteArray(dp_signature);
		// p_length fills the native app_count parameter by position.
		retCode = AAL2GenSignatureHSM(hsm_Handle, blob_Password, params, dp_signature, app_info, p_length, amount,confirmation_code);
		
		if (confirmation_code[0] != 0){
		
					try {
						return_host_conf_code = (new String(confirmation_code,"8859_1")).trim();
			} catch (UnsupportedEncodingException e) {
					}
			}
		else
			return_host_conf_code = "";
						
	
		return retCode;
		

	}
	
	
	/**
	 * Same pattern as getStringResponse, applied to dp_signature.
	 */
	public String getStringSignature(){

		if (dp_signature[0] != 0)
			try {
			return (new String(dp_signature,"8859_1")).trim();
			} catch (UnsupportedEncodingException e) {
			}

		return null;
	}
	
	/**
	 * info_type takes one of the property constants at the top of the class, such as TOKEN_MODEL
	 * or PIN_LEN.
	 */
	public native int AAL2GetTokenProperty(byte[] blob, KernelParms params, int info_type, byte[] value);

	public native int AAL2SetTokenProperty(byte[] blob, KernelParms params, int info_type, int value);

	/**
	 * challenge, response, secret and digits fill the native transaction_data, chal_resp,
	 * chal_resp_two and user_pass parameters in that order; host-code handling matches
	 * AAL2VerifyPassword.
	 */
	public  int AAL2SyncTokenAndHost(byte[] blob_PIN, KernelParms params, String challenge, String response,
		String secret, String digits) {
			isDpxError = false;
			clearByteArray(return_host_code);
			retCode = AAL2SyncTokenAndHostHSM(hsm_Handle, blob_PIN, params, challenge, response, secret, digits, return_host_code);
		
			if (return_host_code[0] != 0){
					try {
							return_host_conf_code = (new String(return_host_code,"8859_1")).trim();
						} catch (UnsupportedEncodingException e) {
					}
				}
				else
					return_host_conf_code = "";
						
	
			return retCode;
	}

	
	/**
	 * Reports through confirmation_code instead of return_host_code, but the text still lands in
	 * return_host_conf_code.
	 */
	public int AAL2VerifySignature(byte[] blob_Password, KernelParms params, String transaction_data, String[] app_info, int p_num, int amount)
	{
		isDpxError = false;
		clearByteArray(confirmation_code);
		retCode = AAL2VerifySignatureHSM(hsm_Handle, blob_Password, params, transaction_data,app_info, p_num, amount, confirmation_code);

		if (confirmation_code[0] != 0) {
				try {
					return_host_conf_code = (new String(confirmation_code,"8859_1")).trim();
			} catch (UnsupportedEncodingException e) {
			}
        } else {
		  	return_host_conf_code = "";	
        }
      
		return retCode;
	}

	/**
	 * Es variant of AAL2VerifySignature, with es passed just before the output buffer.
	 */
	public int AAL2VerifySignatureEs(byte[] blob_Password, KernelParms params, String transaction_data, String[] app_info, int p_num, int amount, String es)
	{
		isDpxError = false;
		clearByteArray(confirmation_code);
		retCode = AAL2VerifySignatureEsHSM(hsm_Handle, blob_Password, params, transaction_data,app_info, p_num, amount, es, confirmation_code);

		if (confirmation_code[0] != 0) {
				try {
					return_host_conf_code = (new String(confirmation_code,"8859_1")).trim();
			} catch (UnsupportedEncodingException e) {
			}
        } else {
		  	return_host_conf_code = "";	
        }
      
		return retCode;
	}


	/**
	 * Confirmation handling matches AAL2VerifySignature; amount, p_num and window_size fill the
	 * native app_count, amount and window_size parameters by position.
	 */
	public  int AAL2VerifyAll(byte[] blob_PIN, KernelParms params, String transaction_data ,String[] app_infos, int amount,
	int p_num, int window_size)
	{
		isDpxError = false;
		clearByteArray(confirmation_code);
		
		retCode = AAL2VerifyAllHSM(hsm_Handle, blob_PIN, params,transaction_data,app_infos,amount, p_num,window_size, confirmation_code);
		
		if (confirmation_code[0] != 0) {
				try {
					return_host_conf_code = (new String(confirmation_code,"8859_1")).trim();
				} catch (UnsupportedEncodingException e) {
				}
				}
		else
			return_host_conf_code = "";	
			
		return retCode;
	}


	/**
	 * Es variant of AAL2VerifyAll, with es passed just before the output buffer.
	 */
	public  int AAL2VerifyAllEs(byte[] blob_PIN, KernelParms params, String transaction_data ,String[] app_infos, int amount,
	int p_num, int window_size,String es)
	{
		isDpxError = false;
		clearByteArray(confirmation_code);
		
		retCode = AAL2VerifyAllEsHSM(hsm_Handle, blob_PIN, params,transaction_data,app_infos,amount, p_num,window_size, es, confirmation_code);
		
		if (confirmation_code[0] != 0) {
				try {
					return_host_conf_code = (new String(confirmation_code,"8859_1")).trim();
				} catch (UnsupportedEncodingException e) {
				}
				}
		else
			return_host_conf_code = "";	
			
		return retCode;
	}
	/**
	 * Unlike the other verify wrappers, this one clears and reads no code buffer, and
	 * return_host_conf_code keeps its previous value.
	 */
	public  int AAL2VerifyWIN(byte[] blob_PIN, KernelParms params, String chal_resp, AuthParms auth)
	{
	
		isDpxError = false;
		
		retCode = AAL2VerifyWinHSM(hsm_Handle, blob_PIN, params,chal_resp,auth);
		
		return retCode;
	}
	
	/**
	 * Reads the same field as getStringReturnHostCode, so both return the last code set from
	 * either buffer family, with the same null rule.
	 */
	public String getStringConfirmationCode(){

		if (return_host_conf_code.length() > 0)
		   return return_host_conf_code;
		else
		return null;
	}


	/**
	 * Returns the trimmed unlock code written by the native call; return_host_conf_code is not
	 * touched.
	 */
	public String AAL2Unlock(byte[] blob_PIN, KernelParms params,String value){
	
		// Local 24-byte buffer for the unlock code, so the DPX application list in appl_names is
		// left untouched.
		byte[] unlock_code = new byte[24]; 
							
		isDpxError = false;
		
		clearByteArray(unlock_code);
		
		retCode = AAL2UnlockHSM( hsm_Handle,blob_PIN,value,params,unlock_code);
		
		// Any nonzero status returns null. Otherwise the zero-padded code is trimmed.
		if (retCode != 0)
			return null;	
			
		try {
		return (new String(unlock_code,"8859_1")).trim();
		} catch (UnsupportedEncodingException e) {
		}
		return null;
		
	}
	
	/**
	 * Returns the native string directly; no status is stored in retCode.
	 */
	public String AAL2GenUnlockAuthCode(byte[] blob, KernelParms params, int num_set_count){
	
	
		isDpxError = false;
		
		return AAL2GenUnlockAuthCodeHSM(hsm_Handle, blob, params, num_set_count);
	}
	
	
	public int getUnlockAuthCounter(){
	
	return UACounter;
	}
	
	/**
	 * Same flow as AAL2Unlock, with challenge and response in place of the single value.
	 */
	public String AAL2AuthorizeUnlock(byte[] blob_PIN, KernelParms params,String challenge,String response){
	
		byte[] unlock_code = new byte[24]; 
	
		isDpxError = false;
		
		clearByteArray(unlock_code);
		
		retCode = AAL2AuthorizeUnlockHSM( hsm_Handle, blob_PIN,challenge,response,params,unlock_code);
		
		if (retCode != 0)
			return null;	
			
		try {
			return (new String(unlock_code,"8859_1")).trim();
		} catch (UnsupportedEncodingException e) {
		}

		return null;
		
	}

	/**
	 * The native call writes into a fresh 54-byte zeroed buffer; a nonzero status returns null,
	 * otherwise the padding is trimmed.
	 */
	public String AAL2GenActivationCode(byte[] blob_PIN, KernelParms params,int block, String dp_density)
	{
		byte[] activation_code;
		activation_code = new byte[54];
		
		isDpxError = false;
		
		retCode = GenActivationCode(blob_PIN, params,dp_density,block,activation_code);
		
		if (retCode != 0)
			return null;	
			
		try {
		return (new String(activation_code,"8859_1")).trim();
		} catch (UnsupportedEncodingException e) {
		}
		return null;	
	}

	/**
	 * Calls the public AAL2GenActivationCodeEx below, which supplies hsm_Handle, so both names
	 * reach the same native call; the caller supplies and later reads the three output arrays.
	 */
	public int GenActivationCodeEx(byte[] blob_PIN, KernelParms params,String hsm_SN,String hsm_expirationDate, String block, byte[] actCode32,byte[] actCode64, byte[] actCodeWeb)
	{	
		isDpxError = false;
		retCode = AAL2GenActivationCodeEx(blob_PIN, params,hsm_SN,hsm_expirationDate, block, actCode32, actCode64,actCodeWeb );
		
		return retCode;	
	}
	
	public int AAL2GenActivationCodeEx(byte[] blob_PIN, KernelParms params,String hsm_SN,String hsm_expirationDate, String block, byte[] actCode32,byte[] actCode64, byte[] actCodeWeb)
	{	
		isDpxError = false;
		retCode = AAL2GenActivationCodeExHSM(hsm_Handle, blob_PIN, params,hsm_SN,hsm_expirationDate, block, actCode32, actCode64,actCodeWeb );
		
		return retCode;	
	}
	
	/**
	 * Passes blob_PIN as a two-dimensional array together with index, along with hsm_Handle and
	 * the rest of the arguments unchanged.
	 */
	public int AAL2GenActivationCodeXErc(byte[][] blob_PIN, short index, KernelParms params,String hsm_SN,String hsm_expirationDate, String block, byte[] ApplicationName,byte[] actCode32, byte[] actCode64, byte[] actCodeHex)
	{	
		isDpxError = false;
		retCode = AAL2GenActivationCodeXErcHSM(hsm_Handle, blob_PIN, index,params,hsm_SN,hsm_expirationDate, block, ApplicationName, actCode32, actCode64,actCodeHex );
		
		return retCode;	
	}

	public String getStringactivation_code()
	{
		return null;	
	}

	public String getStringserial_number_suffix()
	{
		return null;	
	}

	/**
	 * Every AAL2SyncTokenBlob overload calls the same native SyncTokenBlob. After the two blobs,
	 * its six slots (dp_result, input_blob, api_field, pref_dp_result, pref_input_blob,
	 * cot_input_field) are filled left to right with the arguments given, and null for the rest.
	 */
	public int AAL2SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, KernelParms params)
	{
		isDpxError = false;
		
		// Only the two blobs are given, so all six optional slots are null.
		retCode = SyncTokenBlob(blob_Token, blob_Env,null,null,null,null,null,null,params);
		
		return retCode;	
	}
	
	public int AAL2SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, byte[] pass_token, KernelParms params)
	{
		isDpxError = false;
		
		// pass_token lands in the dp_result slot, which the wider overloads fill with d_input.
		retCode = SyncTokenBlob(blob_Token, blob_Env,pass_token,null,null,null,null,null,params);
		
		return retCode;	
	}
	

	/**
	 * d_input fills dp_result and pass_token fills input_blob.
	 */
	public int AAL2SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, byte[] d_input, byte[] pass_token, KernelParms params)
	{
		isDpxError = false;
		
		retCode = SyncTokenBlob(blob_Token, blob_Env,d_input,pass_token,null,null,null,null,params);
		
		return retCode;	
	}
	
	
	/**
	 * api_f fills api_field.
	 */
	public int AAL2SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, byte[] d_input, byte[] pass_token, byte[] api_f, KernelParms params)
	{
	
		isDpxError = false;
		
		retCode = SyncTokenBlob(blob_Token, blob_Env,d_input,pass_token,api_f,null,null,null,params);
		
		return retCode;	
	}
	
		/**
		 * pref_d_input fills pref_dp_result.
		 */
		public int AAL2SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, byte[] d_input, byte[] pass_token, byte[] api_f, byte[] pref_d_input, KernelParms params)
	{
	
		isDpxError = false;
		
		retCode = SyncTokenBlob(blob_Token, blob_Env,d_input,pass_token,api_f,pref_d_input,null,null,params);
		
		return retCode;	
	}
	
		/**
		 * cot_input fills pref_input_blob, the slot just before cot_input_field.
		 */
		public int AAL2SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, byte[] d_input, byte[] pass_token, byte[] api_f, byte[] pref_d_input, byte[] cot_input, KernelParms params)
	{
	
		isDpxError = false;
		
		retCode = SyncTokenBlob(blob_Token, blob_Env,d_input,pass_token,api_f,pref_d_input,cot_input,null,params);
		
		return retCode;	
	}
	
	/**
	 * v_input fills the last slot, cot_input_field, so every slot is caller-supplied.
	 */
	public int AAL2SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, byte[] d_input, byte[] pass_token, byte[] api_f, byte[] pref_d_input, byte[] cot_input, byte[] v_input, KernelParms params)
	{
		isDpxError = false;
		
		retCode = SyncTokenBlob(blob_Token, blob_Env,d_input,pass_token,api_f,pref_d_input,cot_input,v_input,params);
		
		return retCode;	
	}
	
	public native int AAL2DP500Test(String message, StringBuffer response);
		
	public native int AAL2ResetTokenInfo(byte[] blob, KernelParms params);
	
	public native int AAL2MigrateBlob(byte[] blob, KernelParms params,int flags, int key_mng_data, int key_mng_data_size, int user_data, int user_data_size);
	
	/**
	 * Returns the native status without storing it in retCode, so getLastError may still describe
	 * an earlier call.
	 */
	public int AAL2ResetStaticPassword(byte[] blob_PIN, KernelParms params){
	    
		isDpxError = false; 
		return AAL2ResetStaticPasswordHSM( hsm_Handle,blob_PIN,params);
	
	}
	
	/**
	 * Same status handling as AAL2ResetStaticPassword.
	 */
	public int AAL2ChangeStaticPassword(byte[] blob_PIN, KernelParms params, String old_password,String new_password){
	    
		isDpxError = false; 
		return AAL2ChangeStaticPasswordHSM( hsm_Handle,blob_PIN,params,old_password,new_password);
	
	}

	/**
	 * Same status handling as AAL2ResetStaticPassword.
	 */
	public int AAL2ChangeEncryptedStaticPassword(byte[] blob_PIN, KernelParms params, String old_password,String new_password){
	    
		isDpxError = false; 
		return AAL2ChangeEncryptedStaticPasswordHSM( hsm_Handle,blob_PIN,params,old_password,new_password);
	
	}

	/**
	 * Same status handling as AAL2ResetStaticPassword, with es passed last.
	 */
	public int AAL2ChangeEncryptedStaticPasswordEs(byte[] blob_PIN, KernelParms params, String old_password,String new_password,String es){
	    
		isDpxError = false; 
		return AAL2ChangeEncryptedStaticPasswordEsHSM( hsm_Handle,blob_PIN,params,old_password,new_password,es);
	
	}

	public native DigipassInfo AAL2GetTokenInfo(byte[] blob_PIN, KernelParms params);
	public native String AAL2GetTokenSingleInfo(byte[] blob_PIN, KernelParms params, int info_type);
	  
	public int AAL2OpenSession(KernelParms params){
		
		isDpxError = false; 
		retCode =  	AAL2OpenSessionHSM( hsm_Handle,params);
		
		return retCode;
	}

	/**
	 * Lib, Name and Pin fill the native parameters named Name, Pin and SlotId by position.
	 */
	public int AAL2OpenSessionPKCS(KernelParms params, String Lib, String Name, String Pin){
		
		isDpxError = false; 
		retCode =  	AAL2OpenSessionPKCS(hsm_Handle, params, Lib, Name, Pin);
		
		return retCode;
	}
	
	public int AAL2SetSession(KernelParms params, int user_data, String mod_n, String priv_exp)
	
	{
  	isDpxError = false; 
  	
  	retCode =  	AAL2SetSession(hsm_Handle, params,user_data,mod_n,priv_exp);
		return retCode;
	}
	
	public int AAL2CloseSession()
	{
		isDpxError = false; 
		retCode =  	AAL2CloseSessionHSM( hsm_Handle);
		return retCode;
	}

	public int getTokenCount(){
		return  		token_count; 
	}
	public short getAppliCount(){
		return  app_count; 
	}
	
	/**
	 * Holds the status of the last wrapper that stores one; methods that return a native result
	 * directly leave it unchanged.
	 */
	public int getRetCode(){
	
			return retCode;
	}
	
	/**
	 * Only the six AAL2DPX wrappers set isDpxError true, and every other wrapper sets it false.
	 * The DPX message table is therefore used only after one of those six.
	 */
	public String getLastError()
	{
			if (isDpxError)
					return AAL2DPXGetErrorMsg(retCode);
			else	 
					return AAL2GetErrorMsg(retCode);	
	}
	public native String AAL2GetErrorMsg(int errCode);
	public native String AAL2DPXGetErrorMsg(int errCode);
	 
	/**
	 * The int overload passes start_date, end_date and block_size through unchanged.
	 */
	public int AAL2GenHashDataBlock(byte[] blob_Token, KernelParms params, 
																int start_date, 
																int end_date,
																int block_size,
																byte[] user_key,
																int user_key_size,
																int hash_alg_id,
																byte[] iv,
																int iv_len,
																byte[] pre_d_data,
																int pre_d_data_len)
	{
		isDpxError = false; 
		retCode = GenHashDataBlock(blob_Token, params, start_date,end_date,block_size,user_key,user_key_size,hash_alg_id, iv,iv_len,pre_d_data,pre_d_data_len);
	
		return retCode;	
	}

	/**
	 * The Date overload converts both dates to seconds and passes enc_Alg_id in the slot that the
	 * int overload uses for block_size.
	 */
	public int AAL2GenHashDataBlock(byte[] blob_Token, KernelParms params, 
																int hash_Alg_id, 
																Date start_date, 
																Date end_date,
																byte[] user_key,
																int user_key_size,
																int enc_Alg_id,
																byte[] iv,
																int iv_len,
																byte[] pre_d_data,
																int pre_d_data_len)
	{

		int ts = 0;
		int te = 0;
		isDpxError = false; 
		// dates are passed to the native layer in seconds
		if (start_date!=null)
			ts=(int)(start_date.getTime()/1000);
		// A null date stays 0. Integer division drops the fraction, so a Date of 90,500 ms becomes
		// 90, and the int cast holds at most 2,147,483,647 seconds.
		if (end_date!=null)
		 	te=(int)(end_date.getTime()/1000);

		retCode = GenHashDataBlock(blob_Token, params, ts,te,enc_Alg_id,user_key,user_key_size,hash_Alg_id, iv,iv_len,pre_d_data,pre_d_data_len);
		
		return retCode;	
	}


	public int AAL2SyncStateData(byte[] blob_Token, KernelParms params,byte[] hash_data, int hash_size)
	{

		isDpxError = false; 
		
		retCode = SyncStateData(blob_Token,params,hash_data, hash_size);
			
		return retCode;
	}

	
	/**
	 * Same pass-through shape as AAL2SyncStateData, with the caller's buffer and its stated size.
	 */
	public int AAL2GetStateDataBlock(byte[] blob_Token, KernelParms params,byte[] hash_data, int hash_size)
	{

		isDpxError = false; 
		
		retCode = GetStateDataBlock(blob_Token,params,hash_data, hash_size);
			
		return retCode;
	}
	
	
	public int GetStateDataBlockSize()
	{
	  return StateDataBlockSize;
	}

	public int GetHashDataBlockSize()
	{
	  return HashDataBlockSize;
	}
	/**
	 * The public AAL2GenQAHashData calls the native AAL2QAGenQAHashData, while AAL2QAGenQAKey
	 * below calls the native AAL2GenQAKey.
	 */
	public int AAL2GenQAHashData(String question_answer, int pin_len, byte[] hash_value, byte[] pin)
	{

		isDpxError = false; 
		
		retCode = AAL2QAGenQAHashData(question_answer,pin_len, hash_value,pin);
			
		return retCode;
	}

	public int AAL2QAGenQAKey(String question_answer, String masking_key, String serial_number, byte[] qavalue)
	{
		isDpxError = false; 
		
		retCode = AAL2GenQAKey(question_answer,masking_key, serial_number,qavalue);
			
		return retCode;
	}
	
	/**
	 * Returns the native string directly; retCode is not updated.
	 */
	public String AAL2DecryptQABlob(byte[] masking_key, KernelParms params, String client_transaction_data, String pin_entered)
	{
		isDpxError = false; 
		return AAL2QADecryptQABlob(masking_key, params, client_transaction_data, pin_entered);
	}
	
	public int AAL2GenQABlob(int key_size, String client_transaction_data, String masking_key, byte[] server_blob)
	{

		isDpxError = false; 
		
		retCode = AAL2QAGenQABlob(key_size, client_transaction_data,masking_key, server_blob);
			
		return retCode;
	}
	
	/**
	 * Each EMV-CAP mode pairs a verify wrapper that stores its status in retCode with a generate
	 * wrapper that returns the native string and leaves retCode alone.
	 */
	public int AAL2VerifyEMVCAPMode1(byte[] blob_Env, KernelParms params,String challenge,String response,
  	String ar,
    String auc)
	{

		isDpxError = false; 
		
		retCode = AAL2VerifyEMVCAPMode1(hsm_Handle, blob_Env, params,challenge,response,ar,auc);
			
		return retCode;
	}

	
	public String AAL2GenEMVCAPMode1(byte[] blob_Env, KernelParms params,String auc, String challenge,String ar
    )
	{

		isDpxError = false; 
		
		return AAL2GenEMVCAPMode1(hsm_Handle,blob_Env, params,auc,challenge,ar);
			
	
	}
	
	/**
	 * hsm_pub_key takes the place of the blob_Env used by modes 1 and 3.
	 */
	public int AAL2VerifyEMVCAPMode2(byte[] hsm_pub_key, KernelParms params,String challenge, String[] card_pub_key, int key_size)
	{

		isDpxError = false; 
		
		retCode = AAL2VerifyEMVCAPMode2(hsm_Handle,hsm_pub_key, params,challenge,card_pub_key, key_size);
			
		return retCode;
	}
	
	public String AAL2GenEMVCAPMode2(byte[] hsm_pub_key, KernelParms params,String[] short_challenge, int key_size)
	{

		isDpxError = false; 
		return AAL2GenEMVCAPMode2(hsm_Handle, hsm_pub_key, params, short_challenge, key_size);
	}

			
	public int AAL2VerifyEMVCAPMode3(byte[] blob_Env, KernelParms params,String transaction_data, String response)
	{

		isDpxError = false; 
		
		retCode = AAL2VerifyEMVCAPMode3(hsm_Handle, blob_Env, params,transaction_data,response);
			
		return retCode;
	}

	
	public String AAL2GenEMVCAPMode3(byte[] blob_Env, KernelParms params, String response)
	{

		isDpxError = false; 
		return AAL2GenEMVCAPMode3(hsm_Handle,blob_Env, params,response);
	}

	
	public Digipass AAL2GenEMVBlobEx(KernelParms params, byte[] blob_Env, int signingAlgo, int key_size, Key emv_key, String key_info)
	{
	
		Digipass d;
		isDpxError = false; 
		d =  AAL2GenEMVBlobEx(hsm_Handle,params, blob_Env, signingAlgo, key_size, emv_key, key_info);
		// d is returned only while the retCode field is 0; the Java code here does not assign
		// retCode itself, so the check reads whatever value it holds after the native call.
		if (retCode == 0)
		  return d;
		else  
		  return null;
	}

	/**
	 * Returns the native status directly; out_tlv_data is a caller-owned array that the Java code
	 * passes on unchanged.
	 */
	public int AAL2GenTLV(KernelParms params,TLVItem[] in_tlv_data,int struct_format,byte[] out_tlv_data)
	{
		 
		isDpxError = false; 
		return AAL2GenTLV(hsm_Handle, params, in_tlv_data,struct_format,out_tlv_data);
	}	 

	
	/**
	 * The public overload has no hsm_Handle parameter and supplies the field to the private native
	 * of the same name.
	 */
	public int AAL2GetDerivedKeyHSM(KernelParms params,
									int validity_time,
									String output_key,
									String revoke_key,
									String code,
									String masking_key,
									String diversifier,
									String output_key_info,
									String revoke_key_info,
									byte[] response,
									byte[] key_version)
	{
		isDpxError = false; 
		 
		retCode = AAL2GetDerivedKeyHSM(hsm_Handle,params, validity_time,output_key,revoke_key,code,masking_key,
									diversifier,output_key_info,revoke_key_info,response,key_version);
		return retCode;
	}
       
	private void setRetCode(int retCode, boolean isDpxError){
			this.retCode = retCode;
			this.isDpxError = isDpxError;
	}
	
	/**
	 * Zeroes the array in place; the wrappers call this before each native call so that the byte-0
	 * checks see only fresh output. A null array throws NullPointerException.
	 */
	protected void clearByteArray(byte[] ba){
				for(int i=0;i<ba.length;i++) 
					ba[i] = 0;
	}
	
 
	//Generate the blob for the hash

	private native int GenHashDataBlock(byte[] blob_Token, KernelParms params, 
																int start_date, 
																int end_date,
																int block_size,
																byte[] user_key,
																int user_key_size,
																int hash_alg_id,
																byte[] iv,
																int iv_len,
																byte[] pre_d_data,
																int pre_d_data_len); 
	
	private native int SyncStateData(byte[] blob_Token, KernelParms params,byte[] hash_data, int hash_size);  	
	private native int GetStateDataBlock(byte[] blob_Token, KernelParms params,byte[] hash_data, int hash_size);  	
	
		
 // Methods for DigiPass generation and management
 
	private native int AAL2GenPasswordHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params, byte[] dp_response,String chal_resp, byte[] return_host_code);  	
	private native int AAL2GenTestPassword(byte[] blob_Password, KernelParms params, byte[] dp_response,String timestamp,int with_timestamp,byte[] return_host_code);  	
	private native int AAL2MXGenAuthChar(byte[] blob_Password, KernelParms params, int num_set_count, int user_data, int expected_size, byte[] dp_response,byte[] return_host_code);
	private native int AAL2GenSignatureHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params, byte[] dp_signature, String[] app_info,int app_count,int amount,byte[] return_host_code);
	/**
	 * AAL2InitializeHSM and AAL2FinalizeHSM take no handle, unlike the session natives that
	 * follow, which receive this instance's hsm_Handle.
	 */
	private native int AAL2InitializeHSM();
	private native int AAL2FinalizeHSM();
	private native int AAL2OpenSessionHSM(byte[] hsm_Handle,KernelParms params);
	private native int AAL2OpenSessionPKCS(byte[] hsm_Handle, KernelParms params, String Name, String Pin, String SlotId);
	private native int AAL2SetSession(byte[] hsm_Handle, KernelParms params, int user_data, String mod_n, String priv_exp);
	private native int AAL2CloseSessionHSM(byte[] hsm_Handle);
	private native int AAL2MigrateBlobHSMEx(byte[] hsm_Handle, byte[] blob_PIN, KernelParms params,String tokenValue);
	private native int AAL2VerifyAllHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params,String transaction_data, String[] app_info,int app_count, int amount, int window_size, byte[] return_host_code);
	private native int AAL2VerifyAllEsHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params,String transaction_data, String[] app_info,int app_count, int amount, int window_size, String es, byte[] return_host_code);
	private native int AAL2VerifyPasswordHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params,String chal_resp,String user_pass, byte[] return_host_code);
	private native int AAL2VerifyPasswordEsHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params,String es, String chal_resp,String user_pass, byte[] return_host_code);
	private native int AAL2VerifySignatureHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params, String chal_resp, String[] app_info, int no_app, int p_num, byte[] confirmation_code);
	private native int AAL2VerifySignatureEsHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params, String chal_resp, String[] app_info, int no_app, int p_num, String es, byte[] confirmation_code);
	private native int AAL2VerifyWinHSM(byte[] hsm_Handle, byte[] blob_PIN, KernelParms params, String transaction_data, AuthParms auth_par);
	private native int AAL2MXVerifyPassword(byte[] hsm_Handle, byte[] blob_Password, KernelParms params,int num_set_count,String chal_resp,String user_pass, byte[] return_host_code);
	private native int AAL2SyncTokenAndHostHSM(byte[] hsm_Handle, byte[] blob_Password, KernelParms params, String transaction_data, String chal_resp, String chal_resp_two,String user_pass,byte[] return_host_code);
	private native int AAL2UnlockHSM( byte[] hsm_Handle,byte[] blob_PIN, String password,KernelParms params,byte[] unlock_code);	
	private native int AAL2AuthorizeUnlockHSM( byte[] hsm_Handle,byte[] blob_PIN, String challenge,String response,KernelParms params,byte[] unlock_code);	
	private native String AAL2GenUnlockAuthCodeHSM (byte[] hsm_Handle, byte[] blob_PIN,KernelParms params,int num_set_count);
	private native int AAL2ResetStaticPasswordHSM(byte[] hsm_Handle,byte[] blob_PIN,KernelParms params);
	private native int AAL2ChangeStaticPasswordHSM(byte[] hsm_Handle,byte[] blob_PIN,KernelParms params, String old_password,String new_password);
	private native int AAL2ChangeEncryptedStaticPasswordHSM(byte[] hsm_Handle,byte[] blob_PIN,KernelParms params, String old_password,String new_password);
	private native int AAL2ChangeEncryptedStaticPasswordEsHSM(byte[] hsm_Handle,byte[] blob_PIN,KernelParms params, String old_password, String new_password, String es);

	private native int GenActivationCode(byte[] blob_PIN,KernelParms params, String dp_density,int block,byte[] activation_code);
	private native int AAL2GenActivationCodeExHSM(byte[] hsm_Handle, byte[] blob_PIN,KernelParms params, String hsm_SN, String hsm_expirationDate, String block, byte[] actCode32, byte[] actCode64, byte[] actCodeWeb);
	private native int AAL2GenActivationCodeXErcHSM(byte[] hsm_Handle, byte[][] blob_PIN,short index, KernelParms params, String hsm_SN, String hsm_ExpirationDate, String block, byte[] ApplicationName, byte[] actCode32, byte[] actCode64, byte[] actCodeHex);

	private native Digipass AAL2DPXGetTokenHSM(byte[] hsm_Handle, byte[] dpx_Handle, KernelParms params, String dp_info);
	
	private native Digipass AAL2DPXGetTokenBlobsHSM(byte[] hsm_Handle, byte[] dpx_Handle, KernelParms params, short idx);
	private native int  DPXClose(byte[] dpx_Handle);
	private native int AAL2DPXGetStaticVector(byte[] dpx_Handle, KernelParms params, byte[] value,int buffer_size);
	/**
	 * DPXInit receives three output arrays (appl_names, transportKey, kcv), while DPXInitEx
	 * receives only appl_names.
	 */
	private native int DPXInit(byte[] dpx_Handle,String  profile_id, String  operator_id, byte[] appl_names, byte[] transportKey, byte[] kcv);
	private native int DPXInitEx(byte[] dpx_Handle,String  profile_id, String  operator_id,String dp_Info,String dp_osInfo,byte[] appl_names);
	
	private native int SyncTokenBlob(byte[] blob_Token, byte[] blob_Env, byte[] dp_result,byte[] input_blob,byte[] api_field,byte[] pref_dp_result,byte[] pref_input_blob,byte[] cot_input_field, KernelParms params); 
	
	private native String AAL2QADecryptQABlob(byte[] masking_key, KernelParms params, String client_transaction_data, String pin_entered); 
	private native int AAL2QAGenQAHashData(String question_answer, int pin_len,byte[] hash_value, byte[] pin); 
	private native int AAL2GenQAKey(String question_answer, String masking_key,String serial_number, byte[] qavalue);
	private native int AAL2QAGenQABlob(int key_size,String client_transaction_data, String masking_key,byte[] server_blob);
	
	private native int AAL2VerifyEMVCAPMode1(byte[] hsm_Handle, byte[] blob_PIN, KernelParms params,String transaction_data, String card_response,String ar,String auc); 
	private native int AAL2VerifyEMVCAPMode2(byte[] hsm_Handle, byte[]hsm_pub_key, KernelParms params,String short_challenge,String[] card_pub_key, int key_size);	
	private native int AAL2VerifyEMVCAPMode3(byte[] hsm_Handle, byte[] blob_PIN, KernelParms params,String transaction_data, String card_response);
  	
	private native Digipass AAL2GenEMVBlobEx(byte[] hsm_Handle, KernelParms params, byte[] hsm_pub_key, int signingAlgo, int key_size, Key emv_key, String key_info);
	private native int AAL2GenTLV(byte[] hsm_Handle, KernelParms params,TLVItem[] in_tlv_data,int struct_format,byte[] out_tlv_data); 
	 
	private native String AAL2GenEMVCAPMode1(byte[] hsm_Handle, byte[] blob_Env, KernelParms params,String transaction_data, String challenge,String response
	);
	private native String AAL2GenEMVCAPMode2(byte[] hsm_Handle, byte[] hsm_pub_key, KernelParms params,String[] token_pub_key, int key_size);	
	private native String AAL2GenEMVCAPMode3(byte[] hsm_Handle, byte[] blob_PIN, KernelParms params,String transaction_data);
  
	private native int AAL2GetDerivedKeyHSM( byte[] hsm_Handle,KernelParms params,
									int validity_time,
									String output_key,
									String revoke_key,
									String code,
									String masking_key,
									String diversifier,
									String output_key_info,
									String revoke_key_info,
									byte[] response,
									byte[] key_version);
	
	/**
	 * This private three-argument overload is reached only through the public two-argument
	 * AAL2GenerateChallengeHSM.
	 */
	private native String AAL2GenerateChallengeHSM(byte[] hsm_Handle, byte[] blob_PIN,KernelParms params); 

}
