/*
 * Hosts a camera preview surface with a scan-box overlay on top, and turns preview frames into QR
 * recognition tasks. Once the preview surface exists, the view opens the back camera and asks for
 * a single preview frame. Each frame is throttled, packed with the scan-box rectangle into a task
 * and submitted to QRTaskManager. A finished task either asks for the next frame or passes the
 * first success of the session to the public delegate through mHandler. mSpotAble and
 * mHasCallbackSuccess are the shared gates: startSpotInternal opens them, stopSpot closes
 * recognition, and onDestroy releases the camera and drops the handler and delegate.
 */
package com.ss.android.lark.fastqrcode.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.lark.fastqrcode.R;
import com.ss.android.lark.fastqrcode.QREnvironment;
import com.ss.android.lark.fastqrcode.QRLog;
import com.ss.android.lark.fastqrcode.QRConfig;
import com.ss.android.lark.fastqrcode.core.AutoZoomCallback;
import com.ss.android.lark.fastqrcode.core.QRTaskManager;
import com.ss.android.lark.fastqrcode.core.QRFrameData;
import com.ss.android.lark.fastqrcode.handler.ScanResult;
import com.ss.android.lark.fastqrcode.statistics.ScanStatistics;
import com.ss.android.lark.fastqrcode.util.HandlerThreadExecutor;
import com.ss.android.lark.fastqrcode.util.ScreenUtil2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements PreviewCallback so that frames come straight to onPreviewFrame. Implements
 * SurfaceHolder.Callback so that the preview holder's lifecycle starts recognition.
 */
public class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = QRCodeView.class.getSimpleName();
    /**
     * Every method here first calls PatchProxy.proxy with this field, and skips its own body
     * whenever that call returns non-null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 后台处理线程的名称
     */
    private static final String sThreadName = "QR_Code_Open_Camera";

    protected Camera mCamera;
    protected IScanBoxView mScanBoxView;
    /**
     * Bound to the Looper of the thread that builds the view. Success callbacks are posted here.
     * onDestroy sets it to null, which makes later success posts and re-arming on this handler do
     * nothing.
     */
    protected Handler mHandler = new Handler();
    protected CameraPreview mPreview;
    /**
     * Gates both the arming of the one-shot callback and the recognition of frames.
     * startSpotInternal sets it to true and stopSpot sets it to false.
     */
    protected AtomicBoolean mSpotAble = new AtomicBoolean(false);
    protected BarcodeFormat[] mFormats;

    protected ScanResultListener mDelegate;
    /**
     * Start of the current spot session, used only to measure the cost of the first frame.
     */
    private long mStartTime = 0;
    /**
     * Starts at 0, so the first frame's gap is the whole epoch time and it passes the throttle in
     * onPreviewFrame.
     */
    private long mLastFrameTime = 0;
    /**
     * Never reset here, so the first-frame cost is reported once per view instance. The value is
     * also passed to each task for success statistics.
     */
    private int mFrameCount = 0;
    /**
     * Read once at construction. It picks which frame dimension is handed to the scan box in
     * onPreviewFrame.
     */
    private boolean mIsPortrait;

    /**
     * 标记是否已经回调过成功了
     */
    private AtomicBoolean mHasCallbackSuccess = new AtomicBoolean(false);

    /**
     * Created on first use by getHandlerExecutor, then quit and cleared in onDestroy.
     */
    private HandlerThreadExecutor mHandlerExecutor;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIsPortrait = QREnvironment.isPortrait(context);
        // The task manager is initialised before any frame can be submitted, which can only happen
        // after the surface is created.
        QRTaskManager.init();
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "903be48907d3a2b67754943cd5d9f3a7") != null) {
            return;
        }
        mPreview = new CameraPreview(getContext());
        mPreview.setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.BLACK);
        int scanBoxId = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QRCodeView);
        try {
            // Falls back to 0 when the scanBoxLayout attribute is absent. The TypedArray is
            // recycled in the finally block even if the lookup throws.
            scanBoxId = ta.getResourceId(R.styleable.QRCodeView_scanBoxLayout, scanBoxId);
        } finally {
            ta.recycle();
        }
        // The root view of the inflated layout must implement IScanBoxView, or this cast throws
        // ClassCastException.
        mScanBoxView = (IScanBoxView) LayoutInflater.from(context).inflate(scanBoxId, null, false);
        mPreview.setId(R.id.qrcode_camera_preview);
        // Registering here ties startSpot to surfaceCreated, so recognition begins only once the
        // preview surface exists.
        mPreview.getHolder().addCallback(this);
        addView(mPreview);
        // The overlay's params are aligned to the preview's id, which is set above. This makes the
        // scan box span the preview's vertical extent.
        RelativeLayout.LayoutParams previewLp = new LayoutParams(context, attrs);
        previewLp.addRule(ALIGN_TOP, mPreview.getId());
        previewLp.addRule(ALIGN_BOTTOM, mPreview.getId());
        if (mScanBoxView != null) {
            addView(mScanBoxView, previewLp);
        }

    }

    public void setDelegate(ScanResultListener delegate) {
        mDelegate = delegate;
    }

    public void setFormats(BarcodeFormat[] formats) {
        mFormats = formats;
    }

    public void setAutoZoomHandler(AutoZoomCallback callback) {
        mAutoZoomHandler = callback;
    }

    /**
     * 显示扫描框
     */
    public void showScanRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2baed6f3c6102f18c06b83c59313b210") != null) {
            return;
        }
        if (mScanBoxView != null) {
            mScanBoxView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏扫描框
     */
    public void hiddenScanRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e9b051203cd7127b04f1602093d02cb4") != null) {
            return;
        }
        if (mScanBoxView != null) {
            mScanBoxView.setVisibility(View.GONE);
        }
    }

    private void startCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "71b9930f39f37d9c577f0fd0691e3e70") != null) {
            return;
        }
        // Passes reopen=false, so the call does nothing while a camera is already held.
        startCamera(Camera.CameraInfo.CAMERA_FACING_BACK, false);
    }

    /**
     * 重新启动相机并开始识别
     */
    public void restartCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1024de4742df9e97f792b201e655cbfe") != null) {
            return;
        }
        // The camera is stopped first, so reopen=true opens a fresh instance instead of reusing
        // the released one. Recognition is then restarted.
        stopCamera();
        startCamera(Camera.CameraInfo.CAMERA_FACING_BACK, true);
        startSpot();
    }

    private void startCamera(int cameraId, boolean reopen) {
        if (PatchProxy.proxy(new Object[]{cameraId, new Byte(reopen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dd5ed5f28a05088b11a8dca824a4da0d") != null) {
            return;
        }
        // Outside a restart, an already open camera is kept as is.
        if (!reopen && mCamera != null) {
            return;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // cameraId is a facing constant, not an index. The loop opens the first camera whose
        // facing matches and stops. If none matches, nothing is opened and mCamera is left
        // unchanged.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
            }
            if (cameraInfo.facing == cameraId) {
                startCameraById(i);
                break;
            }
        }
    }

    private void startCameraById(int cameraId) {
        if (PatchProxy.proxy(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, false, "9b49661b43a77e5e72f4e1095720f72d") != null) {
            return;
        }
        try {
            // If open throws, the assignment never happens, and the failure reaches the public
            // delegate through onOpenCameraError.
            mCamera = Camera.open(cameraId);
            mPreview.setCamera(mCamera);
        } catch (Exception e) {
            if (mDelegate != null) {
                mDelegate.onOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0672e7763e3af38e24e315944e930d33") != null) {
            return;
        }
        try {
            // The preview is stopped and detached before release. mCamera is then set to null so
            // that the next startCamera opens a new camera.
            if (mCamera != null) {
                mPreview.stopCameraPreview();
                mPreview.setCamera(null);
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            QRLog.e(TAG, e.toString());
        }
    }

    private void startSpot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2d0e1efcb72b6da5b0fd067c0f77eb47") != null) {
            return;
        }
        // Runs recognition setup either on the background executor thread or directly on the
        // caller's thread, depending on QRConfig.
        if (QRConfig.useHandlerThread) {
            getHandlerExecutor().getHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "24543c1448f7c508122d8d3778bd8bd6") != null) {
                        return;
                    }
                    startSpotInternal();
                }
            });
        } else {
            startSpotInternal();
        }
    }

    private HandlerThreadExecutor getHandlerExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "96098b8abfef43fe5cbb410e9697378a");
        if (proxyResult != null) {
            return (HandlerThreadExecutor) proxyResult.result;
        }
        if (mHandlerExecutor == null) {
            mHandlerExecutor = HandlerThreadExecutor.create(sThreadName);
        }
        return mHandlerExecutor;
    }

    private void startSpotInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7efc7be4796c2ff94e8cc2f66ccf2ee2") != null) {
            return;
        }
        // The flags are set before the camera opens and the callback is armed, because the armed
        // task checks mSpotAble when it runs.
        mStartTime = System.currentTimeMillis();
        mSpotAble.set(true);
        mHasCallbackSuccess.set(false);
        startCamera();
        // Asks for the first frame of the session with no delay.
        setOneShotPreviewCallback(0);
    }

    private void setOneShotPreviewCallback(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, "0524365210857651fbcab5c07ce30eaa") != null) {
            return;
        }
        // The delay is used by the throttle in onPreviewFrame. A delay of 0 asks for the next
        // frame as soon as possible.
        if (QRConfig.useHandlerThread) {
            getHandlerExecutor().getHandler().postDelayed(mOneShotPreviewCallbackTask, delay);
        } else {
            if (mHandler != null) {
                // Removing first keeps at most one pending copy of the task on mHandler.
                mHandler.removeCallbacks(mOneShotPreviewCallbackTask);
                mHandler.postDelayed(mOneShotPreviewCallbackTask, delay);
            }
        }
    }

    /**
     * A one-shot callback delivers a single frame to onPreviewFrame and then detaches, so each
     * frame must be asked for again. The camera and the flag are checked at run time because the
     * post may have been delayed past stopSpot or stopCamera.
     */
    private Runnable mOneShotPreviewCallbackTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "584a719140ce0805c7de1566fbf2aef5") != null) {
                return;
            }
            if (mCamera != null && mSpotAble.get()) {
                try {
                    mCamera.setOneShotPreviewCallback(QRCodeView.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "837f737614de57901f2bdcd3001319ef") != null) {
            return;
        }
        // Recognition setup is queued or run before the holder is handed to the preview.
        startSpot();
        mPreview.surfaceCreated(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "6f1c77a97f59d059d492de49be0a2008") != null) {
            return;
        }
        mPreview.surfaceChanged(surfaceHolder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "dd3e00ea38de6d69fd5f9dbe90070dd8") != null) {
            return;
        }
        mPreview.surfaceDestroyed(surfaceHolder);
    }

    /**
     * 停止识别，取消正在进行的识别任务和预览帧回调
     */
    public void stopSpot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8b6a3a768d005990beb98133ccb14bf8") != null) {
            return;
        }
        // In-flight tasks are cancelled first, and the flag is then cleared so that any re-arm
        // they trigger finds recognition off.
        cancelProcessDataTask();
        mSpotAble.set(false);

        if (mCamera != null) {
            try {
                QRLog.i(TAG, "stopSpot setOneShotPreviewCallback null");
                // Detaches any one-shot callback already registered with the camera, so no further
                // frame is delivered.
                mCamera.setOneShotPreviewCallback(null);
            } catch (Exception e) {
                QRLog.e(TAG, "stopSpot setOneShotPreviewCallback exception");
            }
        }

        if (mHandler != null) {
            // Pending arm tasks are removed from both handlers, because either one may have been
            // used depending on QRConfig.
            mHandler.removeCallbacks(mOneShotPreviewCallbackTask);
        }
        if (mHandlerExecutor != null) {
            mHandlerExecutor.getHandler().removeCallbacks(mOneShotPreviewCallbackTask);
        }

    }

    public void stopSpotAndHiddenRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1ac04bc35173b6aef54a89eff33af9b0") != null) {
            return;
        }
        stopSpot();
        hiddenScanRect();
    }

    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "76e297cdfaf445ab9d0f272e0ea657b0") != null) {
            return;
        }
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                QRLog.e(TAG, "stopPreview " + e.getMessage());
            }
        }
    }

    /**
     * 显示扫描框
     */
    public void startSpotAndShowRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "972e0b29cf2aff1fea0db59bc73517e7") != null) {
            return;
        }
        startSpot();
        showScanRect();
    }

    public void openFlashlight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d6949d7d11172097da38976ef98492d5") != null) {
            return;
        }
        mPreview.openFlashlight();
    }

    public void closeFlashlight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e9acbe2f69becd02784dd368fc93ebee") != null) {
            return;
        }
        mPreview.closeFlashlight();
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8e21faec88312ee387a87a13997ff391") != null) {
            return;
        }
        // stopCamera runs first and sets mCamera to null. The stopSpot inside
        // stopSpotAndHiddenRect therefore skips the camera call and only cancels tasks and clears
        // handlers.
        stopCamera();
        stopSpotAndHiddenRect();
        // With mHandler and mDelegate set to null, any success callback that arrives later is
        // dropped.
        mHandler = null;
        mDelegate = null;
        mOneShotPreviewCallbackTask = null;
        if (mHandlerExecutor != null) {
            // Stops the background thread. A later startSpot would create a new executor.
            mHandlerExecutor.quit();
            mHandlerExecutor = null;
        }
    }

    public void onResume() {

    }

    protected void cancelProcessDataTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b1402573167dd98d753ab7fa1917b343") != null) {
            return;
        }
        QRTaskManager.cancelAll();
    }

    public void triggerFocus(Camera.AutoFocusCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "18247a964db19f48ec0b7447e25462f7") != null) {
            return;
        }
        if (mPreview != null) {
            // Focuses on the preview's centre in window coordinates. For example, a preview at (0,
            // 200) measuring 1080x1440 focuses at (540, 920).
            int[] location = new int[2];
            mPreview.getLocationInWindow(location);
            mPreview.autoFocus(location[0] + mPreview.getMeasuredWidth() / 2, location[1] + mPreview.getMeasuredHeight() / 2, callback);
        }
    }

    private Camera getCamera() {
        return mCamera;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, "bdbb04175faf57c3b6d1ab64b0798f87") != null) {
            return;
        }
        // Counts every delivered frame, including those later skipped by the throttle.
        long currFrameTime = System.currentTimeMillis();
        if (++mFrameCount == 1) {
            long cost = currFrameTime - mStartTime;
            ScanStatistics.reportFirstFrameCost(cost);
            QRLog.i(TAG, "first frame cost time: " + cost);
        }
        long spaceTime = currFrameTime - mLastFrameTime;
        // The throttle: with a 200 ms interval and a last accepted frame 150 ms ago, interval is
        // 50. The frame is dropped and the callback is re-armed 50 ms later. Otherwise the frame
        // is accepted and becomes the new reference time.
        long interval = QRConfig.frameIntervalMs - spaceTime;
        if (interval > 0) {
            setOneShotPreviewCallback(interval);
            return;
        }
        mLastFrameTime = currFrameTime;

        // A frame that arrives after stopSpot is logged and discarded without re-arming.
        if (mSpotAble.get()) {
            QRLog.i(TAG, "effective frame, start to recognize");
            Camera.Size previewSize = null;
            int frameWidth;
            int frameHeight;
            try {
                // If reading the parameters throws, the frame is abandoned without submitting a
                // task.
                previewSize = camera.getParameters().getPreviewSize();
            } catch (Exception e) {
                QRLog.e(TAG, "camera get preview size failed");
                return;
            }

            if (previewSize != null) {
                frameWidth = previewSize.width;
                frameHeight = previewSize.height;
            } else {
                //无法获取打开相机的分辨率大小时，就是用屏幕的分辨率大小进行识别
                frameWidth = ScreenUtil2.getScreenWidth(QREnvironment.getContext());
                frameHeight = ScreenUtil2.getScreenHeight(QREnvironment.getContext());
            }
            // The scan box sizes its rectangle from one dimension: the frame width in portrait and
            // the frame height in landscape.
            int scanDimension = frameWidth;
            if (!mIsPortrait) {
                scanDimension = frameHeight;
            }
            Rect boundingBox = mScanBoxView.getScanBoxAreaRect(scanDimension);
            // QRFrameData is the Callable the task runs. It carries the auto-zoom handler and
            // formats, and results return through mDelegateWrapper.
            DetectQRCodeTask task = new DetectQRCodeTask(
                    new QRFrameData(data, frameWidth, frameHeight,
                            boundingBox, mAutoZoomHandler, mFormats),
                    mDelegateWrapper, mFrameCount);
            QRTaskManager.submit(task);
        } else {
            QRLog.i(TAG, "recognizing last frame, current frame is invalid");
        }
    }

    /**
     * Adds onScanNoResult to the public listener, so the detection task can ask for the next frame
     * without the public delegate seeing failures.
     */
    private interface InternalScanListener extends ScanResultListener {

        @Override
        void onOpenCameraError();

        @Override
        void onScanQRCodeSuccess(ScanResult result);

        void onScanNoResult();

    }

    /**
     * Sits between DetectQRCodeTask and mDelegate. A miss re-arms the one-shot callback, and only
     * the first success of a session is forwarded on mHandler.
     */
    private InternalScanListener mDelegateWrapper = new InternalScanListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScanQRCodeSuccess(final ScanResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "7eb99f5cb147628c945e04cec99ac8df") != null) {
                return;
            }
            QRLog.i(TAG, "onScanQRCodeSuccess");
            // The flag is checked and set only when a handler exists. After onDestroy, results are
            // dropped and the flag stays clear.
            if (mDelegate != null && !mHasCallbackSuccess.get()) {
                if (mHandler != null) {
                    mHasCallbackSuccess.set(true);
                    mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92162ad308be89a2730d79897e98ecdd") != null) {
                                return;
                            }
                            // mDelegate 可能已在 onDestroy 中被置空
                            if (mDelegate != null) {
                                // The result reaches the public delegate on mHandler's thread, not
                                // on the thread that finished the task.
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onOpenCameraError() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e69b52cfab7b425cef659ea2fe75399f") != null) {
                return;
            }
            QRLog.e(TAG, "onScanQRCodeOpenCameraError");
            // Forwarded directly on the calling thread, without going through mHandler.
            if (mDelegate != null) {
                mDelegate.onOpenCameraError();
            }
        }

        @Override
        public void onScanNoResult() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "42a26a126136c6307111ed196e04ad5a") != null) {
                return;
            }
            // 开启下次识别
            setOneShotPreviewCallback(0);
        }
    };

    public interface ScanResultListener {
        void onScanQRCodeSuccess(ScanResult result);

        void onOpenCameraError();
    }

    /**
     * Called from recognition with the detected code width and the frame width. It returns true
     * only when it raised the camera zoom.
     */
    private AutoZoomCallback mAutoZoomHandler = new AutoZoomCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean autoZoom(int codeWidth, int frameWidth) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(codeWidth), new Integer(frameWidth)}, this, changeQuickRedirect, false, "86424e1c6dbbb64a506f9c79d812472b");
            if (proxyResult != null) {
                return (boolean) proxyResult.result;
            }
            Camera camera = getCamera();
            if (camera == null) {
                return false;
            }
            Camera.Parameters params = camera.getParameters();
            QRLog.i("FastQRCode", "[autoZoom] qrWidth = " + codeWidth + ", frameWidth = " + frameWidth);
            if (params.isZoomSupported()) {
                int maxZoom = params.getMaxZoom();
                int currZoom = params.getZoom();
                // With frameWidth 1080: a code of at most 108 px jumps to maxZoom, and a code of
                // 109 to 180 px goes to maxZoom/2 (15 for a maxZoom of 30). Zoom is only raised,
                // never lowered, and larger codes leave it alone.
                if (codeWidth <= frameWidth / 10) {
                    if (currZoom < maxZoom) {
                        params.setZoom(maxZoom);
                        camera.setParameters(params);
                        return true;
                    }
                } else if (codeWidth <= frameWidth / 6) {
                    if (currZoom < (maxZoom / 2)) {
                        params.setZoom(maxZoom / 2);
                        camera.setParameters(params);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void zoom(float scale) {
            if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, "746dd45fa51047f95d7c89a4c20b204e") != null) {
                return;
            }
            Camera camera = getCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                int maxZoom = params.getMaxZoom();
                int currZoom = params.getZoom();
                // Scales the current zoom and caps it at the maximum. For example, zoom 10 with
                // scale 1.5 becomes 15, and with maxZoom 12 it becomes 12.
                currZoom = Math.min((int) (currZoom * scale), maxZoom);
                params.setZoom(currZoom);
                camera.setParameters(params);
            }
        }
    };


    private static class UnusedFutureTask extends FutureTask {

        private UnusedFutureTask(Callable callable) {
            super(callable);
        }

    }

    /**
     * Runs one frame's recognition. done() turns the outcome into a next-frame request or a
     * success. The listener is held weakly, so a pending task does not keep it reachable.
     */
    private static class DetectQRCodeTask extends FutureTask<ScanResult> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<InternalScanListener> delegateRef;
        private int frameCount;

        public DetectQRCodeTask(Callable<ScanResult> callable, InternalScanListener delegate, int frameCount) {
            super(callable);
            delegateRef = new WeakReference<>(delegate);
            this.frameCount = frameCount;
        }

        @Override
        protected void done() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce9bd2dd2a5f8aa2db283a09f83dfb0e") != null) {
                return;
            }
            // If the listener has been collected, nothing is called and no new frame is requested.
            if (delegateRef == null || delegateRef.get() == null) {
                return;
            }
            InternalScanListener delegate = delegateRef.get();
            try {
                // get() throws CancellationException for tasks cancelled by stopSpot. That path
                // also calls onScanNoResult, but the re-armed callback does nothing because
                // mSpotAble is already false.
                ScanResult result = get();
                // A null result or empty text counts as a miss and asks for the next frame.
                if (result == null || TextUtils.isEmpty(result.text)) {
                    delegate.onScanNoResult();
                } else {
                    ScanStatistics.reportSuccessFrameCount(frameCount);
                    delegate.onScanQRCodeSuccess(result);
                }
            } catch (Exception e) {
                QRLog.e("DetectQRCodeFutureTask", e.getMessage());
                delegate.onScanNoResult();
            }
        }
    }

    /**
     * Exposes the preview, for example for flashlight or focus control by callers.
     */
    public CameraPreview getCameraPreview() {
        return mPreview;
    }
}
