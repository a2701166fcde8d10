// Stand-in for the game's servers, hosts that are not rebuilt: the client's backend (the
// "backend_url" setting), the SDK's server (ChannelConstants.GSDK_SERVER_URL) and the game's
// account server, on one local HTTP port (127.0.0.1). It keeps what it is told and what it did
// (the servers it was given, the accounts it signed in, the game places, the queue, play time)
// and answers from that.
//
// Use:
//   StandInBackend backend = StandInBackend.start();
//   backend.url()                                   "http://127.0.0.1:<port>/", for both settings
//   backend.addServer(zoneId, serverId, name, opStatus)   the game's server list (zone 2000: online)
//   backend.newAccountFreeTime / newAccountCoin     minutes and coins a new account starts with
//   backend.places                                  game places; players beyond them wait in line
//   backend.play(openId) / backend.join(openId)     another player takes a place / waits in line
//   backend.quit(openId)                            a player leaves its place or the line
//   backend.account(openId)                         an account it signed in (its time and coins)
//   backend.queue(), backend.playing()              who waits (in order), who plays
//   backend.setNodeState(nodeId, state)             a node's state as the backend reports it
//   backend.antiAddictionOperation / ...Message / ...PollSeconds   the account's anti-addiction
//                                                   state as the SDK server tells it (0 adult, 4 a
//                                                   minor outside the hours to play), and how often
//                                                   the SDK asks again (0: not)
//   backend.notices                                 the SDK server's notices (objects in the notice
//                                                   service's fields: announcement_id, title, ...)
//   backend.account(openId).timeGained / timeConsumed / coinGained / coinConsumed   its records
//                                                   (a new account's free time and coins are the
//                                                   first); Account.record(reason, unit, amount)
//   backend.identityVerified                        the account server's real-name answer
//   backend.sharePanels / shareInfos / shareTokens  the share server's panels, channel info, tokens
//   backend.lastForm(path)                          the last form a path received
//   backend.stop()
//
// Pay: POST gsdk/payment/create_order (an order for the form's product, amount and role, made out
// to its sdk_open_id and device_id, Base64 in data); the cashier server (AppContextHolder
// .customHostUrl): gateway-cashier2/tp/cashier/trade_create (the order's amount, Alipay and the QR code) and
// trade_confirm (the wallet's parameters; the wallet stand-in answers unpaid; for ptcode "qrcode" the
// QR code to scan, an image at gateway-cashier2/qrcode?content=), trade_query (a trade stays
// PROCESSING until a test puts its trade_no in paidTrades, then SUCCESS with its amount and the
// result page's button), trade_create_by_token and query_sign_info (the order a test put in
// tokenOrders for the token, as trade_create and as the withholding agreement to sign; an unknown
// token is refused).
// Share server (the SDK server): GET share_strategy/v2/init/ (sharePanels), POST share_strategy/v1/info/
// (shareInfos), GET ug_token/info/v1/?token= (the share in shareTokens, else status 1).
// Routes. SDK server: GET gsdk/gameinfo/server_list, gsdk/notice/list; POST gsdk/account/login (a signed-in channel
// user gets an sdk open id and an access token), gsdk/account/logout, gsdk/anti-addiction/update_time.
// Account server: POST
// /sdk/account/v3/login/login (one user id per mobile number). Client backend (POST forms, answers
// {"code":0,"data":{...}}): queryUserInfo (gsdkToken; an unknown one -2), and with openId and
// token (a wrong one 3): queryLineInfo (nodeIds), chooseNode (nodeId), lineupUpdate, exitLine,
// quitGame, changeGame (gameStage), getPlayTime; the records chargeTimeRecord, consumeTimeRecord,
// chargeCoinRecord, consumeCoinRecord (page: 10 records a page, with maxPage). Account server: GET
// /sdk/account/v3/identity/query (whether the user's identity is verified: identityVerified).
// chooseNode and lineupUpdate answer code 0 with appInfo (sessionId, sdkMsg) when the player has a place, 1 with currentPos and totalSize while
// the player waits; chooseNode answers 4 to an account with no time left, 5 for a node in state 4
// (full); lineupUpdate answers 2 to a player in no line.
package com.elderex.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInBackend {
    public static final int CODE_GSDK_TOKEN_EXPIRED = -2;
    public static final int CODE_NEED_LINE_UP = 1;
    public static final int CODE_NOT_IN_LINE = 2;
    public static final int CODE_TOKEN_EXPIRED = 3;
    public static final int CODE_NO_TIME = 4;
    public static final int CODE_NODE_FULL = 5;

    /** An account the SDK server signed in, with what the backend keeps for it. */
    public static class Account {
        public final String sdkOpenId;
        public final String accessToken;
        public final String openId;
        public final String token;
        public int vip;
        public int leftFreeTime;
        public int leftVipTime;
        public int leftCoinTime;
        public int leftCoin;
        public String gameId = "";
        /** When the account got a game place (ms), 0 while it has none. */
        public long playSince;
        /** Its records (reason, timeStamp in ms, minute or coin): time and coins gained and consumed. */
        public final JSONArray timeGained = new JSONArray();
        public final JSONArray timeConsumed = new JSONArray();
        public final JSONArray coinGained = new JSONArray();
        public final JSONArray coinConsumed = new JSONArray();

        Account(int n, int freeTime, int coin) {
            sdkOpenId = "sdk-" + n;
            accessToken = "access-" + n + "-" + Long.toHexString(System.nanoTime());
            openId = "open-" + n;
            token = "session-" + n + "-" + Long.toHexString(System.nanoTime());
            leftFreeTime = freeTime;
            leftCoin = coin;
            if (freeTime > 0) {
                timeGained.add(record(1, "minute", freeTime));
            }
            if (coin > 0) {
                coinGained.add(record(1, "coin", coin));
            }
        }

        /** A record of now, for the reason (a text id of the config; 1: a new account). */
        public static JSONObject record(int reason, String unit, int amount) {
            JSONObject record = new JSONObject();
            record.put("reason", reason);
            record.put("timeStamp", System.currentTimeMillis());
            record.put(unit, amount);
            return record;
        }
    }

    public volatile int newAccountFreeTime;
    public volatile int newAccountCoin;
    public volatile int places = 1;
    public volatile int antiAddictionOperation;
    public volatile String antiAddictionMessage = "";
    public volatile int antiAddictionPollSeconds;
    public volatile JSONArray notices = new JSONArray();
    /** The share server's panels: panel_id and channel_list (channel names such as "sys_share"). */
    public volatile JSONArray sharePanels = new JSONArray();
    /** The share server's per-channel share info: channel, title, description, strategy, token_info. */
    public volatile JSONArray shareInfos = new JSONArray();
    /** The share tokens the share server recognizes, each with the share it stands for. */
    public final Map<String, JSONObject> shareTokens = new HashMap<>();
    /** Whether the account server holds a verified identity for its users (real name). */
    public volatile boolean identityVerified;
    /** The cashier trades paid by scanning their QR code (trade_no): only a test adds one. */
    public final Set<String> paidTrades = java.util.Collections.synchronizedSet(new LinkedHashSet<String>());
    /** The cashier tokens a merchant issued for outer pays, each with its order (total_amount, product_id, out_order_no): only a test adds one. */
    public final Map<String, JSONObject> tokenOrders = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Long> tradeAmounts = new java.util.concurrent.ConcurrentHashMap<>();

    private final HttpServer server;
    private final JSONArray zones = new JSONArray();
    private final Map<String, Integer> userIds = new HashMap<>();
    private final Map<String, Account> accountsByData = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<String> queue = new ArrayList<>();
    private final Set<String> playing = new LinkedHashSet<>();
    private final Map<String, Integer> nodeStates = new HashMap<>();
    private final Map<String, Map<String, String>> forms = new HashMap<>();
    private int sessions;
    private int orders;

    private StandInBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInBackend start() throws IOException {
        return new StandInBackend();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addServer(int zoneId, int serverId, String name, int opStatus) {
        JSONObject zone = null;
        for (int i = 0; i < zones.size(); i++) {
            if (zones.getJSONObject(i).getIntValue("zone_id") == zoneId) {
                zone = zones.getJSONObject(i);
            }
        }
        if (zone == null) {
            zone = new JSONObject();
            zone.put("zone_id", zoneId);
            zone.put("server_list", new JSONArray());
            zones.add(zone);
        }
        JSONObject server = new JSONObject();
        server.put("server_id", serverId);
        server.put("server_name", name);
        server.put("op_status", opStatus);
        zone.getJSONArray("server_list").add(server);
    }

    public synchronized Account account(String openId) {
        return accounts.get(openId);
    }

    public synchronized List<String> queue() {
        return new ArrayList<>(queue);
    }

    public synchronized Set<String> playing() {
        return new LinkedHashSet<>(playing);
    }

    public synchronized void play(String openId) {
        playing.add(openId);
    }

    public synchronized void join(String openId) {
        queue.add(openId);
    }

    public synchronized void quit(String openId) {
        playing.remove(openId);
        queue.remove(openId);
        Account account = accounts.get(openId);
        if (account != null) {
            account.playSince = 0;
        }
    }

    public synchronized void setNodeState(String nodeId, int state) {
        nodeStates.put(nodeId, state);
    }

    public synchronized Map<String, String> lastForm(String path) {
        return forms.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> form = parseForm(exchange);
        if (path.equals("gateway-cashier2/qrcode")) {
            synchronized (this) {
                forms.put(path, form);
            }
            byte[] png = qrCodePng(form.get("content"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(png);
            }
            return;
        }
        JSONObject answer;
        synchronized (this) {
            forms.put(path, form);
            answer = answer(path, form);
        }
        byte[] out = answer == null ? new byte[0] : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject cashierOk(JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", "CA0000");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject cashierRefusal() {
        JSONObject answer = new JSONObject();
        answer.put("code", "CA3001");
        answer.put("error", JSONObject.parseObject("{\"msg\":\"token invalid\"}"));
        return answer;
    }

    private JSONObject answer(String path, Map<String, String> form) {
        JSONObject data = new JSONObject();
        switch (path) {
            case "gsdk/gameinfo/server_list":
                data.put("zone_list", zones);
                return sdkOk(data);
            case "sdk/account/v3/login/login": {
                String key = form.containsKey("mobile") ? form.get("mobile") : form.toString();
                Integer userId = userIds.get(key);
                if (userId == null) {
                    userId = 600 + userIds.size() + 1;
                    userIds.put(key, userId);
                }
                data.put("user_id", userId);
                data.put("token", "game-token-" + userId);
                data.put("user_type", 2);
                return sdkOk(data);
            }
            case "gsdk/account/login": {
                String key = String.valueOf(form.get("data"));
                Account account = accountsByData.get(key);
                if (account == null) {
                    account = new Account(accounts.size() + 1, newAccountFreeTime, newAccountCoin);
                    accountsByData.put(key, account);
                    accounts.put(account.openId, account);
                }
                data.put("sdk_open_id", account.sdkOpenId);
                data.put("access_token", account.accessToken);
                return sdkOk(data);
            }
            case "gsdk/account/logout":
                return sdkOk(null);
            case "gsdk/payment/create_order": {
                JSONObject exts = new JSONObject();
                exts.put("sdk_open_id", form.get("sdk_open_id"));
                exts.put("device_id", form.get("device_id"));
                JSONObject order = new JSONObject();
                order.put("out_order_no", "order-" + (++orders));
                order.put("total_amount", Long.parseLong(form.get("actually_pay")));
                order.put("currency", form.get("actually_currency"));
                order.put("app_id", "1");
                order.put("merchant_id", "m-1");
                order.put("product_id", form.get("product_id"));
                order.put("exts", exts.toJSONString());
                JSONObject answer = sdkOk(null);
                answer.put("data", java.util.Base64.getEncoder().encodeToString(
                        order.toJSONString().getBytes(StandardCharsets.UTF_8)));
                return answer;
            }
            case "gateway-cashier2/tp/cashier/trade_create_by_token":
            case "gateway-cashier2/tp/cashier/trade_create": {
                JSONObject trade = JSONObject.parseObject(form.get("biz_content"));
                if (path.endsWith("by_token") && (trade = tokenOrders.get(trade.getString("token"))) == null) {
                    return cashierRefusal();
                }
                JSONObject info = new JSONObject();
                info.put("amount", trade.getLongValue("total_amount"));
                info.put("trade_name", trade.getString("product_id"));
                info.put("trade_no", trade.getString("out_order_no"));
                tradeAmounts.put(trade.getString("out_order_no"), trade.getLongValue("total_amount"));
                JSONObject alipay = new JSONObject();
                alipay.put("ptcode", "alipay");
                alipay.put("title", "Alipay");
                alipay.put("status", 1);
                data.put("trade_info", info);
                JSONObject qrcode = new JSONObject();
                qrcode.put("ptcode", "qrcode");
                qrcode.put("title", "QR code");
                qrcode.put("status", 1);
                data.put("paytype_items", new JSONArray(java.util.Arrays.asList(alipay, qrcode)));
                JSONObject answer = cashierOk(data);
                answer.put("process", "proc-" + orders);
                return answer;
            }
            case "gateway-cashier2/tp/cashier/trade_confirm": {
                JSONObject confirm = JSONObject.parseObject(form.get("biz_content"));
                if ("qrcode".equals(confirm.getString("ptcode"))) {
                    JSONObject qrcode = new JSONObject();
                    qrcode.put("image_url", url() + "gateway-cashier2/qrcode?content=" + java.net.URLEncoder.encode(
                            url() + "gateway-cashier2/pay?trade_no=" + confirm.getString("trade_no"), StandardCharsets.UTF_8));
                    JSONObject payParams = new JSONObject();
                    payParams.put("ptcode", "qrcode");
                    payParams.put("data", "{}");
                    payParams.put("qrcode_data", qrcode);
                    data.put("pay_params", payParams);
                    return cashierOk(data);
                }
                JSONObject sdkInfo = new JSONObject();
                sdkInfo.put("url", "app_id=m-1&biz_content=" + form.get("biz_content"));
                sdkInfo.put("sign", "unsigned");
                JSONObject wallet = new JSONObject();
                wallet.put("sdk_info", sdkInfo);
                wallet.put("trade_info", JSONObject.parseObject("{\"way\":2}"));
                JSONObject payParams = new JSONObject();
                payParams.put("ptcode", "alipay");
                payParams.put("data", wallet.toJSONString());
                data.put("pay_params", payParams);
                return cashierOk(data);
            }
            case "gateway-cashier2/tp/cashier/query_sign_info": {
                JSONObject order = tokenOrders.get(JSONObject.parseObject(form.get("biz_content")).getString("token"));
                if (order == null) {
                    return cashierRefusal();
                }
                JSONObject template = new JSONObject();
                template.put("service_name", order.getString("product_id"));
                template.put("zg_merchant_id", "m-1");
                template.put("zg_merchant_app_id", "1");
                data.put("sign_template_info", template);
                data.put("trade_amount", order.getLongValue("total_amount"));
                data.put("real_trade_amount", order.getLongValue("total_amount"));
                data.put("is_set_pwd", true);
                return cashierOk(data);
            }
            case "gateway-cashier2/tp/cashier/trade_query": {
                String tradeNo = JSONObject.parseObject(form.get("biz_content")).getString("trade_no");
                JSONObject info = new JSONObject();
                info.put("trade_no", tradeNo);
                info.put("status", paidTrades.contains(tradeNo) ? "SUCCESS" : "PROCESSING");
                if (paidTrades.contains(tradeNo)) {
                    info.put("amount", tradeAmounts.get(tradeNo));
                    data.put("result_page_info", JSONObject.parseObject("{\"button_info\":{\"type\":\"bottom\",\"desc\":\"完成\"}}"));
                }
                data.put("trade_info", info);
                return cashierOk(data);
            }
            case "sdk/account/v3/identity/query":
                data.put("is_verified", identityVerified);
                data.put("need_parent_verify", false);
                return sdkOk(data);
            case "share_strategy/v2/init/":
                data.put("panel_list", sharePanels);
                return shareAnswer(0, "data", data);
            case "share_strategy/v1/info/":
                return shareAnswer(0, "data", shareInfos);
            case "ug_token/info/v1/": {
                JSONObject share = shareTokens.get(form.get("token"));
                return share == null ? shareAnswer(1, "message", "unknown token") : shareAnswer(0, "data", share);
            }
            case "gsdk/notice/list":
                data.put("data", notices);
                return sdkOk(data);
            case "gsdk/anti-addiction/update_time":
                data.put("operation", antiAddictionOperation);
                data.put("message", antiAddictionMessage);
                data.put("login_message", "");
                data.put("rule_message", "");
                data.put("time_node", antiAddictionPollSeconds);
                return sdkOk(data);
            case "queryUserInfo": {
                Account account = null;
                for (Account a : accounts.values()) {
                    if (a.accessToken.equals(form.get("gsdkToken"))) {
                        account = a;
                    }
                }
                if (account == null) {
                    return code(CODE_GSDK_TOKEN_EXPIRED, "token expired");
                }
                data.put("openId", account.openId);
                data.put("token", account.token);
                data.put("vip", account.vip);
                data.put("leftFreeTime", account.leftFreeTime);
                data.put("leftVipTime", account.leftVipTime);
                data.put("leftCoinTime", account.leftCoinTime);
                data.put("leftCoin", account.leftCoin);
                data.put("gameId", account.gameId);
                data.put("configVersion", "1");
                data.put("serverTime", System.currentTimeMillis() / 1000);
                return ok(data);
            }
            default:
                break;
        }
        Account account = accounts.get(form.get("openId"));
        if (account == null || !account.token.equals(form.get("token"))) {
            return path.matches("queryLineInfo|chooseNode|lineupUpdate|exitLine|quitGame|changeGame|getPlayTime|"
                    + "chargeTimeRecord|consumeTimeRecord|chargeCoinRecord|consumeCoinRecord")
                    ? code(CODE_TOKEN_EXPIRED, "token expired") : null;
        }
        switch (path) {
            case "queryLineInfo": {
                JSONArray states = new JSONArray();
                String nodeIds = form.get("nodeIds");
                for (String nodeId : nodeIds == null || nodeIds.isEmpty() ? new String[0] : nodeIds.split(",")) {
                    JSONObject state = new JSONObject();
                    state.put("nodeId", nodeId);
                    state.put("state", nodeState(nodeId));
                    states.add(state);
                }
                data.put("nodeStates", states);
                data.put("lineState", lineState(account.openId));
                return ok(data);
            }
            case "chooseNode": {
                if (nodeState(form.get("nodeId")) == 4) {
                    return code(CODE_NODE_FULL, "node full");
                }
                if (account.leftFreeTime + account.leftCoinTime + account.leftVipTime <= 0) {
                    return code(CODE_NO_TIME, "no time left");
                }
                if (!playing.contains(account.openId) && !queue.contains(account.openId)) {
                    queue.add(account.openId);
                }
                return lineAnswer(account, form.get("nodeId"));
            }
            case "lineupUpdate":
                if (!queue.contains(account.openId) && !playing.contains(account.openId)) {
                    return code(CODE_NOT_IN_LINE, "not in line");
                }
                return lineAnswer(account, form.get("nodeId"));
            case "exitLine":
                queue.remove(account.openId);
                return ok(data);
            case "quitGame":
                quit(account.openId);
                return ok(data);
            case "changeGame":
                account.gameId = form.get("gameStage");
                return ok(data);
            case "getPlayTime":
                data.put("leftFreeTime", account.leftFreeTime);
                data.put("leftCoinTime", account.leftCoinTime);
                data.put("leftVipTime", account.leftVipTime);
                data.put("leftCoin", account.leftCoin);
                data.put("duration", account.playSince == 0 ? 0
                        : (int) ((System.currentTimeMillis() - account.playSince) / 60000));
                return ok(data);
            case "chargeTimeRecord":
                return recordPage(account.timeGained, form.get("page"));
            case "consumeTimeRecord":
                return recordPage(account.timeConsumed, form.get("page"));
            case "chargeCoinRecord":
                return recordPage(account.coinGained, form.get("page"));
            case "consumeCoinRecord":
                return recordPage(account.coinConsumed, form.get("page"));
            default:
                return null;
        }
    }

    /** One page (10 records, from 0) of a record list, newest first, and the number of pages. */
    private static JSONObject recordPage(JSONArray records, String page) {
        List<Object> newestFirst = new ArrayList<>(records);
        java.util.Collections.reverse(newestFirst);
        int from = Math.min(newestFirst.size(), 10 * Integer.parseInt(page == null ? "0" : page));
        JSONObject data = new JSONObject();
        data.put("list", new JSONArray(newestFirst.subList(from, Math.min(newestFirst.size(), from + 10))));
        data.put("maxPage", (newestFirst.size() + 9) / 10);
        return ok(data);
    }

    /** Moves waiting players onto free places, then tells the account where it stands. */
    private JSONObject lineAnswer(Account account, String nodeId) {
        while (!queue.isEmpty() && playing.size() < places) {
            String next = queue.remove(0);
            playing.add(next);
            if (accounts.containsKey(next)) {
                accounts.get(next).playSince = System.currentTimeMillis();
            }
        }
        JSONObject data = new JSONObject();
        if (playing.contains(account.openId)) {
            JSONObject appInfo = new JSONObject();
            appInfo.put("nodeId", nodeId);
            appInfo.put("sessionId", "game-session-" + (++sessions));
            appInfo.put("sdkMsg", "node=" + nodeId + "&user=" + account.openId);
            data.put("appInfo", appInfo);
            return ok(data);
        }
        data.put("currentPos", queue.indexOf(account.openId) + 1);
        data.put("totalSize", queue.size());
        JSONObject answer = code(CODE_NEED_LINE_UP, "wait in line");
        answer.put("data", data);
        return answer;
    }

    private int lineState(String openId) {
        return playing.contains(openId) ? 2 : queue.contains(openId) ? 1 : 0;
    }

    /** The state told for the node, else 0 (idle) while a place is free and 3 (hot) when players must wait. */
    private int nodeState(String nodeId) {
        Integer told = nodeStates.get(nodeId);
        if (told != null) {
            return told;
        }
        return playing.size() < places && queue.isEmpty() ? 0 : 3;
    }

    /** The QR code of the content as a PNG image, black modules on white. */
    private static byte[] qrCodePng(String content) throws IOException {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    content == null ? "" : content, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(
                    matrix.getWidth(), matrix.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject sdkOk(JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "success");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static JSONObject shareAnswer(int status, String key, Object value) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put(key, value);
        return answer;
    }

    private static JSONObject ok(JSONObject data) {
        JSONObject answer = code(0, "success");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject code(int code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
        }
        String body = buf.toString("UTF-8");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            body = body.isEmpty() ? query : body + "&" + query;
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
