package lu.sydaren.vasco;

import com.cyvevex.utils.AAL2Wrap;
import com.cyvevex.utils.Digipass;
import com.cyvevex.utils.KernelParms;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OTPGenerator {

	private static final Logger logger = LoggerFactory.getLogger(OTPGenerator.class);
	
	// Path for the dpx file
	private static String pathDpx = "dpx/demo_VDP0000005.dpx";
	public static String getPathDpx() {
		return pathDpx;
	}
	public static void setPathDpx(String pathDpx) {
		OTPGenerator.pathDpx = pathDpx;
		// Drops the loaded wrapper and tokens so the next OTP request reloads from the new file.
		invalidateEnvironnement();
	}
	
	// Key for the dpx file
	private static String dpxKey = "11111111111111111111111111111111";
	public static String getDpxKey() {
		return dpxKey;
	}
	public static void setDpxKey(String dpxKey) {
		OTPGenerator.dpxKey = dpxKey;
		invalidateEnvironnement();
	}
	
	// Application name for the dpx file for the token
	private static String defaultApplicationName = "DPSIM";
	public static String getDefaultApplicationName() {
		return defaultApplicationName;
	}
	public static void setDefaultApplicationName(String defaultApplicationName) {
		// No reload is needed here, since the application name only goes into the lookup key at
		// request time.
		OTPGenerator.defaultApplicationName = defaultApplicationName;
	}

	/***********************************************************************************/
	// Internal stuff
	/***********************************************************************************/
	
	// The Vasco wrapper to use for most operations
	private static AAL2Wrap vacmanWrapper = null;	
	/**
	 * Lazy initialization for the vacmanWrapper 
	 * @return The vacmanWrapper (loaded if necessary)
	 * @throws OTPGeneratorException
	 */
	private static AAL2Wrap getVacmanWrapper() throws OTPGeneratorException {
		// A null wrapper reloads everything, which also replaces the "tokens" map.
		if(vacmanWrapper == null){
			initFromDpx();
		}
		return vacmanWrapper;
	}

	// The configuration for all OTP needed
	private static KernelParms oKP = new KernelParms(100, 24, 0, 0, 0, 3, 1, 0, 0, 2, 1, 100, 0, 0, 0, 0, 0, 0, 0);
	
	// The list of tokens in the DPX file
	private static Map<String, Digipass> tokens;

	/**
	 * The key used to get/store a token in the "tokens" map
	 * @param applicationName
	 * @param tokenSerial
	 * @return applicationName + '-' + tokenSerial
	 */
	private static String getKey(String applicationName, String tokenSerial){
		// Both parts are trimmed, so " APP " and "123 " give "APP-123". A null argument throws
		// NullPointerException.
		return String.format("%s-%s", applicationName.trim(), tokenSerial.trim());
	}
	
	/**
	 * Gets the return code of the VACMAN wrapper and checks whether it matches one of the "correct return codes"
	 * It throws an exception if it fails
	 * It logs an error if it fails
	 * @param goodReturnCodes
	 * @throws OTPGeneratorException
	 */
	private static void checkReturnCode(int[] goodReturnCodes) throws OTPGeneratorException{
		// Reads the static wrapper directly, so it must only be called after vacmanWrapper is
		// assigned.
		int retCode = vacmanWrapper.getRetCode();
		boolean found = false;
		for(int goodCode : goodReturnCodes){
			if (retCode == goodCode) {
				found = true;
				break;
			}
		}
		if (!found) {
			OTPGeneratorException ex = new OTPGeneratorException(retCode, vacmanWrapper.getLastError());
			logger.error("OTPGeneratorException", ex);
			throw ex;
		}
	}
	
	/**
	 * Gets the return code of the VACMAN wrapper and checks whether it matches the "correct return code"
	 * It throws an exception if it fails
	 * It logs an error if it fails
	 * @param goodReturnCode
	 * @throws OTPGeneratorException
	 */
	private static void checkReturnCode(int goodReturnCode) throws OTPGeneratorException{
		if (vacmanWrapper.getRetCode() != goodReturnCode) {
			OTPGeneratorException ex = new OTPGeneratorException(vacmanWrapper.getRetCode(), vacmanWrapper.getLastError());
			logger.error("OTPGeneratorException", ex);
			throw ex;
		}
	}
	
	/**
	 * Initialize the VACMAN wrapper from the DPX
	 * And imports the tokens in the "tokens" map
	 * @throws OTPGeneratorException
	 */
	private static void initFromDpx() throws OTPGeneratorException {
		
		logger.debug("initFromDpx");
		// Initialize from the DPX file
		vacmanWrapper = new AAL2Wrap();
		String appNames[] = vacmanWrapper.AAL2DPXInit(pathDpx, dpxKey);
		try {
			// Checked before appNames is used, because a failed init must not go on to read tokens.
			checkReturnCode(0);
			logger.debug(String.format("initFromDpx : %d application(s)", appNames.length));

			Digipass oDP;
			logger.debug(String.format("initFromDpx : %d token(s)", vacmanWrapper.getTokenCount()));
			// Return codes accepted when importing a token
			int tokenImportGoodReturnCode[] = {100, 107};
			// Filled apart and published only once complete, so a failed import leaves "tokens"
			// null and the next request reloads.
			Map<String, Digipass> importedTokens = new HashMap<String, Digipass>();
			for(String application : appNames){
				// Each call with the same application returns the next token. The loop only stops when
				// the wrapper returns null or a token without a serial.
				oDP = vacmanWrapper.AAL2DPXGetToken(application, null);
				while (oDP != null && oDP.getSerial() != null) {
					// The return code is checked only once a token was actually returned.
					checkReturnCode(tokenImportGoodReturnCode);
					// Every occurrence of the application name is removed from the serial: "APP123"
					// under "APP" gives key "APP-123". A duplicate key overwrites the earlier token.
					String key = getKey(application, oDP.getSerial().replace(application, ""));
					importedTokens.put(key, oDP);
					logger.debug(String.format("Token [%s] imported", key));
					oDP = vacmanWrapper.AAL2DPXGetToken(application, null);
				}
			}
			tokens = importedTokens;
			logger.debug(String.format("initFromDpx : %d token(s) loaded", tokens.size()));
		} finally {
			// Only the DPX is closed, also when the init or an import failed; the wrapper and the
			// imported tokens stay in use for generation.
			vacmanWrapper.AAL2DPXClose();
		}
	}

	/**
	 * Call this method to force a reinitialization before another OTP is needed
	 */
	private static void invalidateEnvironnement(){
		logger.debug("invalidateEnvironnement");
		// Both are cleared, so either null check triggers a full reload.
		vacmanWrapper = null;
		tokens = null;
	}
	
	/***********************************************************************************/
	// Public methods/API to get an OTP
	/***********************************************************************************/
	
	/**
	 * Generates OTP (One Time Password) for the token with the default application
	 * @param digipassSerialNumber - the serial number of the digipass
	 * @return the OTP for the token
	 * @throws OTPGeneratorException - Thrown if the token is not found or any trouble with the vasco wrapper
	 */
	public static String GenerateOTP(String digipassSerialNumber) throws OTPGeneratorException {
		return GenerateOTP(defaultApplicationName, digipassSerialNumber);
	}
	
	/**
	 * Generates OTP (One Time Password) of the token from the DPX file
	 * @param applicationName - the name of the application in the DPX
	 * @param digipassSerialNumber - the serial number of the digipass
	 * @return the OTP for the token
	 * @throws OTPGeneratorException - Thrown if the token is not found or any trouble with the vasco wrapper
	 */
	public static String GenerateOTP(String applicationName, String digipassSerialNumber) throws OTPGeneratorException{
		logger.debug("GenerateOTP");
		if (tokens == null) {
			initFromDpx();
		}

		// Find the right token
		Digipass oDP = tokens.get(getKey(applicationName, digipassSerialNumber));
		if (oDP == null) {
			// -1 marks a lookup failure, not a wrapper return code.
			throw new OTPGeneratorException(-1, String.format("Digipass with serial number [%s] not found for the application [%s]", digipassSerialNumber, applicationName));
		}
		
		// Generate the OTP
		String dp = oDP.getStringData();
		// Uses the platform default charset.
		byte[] bDP = dp.getBytes();
		int ret = getVacmanWrapper().AAL2GenPassword(bDP, oKP, null);
		// Unlike checkReturnCode, this failure is not logged.
		if (ret != 0) {
			throw new OTPGeneratorException(ret, getVacmanWrapper().getLastError());
		}
		// The OTP is read from the shared wrapper's state left by the previous call.
		String OTP = getVacmanWrapper().getStringResponse();
		logger.debug("GenerateOTP : OK");
		return OTP;
	}

}
