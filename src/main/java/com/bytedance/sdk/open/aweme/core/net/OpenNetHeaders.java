/*
 * Keeps headers as an ordered list of name/value pairs built through Builder. Lookups scan that
 * list and return the first match, so repeated names are all kept and the earliest one wins.
 */
package com.bytedance.sdk.open.aweme.core.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Request or response headers, in order; names compare without case. */
public class OpenNetHeaders {
    /**
     * A shared instance over an immutable empty list, for responses that carry no headers.
     */
    public static final OpenNetHeaders empty = new OpenNetHeaders(Collections.<Header>emptyList());

    public final List<Header> headerList;

    private OpenNetHeaders(List<Header> headerList) {
        this.headerList = headerList;
    }

    /**
     * A linear scan; a null name matches nothing and returns null, as an absent name does.
     */
    public String firstHeaderString(String name) {
        for (Header header : headerList) {
            if (header.name.equalsIgnoreCase(name)) {
                return header.value;
            }
        }
        return null;
    }

    public static class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class Builder {
        private final List<Header> headers = new ArrayList<>();

        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        /**
         * Entries are added in the map's iteration order.
         */
        public Builder addHeaders(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    addHeader(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public OpenNetHeaders build() {
            // Copies the list so the built headers stay the same when the builder is used again.
            return new OpenNetHeaders(new ArrayList<>(headers));
        }
    }
}
