/*
 * Turns two layouts into a two-state toggle where one is visible at a time. Clicking the visible
 * layout hides it, shows the other and reports the new state to the listener.
 */
package com.elderex.p6cloudgame.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomSwitchUtil {
    public interface CustomerSwitchListener {
        void onSwitch(boolean isOpen);
    }

    public static void bindSwitch(Activity activity, int openLayoutId, int closeLayoutId, Boolean initOpen, CustomerSwitchListener listener) {

        final RelativeLayout openLayout = activity.findViewById(openLayoutId);
        final RelativeLayout closeLayout = activity.findViewById(closeLayoutId);

        // Clicking the open layout switches to closed, so the listener gets false before the views
        // swap.
        openLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onSwitch(false);
                openLayout.setVisibility(View.GONE);
                closeLayout.setVisibility(View.VISIBLE);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onSwitch(true);
                closeLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
            }
        });

        // Sets only the starting visibility; the listener is not told about it. initOpen must be
        // non-null because it is unboxed here.
        openLayout.setVisibility(initOpen ? View.VISIBLE : View.GONE);
        closeLayout.setVisibility(initOpen ? View.GONE : View.VISIBLE);
    }

}
