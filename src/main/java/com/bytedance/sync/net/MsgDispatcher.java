/*
 * Routes outgoing sync messages through a queue that a background task drains, choosing HTTP or
 * WebSocket for each request. send only enqueues, and it starts a DrainTask when none is
 * scheduled. The task sends a request through httpSender when the settings send mode is 1 or the
 * request forces HTTP, and through wsSender otherwise. The two senders are wired so each falls
 * back to the other: the WebSocket side's fallback reports a receipt and calls httpSender, and the
 * HTTP side's fallback reports a receipt and calls wsSender. The draining flag, checked together
 * with the queue under this object's monitor, keeps a single drain task scheduled at a time.
 */
package com.bytedance.sync.net;

import android.content.Context;

import com.bytedance.sync.SyncClient;
import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.MsgSender;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.processor.MessageFilter;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.FrameType;
import com.bytedance.sync.settings.SettingsManager2;
import com.bytedance.sync.settings.SyncSettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MsgDispatcher implements MsgSender {
    public static ChangeQuickRedirect redirector;
    private final Context context;
    private final MsgSender httpSender;
    /**
     * True while a DrainTask is scheduled or running; send sets it, and DrainTask clears it only
     * after finding the queue empty under the lock.
     */
    private final AtomicBoolean draining = new AtomicBoolean(false);
    /**
     * Created without a capacity, so its limit is Integer.MAX_VALUE and offer effectively never
     * rejects a request.
     */
    private final LinkedBlockingQueue<SendRequest> queue = new LinkedBlockingQueue<>();
    private final WsSender wsSender;

    public MsgDispatcher(Context context, SyncClient config, ConnectionStatusManager statusManager, MessageFilter processor) {
        this.context = context;
        // The WebSocket sender is built first, with a fallback that reaches httpSender through
        // MsgDispatcher.this; that field stays null until the HttpSender below is assigned, hence
        // the null checks inside.
        this.wsSender = new WsSender(context, config, statusManager, new MsgSender() {
            public static ChangeQuickRedirect redirector;

            @Override // com.bytedance.sync.interfaze.MsgSender
            public void send(BsyncProtocol msg, boolean canFallback) {
                if (PatchProxy.proxy(new Object[]{msg, new Byte(canFallback ? (byte) 1 : 0)}, this, redirector, false, "8dca23c2ce0eb5ec5a606bc31e87ba11") != null) {
                    return;
                }
                // This fallback reports receipts with true, while the HTTP side's fallback below
                // reports with false.
                SyncEventReporter.getInstance().reportSyncReceipt(msg, true);
                if (MsgDispatcher.this.httpSender != null) {
                    // Forwarded with canFallback false, so HttpSender will not send a message that
                    // already failed over WebSocket back to WebSocket.
                    MsgDispatcher.this.httpSender.send(msg, false);
                }
            }

            @Override // com.bytedance.sync.interfaze.MsgSender
            public void send(SendRequest payload) {
                if (PatchProxy.proxy(new Object[]{payload}, this, redirector, false, "87c2939e9dfcb9309cfc6eec69268932") != null) {
                    return;
                }
                SyncEventReporter.getInstance().reportSyncReceipt(payload.msgs, true);
                if (MsgDispatcher.this.httpSender != null) {
                    // The request is forwarded unchanged, so its canFallback and forceHttp flags
                    // carry over to HttpSender.
                    MsgDispatcher.this.httpSender.send(payload);
                }
            }

            @Override // com.bytedance.sync.interfaze.MsgSender
            public boolean hasPendingData() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "6b4df038ea9df9fae8a8f94a36707047");
                if (proxy != null) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (MsgDispatcher.this.httpSender != null) {
                    MsgDispatcher.this.httpSender.hasPendingData();
                    return false;
                }
                return false;
            }
        });
        this.httpSender = new HttpSender(config, processor, new MsgSender() {
            public static ChangeQuickRedirect redirector;

            @Override // com.bytedance.sync.interfaze.MsgSender
            public void send(BsyncProtocol msg, boolean canFallback) {
                if (PatchProxy.proxy(new Object[]{msg, new Byte(canFallback ? (byte) 1 : 0)}, this, redirector, false, "0aa02ce5b6622ff1bd5339501634aeb1") != null) {
                    return;
                }
                SyncEventReporter.getInstance().reportSyncReceipt(msg, false);
                // HTTP failures fall back to WebSocket with canFallback false, so WsSender drops
                // the message instead of returning it to HTTP if the socket stays down.
                MsgDispatcher.this.wsSender.send(msg, false);
            }

            @Override // com.bytedance.sync.interfaze.MsgSender
            public void send(SendRequest payload) {
                if (PatchProxy.proxy(new Object[]{payload}, this, redirector, false, "1650e6f4d78f98150c05d7cd4855fa0d") != null) {
                    return;
                }
                SyncEventReporter.getInstance().reportSyncReceipt(payload.msgs, false);
                MsgDispatcher.this.wsSender.send(payload);
            }

            @Override // com.bytedance.sync.interfaze.MsgSender
            public boolean hasPendingData() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "33e7c17daa3807c70cf15248dbf664e8");
                if (proxy != null) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Delegates to wsSender, which reports false.
                return MsgDispatcher.this.wsSender.hasPendingData();
            }
        });
    }

    @Override // com.bytedance.sync.interfaze.MsgSender
    public void send(BsyncProtocol msg, boolean canFallback) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(canFallback ? (byte) 1 : 0)}, this, redirector, false, "0f8af8532f91d637548701bb6068be59") != null) {
            return;
        }
        // A single message is wrapped in a one-element request, so it takes the same queued path.
        SendRequest request = new SendRequest();
        request.canFallback = canFallback;
        request.msgs = Collections.singletonList(msg);
        send(request);
    }

    @Override // com.bytedance.sync.interfaze.MsgSender
    public void send(SendRequest msgSendRequest) {
        if (PatchProxy.proxy(new Object[]{msgSendRequest}, this, redirector, false, "7567074a2c099e644b26ccd98550da4f") != null) {
            return;
        }
        SyncLog.debug("offer msg to dequeue : " + describe(msgSendRequest.msgs) + ", can fallback: " + msgSendRequest.canFallback);
        // The request is enqueued first and the flag is checked under the lock afterwards.
        // DrainTask decides to stop while holding the same lock, so a request offered here is
        // either picked up by the running task or starts a new one.
        this.queue.offer(msgSendRequest);
        synchronized (this) {
            // compareAndSet lets only the caller that flips the flag from false to true schedule a
            // DrainTask.
            if (this.draining.compareAndSet(false, true)) {
                TaskRunner.execute(new DrainTask());
            }
        }
    }

    @Override // com.bytedance.sync.interfaze.MsgSender
    public boolean hasPendingData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "986e32086accdae67a20dfade2e10d99");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Scans a snapshot copy of the queue and returns true as soon as any queued message has
        // the Data frame flag. Null lists and null messages are skipped, and a queue holding only
        // non-Data frames gives false. Requests that DrainTask has already polled are not counted.
        synchronized (MsgDispatcher.class) {
            for (SendRequest request : new ArrayList<>(this.queue)) {
                if (request.msgs != null) {
                    for (BsyncProtocol protocol : request.msgs) {
                        if (protocol != null && protocol.header.flag == FrameType.Data) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    public static String describe(List<BsyncProtocol> msgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgs}, null, redirector, true, "50f9b20442d57f23d6f9ad86628fe941");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // A null list gives null, which the log concatenations print as "null"; any other list
        // gives its toString.
        if (msgs == null) {
            return null;
        }
        return msgs.toString();
    }

    private class DrainTask implements Runnable {
        public static ChangeQuickRedirect redirector;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, redirector, false, "9afd7ce42eb45944911d1e618d352b31") != null) {
                return;
            }
            // Settings are read once per task, so a send-mode change applies from the next
            // DrainTask onward.
            SyncSettings settings = SettingsManager2.getInstance(MsgDispatcher.this.context).getSettings();
            SyncLog.debug("start send msg to server....");
            while (true) {
                // poll does not block; an empty queue ends the loop.
                SendRequest payload = (SendRequest) MsgDispatcher.this.queue.poll();
                if (payload == null) {
                    synchronized (MsgDispatcher.this) {
                        // Checked again under the lock because send may have offered a request
                        // after the poll; in that case draining stays true and a new task is
                        // queued.
                        boolean queueEmpty = MsgDispatcher.this.queue.isEmpty();
                        MsgDispatcher.this.draining.set(!queueEmpty);
                        if (!queueEmpty) {
                            TaskRunner.execute(new DrainTask());
                        }
                    }
                    SyncLog.debug("send msg to server finish\n");
                    return;
                } else if (settings.getSendMode() == 1 || payload.forceHttp) {
                    MsgDispatcher.this.httpSender.send(payload);
                } else {
                    MsgDispatcher.this.wsSender.send(payload);
                }
            }
        }
    }
}
