package com.ss.android.downloadlib;

/** Downloads ordered ahead by the host (reservations). */
public class OrderDownloader {
    private static final OrderDownloader INSTANCE = new OrderDownloader();

    public static OrderDownloader getInstance() {
        return INSTANCE;
    }
}
