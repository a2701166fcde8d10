/*
 * Empty AbsServerManager subclass; all behaviour comes from the base class.
 */
package com.bytedance.cloudplay.gamesdk.plugin;

import com.volcengine.zeus.servermanager.AbsServerManager;

public class ServerManager_push extends AbsServerManager {
}
