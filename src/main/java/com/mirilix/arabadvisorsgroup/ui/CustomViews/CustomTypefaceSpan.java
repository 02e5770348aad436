/*
 * A span that both measures and draws its text with a given Typeface, applying the same change in
 * updateMeasureState and updateDrawState so that measured widths match what is drawn.
 */
package com.mirilix.arabadvisorsgroup.ui.CustomViews;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = (old == null) ? 0 : old.getStyle();
        // Styles the old typeface had but the new one lacks are simulated. For example, an old
        // BOLD_ITALIC (3) with a BOLD (1) typeface gives 3 & ~1 = 2, so only the italic skew is
        // added.
        int newStyle = oldStyle & (~tf.getStyle());
        if ((newStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((newStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
