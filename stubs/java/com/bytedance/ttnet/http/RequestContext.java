// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet.http;

/** Per-request timeouts in milliseconds (0 keeps the default), given to a request as its extra info. */
public class RequestContext {
    public long protect_timeout;
    public long socket_connect_timeout;
    public long socket_read_timeout;
    public long socket_write_timeout;
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
}
