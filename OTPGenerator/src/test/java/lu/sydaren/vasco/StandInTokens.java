package lu.sydaren.vasco;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Test helper: writes stand-in DPX files and checks codes against an independent RFC 6238 TOTP. */
final class StandInTokens {

    static final String KEY = "11111111111111111111111111111111";
    static final String SECRET_5 = "3132333435363738393031323334353637383930";
    static final String SECRET_6 = "00112233445566778899aabbccddeeff00112233";
    static final String SECRET_OTHER = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";

    private StandInTokens() {
    }

    /** Writes a stand-in DPX file: the key line, then one token line per argument. */
    static Path writeDpx(Path file, String key, String... tokenLines) throws IOException {
        StringBuilder text = new StringBuilder("# test file\n\n").append(key).append('\n');
        for (String line : tokenLines) {
            text.append(line).append('\n');
        }
        return Files.write(file, text.toString().getBytes(StandardCharsets.US_ASCII));
    }

    static String totp(String secretHex, long step) throws Exception {
        byte[] secret = new byte[secretHex.length() / 2];
        for (int i = 0; i < secret.length; i++) {
            secret[i] = (byte) Integer.parseInt(secretHex.substring(2 * i, 2 * i + 2), 16);
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        int offset = hash[hash.length - 1] & 0x0f;
        int code = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
        return String.format("%06d", code % 1000000);
    }

    /** Runs the call and asserts that it gave the secret's code of the step before or after it. */
    static void assertCurrentOtp(String secretHex, Callable<String> call) throws Exception {
        long before = System.currentTimeMillis() / 30000;
        String otp = call.call();
        long after = System.currentTimeMillis() / 30000;
        assertTrue(Arrays.asList(totp(secretHex, before), totp(secretHex, after)).contains(otp),
                "unexpected OTP " + otp);
    }
}
