/*
 * Collects the lines of the current process's memory map (/proc/self/maps) whose ending matches a
 * keyword, and counts the entries of a list. Each method first calls PatchProxy.proxy with the
 * shared changeQuickRedirect field and, when that returns a non-null result, returns it instead of
 * running its own body.
 */
package com.bytedance.common.profilesdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcMapsReader {
    /**
     * Passed to every PatchProxy.proxy call in this class; a non-null proxy result replaces the
     * method's own result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int count(List<String> paths) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paths}, null, changeQuickRedirect, true,
                "343fa702b90e0a1c05f644168804aa06");
        if (result != null) {
            return (Integer) result.result;
        }
        // A null list makes size() throw NullPointerException.
        return paths.size();
    }

    /**
     * Read entries from /proc/self/maps, which has all memory mapping
     * information.
     * @param keywords The entries keyword that interests you
     */
    public static List<String> readMapEntries(String keywords) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keywords}, null, changeQuickRedirect, true,
                "4209b7d33ad535485dea8b868c3ace6e");
        if (result != null) {
            return (List<String>) result.result;
        }
        File procMapsFile = new File("/proc/self/maps");
        List<String> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(procMapsFile))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A line is kept if it ends with the keyword itself, as a mapped path ending in
                // libc.so for keyword libc.so does, or with the keyword plus a closing bracket, as
                // [stack] does for keyword stack.
                if ((line.endsWith("]") && line.endsWith(keywords + "]"))
                        || line.endsWith(keywords)) {
                    entries.add(line);
                }
            }
        } catch (FileNotFoundException e) {
            // Read errors are printed and the lines matched so far are returned, so an unreadable
            // file yields an empty list, not null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }
}
