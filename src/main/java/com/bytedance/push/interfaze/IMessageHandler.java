package com.bytedance.push.interfaze;

/** Shows or otherwise handles a push message the pass-through hook did not take. */
public interface IMessageHandler extends PushMessageHandler {
}
