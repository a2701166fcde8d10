package com.bytedance.common.profilesdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Runs the platform tools (dex2oat, profman, cmd package) and collects what they print. */
public final class ShellUtils {
    private ShellUtils() {
    }

    /** Appends a line to an output buffer; a null buffer is ignored. */
    public static void appendOutput(StringBuilder builder, String line) {
        if (builder != null) {
            builder.append(line).append('\n');
        }
    }

    /** The same as appendOutput, for message buffers. */
    public static void appendMessage(StringBuilder builder, String message) {
        appendOutput(builder, message);
    }

    public static Process startProcess(String[] args) throws IOException {
        return new ProcessBuilder(args).redirectErrorStream(true).start();
    }

    /** Runs the command to its end and returns its exit code; -1 when it can't run. */
    public static int execCommand(String[] command) {
        return execCommandForCode(command, null, null);
    }

    /** Runs the command; true when it exits with 0. Its output goes to out, a failure to err. */
    public static boolean execCommandWithOutput(String[] command, StringBuilder out, StringBuilder err) {
        return execCommandForCode(command, out, err) == 0;
    }

    private static int execCommandForCode(String[] command, StringBuilder out, StringBuilder err) {
        try {
            Process process = startProcess(command);
            appendOutput(out, read(process.getInputStream()));
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            appendMessage(err, Arrays.toString(command) + " failed: " + e);
            return -1;
        }
    }

    /**
     * Runs the command with extra environment variables, its output redirected to outputFile when
     * given (else collected into outInfo); returns the exit code, -1 when it can't run.
     */
    public static int runProcess(List<String> cmdArgs, Map<String, String> envArgs, File outputFile,
                                 StringBuilder outInfo, StringBuilder errorInfo) {
        try {
            ProcessBuilder builder = new ProcessBuilder(cmdArgs).redirectErrorStream(true);
            if (envArgs != null) {
                builder.environment().putAll(envArgs);
            }
            if (outputFile != null) {
                builder.redirectOutput(outputFile);
            }
            Process process = builder.start();
            if (outputFile == null) {
                appendOutput(outInfo, read(process.getInputStream()));
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            appendMessage(errorInfo, cmdArgs + " failed: " + e);
            return -1;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
