/*
 * Span that sets the paint's typeface and text size for the text it covers. It does so both when
 * text is measured and when it is drawn, so layout and rendering agree. A null typeface or a size
 * of zero leaves that part of the paint as it was.
 */
package app.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * Draws its text with the given typeface and, when positive, the given size in sp.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;
    private final float textSizePx;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
        this.textSizePx = 0;
    }

    public CustomTypefaceSpan(Typeface typeface, Context context, float textSize) {
        this.typeface = typeface;
        // Converts sp to pixels with the display's text scale, e.g. 14 sp at a scale of 2.0 gives
        // 28 px; zero or negative sizes store 0, which apply treats as no size change.
        this.textSizePx = textSize > 0
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics())
                : 0;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        if (textSizePx > 0) {
            paint.setTextSize(textSizePx);
        }
    }
}
