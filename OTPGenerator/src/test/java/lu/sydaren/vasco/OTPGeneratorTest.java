/*
 * Drives OTPGenerator's static API against a token file in a temporary directory. Before each
 * test, a file with two DPSIM tokens and one OTHER token is written, and the generator's path, key
 * and default application are pointed at it. Because these settings are static, each test depends
 * on that reset. The tests check that each application and serial pair yields the OTP of its own
 * secret and that a changed path or key applies to the next call. They also check that failures
 * arrive as OTPGeneratorException with an error code and message.
 */
package lu.sydaren.vasco;

import static lu.sydaren.vasco.StandInTokens.KEY;
import static lu.sydaren.vasco.StandInTokens.SECRET_5;
import static lu.sydaren.vasco.StandInTokens.SECRET_6;
import static lu.sydaren.vasco.StandInTokens.SECRET_OTHER;
import static lu.sydaren.vasco.StandInTokens.assertCurrentOtp;
import static lu.sydaren.vasco.StandInTokens.writeDpx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OTPGeneratorTest {

    @TempDir
    Path dir;

    private Path dpx;

    @BeforeEach
    void useTwoApplications() throws Exception {
        // Serial VDP0000005 is listed under both DPSIM and OTHER with different secrets, so a
        // lookup has to match on application and serial together.
        dpx = writeDpx(dir.resolve("tokens.dpx"), KEY,
                "DPSIM VDP0000005 DIGIPASS RO " + SECRET_5,
                "DPSIM VDP0000006 DIGIPASS RO " + SECRET_6,
                "OTHER VDP0000005 DIGIPASS RO " + SECRET_OTHER);
        OTPGenerator.setPathDpx(dpx.toString());
        OTPGenerator.setDpxKey(KEY);
        OTPGenerator.setDefaultApplicationName("DPSIM");
    }

    @Test
    void eachTokenOfEachApplicationGivesItsOwnCurrentOtp() throws Exception {
        assertCurrentOtp(SECRET_5, () -> OTPGenerator.GenerateOTP("DPSIM", "VDP0000005"));
        assertCurrentOtp(SECRET_6, () -> OTPGenerator.GenerateOTP("DPSIM", "VDP0000006"));
        // Same serial as the first call; only the application differs, and so does the expected
        // OTP.
        assertCurrentOtp(SECRET_OTHER, () -> OTPGenerator.GenerateOTP("OTHER", "VDP0000005"));
    }

    @Test
    void serialAloneUsesTheDefaultApplication() throws Exception {
        assertCurrentOtp(SECRET_5, () -> OTPGenerator.GenerateOTP("VDP0000005"));
        // The default application is read at call time, so changing it redirects the next
        // one-argument call.
        OTPGenerator.setDefaultApplicationName("OTHER");
        assertCurrentOtp(SECRET_OTHER, () -> OTPGenerator.GenerateOTP("VDP0000005"));
    }

    @Test
    void settersMakeTheNextRequestReadTheNewFileWithTheNewKey() throws Exception {
        assertCurrentOtp(SECRET_5, () -> OTPGenerator.GenerateOTP("DPSIM", "VDP0000005"));
        String otherKey = "22222222222222222222222222222222";
        Path other = writeDpx(dir.resolve("other.dpx"), otherKey, "DPSIM VDP0000005 DIGIPASS RO " + SECRET_6);
        // With the new path but the old key, the call fails with code 2, the same code the
        // wrong-key case below expects.
        OTPGenerator.setPathDpx(other.toString());
        assertEquals(2, assertThrows(OTPGeneratorException.class,
                () -> OTPGenerator.GenerateOTP("DPSIM", "VDP0000005")).getErrorCode());
        // Once the key matches the new file, its single token gives the OTP for SECRET_6.
        OTPGenerator.setDpxKey(otherKey);
        assertCurrentOtp(SECRET_6, () -> OTPGenerator.GenerateOTP("DPSIM", "VDP0000005"));
    }

    @Test
    void unknownSerialOrApplicationIsALookupFailure() {
        OTPGeneratorException serial = assertThrows(OTPGeneratorException.class,
                () -> OTPGenerator.GenerateOTP("DPSIM", "VDP0000009"));
        // -1 marks a failed lookup, for an unknown serial and for an unknown application alike,
        // and is not one of the library codes below.
        assertEquals(-1, serial.getErrorCode());
        assertEquals("Digipass with serial number [VDP0000009] not found for the application [DPSIM]",
                serial.getVascoMsg());
        assertEquals(-1, assertThrows(OTPGeneratorException.class,
                () -> OTPGenerator.GenerateOTP("NOAPP", "VDP0000005")).getErrorCode());
    }

    @Test
    void libraryFailuresCarryTheLibraryCodeAndMessage() throws Exception {
        OTPGenerator.setDpxKey("33333333333333333333333333333333");
        // Codes 2, 1 and 5 and their messages are expected as the library's own failures: wrong
        // key, unreadable file, and token data that is not hex.
        assertFailure(2, "Wrong DPX key", "VDP0000005");

        OTPGenerator.setPathDpx(dir.resolve("missing.dpx").toString());
        OTPGenerator.setDpxKey(KEY);
        assertFailure(1, "DPX file cannot be read", "VDP0000005");

        // The file opens with the right key, but the token data is not hex, so the failure comes
        // later, with code 5.
        OTPGenerator.setPathDpx(writeDpx(dir.resolve("bad.dpx"), KEY, "DPSIM VDP0000007 DIGIPASS RO 12zz").toString());
        assertFailure(5, "Token data is not usable hex", "VDP0000007");
    }

    private static void assertFailure(int code, String message, String serial) {
        // Uses the one-argument form, so each case also relies on the default application DPSIM
        // set before each test.
        OTPGeneratorException ex = assertThrows(OTPGeneratorException.class, () -> OTPGenerator.GenerateOTP(serial));
        assertEquals(code, ex.getErrorCode());
        assertEquals(message, ex.getVascoMsg());
    }
}
