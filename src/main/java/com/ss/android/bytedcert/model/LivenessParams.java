package com.ss.android.bytedcert.model;

/**
 * What the server asks of a liveness check: the numbers to read aloud and the detection type.
 */
public class LivenessParams {
    public String numbers;
    public int detectType;
}
