/*
 * Runs external commands and collects their standard output and error text. execute builds the
 * process with ProcessBuilder, optional extra environment and an optional stdout redirect, while
 * executeCommandString passes one command string to Runtime.exec. Both read stderr on a background
 * FutureTask thread while the calling thread reads stdout, then wait for the exit code. readStream
 * drains a stream to text and reports its own read or close failures into a separate builder, and
 * that error text is preferred over the stream text. Failures give -1 instead of throwing.
 */
package com.bytedance.thanos.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

public class CommandUtils {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "CommandUtils";

    /**
     * Runs the command, then writes the exit code and both captured outputs to the debug log.
     */
    public static void executeAndLog(List<String> command, Map<String, String> environment, File redirectOutputFile) {
        if (PatchProxy.proxy(new Object[]{command, environment, redirectOutputFile}, null, patchRedirect, true, "4f727b2202662cd0f1b11f50ebd8736d") != null) {
            return;
        }
        StringBuilder normalOutput = new StringBuilder();
        StringBuilder errorOutput = new StringBuilder();
        int result = execute(command, environment, redirectOutputFile, normalOutput, errorOutput);
        Log.d(TAG, "execute command: " + command
                + "\n\tresult: " + result
                + "\n\tnormalOutput: " + normalOutput
                + "\n\terrorOutput: " + errorOutput);
    }

    public static int execute(List<String> command, Map<String, String> environment, File redirectOutputFile, StringBuilder normalOutput, StringBuilder errorOutput) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command, environment, redirectOutputFile, normalOutput, errorOutput}, null, patchRedirect, true, "bc93e432f5e98ae3e4f1d4a22803aa2c");
        if (proxy != null) {
            return (int) proxy.result;
        }
        // Entries in environment are added on top of the inherited environment, replacing
        // same-named variables.
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        if (environment != null) {
            processBuilder.environment().putAll(environment);
        }
        if (redirectOutputFile != null) {
            // Below Android O the redirect request is skipped and stdout stays on the pipe.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                processBuilder.redirectOutput(redirectOutputFile);
            }
        }
        try {
            Process pro = processBuilder.start();

            InputStream normalOutputStream = pro.getInputStream();
            InputStream errorOutputStream = pro.getErrorStream();
            // stderr is read on its own thread while stdout is read here, so that neither pipe
            // fills up and stalls the process.
            StringBuilder errTmpSb = new StringBuilder();
            FutureTask<String> errRead = new FutureTask<>(() -> readStream(errorOutputStream, errTmpSb));
            new Thread(errRead).start();
            // stdout is read only when normalOutput is supplied.
            if (normalOutput != null) {
                StringBuilder tmpSb = new StringBuilder();
                String streamText = readStream(normalOutputStream, tmpSb);
                // If readStream recorded a read or close error, that error text is appended in
                // place of the stdout text.
                if (tmpSb.length() > 0) {
                    normalOutput.append(tmpSb);
                } else {
                    normalOutput.append(streamText);
                }
            }
            // get() blocks until the stderr thread has drained the stream; when errorOutput is
            // null the thread still runs but is not waited for.
            if (errorOutput != null) {
                StringBuilder tmpSb = errTmpSb;
                String streamText = errRead.get();
                if (tmpSb.length() > 0) {
                    errorOutput.append(tmpSb);
                } else {
                    errorOutput.append(streamText);
                }
            }
            // Exit code is taken only after the output reads above have finished.
            return pro.waitFor();
        } catch (Throwable t) {
            t.printStackTrace();
            if (errorOutput != null) {
                errorOutput.append(t);
            }
        }
        return -1;
    }

    /**
     * 执行命令，往command参数获得的结果写入到StringBuilder normal中，
     * 往程序发生异常信息，或者其他异常信息写入到StringBuilder error中
     */
    public static int executeCommandString(String command, StringBuilder normal,
                                           StringBuilder error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command, normal, error}, null, patchRedirect, true, "a0d76004b90fca14124e53b3f80d0c68");
        if (proxy != null) {
            return (int) proxy.result;
        }

        // A null or empty command returns -1 without starting a process.
        if (TextUtils.isEmpty(command)) {
            if (error != null) {
                error.append("executeCommand but command is empty, command: \"").append(command).append('"');
            }
            return -1;
        }

        Runtime runtime = Runtime.getRuntime();
        if (runtime == null) {
            if (error != null) {
                error.append("executeCommand but runtime == null");
            }
            return -1;
        }
        InputStream in = null;
        InputStream err = null;
        Process proc = null;
        int result = -1;
        try {
            // Runtime.exec splits the string on whitespace, so arguments cannot contain quoted
            // spaces.
            proc = runtime.exec(command);
            in = proc.getInputStream();
            err = proc.getErrorStream();
            // stderr is read on its own thread while stdout is read here, so that neither pipe
            // fills up and stalls the process.
            final InputStream errIn = err;
            final StringBuilder errTmpSb = new StringBuilder();
            FutureTask<String> errRead = new FutureTask<>(() -> readStream(errIn, errTmpSb));
            new Thread(errRead).start();

            StringBuilder tmpSb = new StringBuilder();
            // stdout is always read here, even when normal is null, and its text is then dropped.
            String streamText = readStream(in, tmpSb);
            if (tmpSb.length() > 0) {
                if (normal != null) {
                    normal.append(tmpSb);
                }
            } else {
                if (normal != null) {
                    normal.append(streamText);
                }
            }
            // stderr's read errors were kept apart from stdout's.
            tmpSb = errTmpSb;
            // Blocks until the stderr thread has finished reading.
            streamText = errRead.get();
            // Exit code of the process, taken once both streams are read. It is overwritten with
            // -1 if anything throws.
            result = proc.waitFor();
            if (tmpSb.length() > 0) {
                if (error != null) {
                    error.append(tmpSb);
                }
            } else {
                if (error != null) {
                    error.append(streamText);
                }
            }
        } catch (Throwable t) {
            // Any failure forces -1 even if an exit code was already read.
            result = -1;
            if (error != null) {
                error.append(TAG).append("exec command failed, command: ").append(command)
                        .append(", errMsg: ").append(t.getMessage());
            }
        } finally {
            // readStream already closed both streams, so these closes repeat it; any error is
            // appended to error.
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable t) {
                    if (error != null) {
                        error.append(t);
                    }
                }
            }
            if (err != null) {
                try {
                    err.close();
                } catch (Throwable t) {
                    if (error != null) {
                        error.append(t);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads 1024-char chunks with the platform default charset until read returns -1. Returns ""
     * for a null stream, the full text on success and null if reading threw. Read and close errors
     * go to errOut, and close is attempted for any non-null stream.
     */
    private static String readStream(InputStream inputStream, StringBuilder errOut) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, errOut}, null, patchRedirect, true, "6777d3a8adffcb9e768b32d83d0ae939");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (inputStream == null) {
            return "";
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            char[] cbuf = new char[1024];
            int count;
            while ((count = bufferedReader.read(cbuf)) > 0) {
                sb.append(cbuf, 0, count);
            }
            return sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            if (errOut != null) {
                errOut.append(t);
            }
        } finally {
            try {
                inputStream.close();
            } catch (Throwable t) {
                t.printStackTrace();
                if (errOut != null) {
                    errOut.append(t);
                }
            }
        }
        return null;
    }
}
