package com.bytedance.ttgame.gsdksync;

/**
 * The sync service's HTTP hosts and WebSocket urls per region and environment. Placeholder hosts,
 * as every backend url in this code base; they are plain fields so a setting can point them at
 * another server.
 */
public class SyncHosts {
    public static String hostCn = "https://sync-cn.gamesvc.example";
    public static String hostI18n = "https://sync-sg.gamesvc.example";
    public static String hostVa = "https://sync-va.gamesvc.example";
    public static String hostBoeI18n = "https://sync-boe-i18n.gamesvc.example";

    public static String wsCn = "wss://frontier-cn.gamesvc.example/ws/v2";
    public static String wsI18n = "wss://frontier-sg.gamesvc.example/ws/v2";
    public static String wsVa = "wss://frontier-va.gamesvc.example/ws/v2";
    public static String wsBoeCn = "wss://frontier-boe-cn.gamesvc.example/ws/v2";
    public static String wsBoeI18n = "wss://frontier-boe-i18n.gamesvc.example/ws/v2";
}
