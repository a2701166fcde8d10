/*
 * Holds a mutable name whose getter returns an empty string in place of null.
 */
package com.eldanex.encoder.jnibridge;

public class JniEntity {
    private String name;

    public JniEntity(String name) {
        this.name = name;
    }

    public String getName() {
        if (name==null){
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
