/*
 * Base for SDK fragments that fixes the lifecycle order. onCreateView restores or injects fields
 * via CJPayDataKeepAPI, records the page in PageStack, inflates the subclass layout, lets
 * hookRootView replace it, calls bindViews, and optionally adds a panel mask layer. onViewCreated
 * then runs initData, initViews and initActions in that order. Visibility comes from resume, pause
 * and the user-visible hint, and is reported through onVisibilityChange. The get*Param helpers
 * read the host activity's intent, preferring an extra over the data URI's query parameter.
 */
package com.android.ttcjpaysdk.base.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.ttcjpaysdk.base.PageStack;
import com.android.ttcjpaysdk.base.CJPayCommonManager;
import com.android.ttcjpaysdk.base.service.api.CJPayDataKeepAPI;
import com.android.ttcjpaysdk.base.utils.ViewAnimUtils;
import com.android.ttcjpaysdk.base.utils.DebouncedClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to the host activity in onCreateView and null before that; addPanelLayer returns early
     * while it is null.
     */
    protected Context mContext;
    /**
     * volatile so a write from one thread is visible to getIsQueryConnecting on another without
     * locking.
     */
    protected volatile boolean mIsQueryConnecting = false;
    protected View mLayoutRootView;
    protected boolean isVisibleToUser = false;
    /**
     * The mask view added over getPanelView(); stays null unless isAddPanelLayer() is true and the
     * panel is a ViewGroup.
     */
    private View panelLayerView;
    protected boolean isViewInit = false;//表示onViewCreated是否执行了

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "dc7cf4e9ef224a5f3a91b1e18dc9ba59");
        if (proxy != null) {
            return (View) proxy.result;
        }
        // With saved state, fields are read back from the bundle that onSaveInstanceState filled;
        // otherwise autoWiredData is called, always with a null bundle in this branch.
        if (savedInstanceState != null) {
            CJPayDataKeepAPI.restoreData(savedInstanceState, this);
        } else {
            CJPayDataKeepAPI.autoWiredData(savedInstanceState, this);
        }
        // The page is registered before inflation under getSource(), which is null unless a
        // subclass overrides it.
        PageStack.showPage(getSource());
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        View view = inflater.inflate(getContentViewLayoutId(), container, false);
        // The view returned here, not the inflated one, receives the click listener and bindViews,
        // and becomes mLayoutRootView.
        view = hookRootView(view);
        // The empty listener makes the root clickable, so it consumes touches on blank areas
        // instead of letting them reach views beneath the fragment.
        view.setOnClickListener(new DebouncedClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onThrottledClick(View v) {
            }
        });
        bindViews(view);
        // Must come after mContext is assigned, because addPanelLayer needs it.
        addPanelLayer();
        mLayoutRootView = view;
        return view;
    }

    protected boolean isAddPanelLayer() {
        return false;
    }

    /**
     * The mask is created GONE and appended as the panel's last child at MATCH_PARENT, so it draws
     * above the other children. If the panel is not a ViewGroup, the reference is cleared and
     * performPanelLayerViewVisible does nothing.
     */
    protected void addPanelLayer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "1649ae159de081241964c22ffd8630aa");
        if (proxy != null) {
            return;
        }
        if (!isAddPanelLayer()) {
            return;
        }
        if (getPanelView() == null || mContext == null) {
            return;
        }
        panelLayerView = new View(mContext);
        panelLayerView.setVisibility(View.GONE);
        if (getPanelView() instanceof ViewGroup) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getPanelView()).addView(panelLayerView, params);
        } else {
            panelLayerView = null;
        }
    }

    protected abstract int getContentViewLayoutId();

    protected View hookRootView(View rootView) {
        return rootView;
    }

    protected abstract void bindViews(View rootView);

    protected abstract void initData();

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    protected abstract void initActions(View rootView);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "668a2561b4a8e6c9514b7e9481c244b3");
        if (proxy != null) {
            return;
        }
        // isViewInit becomes true only after all three hooks return; an exception in any of them
        // leaves it false.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews(view, savedInstanceState);
        initActions(view);
        isViewInit = true;
    }
    @Override
    public void onResume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e07d4ce9bc3a378393e7803cec26dd58");
        if (proxy != null) {
            return;
        }
        super.onResume();
        // Resuming counts as becoming visible only while the hint says user-visible, which is the
        // default.
        if (getUserVisibleHint()) {
            onVisibilityChange(true);
        }
    }

    @Override
    public void onPause() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "488080a7637155b2d5b26e5e5132a53f");
        if (proxy != null) {
            return;
        }
        super.onPause();
        // Pause always reports invisible, whatever the hint says.
        onVisibilityChange(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da12cc59e786e09e84552a9a4fc5f02e");
        if (proxy != null) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
        // A hint change while not resumed is only stored, and onResume applies it later, so
        // visibility is never reported for a fragment that is not resumed.
        if (isResumed()) {
            onVisibilityChange(isVisibleToUser);
        }
    }

    public void onVisibilityChange(boolean isVisibleToUser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "306a6e0414e84bdfacfa617cb59ce94f");
        if (proxy != null) {
            return;
        }
        // The key is the class's toString, e.g. "class x.y.PayFragment", so each subclass reports
        // under its own key.
        if (isVisibleToUser) {
            PageStack.showPage(getSource());
            CJPayCommonManager.getInstance().onPageVisible(this.getClass().toString());
            this.isVisibleToUser = true;
        } else {
            CJPayCommonManager.getInstance().onPageInvisible(this.getClass().toString());
            this.isVisibleToUser = false;
        }
    }

    protected String getSource() {
        return null;
    }

    protected String getStringParam(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "3a080103d8c7bff27224d9ce439b65aa");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (getActivity() == null) {
            return "";
        }
        String ret = "";
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().hasExtra(key)) {
                ret = getActivity().getIntent().getStringExtra(key);
            } else if (getActivity().getIntent().getData() != null) {
                ret = getActivity().getIntent().getData().getQueryParameter(key);
            }
        }

        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * A missing or non-numeric query value throws inside valueOf and falls back to defValue:
     * "?n=abc" gives defValue, and "?n=12" gives 12.
     */
    protected int getIntParam(String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, "2078346b2412fd59863434ed4ebe6e8e");
        if (proxy != null) {
            return (int) proxy.result;
        }
        if (getActivity() == null || getActivity().getIntent() == null) {
            return defValue;
        }
        if (getActivity().getIntent().hasExtra(key)) {
            return getActivity().getIntent().getIntExtra(key, defValue);
        } else if (getActivity().getIntent().getData() != null) {
            String param = getActivity().getIntent().getData().getQueryParameter(key);
            try {
                return Integer.valueOf(param);
            } catch (Exception ex) {
                return defValue;
            }
        } else {
            return defValue;
        }
    }

    /**
     * Same lookup as getIntParam but parsed as long; values outside the long range also fall back
     * to defValue.
     */
    protected long getLongParam(String key, long defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, "4536daf1d936e2b72e2b9aec63271d94");
        if (proxy != null) {
            return (long) proxy.result;
        }
        if (getActivity() == null || getActivity().getIntent() == null) {
            return defValue;
        }
        if (getActivity().getIntent().hasExtra(key)) {
            return getActivity().getIntent().getLongExtra(key, defValue);
        } else if (getActivity().getIntent().getData() != null) {
            String param = getActivity().getIntent().getData().getQueryParameter(key);
            try {
                return Long.valueOf(param).longValue();
            } catch (Exception ex) {
                return defValue;
            }
        } else {
            return defValue;
        }
    }

    /**
     * In the URI branch, getBooleanQueryParameter treats "false" and "0" (any case) as false and
     * any other present value as true.
     */
    protected Boolean getBooleanParam(String key, Boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, "c27e4e6e60b005f3eeda61255862e550");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if (getActivity() == null || getActivity().getIntent() == null) {
            return defValue;
        }
        if (getActivity().getIntent().hasExtra(key)) {
            return getActivity().getIntent().getBooleanExtra(key, defValue);
        } else if (getActivity().getIntent().getData() != null) {
            try {
                return getActivity().getIntent().getData().getBooleanQueryParameter(key, defValue);
            } catch (Exception ex) {
                return defValue;
            }
        } else {
            return defValue;
        }
    }

    /**
     * With no extra, the raw query string is returned, and "" when nothing is found, so a String
     * result can mean "absent"; getSerializableParamOrNull relies on this.
     */
    protected Serializable getSerializableParam(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "0a5975c916311683367e5cd49f724025");
        if (proxy != null) {
            return (Serializable) proxy.result;
        }
        Serializable ret = "";
        if (getActivity() != null && getActivity().getIntent() != null) {
            if (getActivity().getIntent().hasExtra(key)) {
                ret = getActivity().getIntent().getSerializableExtra(key);
            } else if (getActivity().getIntent().getData() != null) {
                ret = getActivity().getIntent().getData().getQueryParameter(key);
            }
        }

        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * Every String result, including a genuine String extra, becomes null, so this only fits
     * non-String Serializable values.
     */
    protected Serializable getSerializableParamOrNull(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "72d3223f1e9d3f2931162a8d9f29254d");
        if (proxy != null) {
            return (Serializable) proxy.result;
        }
        Serializable param = getSerializableParam(key);
        if (param instanceof String) {
            param = null;
        }
        return param;
    }

    /**
     * Only extras are consulted; without a matching extra the result is null.
     */
    protected <T extends Parcelable> ArrayList<T> getParcelableArrayListParam(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "8dd82e10f7c1a13f6ecbf87ab42bf6b2");
        if (proxy != null) {
            return (ArrayList<T>) proxy.result;
        }
        ArrayList<T> ret = null;
        if (getActivity() != null && getActivity().getIntent() != null) {
            if (getActivity().getIntent().hasExtra(key)) {
                ret = getActivity().getIntent().getParcelableArrayListExtra(key);
            } else if (getActivity().getIntent().getData() != null) {

            }
        }
        return ret;
    }

    /**
     * A null context yields "" instead of throwing.
     */
    public String getStringRes(Context context, int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, resId}, this, changeQuickRedirect, false, "c091e9ade623111f5eeb2d467b6e7c42");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (context != null) {
            return context.getString(resId);
        } else {
            return "";
        }
    }

    public String getStringRes(Context context, int resId, Object... formatArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, resId, formatArgs}, this, changeQuickRedirect, false, "fdff9f4f973e23c73072094eaf478487");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (context != null) {
            return context.getString(resId, formatArgs);
        } else {
            return "";
        }
    }

    public boolean getIsQueryConnecting() {
        return mIsQueryConnecting;
    }

    public void setIsQueryConnecting(boolean isQueryConnecting) {
        this.mIsQueryConnecting = isQueryConnecting;
    }

    private FragmentListener mFragmentListener;

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.mFragmentListener = fragmentListener;
    }

    /**
     * Returns null when no listener is set or when it does not implement clazz, since the cast
     * failure is swallowed.
     */
    public <T> T getFragmentListener(Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, "e68433e3998e811ecf6600d431bb1fc9");
        if (proxy != null) {
            return (T) proxy.result;
        }
        if (mFragmentListener == null) {
            return null;
        }

        T t = null;

        try {
            t = clazz.cast(mFragmentListener);
        } catch (Exception ex) {
        }
        return t;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, "863415ede49f6de7b06398c4aed0a297");
        if (proxy != null) {
            return;
        }
        // Fields are written before super, so the restoreData branch in onCreateView can read them
        // back later.
        CJPayDataKeepAPI.saveData(outState, this);
        super.onSaveInstanceState(outState);
    }

    public int getPanelHeight() {
        return 470;
    }

    public View getPanelView() {
        return null;
    }

    public int getInAnim() {
        return -1;
    }

    public int getOutAnim() {
        return -1;
    }

    public void inOrOutWithAnimation(boolean isIn, boolean isNeedAnimation) {
    }

    /**
     * Runs only when the layer exists. It animates the mask colour using the container background
     * drawable, and sets the layer GONE when the animation ends, whether visible was true or
     * false.
     */
    public void performPanelLayerViewVisible(boolean visible) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e7efb2ffad8aeceebea1b41b74486ff2");
        if (proxy != null) {
            return;
        }
        if (!isAddPanelLayer()) {
            return;
        }
        if (panelLayerView == null)
            return;
        ViewAnimUtils.animateMaskColor(panelLayerView, visible, R.drawable.cj_pay_bg_fragment_container, new ViewAnimUtils.AnimationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "099307c6ddccb1e908a15b2178df8525");
                if (proxy != null) {
                    return;
                }
                if (panelLayerView != null) {
                    panelLayerView.setVisibility(View.GONE);
                }
            }

        });
    }
}
