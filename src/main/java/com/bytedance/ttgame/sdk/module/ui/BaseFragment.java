package com.bytedance.ttgame.sdk.module.ui;

import androidx.fragment.app.Fragment;

/** Base of the SDK's panel screens, each shown inside the root view getRootResId() names. */
public abstract class BaseFragment extends Fragment {

    public abstract int getRootResId();
}
