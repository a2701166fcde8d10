package com.ss.android.newmedia.redbadge;

/** The launcher badge could not be set or cleared (no badger for this launcher). */
public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
