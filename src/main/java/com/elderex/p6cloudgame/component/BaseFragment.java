package com.elderex.p6cloudgame.component;

import androidx.fragment.app.Fragment;

/**
 * Base of the client's full-screen fragments; the layout is given by the subclass.
 */
public class BaseFragment extends Fragment {
    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
