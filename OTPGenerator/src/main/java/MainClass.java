import lu.sydaren.vasco.OTPGenerator;
import lu.sydaren.vasco.OTPGeneratorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainClass {

    private static final Logger logger;

    static {
        logger = LoggerFactory.getLogger(MainClass.class);
    }

    public static void main(String[] args) {
        try {
            logger.debug("Initialize OTPGenerator");
            // Exactly four positional arguments are required. Any other count prints the usage
            // line and exits with status 1 before the generator is configured.
            if (args.length != 4) {
                System.out.print(String.format("Wrong number of arguments (%d), expected : OTPGenerator.jar pathDpx keyDpx applicationName tokenSerial\n",
                        args.length));
                System.exit(1);
            }
            final String pathDpx = args[0];
            final String keyDpx = args[1];
            final String applicationName = args[2];
            final String tokenSerial = args[3];

            logger.debug(String.format("pathDpx : %s", pathDpx));
            // The key value itself is never logged, only a placeholder.
            logger.debug("keyDpx : <hidden>");
            logger.debug(String.format("applicationName : %s", applicationName));
            logger.debug(String.format("tokenSerial : %s", tokenSerial));

            // Both settings are applied to the static generator before the OTP is requested.
            OTPGenerator.setPathDpx(pathDpx);
            OTPGenerator.setDpxKey(keyDpx);

            logger.debug("Get OTP");
            String otp = OTPGenerator.GenerateOTP(applicationName, tokenSerial);
            logger.info(String.format("OK - received OTP : %s", otp));
        } catch (OTPGeneratorException ex) {
            logger.error("OTPGeneratorException", ex);
        } catch (Exception ex) {
            logger.error("General Exception", ex);
        }
    }
}
