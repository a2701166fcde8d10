/*
 * Button that shrinks its own text after each draw until the label fits the width left inside its
 * horizontal padding.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoSizeTextButton extends AppCompatButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AutoSizeTextButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "7e05407bcf2b6b665e156cf44c92c939") != null) {
            return;
        }
        super.onDraw(canvas);
        // Shrinking runs after the normal draw; a changed setTextSize requests a new layout and
        // redraw, so the smaller label shows on a following frame.
        autoShrinkText();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, "32c5c528f70e59468ff0bc41b384f05d") != null) {
            return;
        }
        super.setOnClickListener(l);
    }

    private void autoShrinkText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f1f7ef5d1f11bd3a545af792dc81cea4") != null) {
            return;
        }
        Paint textPaint = getPaint();
        textPaint.setTypeface(getTypeface());
        textPaint.setTextSize(getTextSize());
        // The paint is synced with the current typeface and size first, so measureText matches
        // what is drawn.
        float textWidth = textPaint.measureText(getText().toString());
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 200 with 16 px padding on each side leaves 168; a 180 px label cuts the
        // size by 0.5 px and measures again.
        if (textWidth > availableWidth) {
            float textSize = getTextSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 0.5f);
            // Recursion continues only while the size really drops, so a size that setTextSize
            // cannot lower ends the loop.
            if (getTextSize() < textSize) {
                autoShrinkText();
            }
        }
    }
}
