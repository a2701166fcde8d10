/*
 * Process-wide facade over a single MessageSession. connect() builds a ServiceChannel and a new
 * session, attaches the listener and connects; the other methods forward to whichever session was
 * created last. Before any connect() they do nothing or return null, false or 0.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

import android.content.Context;

import com.bytedance.cloudplay.bytemsgsdk.MessageSession;
import com.bytedance.cloudplay.bytemsgsdk.channel.ServiceChannel;
import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ByteMessageSdk {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Created eagerly; the private constructor leaves getInstance() as the only way in.
   */
  private static ByteMessageSdk INSTANCE = new ByteMessageSdk();
  private MessageSession engine;

  private ByteMessageSdk() {

  }

  public static final ByteMessageSdk getInstance() {
    return INSTANCE;
  }

  /**
   * Each call replaces the session field without destroying the previous session.
   */
  public void connect(Context context, String userId, String gameUrl, MessageListener listener) {
    if (PatchProxy.proxy(new Object[]{context, userId, gameUrl, listener}, this, changeQuickRedirect, false, "354db17a8c7446a98b0883de5cbc2078") != null) {
      return;
    }
    ServiceChannel serviceChannel = new ServiceChannel();
    engine = new MessageSession(context, serviceChannel, userId, gameUrl);
    engine.setListener(listener);
    engine.connect();
  }

  public boolean isConnected() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c7c2b387e287167a0b0e9a019bc2f504");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    // A local copy keeps the null check and the call on the same session if connect() replaces it
    // meanwhile.
    MessageSession engine = this.engine;
    return engine != null && engine.isConnected();
  }

  /**
   * Returns the sent message so the caller has its mid and timestamp, or null when there is no
   * session.
   */
  public ByteMessage sendText(String text) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, "d1c971b9b77477f53adf40bbc6f4badf");
    if (proxyResult != null) {
      return (ByteMessage) proxyResult.result;
    }
    if (engine != null) {
      ByteMessage message = new ByteMessage();
      message.text = text;
      engine.sendMessage(message);
      return message;
    }
    return null;
  }

  /**
   * extra travels in the inherited text field of the command.
   */
  public CmdMessage sendCmd(String cmd, String extra) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmd, extra}, this, changeQuickRedirect, false, "216b72d320bc15bc9c1fcbf5e2ac1f25");
    if (proxyResult != null) {
      return (CmdMessage) proxyResult.result;
    }
    if (engine != null) {
      CmdMessage message = new CmdMessage(cmd);
      message.text = extra;
      engine.sendMessage(message);
      return message;
    }
    return null;
  }

  /**
   * Forwards the id to the session's getErrorMessage; null without a session.
   */
  public String getDataById(int id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "2429de4bd1a885dc4714bd1a9f6bc5fa");
    if (proxyResult != null) {
      return (String) proxyResult.result;
    }
    MessageSession engine = this.engine;
    if (engine != null) {
      return engine.getErrorMessage(id);
    }
    return null;
  }

  /**
   * Returns the session's result, or 0 when no session exists.
   */
  public int writeStream(String tag, byte[] bytes, int off, int len) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, bytes, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, "558b27ddf91ab95535984f6911a28203");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    MessageSession engine = this.engine;
    if (engine != null) {
      return engine.writeStream(tag, bytes, off, len);
    }
    return 0;
  }

  /**
   * Does nothing before connect(); a listener set earlier is not stored.
   */
  public void setStreamListener(String streamId, StreamListener listener) {
    if (PatchProxy.proxy(new Object[]{streamId, listener}, this, changeQuickRedirect, false, "04764a6f0e6df0732089eb4ebf0c6a5b") != null) {
      return;
    }
    MessageSession engine = this.engine;
    if (engine != null) {
      engine.setStreamListener(streamId, listener);
    }
  }

  /**
   * Closes the stream on the session rather than only detaching the listener.
   */
  public void removeStreamListener(String streamId) {
    if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, "aae6fbf98dc95bc601667e2a17572311") != null) {
      return;
    }
    MessageSession engine = this.engine;
    if (engine != null) {
      engine.closeStream(streamId);
    }
  }

  /**
   * The session stays referenced after destroy(), so isConnected() then reflects that session's
   * state.
   */
  public void disconnect() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "22734b76fd4e1115c4728f33d3133902") != null) {
      return;
    }
    MessageSession engine = this.engine;
    if (engine != null) {
      engine.destroy();
    }
  }

  /**
   * Toggles Logger2 globally, independent of any session.
   */
  public void setDebugEnabled(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a91d1deb68a274087a4c1074f4e34953") != null) {
      return;
    }
    Logger2.setEnabled(enabled);
  }
}
