/*
 * Runs a share from a Fragment with no view that is attached to the caller's Activity, so that
 * activity and permission results reach IShareService without a separate Activity. getInstance
 * stores the share Bundle as arguments. onCreate reads every field and passes them, together with
 * the host Activity and this fragment, to ShareModule.doShare. The fragment removes itself after
 * an activity result, after a permission result, on resume after a pause, or at once when no
 * arguments were given. Every removal goes through removeFragment, which does nothing when the
 * Activity or the fragment is already going away.
 */
package com.bytedance.ttgame.module.share.bridge.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.bridge.ShareModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

public class ShareTransferFragment extends Fragment {
    /**
     * Passed to every PatchProxy.proxy call; a non-null result makes the method return early, and
     * in getInstance that result's value is returned in place of a new fragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on the first onPause and never reset; onResume uses it to tell a return from the share
     * screen apart from the first resume.
     */
    private boolean onPause = false;

    public static final String TAG = "ShareTransferFragment";

    /**
     * The caller must still add the returned fragment through a FragmentManager, because onCreate,
     * and with it the share, runs only once the fragment is attached.
     */
    public static Fragment getInstance(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, "7e5847784d6b80d9a0b326a65022b72c");
        if (proxyResult != null) {
            return (Fragment) proxyResult.result;
        }
        Timber.tag(TAG).d("getInstance");
        Fragment targetFragment = new ShareTransferFragment();
        targetFragment.setArguments(bundle);
        return targetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6269f1bdc03abc7ca811e4a2ece75b6c") != null) {
            return;
        }
        Timber.tag(TAG).d("onCreate");
        super.onCreate(savedInstanceState);
        // The share starts in onCreate, before the fragment has ever resumed.
        doShare();
    }

    private void doShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5348531fd0ac5c478f57a568c1674944") != null) {
            return;
        }
        Timber.tag(TAG).d("doShare");
        Bundle resultData = getArguments();
        // Arguments are null only when the fragment was built without them, as with
        // getInstance(null); in that case the fragment removes itself and no share takes place.
        if (null == resultData) {
            Timber.tag(TAG).e("Share failed, argument is null");
            removeFragment();
            return;
        } else {
            String panelId = resultData.getString("panelId");
            // The userPanel key fills the flag passed as the jsbCallback argument of
            // ShareModule.doShare, and defaults to false when the key is absent.
            boolean jsbCallback = resultData.getBoolean("userPanel", false);
            String title = resultData.getString("title");
            String desc = resultData.getString("desc");
            String imagePath = resultData.getString("imagePath");
            String thumbImagePath = resultData.getString("thumbImagePath");
            String imageUrl = resultData.getString("imageUrl");
            String webPageUrl = resultData.getString("webPageUrl");
            String videoUrl = resultData.getString("videoUrl");
            String videoPath = resultData.getString("videoPath");
            // A missing int defaults to 0 and a missing string to null; these values are passed on
            // unchanged.
            int contentType = resultData.getInt("contentType", 0);
            int shareSource = resultData.getInt("shareSource", 0);
            String extraInfo = resultData.getString("aweUniqueId");
            String aweHashtag = resultData.getString("aweHashtag");
            String aweExtraJson = resultData.getString("aweExtraJson");
            String weiboSgName = resultData.getString("weiboSgName");
            String weiboSecName = resultData.getString("weiboSecName");
            String weiboExparam = resultData.getString("weiboExparam");
            String imageCode = resultData.getString("imageCode");
            String tunnelName = resultData.getString("tunnel");
            // This fragment is passed along with its Activity; results of anything started from
            // the fragment come back through the overrides below.
            ShareModule.doShare(tunnelName, getActivity(), jsbCallback, panelId, title, desc, imagePath, thumbImagePath, imageUrl, webPageUrl, videoUrl, videoPath, contentType, shareSource, extraInfo, aweHashtag, aweExtraJson, weiboSgName, weiboSecName, weiboExparam, this, imageCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ccf0532f60f3a6ad6243d1a560e5b85d") != null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Timber.tag(TAG).d("onActivityResult");

        IShareService shareService = (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
        // When the service is missing the result is dropped, but the fragment is still removed.
        if (shareService != null) {
            shareService.handleShareResultOnActivityResult(requestCode, resultCode, data);
        }
        // If onResume runs after this call, removeFragment sees isRemoving and returns, so
        // removing twice does no harm.
        removeFragment();
        Timber.tag(TAG).d("onActivityResult, remove fragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "f87e94cb495f6510320b55cbfb9cf32a") != null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IShareService service = (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
        Timber.tag(TAG).d("onRequestPermissionsResult");
        // As in onActivityResult, the fragment is removed whether or not the service was found.
        if (service != null) {
            service.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }
        removeFragment();
        Timber.tag(TAG).d("onRequestPermissionsResult, remove fragment");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4e2c52e4c1032fed0048f0d7e0ef00d2") != null) {
            return;
        }
        super.onResume();
        Timber.tag(TAG).d("onResume");
        // On the first resume after create, onPause is false, so the fragment stays while the
        // share screen opens; once that screen has paused it and the user returns, this removes
        // it.
        if (onPause) {
            removeFragment();
            Timber.tag(TAG).d("onResume, remove fragment");
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "298571753d2ae98c4975c22d7e2678b2") != null) {
            return;
        }
        super.onPause();
        Timber.tag(TAG).d("onPause");
        onPause = true;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "687e602d69037e0a6afd91adf0c1f13e") != null) {
            return;
        }
        super.onStop();
        Timber.tag(TAG).d("onStop");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "df065405565ff82bf943b926cf892271") != null) {
            return;
        }
        super.onDestroy();
        Timber.tag(TAG).d("onDestroy");
    }

    public void removeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a9a765d99435a8312f0fb2547a66b8ea") != null) {
            return;
        }
        // Returns early when the host Activity is null, finishing or destroyed, or when this
        // fragment is already being removed or is detached, so repeated calls from several
        // callbacks do nothing more.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || isRemoving() || isDetached()) {
            return;
        }
        try {
            // commit queues the removal rather than running it at once. commit throws
            // IllegalStateException once the Activity's state has been saved; that exception is
            // caught and printed here instead of crashing.
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
