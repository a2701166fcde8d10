/*
 * Serializable holder pairing a protocol's title with its URL string.
 */
package com.bytedance.ttgame.module.compliance.api.protocol.pojo;

import java.io.Serializable;

public class ProtocolInfo implements Serializable {

    public String protocolTitle;
    public String protocolUrl;
}
