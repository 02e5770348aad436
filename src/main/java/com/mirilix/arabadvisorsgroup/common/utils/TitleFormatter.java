/*
 * Returns the title as a SpannableString whose single span carries the asset font across every
 * character.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import com.mirilix.arabadvisorsgroup.ui.CustomViews.CustomTypefaceSpan;

/**
 * Sets a screen title in the app's FuturaMedium.otf font.
 */
public class TitleFormatter {

    public static SpannableString format(Context context, String title) {
        // The font is loaded from assets again on each call, and a missing asset makes
        // createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FuturaMedium.otf");
        SpannableString spannable = new SpannableString(title);
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either end is not covered by the span.
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
