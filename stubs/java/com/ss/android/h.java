// Stand-in for the sign-in SDK (outside code, not served): one HTTP header, name a() and value b().
package com.ss.android;

public class h {
    private final String name;
    private final String value;

    public h(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}
