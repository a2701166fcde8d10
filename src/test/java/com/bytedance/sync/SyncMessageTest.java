/*
 * Runs the sync client end to end against a MockWebServer websocket. The first test sets up the
 * engine, registers business 7 and opens a channel whose messages feed the engine. It then checks
 * that the server's heartbeat makes the business appear in the DAO, that data sent through the
 * handle goes up as a Data frame carrying the sync id, and that a Data frame pushed down reaches
 * the business listener and moves the stored cursor to 1. The second test checks that a late close
 * of the old socket during a reconnect leaves the new socket connected and able to send.
 */
package com.bytedance.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.wschannel.g;
import com.bytedance.common.wschannel.j;
import com.bytedance.common.wschannel.event.WsConnectionState;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.p;
import com.bytedance.sync.interfaze.q;
import com.bytedance.sync.interfaze.r;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.BsyncCursor;
import com.bytedance.sync.protocal.BsyncHeader;
import com.bytedance.sync.protocal.BsyncPayload;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.CompressType;
import com.bytedance.sync.protocal.CursorMode;
import com.bytedance.sync.protocal.EncryptType;
import com.bytedance.sync.protocal.FrameType;
import com.bytedance.sync.protocal.MergeType;
import com.bytedance.sync.protocal.PayloadType;
import com.bytedance.sync.protocal.ProtocolVersion;
import com.bytedance.sync.protocal.ValidFlag;
import com.ss.android.ug.bus.ServiceBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class SyncMessageTest {
    /**
     * Sync id stamped on every server frame header and expected back on the client's upload.
     */
    private static final long SYNC_ID = 100;
    /**
     * Business id named in the heartbeat, registered with the handle and set on the pushed
     * payload.
     */
    private static final int BUSINESS = 7;
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the mock server's listener thread with each decoded client frame; the test thread
     * polls it.
     */
    private final BlockingQueue<BsyncProtocol> fromClient = new LinkedBlockingQueue<>();
    /**
     * Volatile because onOpen assigns it on the server's thread and the test thread later reads it
     * to push data down.
     */
    private volatile WebSocket serverSocket;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Header fields shared by every server frame; callers add the frame flag's own infos map
     * before buildHeader.
     */
    private static BsyncHeader.BsyncHeaderBuilder header(FrameType flag) {
        return new BsyncHeader.BsyncHeaderBuilder().setSyncId(SYNC_ID).setBucket(AuthorType.Device)
                .setDid("did-1").setUid("0").setFlag(flag).setVersion(ProtocolVersion.V1)
                .setPackageType(MergeType.Normal).setCompression(CompressType.Uncompress)
                .setEncryption(EncryptType.Plaintext).setTs(1L);
    }

    /** A frame as the server writes it on the websocket. */
    private static ByteString frame(BsyncProtocol protocol) {
        // Wraps the protobuf-encoded protocol in a channel message and serializes it, so the
        // client receives it exactly as it would a real server frame.
        return ByteString.of(WsChannelMsg.a_2.a(1).b(20032).c(1).b("pb").a("pb")
                .a(BsyncProtocol.ADAPTER.encode(protocol)).a().toBytes());
    }

    private static BsyncProtocol heartbeat() {
        Map<Integer, ByteString> infos = new HashMap<>();
        // The Business infos entry is a JSON array listing business 7 with ConsumeType 0; this is
        // what the first test waits to see stored in the DAO.
        infos.put(PayloadType.Business.getValue(), ByteString.encodeUtf8("[{\"ID\":" + BUSINESS + ",\"ConsumeType\":0}]"));
        // Event flag, cursor 0 and an empty payload list: the heartbeat names the business but
        // carries no data.
        return new BsyncProtocol.Builder().setHeader(header(FrameType.Event).setInfos(infos).buildHeader())
                .setCursors(Collections.singletonList(new BsyncCursor.MessageReceiptBuilder().setCursor(0L).buildCursor()))
                .setPayloads(Collections.<BsyncPayload>emptyList()).buildProtocol();
    }

    private static BsyncProtocol data(String text) {
        // Payload for business 7 carrying the text together with its MD5 hex from HashUtils.
        BsyncPayload payload = new BsyncPayload.PayloadBuilder().setBusiness(BUSINESS).setConsumeType(CursorMode.OneByOne)
                .setMd5(HashUtils.hashTextWith(text, "MD5")).setPayload(ByteString.encodeUtf8(text))
                .setStatus(ValidFlag.Valid).create();
        // Data flag with cursor 1 and an empty infos map; once the client stores this frame, the
        // stream's recorded offset is expected to be 1.
        return new BsyncProtocol.Builder().setHeader(header(FrameType.Data).setInfos(new HashMap<Integer, ByteString>()).buildHeader())
                .setCursors(Collections.singletonList(new BsyncCursor.MessageReceiptBuilder().setCursor(1L).buildCursor()))
                .setPayloads(Collections.singletonList(payload)).buildProtocol();
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    /**
     * A single shared thread, so reads queued through off run one at a time in submission order.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Runs a database read off the main thread, as the engine does. */
    private static <T> T off(Callable<T> read) throws Exception {
        // get() blocks the caller until the read finishes and rethrows any failure wrapped in
        // ExecutionException.
        return WORKER.submit(read).get();
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 s), before failing.
     */
    private static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 400; i++) {
            // Robolectric's paused main looper runs posted tasks only when idled, so each round
            // first lets pending main-thread work finish before the check.
            ShadowLooper.idleMainLooper();
            if (check.ok()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void sendsReceivesAndStoresThroughTheWebsocket() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Saved so the test can later push a Data frame down this same socket.
                serverSocket = webSocket;
                // The server speaks first: its heartbeat names the business before the client
                // sends anything.
                webSocket.send(frame(heartbeat()));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                try {
                    // Client frames arrive wrapped the same way as the server's; unwrapping and
                    // decoding them here lets the test assert on header and payloads.
                    fromClient.add(BsyncProtocol.ADAPTER.decode(WsChannelMsg.fromBytes(bytes.toByteArray()).k()));
                } catch (Exception e) {
                    // Rethrown unchecked because onMessage cannot throw checked exceptions.
                    throw new RuntimeException(e);
                }
            }
        }));
        server.start();
        Context context = RuntimeEnvironment.getApplication();

        // The host's websocket, as the game SDK's channel manager wires it.
        final List<q> statusListeners = new CopyOnWriteArrayList<>();
        // A one-element array because the anonymous p below must see a channel that is only
        // created after the engine is set up; a captured local could not be assigned later.
        final g[] channel = new g[1];
        p ws = new p() {
            // Reports not connected until channel[0] exists, so the engine can be configured
            // before the channel opens.
            public boolean isConnect() { return channel[0] != null && channel[0].c(); }
            public void send(WsChannelMsg msg) { channel[0].a(msg, null); }
            // Listeners collected here receive every connect event through the channel callback
            // further down.
            public void registerOnWsStatusChangedListener(q listener) { statusListeners.add(listener); }
        };
        // Points the engine at the mock server's http root and gives it the ws implementation
        // above, before the business handle is registered and the channel is opened.
        v.a(context, new f.a_2("3347", 1, 20237).b(true).c(false).a(server.url("/").toString())
                .a(new i() {
                    public Map<String, String> getCommonParams() { return Collections.singletonMap("device_platform", "android"); }
                }).a(ws).a());
        final List<String> received = new CopyOnWriteArrayList<>();
        // The business listener records each delivered update as a string; the test waits for
        // "world" to show up in it.
        BusinessHandle handle = v.a(new n.a_2(BUSINESS).a(new r() {
            public void onDataUpdate(BusinessHandle.DataUpdate update) { received.add(new String(update.data)); }
        }).a());
        v.a("did-1", "iid-1");
        String wsUrl = server.url("/ws").toString().replace("http", "ws");
        channel[0] = j.a(context, com.bytedance.common.wschannel.b.a_2.a(1).b("did-1").c("iid-1").b(20237)
                .a(Collections.singletonList(wsUrl)).a("key").c(3347).d(1).a(), new com.bytedance.common.wschannel.app.b() {
                    // Every channel message is handed to the engine, which is how the heartbeat
                    // and the data frame reach it.
                    public void onReceiveMsg(WsChannelMsg msg) { v.a(msg); }
                    public void onReceiveConnectEvent(com.bytedance.common.wschannel.event.b status, JSONObject json) {
                        // Connect events fan out to the listeners registered through ws.
                        for (q l : statusListeners) l.a(status);
                    }
                });

        // The server's heartbeat names the business; then the business's data goes up.
        final SyncDao dao = ServiceBus.getService(SyncDao.class);
        // Waits until the heartbeat has been processed and business 7 is stored, before any data
        // is sent up.
        waitFor(() -> !off(() -> dao.listBusinessesByIds(Collections.singleton((long) BUSINESS))).isEmpty());
        handle.sendData("hello".getBytes());
        BsyncProtocol up = null;
        // Same 10 s budget as waitFor; frames with any other flag are skipped and only the first
        // Data frame is kept.
        for (int i = 0; i < 400 && up == null; i++) {
            ShadowLooper.idleMainLooper();
            BsyncProtocol next = fromClient.poll(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (next != null && next.header.flag == FrameType.Data) up = next;
        }
        assertNotNull(up);
        assertEquals(SYNC_ID, (long) up.header.syncId);
        // The upload carries the heartbeat's sync id in its header and the bytes given to sendData
        // as its first payload.
        assertEquals("hello", up.payloads.get(0).payload.utf8());

        // Data down: stored (the stream's cursor moves to 1) and handed to the business.
        serverSocket.send(frame(data("world")));
        waitFor(() -> received.contains("world"));
        // The cursor record is looked up by the sync id written as a string, "100".
        PendingRecord cursor = off(() -> dao.findLogByName(String.valueOf(SYNC_ID)));
        assertEquals(1, cursor.offset);
    }

    @Test
    public void reconnectingKeepsTheNewSocketUsable() throws Exception {
        // The first socket answers the client's close only once the second socket is open.
        final BlockingQueue<WebSocket> closing = new LinkedBlockingQueue<>();
        final BlockingQueue<String> secondOpen = new LinkedBlockingQueue<>();
        final BlockingQueue<String> firstClosed = new LinkedBlockingQueue<>();
        // First socket: it records its closing socket without answering, so the close handshake
        // stays open until the test answers it.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                closing.add(webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                firstClosed.add(reason);
            }
        }));
        // Second socket: it answers any close from the client at once with code 1000.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                secondOpen.add("open");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }));
        server.start();
        final BlockingQueue<WsConnectionState> states = new LinkedBlockingQueue<>();
        // The same config opens the channel and is later passed back to channel.a, after which the
        // second queued upgrade is expected to open.
        com.bytedance.common.wschannel.b config = com.bytedance.common.wschannel.b.a_2.a(1).b("did-1").c("iid-1")
                .b(20237).a(Collections.singletonList(server.url("/ws").toString().replace("http", "ws")))
                .a("key").c(3347).d(1).a();
        g channel = j.a(RuntimeEnvironment.getApplication(), config, new com.bytedance.common.wschannel.app.b() {
            public void onReceiveMsg(WsChannelMsg msg) { }
            public void onReceiveConnectEvent(com.bytedance.common.wschannel.event.b status, JSONObject json) {
                states.add(status.state);
            }
        });
        // Cleared once connected, so the next wait sees only the CONNECTED of the reconnect.
        waitFor(() -> states.contains(WsConnectionState.CONNECTED));
        states.clear();

        channel.a(config);
        // The second socket must open within 10 s while the first is still half-closed.
        assertNotNull(secondOpen.poll(10, TimeUnit.SECONDS));
        waitFor(() -> states.contains(WsConnectionState.CONNECTED));
        // Only now does the first socket answer the close, after the new socket is connected; this
        // late close is the case under test.
        closing.poll(10, TimeUnit.SECONDS).close(1000, null);
        assertNotNull(firstClosed.poll(10, TimeUnit.SECONDS));
        // The old socket's close reaches the client just after; it must not touch the new one.
        for (int i = 0; i < 40 && channel.c(); i++) Thread.sleep(25);

        assertTrue(channel.c());
        final boolean[] sent = new boolean[1];
        // Sends a one-byte frame; the callback records whether the send succeeded.
        channel.a(WsChannelMsg.a_2.a(1).b(20032).c(1).b("pb").a("pb").a(new byte[]{1}).a(), (msg, ok) -> sent[0] = ok);
        // Read right after the call, so this needs the callback to have run before channel.a
        // returned.
        assertTrue(sent[0]);
        channel.b();
    }
}
