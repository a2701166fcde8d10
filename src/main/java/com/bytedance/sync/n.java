/*
 * Builder a_2 holds a business id and gathers listeners; a() passes both to RequestType's
 * constructor through n.
 */
package com.bytedance.sync;

import com.bytedance.sync.interfaze.DataUpdateListener;

import java.util.ArrayList;
import java.util.List;

/** {@link RequestType} as the game SDK builds it (builder a_2). */
public class n extends RequestType {
    n(long businessId, List<DataUpdateListener> listeners) {
        super(businessId, listeners);
    }

    public static class a_2 {
        private final long businessId;
        private final List<DataUpdateListener> listeners = new ArrayList<>();

        public a_2(long businessId) {
            this.businessId = businessId;
        }

        /** Adds a listener. */
        public a_2 a(DataUpdateListener listener) {
            // There is no null or duplicate check, so each call appends one more entry.
            listeners.add(listener);
            return this;
        }

        /**
         * Each call builds a new n over this same list instance.
         */
        public n a() {
            return new n(businessId, listeners);
        }
    }
}
