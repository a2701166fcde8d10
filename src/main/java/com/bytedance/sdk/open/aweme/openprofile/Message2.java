/*
 * Message contract made of an integer code and an untyped payload. ACTION_ codes run from 1001 to
 * 1011 and EVENT_ codes from 2007 to 2016, so the two kinds never share a value and one int field
 * can carry either.
 */
package com.bytedance.sdk.open.aweme.openprofile;

public interface Message2 {

    int ACTION_OPEN_PROFILE = 1001;
    int ACTION_CLOSE_PROFILE = 1002;
    int ACTION_REFRESH = 1009;

    int ACTION_PLAY = 1003;
    int ACTION_PAUSE = 1004;
    int ACTION_SEEK = 1005;
    int ACTION_FULLSCREEN = 1006;
    int ACTION_MUTE = 1007;
    int ACTION_VOLUME = 1008;
    int ACTION_SHARE = 1010;
    int ACTION_LIKE = 1011;


    int EVENT_PLAY_START = 2007;
    int EVENT_PLAY_END = 2008;

    int EVENT_BUFFER = 2009;
    int EVENT_PROGRESS = 2010;
    int EVENT_ERROR = 2011;
    int EVENT_COMPLETE = 2012;
    int EVENT_SEEK_DONE = 2013;
    int EVENT_PREPARED = 2014;
    int EVENT_RENDER = 2015;
    int EVENT_STALL = 2016;
    int getCode();
    Object getData();
}
