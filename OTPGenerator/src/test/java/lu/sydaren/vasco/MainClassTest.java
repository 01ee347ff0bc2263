/*
 * Runs MainClass through run and checks what it prints and its exit code. With four arguments
 * (file path, key, application, serial) it should log an OTP and exit 0. With two it should print
 * a usage line and exit 1. run returns the merged output as text and leaves the exit code in
 * exitCode for the test to read after the call.
 */
package lu.sydaren.vasco;

import static lu.sydaren.vasco.StandInTokens.KEY;
import static lu.sydaren.vasco.StandInTokens.SECRET_5;
import static lu.sydaren.vasco.StandInTokens.assertCurrentOtp;
import static lu.sydaren.vasco.StandInTokens.writeDpx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MainClass calls System.exit, so each run is a child JVM with this JVM's class and library paths. */
class MainClassTest {

    @TempDir
    Path dir;

    /**
     * Written by each run call, so it is only meaningful after run returns.
     */
    private int exitCode;

    private String run(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), "MainClass"));
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets one loop read everything the child prints, and the
        // assertions see both streams.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            // The loop ends when read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        }
        // The exit code is taken only after the output reached end of stream, so the returned text
        // is complete.
        exitCode = process.waitFor();
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    void fourArgumentsLogTheTokensCurrentOtp() throws Exception {
        Path dpx = writeDpx(dir.resolve("cli.dpx"), KEY, "DPSIM VDP0000005 DIGIPASS RO " + SECRET_5);
        // assertCurrentOtp gets the token's secret and a call that returns an OTP. Here the call
        // pulls the six digits out of the logged line.
        assertCurrentOtp(SECRET_5, () -> {
            String output = run(dpx.toString(), KEY, "DPSIM", "VDP0000005");
            Matcher logged = Pattern.compile("OK - received OTP : (\\d{6})").matcher(output);
            assertTrue(logged.find(), output);
            return logged.group(1);
        });
        assertEquals(0, exitCode);
    }

    @Test
    void anotherArgumentCountPrintsTheUsageAndExitsWithOne() throws Exception {
        // The match is exact, including the argument count in parentheses and the trailing
        // newline, so the child must print nothing else.
        assertEquals("Wrong number of arguments (2), expected : OTPGenerator.jar pathDpx keyDpx applicationName tokenSerial\n",
                run("a", "b"));
        assertEquals(1, exitCode);
    }
}
