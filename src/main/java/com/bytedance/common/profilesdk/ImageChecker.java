/*
 * Counts how many of an expected list of class names appear in the app image, and does so only on
 * Android versions from Oreo through 10. The class list comes from a saved class dump when that
 * dump was created after the image. Otherwise it comes from running oatdump against the boot
 * image, the app oat file and the app image. Each missing class is logged, followed by a
 * pass/total summary.
 */
package com.bytedance.common.profilesdk;

import com.bytedance.common.profilesdk.core.OatDumper;
import com.bytedance.common.profilesdk.util.AndroidVersions;
import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.ProfileFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageChecker {

    /**
     * Returns how many entries of expected are in the image's class list. It returns 0 when the
     * version gate fails, when the image file is absent, or when expected is empty. Duplicates in
     * expected are counted separately: with three expected names of which two are listed, the
     * result is 2 and the log reads pass -> 2/3.
     */
    public static int countMatchedClasses(List<String> expected) {

        if (!AndroidVersions.isOreoToAndroid10()) {
            return 0;
        }

        File image = new File(ProfileContext.getImagePath());
        if (!image.exists()) {
            DexImageLog.debug("ImageChecker: image not exist, path="+ProfileContext.getImagePath());
            return 0;
        }

        List<String> actual = new ArrayList<>();

        File classDump = new File(ProfileContext.getOutputDir(), "appclass.dump");
        File imageDump = new File(ProfileContext.getOutputDir(), "appimage.dump");
        long timestamp_dump = ProfileFileUtils.getCreationTime(classDump.getAbsolutePath());
        long timestamp_image = ProfileFileUtils.getCreationTime(ProfileContext.getImagePath());
        // reuse the class dump when it is newer than the image
        boolean reuseDump = timestamp_dump > timestamp_image;
        if (reuseDump) {
            // A read error discards the partial list and falls back to dumping the image.
            try (BufferedReader br = new BufferedReader(new FileReader(classDump))) {
                String line;
                while ((line = br.readLine()) != null) {
                    actual.add(line);
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                actual.clear();
                reuseDump = false;
            } catch (IOException e1) {
                e1.printStackTrace();
                actual.clear();
                reuseDump = false;
            }
            DexImageLog.debug("Read "+ actual.size() + " classes from " + classDump.getAbsolutePath());
        }
        // Runs when the saved dump is older than the image or could not be read. The matching
        // below reads only actual, so class names from this run reach it only through the list
        // handed to setClassNames.
        if (!reuseDump) {
            DexImageLog.debug("Dumping image "+ProfileContext.getImagePath()+ " -> "+imageDump);
            new OatDumper.OatdumpBuilder()
                    .addArg("--image=/system/framework/boot.art")
                    .addArg("--instruction-set=" + ProfileContext.getInstructionSet())
                    .addArg("--app-oat=" + ProfileContext.getOatPath())
                    .addArg("--app-image=" + ProfileContext.getImagePath())
                    .addArg("--no-disassemble")
                    .addArg("--list-classes")
                    .setImageDump(imageDump)
                    .setClassDump(classDump)
                    .setClassNames(actual)
                    .build()
                    .runOatdump();
        }

        int pass = 0, total = expected.size();
        for (String e : expected) {
            // contains scans the whole list, so the cost grows with the size of expected times the
            // number of dumped classes.
            if (actual.contains(e)) {
                pass++;
            } else {
                DexImageLog.debug("ImageChecker: Failed to find "+e+" in image");
            }
        }
        DexImageLog.debug("ImageChecker: pass -> "+pass+"/"+total);
        return pass;
    }
}
