/*
 * Shows a full-screen camera view for photographing one side of an identity card, chosen by the
 * intent's "type" extra ("front", "back" or "hold"). The camera permission is requested first:
 * once it is granted, initView wires the shutter, torch and cancel controls, and if it is refused
 * the activity finishes with a failure result. onTakePhoto receives the captured bytes and decodes
 * them on a background task. It reads EXIF data through a temporary file, stores a scaled image in
 * CertConstants.MODEL_CACHE under the type, then finishes on the UI thread. The fields mLedStat
 * and mTakeFlag carry torch and capture state across taps and lifecycle callbacks.
 */
package com.ss.android.bytedcert.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.common.utility.Logger;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.StartStopCallback;
import com.ss.android.bytedcert.constants.CertConstants;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.ExifImage;
import com.ss.android.bytedcert.thread.BackgroundTask;
import com.ss.android.bytedcert.utils.BitmapUtils;
import com.ss.android.bytedcert.utils.CameraUtils;
import com.ss.android.bytedcert.utils.FileUtils2;
import com.ss.android.bytedcert.utils.PermissionUtils;
import com.ss.android.bytedcert.utils.ScreenUtils;
import com.ss.android.bytedcert.view.camera.MyPreview;

public class OCRTakePhotoActivity extends AppCompatActivity {
    private MyPreview mMypreview = null;
    private ImageView mBtnTakePhoto;
    private Button mCancle;
    private String mType;
    private BytedCertManager mbyteManager;
    private ImageView mMaskView;
    private TextView mTextView;
    private String mTypeTip = null;
    private ImageView mLedView;
    Resources mResources;
    /**
     * Torch state: -1 means not set since the last onStop, 1 means on and 0 means off.
     */
    private int mLedStat = -1;
    /**
     * Capture guard: 0 means a photo may be taken, and 1 means one was requested and no other is
     * accepted until onResume resets it.
     */
    private int mTakeFlag = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreenLayout(this);
        setContentView(R.layout.byted_activity_ocr_take_photo);

        mbyteManager = BytedCertManager.getInstance();
        // Start of the interval that onTakePhoto measures once the photo is decoded.
        mbyteManager.startTime = CameraUtils.getCurrentTimeMillis();
        mMaskView = (ImageView) findViewById(R.id.ocr_take_photo_mask);
        mLedView = (ImageView) findViewById(R.id.ocr_take_photo_led);
        mResources = getResources();
        // The views are only wired after the permission is granted (onStart); a refusal (onStop)
        // sets a failed result and closes the screen.
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.CAMERA"}, new StartStopCallback() {
            @Override
            public void onStart() {
                initView();
            }

            @Override
            public void onStop() {
                setOcrResult(false);
                finish();
            }
        });
    }

    void initView() {
        mMypreview = (MyPreview)findViewById(R.id.ocr_take_photo_surface);
        mBtnTakePhoto = (ImageView) findViewById(R.id.ocr_take_photo_take);
        mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ignores repeated taps, so at most one takePhoto call is made per resume.
                        if (mTakeFlag != 0) {
                            return;
                        }
                        mTakeFlag = 1;
                        if (mMypreview!=null) {
                            mMypreview.takePhoto();
                        }
                    }
                });
            }
        });
        mCancle = (Button) findViewById(R.id.ocr_take_photo_cancle);

        Drawable off_image = getResources().getDrawable(R.mipmap.byted_poweroff);
        mLedView.setImageDrawable(off_image);

        // The "type" extra must be present, because a switch on a String dereferences it. A value
        // that matches no case leaves the default mask and keeps mTypeTip null.
        mType = this.getIntent().getStringExtra("type");
        switch (mType) {
            case "back":
                Drawable back_drawable = mResources.getDrawable(R.mipmap.byted_back);
                mMaskView.setImageDrawable(back_drawable);
                mTypeTip = getString(R.string.byted_ocr_take_back);
                break;
            case "front":
                Drawable front_drawable = mResources.getDrawable(R.mipmap.byted_front);
                mMaskView.setImageDrawable(front_drawable);
                mTypeTip = getString(R.string.byted_ocr_take_front);
                break;
            case "hold":
                Drawable hold_drawable = mResources.getDrawable(R.mipmap.byted_hold);
                mMaskView.setImageDrawable(hold_drawable);
                mTypeTip = getString(R.string.byted_ocr_handheld);
                break;
            default:
                break;
        }

        mLedView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both -1 and 0 count as off, so the first tap always turns the torch on.
                if (mLedStat != 1) {
                    mLedStat = 1;
                    Drawable img_on = mResources.getDrawable(R.mipmap.byted_poweron);
                    mLedView.setImageDrawable(img_on);
                    ledOn();
                } else if (mLedStat==1) {
                    mLedStat = 0;
                    Drawable img_off = mResources.getDrawable(R.mipmap.byted_poweroff);
                    mLedView.setImageDrawable(img_off);
                    ledOff();
                }

            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Switches the torch off before leaving so the flash isn't left lit.
                if (mLedStat==1) {
                    mLedStat = 0;
                    ledOff();

                }
                setOcrResult(false);
                finish();
            }
        });
    }

    public void onBackPressed() {
        // Records the failure result before super.onBackPressed finishes the activity, so the
        // caller receives status 1.
        setOcrResult(false);
        super.onBackPressed();
    }

    /**
     * Posts to the UI thread and uses mMypreview, so it relies on initView having already assigned
     * the preview.
     */
    public void ledOff() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMypreview.ledOff();
            }
        });
    }

    public void ledOn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMypreview.ledOn();
            }
        });
    }

    /**
     * The work runs on a BackgroundTask so decoding and file access stay off the UI thread. The
     * type is re-read from the intent rather than taken from mType.
     */
    public void onTakePhoto(final String cardName, final byte[] data) {
        new BackgroundTask(new Runnable() {
            public void run() {
                String type = getIntent().getStringExtra("type");
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                //保存临时图片以读取其 EXIF 信息，读取后删除该文件。
                String imgPath = FileUtils2.saveCertImage(data, "img_old.jpg");
                // exif stays null if the temporary file couldn't be saved or parsed; ExifImage
                // then receives null.
                ExifInterface exif = null;
                try {
                    if(!TextUtils.isEmpty(imgPath)) {
                        exif = new ExifInterface(imgPath);
                        FileUtils2.deleteFile(imgPath);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                mbyteManager.endTime = CameraUtils.getCurrentTimeMillis();
                // The elapsed time runs from onCreate to this point; for example, a startTime of
                // 1000 and an endTime of 3500 log 2500ms.
                mbyteManager.elapsedTime = mbyteManager.endTime - mbyteManager.startTime;
                Logger.e("image time:", mbyteManager.elapsedTime + "ms");
                // decodeByteArray returns null when the bytes aren't a decodable image, which
                // leads to the failure branch.
                if(bitmap != null){
                    // Passes 0.7 for both scale factors before caching.
                    ExifImage image = new ExifImage(BitmapUtils.scaleBitmap(bitmap, 0.7f,0.7f), exif);
                    // Keying by type keeps front, back and hand-held photos apart; a second photo
                    // of the same type replaces the first.
                    CertConstants.MODEL_CACHE.put(type,image);
                    // Result setting and finish are posted back to the UI thread, since this code
                    // runs on the background task.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setOcrResult(true);
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setOcrResult(false);
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Success sends RESULT_OK with status 0, and any other outcome sends RESULT_CANCELED with
     * status 1. The caller reads it after finish.
     */
    private void setOcrResult(final boolean isSuccess) {
        Intent data = new Intent();
        if (isSuccess) {
            data.putExtra("status",0);
            setResult(RESULT_OK, data);
        } else {
            data.putExtra("status",1);
            setResult(RESULT_CANCELED, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionUtils, which started the request in onCreate.
        PermissionUtils.handleRequestResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs on every onResume to place and fill the vertical hint text.
     */
    void initComponents() {

        int screenWidth = ScreenUtils.getScreenWidth(this);

        mTextView = (TextView)findViewById(R.id.ocr_take_photo_ver_text);

        // Shifts the hint left by 30% of the screen width plus 19dp. For example, with a width of
        // 1080 and 19dp equal to 57px, moveX = -(324 + 57) = -381.
        int moveX = -(int)((screenWidth/10.0*3.0) + ScreenUtils.dpToPx(this, 19.0f));

        mTextView.setTranslationX(moveX);

        // mTypeTip is null until initView sets it, or when the type matched no case; the text is
        // then cleared.
        if(mTypeTip != null){
            mTextView.setText(mTypeTip);
        } else {
            mTextView.setText("");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After a stop, the torch state is forgotten, so onResume neither switches the torch nor
        // shows the "on" icon.
        mLedStat = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initComponents();
        // Re-arms the shutter so that one new capture is allowed after each resume.
        mTakeFlag = 0;
        // These branches only run when a tap set mLedStat and no onStop followed, as on a resume
        // after a pause alone. In that case initView has already assigned mMypreview.
        if(mLedStat == 1){
            mMypreview.ledOn();
        } else if(mLedStat == 0){
            mMypreview.ledOff();
        }

        // Keeps the torch icon in step with mLedStat; -1 shows the "off" image.
        if(mLedStat != 1){
            Drawable img_off = getResources().getDrawable(R.mipmap.byted_poweroff);
            mLedView.setImageDrawable(img_off);
        }else if(mLedStat==1){
            Drawable img_off = getResources().getDrawable(R.mipmap.byted_poweron);
            mLedView.setImageDrawable(img_off);
        }
    }
}
