/*
 * Renders a numeric amount keypad on top of the platform KeyboardView and turns key presses into
 * callbacks. Construction reads the light/dark theme, loads the number layout and registers the
 * view as its own action listener, so onKey receives every press and forwards digits, delete and
 * done to KeyInputListener and DoneKeyListener. onDraw lets the superclass draw, then repaints
 * each key by its codes[0] with themed gradient backgrounds, centered labels and a delete icon.
 * enablePressed and doneKeyVisible are shared by drawing, onKey and the DoneKeyListener
 * notifications. showInsurance can swap in a layout with an insurance banner whose bitmap loads
 * asynchronously.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.base.imageloader.ImageLoader;
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.base.settings.bean.AccountInsuranceConfig;
import com.android.ttcjpaysdk.base.theme.CJPayThemeManager;
import com.android.ttcjpaysdk.base.theme.CJPayThemeUtils;
import com.android.ttcjpaysdk.base.ui.R;
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils;
import com.android.ttcjpaysdk.base.utils.DensityUtils;
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CJPayAmountKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Custom key codes from the keyboard XML: KEY_EMPTY keys get no custom painting beyond the
     * superclass, and KEY_INSURANCE_TIPS keys are ignored in onKey but trigger the banner in
     * onDraw.
     */
    private static final int KEY_EMPTY = -9999;
    private static final int KEY_INSURANCE_TIPS = -600;
    private final static String TAG = "AmountKeyboardView";
    public final static int THEME_MODE_LIGHT = 0;
    public final static int THEME_MODE_DARK = 1;
    private Paint doneKeyPaint;
    private Paint textPaint;
    // 是否激活
    private boolean enablePressed = false;
    /**
     * Opacity used for the disabled done key and its text; 0.34 becomes alpha byte 86 in
     * getColorWithAlpha.
     */
    private float mDisableAlpha = 0.34f;
    // 监听器
    private KeyInputListener listener;
    private DoneKeyListener onDoneListener;
    // 主题
    private int themeMode = THEME_MODE_LIGHT;
    private boolean doneKeyVisible = true;
    /**
     * Field initializers run after the KeyboardView constructor returns, so getContext() is
     * already available here.
     */
    private String doneKeyWriteLabelStr = getContext().getString(R.string.cj_pay_amount_key_board_view);
    private Bitmap insuranceIcon;
    /**
     * Filled by showInsurance or setInsuranceImage; onDraw reads its show flag when it meets a
     * KEY_INSURANCE_TIPS key.
     */
    private AccountInsuranceConfig insuranceConfiguration;

    public interface KeyInputListener {
        void onInput(String value);
        void onDeleteClick();
    }

    public interface DoneKeyListener {
        void onDoneClick();
        /**
         * Receives a fresh background drawable, the current label, the text color and the enabled
         * flag, so an external done button can mirror the in-keyboard one.
         */
        void onDoneStateChanged(StateListDrawable drawable, String str, int color, Boolean isEnable);
    }

    public CJPayAmountKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAll(context, attributeSet);
    }

    public CJPayAmountKeyboardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAll(context, attributeSet);
    }

    private void initAll(Context context, AttributeSet attributeSet) {
        // Each method first offers the call to PatchProxy; a non-null result means a patch took
        // over, and the method returns early or returns the patched result.
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "70946115d0f53ececb6d89965e377be3") != null) {
            return;
        }
        
        // The theme is read only here, so themeMode keeps the value from construction and later
        // theme switches are not reflected in setInsuranceImage.
        initTheme(context);
        init(context, attributeSet);
    }

    private void initTheme(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "f796d05bbaf3f686f76b959042be9aec") != null) {
            return;
        }

        if (CJPayThemeManager.getInstance().isLightTheme(context)) {
            themeMode = THEME_MODE_LIGHT;
        } else {
            themeMode = THEME_MODE_DARK;
        }
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "d7eb67cf74583c3df6db3d619181e62a") != null) {
            return;
        }
        
        mDisableAlpha = 0.34f;
        Keyboard keyboard = new Keyboard(context, R.xml.cj_pay_amount_key_board_number);
        // The preview popup is disabled and the view registers itself as the action listener, so
        // every press reaches onKey in this class.
        setKeyboard(keyboard);
        setEnabled(true);
        setFocusable(true);
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
        // Both paints must exist before the first onDraw, since drawKeyLabel and drawKeyWriteLabel
        // use them without null checks.
        initTextPaint();
    }

    /**
     * Stores the flag that gates both the done callback in onKey and the done key's look, then
     * redraws and notifies the listener with the matching text color: opaque white when enabled,
     * white at mDisableAlpha otherwise.
     */
    public void setEnableDone(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2eecae151190bf3ac453be7e3200a41") != null) {
            return;
        }
        enablePressed = enable;
        invalidate();
        if (onDoneListener != null) {
            onDoneListener.onDoneStateChanged(getDoneKeyBackground(), this.doneKeyWriteLabelStr, enablePressed ? ContextCompat.getColor(getContext(), R.color.cj_pay_color_white) : getColorWithAlpha(mDisableAlpha, ContextCompat.getColor(getContext(), R.color.cj_pay_color_white)), enablePressed);
        }
    }

    private void setInsuranceImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "359356336b3a4a4e646814924d3ff7ab") != null) {
            return;
        }

        // Chooses the banner icon URL by theme; any mode other than light or dark falls back to
        // the light icon, and an empty field leaves url null.
        insuranceConfiguration = CJPaySettingsManager.getInstance().getAccountInsuranceConfig();
        String url = null;
        if (insuranceConfiguration.show) {
            if (themeMode == THEME_MODE_LIGHT) {
                if (!TextUtils.isEmpty(insuranceConfiguration.light_amount_keyboard_icon)) {
                    url = insuranceConfiguration.light_amount_keyboard_icon;
                }
            } else if (themeMode == THEME_MODE_DARK) {
                if (!TextUtils.isEmpty(insuranceConfiguration.dark_amount_keyboard_icon)) {
                    url = insuranceConfiguration.dark_amount_keyboard_icon;
                }
            } else {
                if (!TextUtils.isEmpty(insuranceConfiguration.light_amount_keyboard_icon)) {
                    url = insuranceConfiguration.light_amount_keyboard_icon;
                }
            }

            ImageLoader.Companion.getInstanceLazy().loadBitmapWithListener(url, new ImageLoader.BitmapListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onBitmapLoaded(Bitmap loadedBitmap) {
                    if (PatchProxy.proxy(new Object[]{loadedBitmap}, this, patchRedirect, false, "2cca962ec9b872de51c2964262901705") != null) {
                        return;
                    }
                    // On success the bitmap is kept and the view redrawn so onDraw can paint the
                    // banner; on failure insuranceIcon stays null and drawInsuranceView draws
                    // nothing.
                    if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
                        insuranceIcon = loadedBitmap;
                        invalidate();
                    }
                }

                @Override
                public void onBitmapFailed(Bitmap errorDrawable) {
                }
            });
        }
    }

    public void showInsurance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec7743dba276b4829535409fab203813") != null) {
            return;
        }

        // The layout is replaced only when the config says show and keyboard_icon is non-empty;
        // the image itself is then chosen from the light or dark icon fields.
        insuranceConfiguration = CJPaySettingsManager.getInstance().getAccountInsuranceConfig();
        if (insuranceConfiguration.show) {
            if (!TextUtils.isEmpty(insuranceConfiguration.keyboard_icon)) {
                Keyboard keyboard = new Keyboard(getContext(), R.xml.cj_pay_amount_key_board_number_with_insurance);
                setKeyboard(keyboard);
                setInsuranceImage();
            }
        }
    }

    public void setDoneKeyVisible(boolean visible, String str) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, "e84e5cdb331ccabed85ca32b5cd5362d") != null) {
            return;
        }
        doneKeyVisible = visible;
        // A null str keeps the current label, and the listener below receives the stored label.
        if (str != null) {
            this.doneKeyWriteLabelStr = str;
        }

        invalidate();
        if (onDoneListener != null) {
            onDoneListener.onDoneStateChanged(getDoneKeyBackground(), this.doneKeyWriteLabelStr, enablePressed ? ContextCompat.getColor(getContext(), R.color.cj_pay_color_white) : getColorWithAlpha(mDisableAlpha, ContextCompat.getColor(getContext(), R.color.cj_pay_color_white)), enablePressed);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "c1b01b40d0b3bceb5ce3219cdd3182dc") != null) {
            return;
        }
        super.onDraw(canvas);
        // super.onDraw paints the stock keys first; the loop then overdraws each key according to
        // codes[0], so every custom-drawn key is painted on top of the default rendering.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            // Ordinary keys are every key except done, delete, empty and insurance-tips; they get
            // a themed background and their label.
            if (key.codes[0] != Keyboard.KEYCODE_DONE && key.codes[0] != Keyboard.KEYCODE_DELETE && key.codes[0] != KEY_EMPTY && key.codes[0] != KEY_INSURANCE_TIPS) {
                drawKeyBackground(key, canvas);
                drawKeyLabel(key, canvas);
            }
            if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                // The done key uses its own colors and the stored label text, and both are skipped
                // when doneKeyVisible is false.
                drawDoneKeyBackground(key, canvas, enablePressed);
                drawKeyWriteLabel(key, canvas, enablePressed);
            }
            if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                drawKeyBackground(key, canvas);
                if (getContext() != null) {
                    // Delete has no text label; its icon comes from the theme attribute, so light
                    // and dark themes can supply different artwork.
                    drawKeyIcon(key, canvas, CJPayThemeUtils.getDrawableAttr(getContext(), R.attr.cj_pay_amount_keyboard_delete));
                }
            }
            if (key.codes[0] == KEY_INSURANCE_TIPS && this.insuranceConfiguration.show) {
                drawInsuranceView(canvas, insuranceIcon);
            }
        }
    }


    private void drawDoneKeyBackground(Keyboard.Key key, Canvas canvas, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{key, canvas, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a63e7329981566b594523e0f6a2670c6") != null) {
            return;
        }

        // When disabled, key.pressed is cleared so the key never shows pressed feedback; when
        // enabled, the key's drawable state selects the pressed or normal gradient.
        StateListDrawable doneKeyBackground = getDoneKeyBackground();
        if (enabled) {
            int[] currentDrawableState = key.getCurrentDrawableState();
            if (key.codes[0] != 0) {
                doneKeyBackground.setState(currentDrawableState);
            }
        } else {
            key.pressed = false;
        }
        // Bounds are set even while the key is hidden, so only the draw call depends on
        // doneKeyVisible.
        doneKeyBackground.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        if (doneKeyVisible) {
            doneKeyBackground.draw(canvas);
        }
    }

    public StateListDrawable getDoneKeyBackground() {
        // Builds a new StateListDrawable on every call, so callers may change its state or bounds
        // freely; the second assignment replaces the first only while enablePressed is true.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "af398678eaf08ab9fe380694d134497f");
        if (proxy != null) {
            return (StateListDrawable) proxy.result;
        }
        int cornerRadius = 8;
        try {
            cornerRadius = Integer.parseInt("") >= 0 ? Integer.parseInt("") : 8;
        } catch (Exception e) {

        }

        StateListDrawable doneKeyBackground = "".isEmpty() && "".isEmpty() ? getDrawable(cornerRadius, getColorWithAlpha(mDisableAlpha, Color.parseColor("#FE2C55")), getColorWithAlpha(mDisableAlpha, Color.parseColor("#FE2C55")), getColorWithAlpha(mDisableAlpha, Color.parseColor("#FE2C55")), getColorWithAlpha(mDisableAlpha, Color.parseColor("#FE2C55"))) : getDrawable(cornerRadius, Color.parseColor(""), Color.parseColor(""), Color.parseColor(""), Color.parseColor(""));
        if (enablePressed) {
            doneKeyBackground = "".isEmpty() && "".isEmpty() ? getDrawable(cornerRadius, Color.parseColor("#FE2C55"), Color.parseColor("#FE2C55"), Color.parseColor("#F02B52"), Color.parseColor("#F02B52")) : getDrawable(cornerRadius, Color.parseColor(""), Color.parseColor(""), Color.parseColor(""), Color.parseColor(""));
        }
        return doneKeyBackground;
    }
    private void drawInsuranceView(Canvas canvas, Bitmap loadedBitmap) {
        if (PatchProxy.proxy(new Object[]{canvas, loadedBitmap}, this, changeQuickRedirect, false, "77587f06043c061d6650051057a0927c") != null) {
            return;
        }

        if (getContext() == null || loadedBitmap == null) {
            return;
        }

        // The banner is 182x12 dp, centered on the screen width rather than the view width, and
        // placed 10 dp from the top. For example, a 1080 px screen at density 3 gives width 546
        // and left (1080-546)/2 = 267.
        int width = DensityUtils.dipToPx(getContext(), 182f);
        int height = DensityUtils.dipToPx(getContext(), 12f);

        int left = (DensityUtils.getScreenWidth(getContext()) - width) / 2;
        int top = DensityUtils.dipToPx(getContext(), 10f);
        Drawable drawable = new BitmapDrawable(getContext().getResources(), loadedBitmap);
        drawable.setBounds(left, top, left + width, height + top);
        drawable.draw(canvas);
    }

    private void drawKeyBackground(Keyboard.Key key, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{key, canvas}, this, changeQuickRedirect, false, "ce3d6607b4ccbbc096da7fdf5c112a9b") != null) {
            return;
        }
        
        if (getContext() != null) {
            // Each key gets two 4 dp rounded layers: the shadow fills the whole key, and the face
            // is drawn 1 dp shorter on top of it, leaving a 1 dp shadow strip at the bottom. For
            // example, a 50 px key at density 3 gets a 47 px face.
            StateListDrawable drawable = getDrawable(4,
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_normal_bg_color),
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_normal_bg_color),
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_pressed_bg_color),
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_pressed_bg_color));
            StateListDrawable shadowDrawable = getDrawable(4,
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_normal_shadow_bg_color),
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_normal_shadow_bg_color),
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_pressed_shadow_bg_color),
                    CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_item_pressed_shadow_bg_color));
            
            int[] currentDrawableState = key.getCurrentDrawableState();
            // Copying the key's drawable state lets a pressed key pick the pressed gradient from
            // the state list; a key with code 0 keeps the default state.
            if (key.codes[0] != 0) {
                drawable.setState(currentDrawableState);
            }
            drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height - DensityUtils.dipToPx(getContext(), 1.0F));
            shadowDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            // Order matters: drawing the shadow after the face would cover it.
            shadowDrawable.draw(canvas);
            drawable.draw(canvas);
        }
    }

    private void drawKeyIcon(Keyboard.Key key, Canvas canvas, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{key, canvas, drawable}, this, changeQuickRedirect, false, "adea7ab6f1ec4f4725706e1dccbdd725") != null) {
            return;
        }
        
        if (drawable == null) {
            return;
        }
        // Centers a 24 dp square in the key. For example, a 120x50 px key at density 2 gives a 48
        // px icon at x+(120-48)/2 = x+36 and y+(50-48)/2 = y+1.
        int width = DensityUtils.dipToPx(getContext(), 24.0F);
        int height = DensityUtils.dipToPx(getContext(), 24.0F);
        int left = key.x + (key.width - width) / 2;
        int top = key.y + (key.height - height) / 2;
        Rect centerRect = new Rect(left, top, left + width, top + height);
        // If the key is smaller than the icon, the rect still has a positive size and the icon
        // simply overflows; it is empty only for a zero or negative width or height.
        if (!centerRect.isEmpty()) {
            drawable.setBounds(centerRect.left, centerRect.top, centerRect.right, centerRect.bottom);
            drawable.draw(canvas);
        }
    }

    private void drawKeyLabel(Keyboard.Key key, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{key, canvas}, this, changeQuickRedirect, false, "6cacd4b86a2ecfff863f961d98d55400") != null) {
            return;
        }
        
        if (key.label != null) {
            textPaint.setColor(CJPayThemeUtils.getColorAttr(getContext(), R.attr.cj_pay_amount_keyboard_text_color));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DensityUtils.spToPx(getContext(), 22f));

            // FontUtils may change the typeface, so it is applied before the font metrics are read
            // for the baseline.
            FontUtils.applyFont(getContext(), textPaint);

            Rect bounds = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centers the glyphs vertically: the baseline is the box middle shifted by half the
            // metric extent. For example, a box from 0 to 100 with top -50 and bottom 12 gives
            // (100+0-12+50)/2 = 69; horizontal centering comes from Align.CENTER set in
            // initTextPaint.
            int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(key.label.toString(), bounds.centerX(), baseline, textPaint);
        }
    }

    private void drawKeyWriteLabel(Keyboard.Key key, Canvas canvas, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{key, canvas, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8639ebf9b653642f0625fe510639d919") != null) {
            return;
        }
        // The key's own label only gates drawing; the text shown is doneKeyWriteLabelStr, which
        // setDoneKeyVisible can change.
        if (key.label != null) {
            doneKeyPaint.setColor(enabled
                    ? ContextCompat.getColor(getContext(), R.color.cj_pay_color_white)
                    : getColorWithAlpha(mDisableAlpha, ContextCompat.getColor(getContext(), R.color.cj_pay_color_white))
            );
            doneKeyPaint.setAntiAlias(true);
            // Bold weight comes from a 0.5 stroke on the paint rather than from a bold typeface.
            TextStrokeUtils.applyPaintStroke(doneKeyPaint, 0.5F);
            doneKeyPaint.setTextSize(DensityUtils.spToPx(getContext(), 16f));
            Rect bounds = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
            Paint.FontMetricsInt fontMetrics = doneKeyPaint.getFontMetricsInt();
            int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            if (doneKeyVisible) {
                canvas.drawText(doneKeyWriteLabelStr, bounds.centerX(), baseline, doneKeyPaint);
            }
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (PatchProxy.proxy(new Object[]{new Integer(primaryCode), keyCodes}, this, changeQuickRedirect, false, "016db1cebea6cecac1648460352eaf96") != null) {
            return;
        }
        // A null key listener blocks every key, including done, even when a DoneKeyListener is
        // set; insurance-tips presses are swallowed.
        if (listener == null || primaryCode == KEY_INSURANCE_TIPS) {
            return;
        }
        
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            listener.onDeleteClick();
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // Done fires only while enablePressed is true, which matches the disabled look drawn
            // in drawDoneKeyBackground.
            if (onDoneListener != null && enablePressed) {
                onDoneListener.onDoneClick();
            }
        } else {
            // Any other code is taken as a character code. For example, primaryCode 49 becomes '1'
            // and is sent as "1", so the layout's codes must be character values.
            char num = (char)primaryCode;
            listener.onInput(String.valueOf(num));
        }
    }

    /**
     * These callbacks are required by OnKeyboardActionListener; all input handling goes through
     * onKey.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence charSequence) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * This is an overload, not an override: View.setOnKeyListener takes View.OnKeyListener, while
     * this one takes KeyInputListener.
     */
    public void setOnKeyListener(KeyInputListener listener) {
        this.listener = listener;
    }

    public void setOnDoneListener(DoneKeyListener listener) {
        this.onDoneListener = listener;
    }

    private void initTextPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c659eb7cd5c286253da3d7ada49f297b") != null) {
            return;
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        doneKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        doneKeyPaint.setTextAlign(Paint.Align.CENTER);
    }

    // 用透明度替换颜色的 alpha 通道
    private int getColorWithAlpha(float alpha, int baseColor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(alpha), new Integer(baseColor)}, this, changeQuickRedirect, false, "ce0eb645ce44b518db9311d4ccdee29d");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Alpha is scaled to 0..255, clamped, and shifted into the top byte, while the mask keeps
        // the RGB bits of baseColor. For example, 0.34 with white gives (int)86.7 = 86 = 0x56, so
        // the result is 0x56FFFFFF; "+" acts like "|" because the low 24 bits of the shifted value
        // are zero.
        return (Math.min(255, Math.max(0, (int) (255.0f * alpha))) << 24) + (baseColor & 16777215);
    }

    public StateListDrawable getDrawable(int radiusDp, int normalColorStart, int normalColorEnd, int pressedColorStart, int pressedColorEnd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(radiusDp), new Integer(normalColorStart), new Integer(normalColorEnd), new Integer(pressedColorStart), new Integer(pressedColorEnd)}, this, changeQuickRedirect, false, "fbf0cf4e51f6f43b4187f09b154eb54a");
        if (proxy != null) {
            return (StateListDrawable) proxy.result;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A negative radius falls back to 4 dp; the eight-entry array holds an x/y radius pair for
        // each of the four corners.
        int radiusDpRounded = DensityUtils.dipToPx(getContext(), radiusDp >= 0 ? radiusDp : 4.0f);
        float[] radii = new float[]{radiusDpRounded, radiusDpRounded, radiusDpRounded, radiusDpRounded, radiusDpRounded, radiusDpRounded, radiusDpRounded, radiusDpRounded};
        GradientDrawable normal = createDrawable(normalColorStart, normalColorEnd, radii);
        GradientDrawable pressed = createDrawable(pressedColorStart, pressedColorEnd, radii);
        // StateListDrawable picks the first matching entry, so the pressed, selected and focused
        // sets all map to the pressed gradient, and the empty catch-all set must come last or it
        // would shadow them.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, -android.R.attr.state_focused}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
        stateListDrawable.addState(new int[0], normal);
        return stateListDrawable;
    }

    public GradientDrawable createDrawable(int startColor, int endColor, float[] radiusList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startColor), new Integer(endColor), radiusList}, this, changeQuickRedirect, false, "0cf3ea2cb93d1397d75f3125f49a7846");
        if (proxy != null) {
            return (GradientDrawable) proxy.result;
        }
        int[] colors = {startColor, endColor};
        // A top-to-bottom two-stop gradient; passing equal start and end colors yields a solid
        // fill.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadii(radiusList);
        return gradientDrawable;
    }
}
