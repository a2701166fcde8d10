/*
 * A fragment whose constructor and click handler do nothing, so a view using it as click listener
 * reacts to no taps.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginMoreFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginMoreFragment() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
