/*
 * Static logging front end that routes tagged messages to one replaceable VarargLogger held in a
 * static field. That field starts as a default printer that joins the message fragments and writes
 * them to android.util.Log. setPrinter can swap it for any implementation or for null, and null
 * makes every static logging method a no-op. Each method first passes its arguments to
 * PatchProxy.proxy and returns at once when that yields a non-null result.
 */
package com.bytedance.apm.logging;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared target of every static logging call, set by the static block and by setPrinter; each
     * static method checks it for null before use.
     */
    private static VarargLogger printer;
    /**
     * Default printer: each level joins the fragments with joinMessages and hands the result to
     * the Log method of the same priority.
     */
    private static VarargLogger defaultPrinter = new VarargLogger() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void verbose(String tag, String... msgs) {
            if (PatchProxy.proxy(new Object[]{tag, msgs}, this, changeQuickRedirect, false, "6eea0963c24ec899a3758dee996a317d") != null) {
                return;
            }
            Log.v(tag, joinMessages(msgs));
        }

        @Override
        public void info(String tag, String... msgs) {
            if (PatchProxy.proxy(new Object[]{tag, msgs}, this, changeQuickRedirect, false, "507d1fe64e3685adf3653efece4c23fe") != null) {
                return;
            }
            Log.i(tag, joinMessages(msgs));
        }

        @Override
        public void debug(String tag, String... msgs) {
            if (PatchProxy.proxy(new Object[]{tag, msgs}, this, changeQuickRedirect, false, "8c551590b2174f01f69e3831874e21b0") != null) {
                return;
            }
            Log.d(tag, joinMessages(msgs));
        }

        @Override
        public void warn(String tag, String... msgs) {
            if (PatchProxy.proxy(new Object[]{tag, msgs}, this, changeQuickRedirect, false, "a98c0c1b0e9861f852f7befc690353fb") != null) {
                return;
            }
            Log.w(tag, joinMessages(msgs));
        }

        @Override
        public void error(String tag, String... msgs) {
            if (PatchProxy.proxy(new Object[]{tag, msgs}, this, changeQuickRedirect, false, "20a43342c61c535b679389b414a146b3") != null) {
                return;
            }
            Log.e(tag, joinMessages(msgs));
        }

        // Writes at error priority through Log.e, not verbose, and appends two spaces and the
        // throwable's stack trace; errorWithThrowable routes here, and a null joined message
        // becomes an empty string.
        @Override
        public void verbose(String tag, Throwable throwable, String... msgs) {
            if (PatchProxy.proxy(new Object[]{tag, throwable, msgs}, this, changeQuickRedirect, false, "0c5aa7b38b8379f5742ce31cdb03f9eb") != null) {
                return;
            }
            String msg = joinMessages(msgs);
            Log.e(tag, (msg == null ? "" : msg) + "  " + Log.getStackTraceString(throwable));
        }
    };

    /**
     * Concatenates fragments with no separator, so ("took ", "12", " ms") gives "took 12 ms"; a
     * null fragment appends the text "null". When PatchProxy yields a result, its value is
     * returned instead.
     */
    private static String joinMessages(String... msgs) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{msgs}, null, changeQuickRedirect, true, "efb57e099171d27da52956701bcfa5d7");
        if (patch != null) {
            return (String) patch.result;
        }
        // Initial capacity of 400 chars; longer messages make the builder grow as needed.
        StringBuilder lb = new StringBuilder(400);
        for (String msg : msgs) {
            lb.append(msg);
        }
        return lb.toString();
    }

    static {
        // Installs the default so logging works before any setPrinter call.
        printer = defaultPrinter;
    }

    private ApmLog(){

    }

    /**
     * Replaces the shared printer for all callers; passing null silences all ApmLog output.
     */
    public static void setPrinter(VarargLogger printer) {
        ApmLog.printer = printer;
    }

    public static VarargLogger getPrinter() {
        return printer;
    }

    /**
     * Each level method forwards its arguments unchanged to the printer method of the same name,
     * and does nothing when no printer is set.
     */
    public static void verbose(String tag, String... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, msgs}, null, changeQuickRedirect, true, "ce2a4caf6e993cecec7e951b40cb8cc8") != null) {
            return;
        }
        if (printer != null) {
            printer.verbose(tag, msgs);
        }
    }

    public static void error(String tag, String... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, msgs}, null, changeQuickRedirect, true, "3cfb8ec48ed339952c9bb3e88758fb3a") != null) {
            return;
        }
        if (printer != null) {
            printer.error(tag, msgs);
        }
    }

    public static void warn(String tag, String... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, msgs}, null, changeQuickRedirect, true, "f938ca7a2590621f7366ef8538b8f367") != null) {
            return;
        }
        if (printer != null) {
            printer.warn(tag, msgs);
        }
    }

    public static void info(String tag, String... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, msgs}, null, changeQuickRedirect, true, "634f1cd13618b9d1d1f2fd59a0f0265c") != null) {
            return;
        }
        if (printer != null) {
            printer.info(tag, msgs);
        }
    }

    /**
     * Treats args as alternating key/value pairs, converts both with String.valueOf, and logs the
     * JSON object at info level; for example ("count", 3) logs {"count":"3"}, and a null value
     * becomes the string "null".
     */
    public static void logJson(String tag, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, args}, null, changeQuickRedirect, true, "ae809117dd33121fd4c5efa125f94e51") != null) {
            return;
        }
        if (printer != null) {
            JSONObject jsonObj = new JSONObject();
            int length = args.length;
            // An odd count throws before anything is written, but the check sits inside the
            // null-printer guard, so with no printer odd input is ignored.
            if (length % 2 != 0) {
                throw new IllegalArgumentException();
            }
            // A repeated key overwrites its earlier value in the JSONObject, so the last pair with
            // that key wins.
            for (int i = 0; i < length; i += 2) {
                // If a put fails, the loop stops and the pairs added so far are still logged
                // below.
                try {
                    jsonObj.put(String.valueOf(args[i]), String.valueOf(args[i + 1]));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            printer.info(tag, jsonObj.toString());
        }
    }

    public static void debug(String tag, String... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, msgs}, null, changeQuickRedirect, true, "0ceb912a2d7dde62dc3c804b9a7cf5ac") != null) {
            return;
        }
        if (printer != null) {
            printer.debug(tag, msgs);
        }
    }

    /**
     * Sends to the throwable overload of verbose, which the default printer writes at error
     * priority with the stack trace attached.
     */
    public static void errorWithThrowable(String tag, Throwable throwable, String... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, throwable, msgs}, null, changeQuickRedirect, true, "ab2c947b58ac17f3887edbfae42626ce") != null) {
            return;
        }
        if (printer != null) {
            printer.verbose(tag, throwable, msgs);
        }
    }

}
