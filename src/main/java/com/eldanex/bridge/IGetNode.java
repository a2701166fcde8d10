/*
 * Two callbacks marking the start and the end of a get-node operation.
 */
package com.eldanex.bridge;

public interface IGetNode {
    void callGetNodeStart();

    void callGetNodeEnd();
}
