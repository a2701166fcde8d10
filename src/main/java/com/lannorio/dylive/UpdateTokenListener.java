/*
 * Callback interface that receives a URL string through its single method, OnRequestCode.
 */
package com.lannorio.dylive;

public interface UpdateTokenListener {
    void OnRequestCode(String url);
}
