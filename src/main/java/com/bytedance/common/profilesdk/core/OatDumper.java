/*
 * Runs the oatdump tool as a child process and splits its standard output into two files: the
 * section describing the app's base.art image, and the names of the classes listed in that
 * section. OatdumpBuilder collects arguments, optional output files and an optional caller-owned
 * name list, and build hands them to a new OatDumper. runOatdump puts the oatdump command in front
 * of the arguments and calls execOatdump, which starts the process, reads all of its output
 * through consumeDump and then waits for the exit code. dumpBootImage is a ready-made use that
 * passes the boot image, the app's oat file and the app image.
 */
package com.bytedance.common.profilesdk.core;

import android.os.SystemClock;

import com.bytedance.common.profilesdk.ProfileContext;
import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.ShellUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/*
 * Runs oatdump on the app image and collects the classes it lists.
 */
public class OatDumper {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Arguments placed after the oatdump command, in the order they were added.
     */
    List<String> oatdumpArgs;
    /**
     * Receives the recorded image section. When it is null, consumeDump sets a default file under
     * ProfileContext.getDumpDir and keeps it for later runs.
     */
    File imageDump;
    /**
     * Receives one class name per line; it gets a default file in the same way as imageDump.
     */
    File classDump;
    /**
     * Optional list owned by the caller. consumeDump appends each class name it finds, so the list
     * must be mutable when set.
     */
    List<String> classNames;

    public static class OatdumpBuilder {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        List<String> args = new ArrayList<String>();
        File imageDump;
        File classDump;
        List<String> classNames;

        public OatdumpBuilder() {
        }

        public OatdumpBuilder addArg(String arg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false,
                    "26f0a4c2db53c0429f6e72a5cfb2270e");
            if (result != null) {
                return (OatdumpBuilder) result.result;
            }
            args.add(arg);
            return this;
        }

        public OatdumpBuilder setClassDump(File file) {
            this.classDump = file;
            return this;
        }

        public OatdumpBuilder setImageDump(File file) {
            this.imageDump = file;
            return this;
        }

        public OatdumpBuilder setClassNames(List<String> classNames) {
            this.classNames = classNames;
            return this;
        }

        public OatDumper build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "68a10dd36d1a9b7567e2ba515a67e063");
            if (result != null) {
                return (OatDumper) result.result;
            }
            OatDumper oatDumper = new OatDumper();
            oatDumper.oatdumpArgs = args;
            oatDumper.imageDump = imageDump;
            oatDumper.classDump = classDump;
            oatDumper.classNames = classNames;
            return oatDumper;
        }
    }


    /**
     * Returns the oatdump exit code, or -1 when the process could not run or any exception
     * escaped. The finally block logs the time taken in either case.
     */
    public int runOatdump() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "91ac2d81f00a96c43183b8eb620dc487");
        if (result != null) {
            return (Integer) result.result;
        }
        List<String> cmdArgs = new ArrayList<String>();
        cmdArgs.add("oatdump");
        cmdArgs.addAll(oatdumpArgs);

        int ret = -1;

        StringBuilder cmd = new StringBuilder();
        for (String arg : cmdArgs) {
            cmd.append(arg).append(" ");
        }
        long startTimestamp = SystemClock.uptimeMillis();
        try {
            DexImageLog.debug("Oatdump: " + cmd.toString());
            ret = execOatdump(cmdArgs.toArray(new String[0]));
        } catch (Exception e) {
            DexImageLog.debug(e.toString());
        } finally {
            long spendTime = SystemClock.uptimeMillis() - startTimestamp;
            DexImageLog.debug("oatdump took " + spendTime + "ms, ret=" + ret + ", cmd=" + cmd.toString());
        }
        return ret;
    }

    /**
     * Output is read to the end before waitFor, so the exit code is collected only after the
     * stream closes. IOException and InterruptedException both leave the result at -1.
     */
    private int execOatdump(String[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false,
                "8f243bc70cbed90891549c7b034f87aa");
        if (result != null) {
            return (Integer) result.result;
        }
        int exitCode = -1;
        try {
            Process process = ShellUtils.startProcess(args);
            consumeDump(process.getInputStream());
            exitCode = process.waitFor();
        } catch (IOException e) {
            DexImageLog.logThrowableWithMessage("Exec failed IOException: ", e);
        } catch (InterruptedException e) {
            DexImageLog.logThrowableWithMessage("Exec failed InterruptedException: ", e);
        }
        return exitCode;
    }

    /**
     * Keeps lines from an IMAGE LOCATION line ending in /base.art up to, but not including, the
     * next MAGIC line; the IMAGE LOCATION line itself is kept. An IMAGE LOCATION line for any
     * other image leaves the recording state unchanged. FileWriter truncates both output files on
     * each call.
     */
    private void consumeDump(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false,
                "687cac136d9c8b94ed8b06082caf45e2") != null) {
            return;
        }
        List<String> lines = new ArrayList<String>();
        int classes = 0;
        String dumpImage = null;
        if (imageDump == null) {
            imageDump = new File(ProfileContext.getDumpDir(), "appimage.dump");
        }

        if (classDump == null) {
            classDump = new File(ProfileContext.getDumpDir(), "appclass.dump");
        }
        try (
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                BufferedWriter writer = new BufferedWriter(new FileWriter(imageDump));
                BufferedWriter classesWriter = new BufferedWriter(new FileWriter(classDump))
        ) {
            String line;
            boolean record = false;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("IMAGE LOCATION:")) {
                    if (line.endsWith("/base.art")) {
                        // Keeps the path from the first slash onward; for example, IMAGE LOCATION:
                        // /x/base.art gives /x/base.art.
                        dumpImage = line.substring(line.indexOf('/'));
                        record = true;
                    }
                } else if (line.startsWith("MAGIC:")) {
                    record = false;
                }

                // The MAGIC check runs before this test, so the closing MAGIC line is never
                // written.
                if (!record) {
                    continue;
                }

                lines.add(line);
                writer.write(line);
                writer.newLine();
                // class entries carry the class name between double quotes
                if (line.contains("java.lang.Class")) {
                    // split drops trailing empty pieces. A line shaped like A "B" C splits into "A
                    // ", "B" and " C", which gives the name B; a line that ends at the closing
                    // quote splits into only two pieces and is skipped.
                    String[] parts = line.split("\"");
                    if (parts.length == 3) {
                        classes++;
                        if (classNames != null) {
                            classNames.add(parts[1]);
                        }
                        classesWriter.write(parts[1]);
                        classesWriter.newLine();
                    }
                }
            }
        } catch (IOException e) {
            // A read or write failure ends the scan early, and the summary below still logs
            // whatever was counted up to that point.
            DexImageLog.debug("execCmd consumeInputStream failed : " + e);
        }
        DexImageLog.debug("DUMP IMAGE: " + dumpImage
                + " lines="
                + lines.size() + " classes=" + classes
                + " image=" + imageDump.getAbsolutePath()
                + " list=" + classDump.getAbsolutePath());
    }

    /**
     * Returns true only when oatdump exits with 0. No name list is set, so class names go only to
     * the default dump files.
     */
    public static boolean dumpBootImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "cc38191b7dd5d0481d5fb9a9c0d02b86");
        if (result != null) {
            return (Boolean) result.result;
        }
        return new OatdumpBuilder()
                .addArg("--image=/system/framework/boot.art")
                .addArg("--instruction-set=" + ProfileContext.getInstructionSet())
                .addArg("--app-oat=" + ProfileContext.getOatPath())
                .addArg("--app-image=" + ProfileContext.getImagePath())
                .addArg("--no-disassemble")
                .addArg("--list-classes")
                .build()
                .runOatdump() == 0;
    }
}
