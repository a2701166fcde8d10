/*
 * Receives a MockCase; MockTool.setMockListener hands it to the MockWidget.
 */
package com.bytedance.cloudplay.gamesdk.mock;

public interface MockListener {
    void onMock(MockCase mockCase);
}
