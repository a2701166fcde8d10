/*
 * Base of every scene. Each scene fixes its listener type through L, registers it with
 * setSceneListener and names itself with getSceneName. Single requests can also answer through the
 * generic CallBack.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

public interface Scene<L extends Scene.Listener> {
    interface Listener {
    }

    /**
     * 设置回调接口，在合适的时机通过该接口通知Client Scene事件
     */
    void setSceneListener(L listener);

    /**
     * AccountScene uses LOGIN as a mock name; AdScene and PayScene use the literals "ad" and "pay"
     * instead.
     */
    class Function {
        public static final String LOGIN = "login";
        public static final String FOLLOW = "follow";
        public static final String EXIT = "exit";
        public static final String LIVE_RECORD = "game_live_record";
        public static final String GAME_ROOM = "game_room";
        public static final String SHARE = "share";
        public static final String INSPIRE_AD = "inspire_ad";
        public static final String PAYMENT = "payment";
        public static final String JOIN_GROUP = "join_group";
    }

    /**
     * 返回Scene对应对SCENE_NAME
     */
    String getSceneName();

    /**
     * 通用回调接口
     */
    interface CallBack<R> {
        void onResult(R result);
    }
}
