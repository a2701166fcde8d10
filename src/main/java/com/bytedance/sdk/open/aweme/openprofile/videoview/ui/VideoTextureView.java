/*
 * Renders video into a TextureView and sizes itself to the video's aspect ratio according to an
 * object-fit mode. Outside code sets a listener through the overridden setSurfaceTextureListener,
 * which only stores it. The real listener, registered on the superclass at construction, forwards
 * every texture event to that stored one. setVideoSize and setObjectFit store their value and
 * request a new layout only when it changes, and onMeasure then uses both to choose the measured
 * width and height.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频显示Texture
 * 用TextureView来做视频渲染，而不是SurfaceView
 */
public class VideoTextureView extends TextureView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "VideoTextureView";

	private int videoWidth;//视频宽度
	private int videoHeight;//视频高度

	/**
	 * The listener set by outside code; while it is null, texture events are received but dropped.
	 */
	private SurfaceTextureListener surfaceTextureListener;
	/**
	 * One of fill, cover or contain in practice. It starts as contain and setObjectFit never
	 * stores null.
	 */
	private String objectFit = "contain";

	public VideoTextureView(Context context) {
		this(context, null, 0);
	}

	public VideoTextureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSurfaceListener();
	}

	private void initSurfaceListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cd22521047366a2d237ba2960ecd65cc")
				!= null) {
			return;
		}
		// 内部监听，将回调转发给外部设置的监听
		super.setSurfaceTextureListener(new SurfaceTextureListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this,
						changeQuickRedirect, false, "e9b26f29c1a3742784f0d2f12e08ef76") != null) {
					return;
				}
				if (surfaceTextureListener != null) {
					surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
				}
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false,
						"3f451c7a7fb7b233ae49c6317916004d");
				if (result != null) {
					return (Boolean) result.result;
				}
				if (surfaceTextureListener != null) {
					// The outer listener's return value decides whether TextureView releases the
					// SurfaceTexture; with no listener set, false leaves it unreleased.
					return surfaceTextureListener.onSurfaceTextureDestroyed(surface);
				}
				return false;
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
				if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this,
						changeQuickRedirect, false, "f551bca4b430fa7cbc803e2e6260f5b5") != null) {
					return;
				}
				if (surfaceTextureListener != null) {
					surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
				}
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
				if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false,
						"6294ed75c759508b423030be8500f76f") != null) {
					return;
				}
				if (surfaceTextureListener != null) {
					surfaceTextureListener.onSurfaceTextureUpdated(surface);
				}
			}
		});
	}

	@Override
	public void setSurfaceTextureListener(SurfaceTextureListener listener) {
		// Does not call super, so the internal forwarding listener stays registered and a later
		// call only swaps the target.
		this.surfaceTextureListener = listener;
	}

	/**
	 * 设置视频大小
	 */
	public void setVideoSize(int width, int height) {
		if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false,
				"65e772554d4ffb5d08c58e547c8930cc") != null) {
			return;
		}
		Log.d(TAG, "setVideoSize actualViewWidth:" + width + "actualViewHeight:" + height);
		// Skipping equal sizes keeps repeated updates from triggering needless layout passes.
		if (videoWidth == width && videoHeight == height) {
			return;
		}
		videoWidth = width;
		videoHeight = height;
		// Remeasuring lets onMeasure apply the new aspect ratio.
		requestLayout();
	}


	/**
	 * Only forwards to TextureView once the PatchProxy check passes; onSizeChanged and
	 * onWindowVisibilityChanged below do the same.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "4c89e8ef53fcc2cf0dec456e22a0fe57")
				!= null) {
			return;
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
				changeQuickRedirect, false, "d3de22713047af577af204b89de72396") != null) {
			return;
		}
		Log.d(TAG, "onMeasure, videoWidth = " + videoWidth + " videoHeight = " + videoHeight);
		// fill keeps the size the parent offers, so the video is stretched to it.
		if (TextUtils.equals(objectFit, "fill")) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int widthSize = widthMeasureSpec;
		int heightSize = heightMeasureSpec;
		// The fit math runs only when both video dimensions are nonzero, since each one is used as
		// a divisor.
		if (videoWidth != 0 && videoHeight != 0) {
			widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
			heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
			int tempWidth = widthSize;
			int tempHeight = heightSize;

			switch (objectFit) {
				case "cover":
					// Cover grows the view so that it fills the offered box on both sides.
					// Example: box 1080x1920 and video 1920x1080. 0.5625 is not above 1.78, so the
					// width becomes 1920*1.78 = 3413 and the view measures 3413x1920.
					if (tempWidth / (float) tempHeight > videoWidth / (float) videoHeight) {
						heightSize = (int) (tempWidth * (float) videoHeight / videoWidth);
					} else {
						widthSize = (int) (tempHeight * (videoWidth / (float) videoHeight));
					}
					break;
				case "contain":
				default:
					// Contain keeps the view inside the offered box. With the same example, the
					// height becomes 1080*1080/1920 = 607, giving 1080x607. A box wider than the
					// video keeps its height and narrows the width instead.
					if (tempWidth / (float) tempHeight > videoWidth / (float) videoHeight) {
						widthSize = (int) (tempHeight * (videoWidth / (float) videoHeight));
					} else {
						heightSize = (int) (tempWidth * (float) videoHeight / videoWidth);
					}
					break;
			}
		}
		setMeasuredDimension(widthSize, heightSize);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this,
				changeQuickRedirect, false, "e68a68bcbdc9a5fd87c47ae23a2f402a") != null) {
			return;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}


	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false,
				"d586fcb6507607783310dae6d854b438") != null) {
			return;
		}
		super.onWindowVisibilityChanged(visibility);
	}

	public void setObjectFit(String objectFit) {
		if (PatchProxy.proxy(new Object[]{objectFit}, this, changeQuickRedirect, false,
				"8b17f13ce0966f90975f4282cffa5ff1") != null) {
			return;
		}
		Log.d(TAG, "setObjectFit, " + objectFit + " originObjectFit: " + this.objectFit);
		// A repeat value returns early. Null is rejected next, which keeps the switch in onMeasure
		// from ever receiving null.
		if (TextUtils.equals(this.objectFit, objectFit)) {
			return;
		}
		if (objectFit == null) {
			return;
		}
		this.objectFit = objectFit;
		// The new mode only takes effect on the next measure pass, which this requests.
		requestLayout();
	}


}
