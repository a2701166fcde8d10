package com.bytedance.ttgame.engine.model;

/**
 * The login state a page asks for.
 */
public class RnLoginBean {
    public boolean is_login;
}
