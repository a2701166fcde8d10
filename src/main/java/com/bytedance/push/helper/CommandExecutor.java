/*
 * Runs a command line through Runtime.exec, which splits it on whitespace without a shell. It
 * drains the process's error and output streams on two separate threads and reports the exit
 * status as a string. Each reader thread collects its whole stream, prints it, then hands it to
 * its optional callback. The threads are never joined, so callbacks can fire after execCommand has
 * returned.
 */
package com.bytedance.push.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommandExecutor {
    public interface OutputCallback {
        void onOutput(String output);
    }

    public static ChangeQuickRedirect redirect;

    public static String execCommand(String command, OutputCallback outCb, OutputCallback errCb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command, outCb, errCb}, null, redirect, true, "02d0ac57b434fd9fbd01eaf4ae5ad845");
        if (result != null) {
            return (String) result.result;
        }
        try {
            System.out.println("exec cmd: " + command);
            Process process = Runtime.getRuntime().exec(command);
            StreamReaderThread errorThread = new StreamReaderThread(process.getErrorStream(), "ERROR", errCb);
            StreamReaderThread outputThread = new StreamReaderThread(process.getInputStream(), "OUTPUT", outCb);
            // Both streams are drained at once, so a full pipe on either one cannot stall the
            // process while waitFor blocks.
            errorThread.start();
            outputThread.start();
            // Exit code 0 gives "success"; any other code gives "failed".
            return process.waitFor() == 0 ? "success" : "failed";
        } catch (Exception ex) {
            ex.printStackTrace();
            // An empty string means exec failed or the wait was interrupted.
            return "";
        }
    }

    public static class StreamReaderThread extends Thread {
        public static ChangeQuickRedirect redirect;
        InputStream stream;
        String label;
        OutputCallback callback;

        StreamReaderThread(InputStream stream, String label, OutputCallback callback) {
            this.stream = stream;
            this.label = label;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, redirect, false, "a908d768670222ecf30d8b43e23669a3") != null) {
                return;
            }
            // The try-with-resources block closes the process stream once reading ends.
            try (InputStreamReader inputStreamReader = new InputStreamReader(stream);
                 BufferedReader bfr = new BufferedReader(inputStreamReader)) {
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = bfr.readLine()) != null) {
                    // Lines are joined without separators, so output lines "a" and "b" arrive as
                    // "ab".
                    buffer.append(line);
                }
                System.out.println(buffer.toString());
                if (callback != null) {
                    callback.onOutput(buffer.toString());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
