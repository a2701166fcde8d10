package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;

/**
 * A badger that can also read the current count. Adding and reducing are a read followed by a
 * set; they are refused while the count cannot be read.
 */
public abstract class Badger implements RedBadger {

    public boolean isAvailable() {
        return true;
    }

    /** The count the launcher shows, or -1 when it cannot be read. */
    public abstract int getBadgeCount(Context context, ComponentName componentName);

    public boolean canAdd(int addNumber) {
        return isAvailable() && addNumber > 0;
    }

    public boolean canReduce(int reduceNumber) {
        return isAvailable() && reduceNumber > 0;
    }

    public boolean addBadge(Context context, ComponentName componentName, int addNumber) throws BadgeException {
        int current = getBadgeCount(context, componentName);
        if (current < 0) {
            return false;
        }
        setBadgeCount(context, componentName, current + addNumber);
        return true;
    }

    /** The count does not go below 0. */
    public boolean reduceBadge(Context context, ComponentName componentName, int reduceNumber) throws BadgeException {
        int current = getBadgeCount(context, componentName);
        if (current < 0) {
            return false;
        }
        setBadgeCount(context, componentName, Math.max(0, current - reduceNumber));
        return true;
    }
}
