/*
 * Runs the SDK's pay flow end to end against an in-process HTTP server. The class-level server
 * answers every endpoint the SDK calls, and its address goes into the SDK's static server-url
 * fields before any test runs. Before each test the SDK is started once (guarded by a static flag)
 * and a user logs in. Every answered request body is appended to a shared list, which is cleared
 * after login so each test sees only its own requests, in order. Tests call the public goods and
 * pay entry points, poll with waitFor until a callback fills an Outcome, then check error codes,
 * request bodies and the cashier's views.
 */
package com.bytedance.ttgame.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService;
import com.bytedance.ttgame.module.pay.api.OrderResponse;
import com.bytedance.ttgame.rocketapi.RocketApplication;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.TestGame;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.rocketcn.RocketCNPurchaseAgent;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import gsdk.impl.compliance.privacy.PrivacyFlag;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The SDK's pay module after RocketCn.init with a user logged in: goods and orders at the pay
 * server (a local server at GSDK_SERVER_URL), the channel adapter that pays an order, and the
 * refusals. Own sandbox: the SDK takes the server url once, as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGame.App.class, instrumentedPackages = "com.bytedance.ttgame.module.pay")
public class PayServiceTest {
    /**
     * Bound to port 0, so the system picks a free port; the real port is read back after start to
     * build the server url.
     */
    private static HttpServer server;
    /**
     * Form bodies of the answered requests in arrival order. Copy-on-write because the handler
     * thread appends while the test thread reads. Only answer() adds to it, so 404s are never
     * recorded.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Read on the server thread when create_order arrives, so a test must set it before calling
     * pay; volatile makes the test thread's write visible there.
     */
    static volatile String orderAnswer;
    /**
     * Static, so the SDK init and the account-url rewrite run only on the first startSdkAndLogIn
     * call in this class.
     */
    private static boolean started;
    /**
     * A fresh launch activity for each test, built by startAndLogIn.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        // A backlog of 0 lets the system use its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The account server's visitor login and the SDK server's account login, goods and order;
        // the cashier server (trade_create, trade_confirm) is the same local server.
        server.createContext("/", exchange -> {
            // Paths ending in a name match whatever prefix the caller puts in front; SDK server
            // paths must match exactly.
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/visitor_login")) {
                answer(exchange, "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":77,"
                        + "\"token\":\"visitor-token\",\"user_type\":1}}");
            } else if (path.equals("/gsdk/account/login")) {
                answer(exchange, "{\"code\":0,\"data\":{\"sdk_open_id\":\"open-9\",\"access_token\":\"token-9\"}}");
            } else if (path.equals("/gsdk/payment/query_goods")) {
                answer(exchange, "{\"code\":0,\"message\":\"success\",\"data\":{\"goods\":[{\"product_id\":"
                        + "\"gem_60\",\"product_name\":\"60 gems\",\"price\":600,\"currency_type\":\"CNY\"}]}}");
            } else if (path.equals("/gsdk/payment/create_order")) {
                // Whatever the current test last stored is sent back as is, so the same path can
                // answer success or a refusal.
                answer(exchange, orderAnswer);
            } else if (path.endsWith("/trade_create")) {
                answer(exchange, "{\"code\":\"CA0000\",\"process\":\"proc-1\",\"data\":{\"trade_info\":"
                        + "{\"amount\":600,\"trade_name\":\"60 gems\",\"trade_no\":\"T-1\"},\"paytype_items\":"
                        + "[{\"ptcode\":\"alipay\",\"title\":\"Alipay\",\"status\":1},{\"ptcode\":\"wx\",\"title\":\"WeChat Pay\",\"status\":1}]}}");
            } else if (path.endsWith("/trade_confirm")) {
                // The wallet object is quoted into a JSON string, so pay_params.data carries it as
                // text, not as a nested object.
                String wallet = "{\"sdk_info\":{\"url\":\"app_id=w-1&biz_content=T-1\",\"sign\":\"sig\"},"
                        + "\"trade_info\":{\"way\":2}}";
                answer(exchange, "{\"code\":\"CA0000\",\"data\":{\"pay_params\":{\"ptcode\":\"alipay\","
                        + "\"data\":" + JSONObject.quote(wallet) + "}}}");
            } else {
                // A length of -1 sends no body; these requests are not added to requests.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        // Set only after start because the port is known only then. It must precede the SDK init,
        // which reads the url once; the trailing slash lets paths be appended directly.
        ChannelConstants.GSDK_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Points the cashier host at the same local server, so trade_create and trade_confirm land
        // here too.
        AppContextHolder.customHostUrl = ChannelConstants.GSDK_SERVER_URL;
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Clears the cashier host so it does not leak into other test classes in this process.
        AppContextHolder.customHostUrl = "";
    }

    @Before
    public void startAndLogIn() throws Exception {
        activity = startSdkAndLogIn();
        // Clears any paid answer an earlier test set, so a test that sets none gets the unpaid
        // wallet answer that unpaidWalletFailsThePayment expects.
        PayTask.answer = null;
    }

    /** The game starts the SDK once (privacy accepted) and the user logs in with a login code. */
    static Activity startSdkAndLogIn() throws Exception {
        // The application is TestGame.App from @Config, which the cast expects to be a
        // RocketApplication.
        RocketApplication app = (RocketApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(TestGame.LaunchActivity.class).setup().get();
        if (!started) {
            // One-element array so the anonymous callback can hand back the result for waitFor to
            // poll. onFailed is empty, so a failed init only shows as the 10 s timeout.
            InitResult[] init = new InitResult[1];
            RocketCn.getInstance().init(app, new InitCallback() {
                @Override
                public void onSuccess(InitResult result) {
                    init[0] = result;
                }

                @Override
                public void onFailed(GSDKError error) {
                }
            });
            // Privacy consent is both stored and posted on the event bus before the test waits for
            // init to succeed.
            SpUtil.setSharedPreferences("is_agree_privacy_protection", true, app);
            EventBus.getDefault().post(new PrivacyFlag(true));
            waitFor(() -> init[0]);
            started = true;
            // The account server is the local one too.
            Object retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class);
            // Reflection on a private field: if accountBsdkUrl is renamed, the
            // NoSuchFieldException fails every test in the class.
            Field url = retrofit.getClass().getDeclaredField("accountBsdkUrl");
            url.setAccessible(true);
            url.set(retrofit, ChannelConstants.GSDK_SERVER_URL);
        }
        // Drops requests left over from init.
        requests.clear();
        Outcome<UserInfoResult> login = new Outcome<>();
        RocketCn.getInstance().loginNoUI(activity, 1, login);
        // Only success is awaited, so a failed login surfaces as the waitFor timeout.
        waitFor(() -> login.success);
        // Drops the login requests, so requests.get(0) in each test is that test's first server
        // call.
        requests.clear();
        return activity;
    }

    /** Job 1: the goods of a role reach the game; without role, open id or server the agent refuses. */
    @Test
    public void queryGoodsGivesTheServersGoods() throws Exception {
        QueryGoodsParams params = new QueryGoodsParams();
        params.setRoleId("role-1");
        params.setSdkOpenId("open-9");
        // Role, open id and server match the login's open id and payInfo().
        params.setServerId("8");
        Outcome<RocketGoods> goods = new Outcome<>();
        RocketCn.getInstance().queryGoods(activity, params, goods);
        RocketGoods result = waitFor(() -> goods.success);

        assertEquals(0, result.getGsdkError().getCode());
        assertEquals("gem_60", result.getRocketGoods().getGoods().get(0).productId);
        // The first request after login is query_goods, and its form body carries the role id.
        assertTrue(requests.get(0), requests.get(0).contains("role_id=role-1"));

        String[] answer = new String[1];
        // Calls the agent with JSON that holds only roleId. answer[0] is read straight after the
        // call, so the refusal must reach the callback before queryGoods returns.
        new RocketCNPurchaseAgent().queryGoods("{\"roleId\":\"role-1\"}", (ok, text) -> answer[0] = text);
        assertEquals("{\"message\":\"params error\"}", answer[0]);
    }

    /** Job 5: the pay server's refusal (minor limit) reaches the game as -390008. */
    @Test
    public void refusedOrderFails() throws Exception {
        // A refusal from create_order. The test expects the game's code -390008, with the server's
        // -2023 passed on as the extra code.
        orderAnswer = "{\"code\":-2023,\"message\":\"minor limit\"}";
        Outcome<RocketPayResult> pay = new Outcome<>();
        RocketCn.getInstance().pay(activity, payInfo(), pay);
        RocketPayResult result = waitFor(() -> pay.failure);

        assertEquals(-390008, result.getGsdkError().getCode());
        assertEquals(-2023, result.getGsdkError().getExtraErrorCode());
        // The refused request is create_order, carrying the product id from payInfo().
        assertTrue(requests.get(0), requests.get(0).contains("product_id=gem_60"));
    }

    /**
     * Job 2: the order created at the pay server opens the cashier with its amount and the server's
     * pay methods; the wallet (stand-in) answers unpaid, so the game hears cancelled (-390009).
     */
    @Test
    public void unpaidWalletFailsThePayment() throws Exception {
        RocketPayResult result = payInTheWallet();

        assertEquals(-390009, result.getGsdkError().getCode());
        // Extra code 104 is what the test expects for an unpaid wallet answer.
        assertEquals(104, result.getGsdkError().getExtraErrorCode());
    }

    /**
     * Job 3: a wallet answer of paid (set here) ends in onSuccess with the order's id. The SDK's own
     * channel gives no client notice URL: the order's notify_url goes to the cashier server with
     * the trade, and that server tells the pay server.
     */
    @Test
    public void paidWalletSucceedsWithTheOrderId() throws Exception {
        // A paid answer from the wallet; it is set before startPayment, so the wallet reads it
        // when the first method is clicked.
        PayTask.answer = "resultStatus={9000};memo={};result={paid}";
        Outcome<RocketPayResult> pay = startPayment();
        RocketPayResult result = waitFor(() -> pay.success);

        assertEquals(0, result.getGsdkError().getCode());
        // order-1 is out_order_no in the order that order() builds.
        assertEquals("order-1", result.getGameOrderId());
        assertNull(pay.failure);
        String bizContent = null;
        // Requests run create_order (index 0), trade_create (1), trade_confirm (2). The
        // trade_create form field biz_content is URL-decoded to JSON that must carry the order's
        // notify_url.
        for (String field : requests.get(1).split("&")) {
            if (field.startsWith("biz_content=")) {
                bizContent = URLDecoder.decode(field.substring("biz_content=".length()), StandardCharsets.UTF_8);
            }
        }
        assertEquals(NOTIFY_URL, new JSONObject(bizContent).getString("notify_url"));
    }

    /**
     * Waits for the failure callback and checks that success never fired, so the result comes from
     * exactly one callback.
     */
    private RocketPayResult payInTheWallet() throws Exception {
        Outcome<RocketPayResult> pay = startPayment();
        RocketPayResult result = waitFor(() -> pay.failure);
        assertNull(pay.success);
        return result;
    }

    /** The game pays; the cashier opens for the pay server's order and the user picks the wallet. */
    private Outcome<RocketPayResult> startPayment() throws Exception {
        // The order must name this device in its exts, or the channel adapter blocks it, as
        // orderForAnotherDeviceIsBlockedBeforePaying shows.
        String deviceId = RocketCn.getInstance().getDeviceID(activity);
        // The order JSON travels Base64-encoded as the string value of data.
        orderAnswer = "{\"code\":0,\"message\":\"success\",\"data\":\"" + base64(order(deviceId)) + "\"}";
        Outcome<RocketPayResult> pay = new Outcome<>();
        RocketCn.getInstance().pay(activity, payInfo(), pay);
        // getNextStartedActivity consumes the intent it returns, so each call sees the next start.
        // Robolectric records the start but does not run it, so the cashier is built from the
        // intent by hand.
        Intent cashierIntent = waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CJPayCounterActivity.class.getName(), cashierIntent.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(CJPayCounterActivity.class, cashierIntent).setup().get();
        // Waits until the list shows two rows, one per paytype_items entry that trade_create
        // returns.
        ViewGroup methods = waitFor(() -> {
            ViewGroup rows = cashier.findViewById(R.id.cj_pay_payment_method_recycler_view);
            return rows != null && rows.getChildCount() == 2 ? rows : null;
        });

        // 600 in the smallest currency unit shows as 600 / 100 = ¥6.00.
        assertEquals("¥6.00", ((TextView) cashier.findViewById(R.id.cj_pay_counter_amount)).getText().toString());
        // Rows keep the server's order, so the second row carries the second item's title.
        assertEquals("WeChat Pay", ((TextView) methods.getChildAt(1).findViewById(R.id.cj_pay_payment_method_title)).getText().toString());
        assertTrue(requests.get(0), requests.get(0).contains("product_id=gem_60"));
        // The first row is the first server item, the same code that trade_confirm answers with.
        // The click sends the confirm and then the wallet answer.
        methods.getChildAt(0).performClick();
        return pay;
    }

    /** Where the pay server hears of a paid order (the cashier server calls it). */
    private static final String NOTIFY_URL = "https://pay.sdk-server.example/notify";

    /**
     * Builds the pay server's order. exts is a JSON object escaped into a string field and carries
     * the logged-in open id and the device id that the adapter checks. total_amount and product_id
     * match payInfo().
     */
    static String order(String deviceId) {
        return "{\"out_order_no\":\"order-1\",\"total_amount\":600,\"currency\":\"CNY\",\"app_id\":\"app-1\","
                + "\"merchant_id\":\"m-1\",\"product_id\":\"gem_60\",\"notify_url\":\"" + NOTIFY_URL + "\",\"exts\":\"{\\\"sdk_open_id\\\":\\\"open-9\\\","
                + "\\\"device_id\\\":\\\"" + deviceId + "\\\"}\"}";
    }

    /**
     * Job 4: outside a cloud-game container the pay module pays as above; the cloud-game pay
     * service itself answers an order unpaid (-101025, not in the cloud).
     */
    @Test
    public void cloudGamePayOutsideTheCloudIsUnpaid() throws Exception {
        ITTCloudGamePayService cloud = ModuleManager.INSTANCE.getService(ITTCloudGamePayService.class);
        // Under Robolectric the service reports no cloud runtime, which is the case this test
        // covers.
        assertFalse(cloud.isCloudRuntime());
        OrderResponse order = new OrderResponse();
        // Same Base64 order format as the create_order answer, made out for this device.
        order.payInfo = base64(order(RocketCn.getInstance().getDeviceID(activity)));
        int[] code = new int[1];
        cloud.zennoRioPay(activity, order, payInfo(), new ITTCloudGamePayListener() {
            @Override
            public void onPayResult(int payCode, String message, String data) {
                code[0] = payCode;
            }

            @Override
            public void onPayEvent(String eventName, Map<String, String> eventParams) {
            }

            @Override
            public void onPayMonitor(String service, int status, JSONObject extra) {
            }
        });

        // code[0] is read straight after the call, so the listener must answer before zennoRioPay
        // returns.
        assertEquals(-101025, code[0]);
    }

    /**
     * Job 2, the order: the pay server creates it and the channel adapter takes it; an order made
     * out for another device is blocked there (-4005, -390005 to the game) before any cashier.
     */
    @Test
    public void orderForAnotherDeviceIsBlockedBeforePaying() throws Exception {
        // An order made out for a device id other than this one; the test expects -390005 with
        // extra -4005 and no cashier.
        orderAnswer = "{\"code\":0,\"message\":\"success\",\"data\":\"" + base64(order("other-device")) + "\"}";
        Outcome<RocketPayResult> pay = new Outcome<>();
        RocketCn.getInstance().pay(activity, payInfo(), pay);
        RocketPayResult result = waitFor(() -> pay.failure);

        assertEquals(-390005, result.getGsdkError().getCode());
        assertEquals(-4005, result.getGsdkError().getExtraErrorCode());
        assertNull(pay.success);
    }

    /** Job 5: no order is asked for before login. */
    @Test
    public void payBeforeLoginIsRefused() throws Exception {
        Outcome<UserInfoResult> logout = new Outcome<>();
        ModuleManager.INSTANCE.getService(IAccountService.class).logout(activity, logout);
        // waitFor needs a non-null value, so it returns TRUE once isLogin is false and null before
        // that.
        waitFor(() -> ModuleManager.INSTANCE.getService(IAccountService.class).isLogin() ? null : Boolean.TRUE);
        Outcome<RocketPayResult> pay = new Outcome<>();
        RocketCn.getInstance().pay(activity, payInfo(), pay);

        // failure is read without waiting, so the refusal must arrive before pay returns; the
        // empty request list shows no order was asked for.
        assertEquals(-399800, pay.failure.getGsdkError().getCode());
        assertTrue(requests.isEmpty());
    }

    /** Job 5: on the SDK's own pay channel a second tap while the order is open asks for no order. */
    @Test
    public void secondTapWhileAnOrderIsOpenIsDropped() throws Exception {
        SdkConfig config = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
        String payChannel = config.payChannel;
        // A null payChannel selects the SDK's own channel. The config object is shared with later
        // tests, so the finally block puts the old value back.
        config.payChannel = null;
        try {
            // The clock (the test's own) is past the one second the SDK keeps between two orders.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A create_order refusal that keeps the first order busy until it fails; the test
            // expects -390007.
            orderAnswer = "{\"code\":-2022,\"message\":\"need verify\"}";
            Outcome<RocketPayResult> first = new Outcome<>();
            Outcome<RocketPayResult> second = new Outcome<>();
            RocketCn.getInstance().pay(activity, payInfo(), first);
            // Second pay issued immediately, while the first order is still open.
            RocketCn.getInstance().pay(activity, payInfo(), second);
            RocketPayResult result = waitFor(() -> first.failure);

            assertEquals(-390007, result.getGsdkError().getCode());
            // Only the first pay reached the server.
            assertEquals(1, requests.size());
            assertNull(second.failure);
            // The dropped tap never gets a callback, neither success nor failure.
            assertNull(second.success);
        } finally {
            config.payChannel = payChannel;
        }
    }

    /**
     * Product, open id, server and role match the goods query and the logged-in user; amount 600
     * CNY matches order().
     */
    static RocketPayInfo payInfo() {
        RocketPayInfo info = new RocketPayInfo();
        info.setProductId("gem_60");
        info.setSdkOpenId("open-9");
        info.setServerId("8");
        info.setRoleId("role-1");
        info.setRoleName("hero");
        info.setAmount(600);
        info.setCurrency("CNY");
        return info;
    }

    static String base64(String text) {
        // NO_WRAP keeps the Base64 text on one line, so it fits inside a JSON string without
        // escapes.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        // The whole request body is recorded before the reply, so a test woken by the callback
        // already finds it in requests.
        requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        // The exact body length is sent as Content-Length, and try-with-resources closes the body
        // stream to end the exchange.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Lets the main looper and the SDK's threads run until the value is there (at most 10 s). */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // A wall-clock deadline: about 10 s of real time, however far the looper's fake clock
        // moves.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each round runs 50 ms of the main looper's fake time, so posted tasks and delays
            // progress. The 20 ms real sleep gives the server and SDK threads time to deliver.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        // An AssertionError fails the test like a failed assert, naming the timeout.
        throw new AssertionError("timed out");
    }

    /**
     * One class serves both the pay and the account callback interfaces. Each field stays null
     * until its callback fires and is volatile because callbacks may arrive on SDK threads.
     */
    static final class Outcome<T> implements IPayCallback<T>, IAccountCallback<T> {
        volatile T success;
        volatile T failure;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFailed(T result) {
            failure = result;
        }
    }
}
