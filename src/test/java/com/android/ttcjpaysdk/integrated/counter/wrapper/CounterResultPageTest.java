/*
 * Loads a TradeQueryResponse from JSON into ShareData.tradeQueryResponse, then hosts a
 * CJPayIndependentCompleteFragment in a bare activity and checks what its views show and do. The
 * tests cover rows folded past show_num, a top button that hides the bottom one and finishes the
 * host, an open action that hands return_scheme to the general-pay callback, and a dynamic
 * component that cannot be built while the rest of the page is still drawn. The response must be
 * in ShareData before the fragment is committed, since the assertions read the views right after
 * commitNow.
 */
package com.android.ttcjpaysdk.integrated.counter.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.json.JsonUtils;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayIndependentCompleteFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result page lays out what the server's result_page_info gives. */
@RunWith(RobolectricTestRunner.class)
public class CounterResultPageTest {

    @After
    public void reset() {
        // Lets delayed posts from the last test's fragment run before ShareData is cleared under
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShareData.reset();
        // Drops the general-pay callback one test installs, so it cannot record calls in a later
        // test.
        CJPayCallBackCenter.getInstance().releaseGeneralPay();
    }

    @Test
    public void rowsPastShowNumFoldUntilTappedAndTheTopButtonLeaves() {
        // Three show_infos with show_num 1: only row a is shown, then the "more" row that unfolds
        // b and c; button type top puts Done at the top right.
        ShareData.tradeQueryResponse = JsonUtils.fromJsonString("{\"code\":\"CA0000\",\"data\":{\"trade_info\":"
                + "{\"amount\":600},\"result_page_info\":{\"show_infos\":[{\"name\":\"a\",\"desc\":\"1\"},"
                + "{\"name\":\"b\",\"desc\":\"2\"},{\"name\":\"c\",\"desc\":\"3\"}],\"more_show_info\":{\"show_num\":\"1\","
                + "\"name\":\"more\"},\"voucher_options\":{\"desc\":\"1.00 off\"},\"button_info\":{\"type\":\"top\","
                + "\"desc\":\"Done\"}}}}", TradeQueryResponse.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CJPayIndependentCompleteFragment()).commitNow();

        LinearLayout rows = host.findViewById(R.id.layout_detail_info);
        // the first row, a gap, and the row that unfolds the rest
        assertEquals(3, rows.getChildCount());
        assertEquals("more", left(rows.getChildAt(2)));
        // The tap replaces the "more" row with the folded rows: a, gap, b, gap, c gives five
        // children, so b sits at index 2 and c at index 4.
        rows.getChildAt(2).performClick();
        assertEquals(5, rows.getChildCount());
        assertEquals("b", left(rows.getChildAt(2)));
        assertEquals("c", left(rows.getChildAt(4)));

        assertEquals("1.00 off", ((TextView) host.findViewById(R.id.tv_discount_info)).getText().toString());
        // A top button hides the bottom button entirely rather than leaving it empty.
        assertEquals(View.GONE, host.findViewById(R.id.btn_bottom).getVisibility());
        TextView done = host.findViewById(R.id.tv_right_top);
        assertEquals("Done", done.getText().toString());
        // Lets delayed posts from layout settle before the tap; tapping Done must then finish the
        // host activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        done.performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void anOpenButtonWithOnlyAReturnSchemeOpensTheScheme() throws Exception {
        List<String> paid = new ArrayList<>();
        // The lambda keeps only sdkInfo, the JSON string whose schema field is read back below.
        CJPayCallBackCenter.getInstance().setGeneralPay((context, sdkInfo, service, subWay, referer, ext, source,
                hostInfo, callback) -> paid.add(sdkInfo));
        // There are no pay params, only return_scheme, and the button's action is open, so the tap
        // passes the scheme to general pay.
        ShareData.tradeQueryResponse = JsonUtils.fromJsonString("{\"code\":\"CA0000\",\"data\":{\"return_scheme\":"
                + "\"sslocal://done\",\"result_page_info\":{\"button_info\":{\"type\":\"top\",\"desc\":\"Done\","
                + "\"action\":\"open\"}}}}", TradeQueryResponse.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CJPayIndependentCompleteFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        host.findViewById(R.id.tv_right_top).performClick();

        // One tap must produce exactly one general-pay call, carrying return_scheme under the key
        // schema.
        assertEquals(1, paid.size());
        assertEquals("sslocal://done", new JSONObject(paid.get(0)).getString("schema"));
    }

    @Test
    public void aLynxCardThatCannotBeMadeLeavesThePageShowing() {
        // The lynxview component cannot be turned into a card here; only the voucher text is
        // checked, so the failed card must not stop the rest of the layout.
        ShareData.tradeQueryResponse = JsonUtils.fromJsonString("{\"code\":\"CA0000\",\"data\":{\"result_page_info\":"
                + "{\"dynamic_components\":[{\"name\":\"card\",\"schema\":\"sslocal://lynxview?channel=a\"}],"
                + "\"voucher_options\":{\"desc\":\"1.00 off\"}}}}", TradeQueryResponse.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CJPayIndependentCompleteFragment()).commitNow();

        assertEquals("1.00 off", ((TextView) host.findViewById(R.id.tv_discount_info)).getText().toString());
    }

    private static String left(View row) {
        // Reads a detail row's left label, which holds the show_info name.
        return ((TextView) row.findViewById(R.id.tv_left)).getText().toString();
    }
}
