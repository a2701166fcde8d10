package com.bytedance.ttgame.module.rn.api.model;

import java.util.Map;

/**
 * A message from an RN page to the game: action, its params, and an optional message and type.
 */
public class UnityMessage {
    private String action;
    private Map params;
    private String message;
    private String messageType;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
