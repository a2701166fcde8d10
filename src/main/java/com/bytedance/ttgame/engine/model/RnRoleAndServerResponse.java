package com.bytedance.ttgame.engine.model;

/**
 * The game role and server a page asks for, with the friend's role when there is one.
 */
public class RnRoleAndServerResponse {
    public String server_id;
    public String role_id;
    public String role_name;
    public String friend_role_id;
    public String friend_uid;
}
