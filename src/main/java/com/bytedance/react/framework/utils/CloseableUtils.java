/*
 * Null-tolerant helpers that close an IO stream, a cursor or a database, returning true when the
 * object is null or closes cleanly, and false when close throws.
 */
package com.bytedance.react.framework.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.IOException;

public class CloseableUtils {
    /**
     * 关闭IO流
     */
    public static boolean close(Closeable io) {
        if (null == io) {
            return true;
        }
        // Only IOException is caught here, so a runtime exception from close() reaches the caller;
        // the Cursor and database overloads catch any Exception.
        try {
            io.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 关闭Cursor
     */
    public static boolean close(Cursor cursor) {
        if (null == cursor) {
            return true;
        }
        try {
            cursor.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 关闭SQLiteDatabase
     */
    public static boolean close(SQLiteDatabase db) {
        if (null == db) {
            return true;
        }
        try {
            db.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
