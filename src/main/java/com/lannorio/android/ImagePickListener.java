/*
 * Declares two callbacks: one with source and destination strings, one with destination and
 * dimensions.
 */
package com.lannorio.android;

public interface ImagePickListener {
    public void onPick(String src, String dst);

    public void onPickOrigin(String dst, int width, int height);
}
