/*
 * Reports through TextFitCallback whether a TextView's trimmed text, drawn on one line at the
 * view's text size, fits the width inside its horizontal padding. checkTextFit defers the
 * measurement to the next global layout, and measureTextFit compares the two widths.
 */
package gsdk.impl.account.toutiao;

import android.text.TextPaint;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextFitChecker {

    public interface TextFitCallback {
        void onResult(boolean isTextFit);
    }

    public static ChangeQuickRedirect patchRedirect;

    /**
     * The callback runs later, on the layout pass, not before this method returns.
     */
    public static void checkTextFit(TextView textView, TextFitCallback callback) {
        if (PatchProxy.proxy(new Object[]{textView, callback}, null, patchRedirect, true,
                "40f1035e4e31a17ead6b1f3167f5bfec") != null) {
            return;
        }
        // Measuring waits for layout because the width is 0 before then. The listener removes
        // itself, so the callback fires once, on the next global layout pass.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        measureTextFit(textView, callback);
                    }
                });
    }

    //测量文本是否能放的下
    private static void measureTextFit(TextView textView, TextFitCallback callback) {
        if (PatchProxy.proxy(new Object[]{textView, callback}, null, patchRedirect, true,
                "78ec6706f713b708a8bd92d5b815a180") != null) {
            return;
        }
        TextPaint textPaint = textView.getPaint();
        // getPaint returns the view's own paint, so its text size is set to the view's size before
        // measuring.
        textPaint.setTextSize(textView.getTextSize());
        int recoverableLineWidth = (int) textPaint.measureText(textView.getText().toString().trim());
        int tipWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Equal widths count as fitting. For example, text 230 wide in a 240 view with 10 padding
        // per side leaves 220 available, so the result is false.
        if (recoverableLineWidth > tipWidth) {
            // 不能放下
            callback.onResult(false);
        } else {
            // 能够放下
            callback.onResult(true);
        }
    }

}
