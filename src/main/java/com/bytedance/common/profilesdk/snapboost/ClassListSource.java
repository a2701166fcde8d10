package com.bytedance.common.profilesdk.snapboost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A file listing class names, one per line (blank lines and '#' comments skipped). */
public class ClassListSource {
    private final File file;
    private List<String> classes = Collections.emptyList();

    public ClassListSource(File file) {
        this.file = file;
    }

    /** Reads the file; a missing or unreadable file gives an empty list. */
    public void load() {
        List<String> names = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    names.add(line);
                }
            }
        } catch (IOException e) {
            names.clear();
        }
        classes = names;
    }

    public List<String> getClasses() {
        return classes;
    }

    public File getFile() {
        return file;
    }
}
