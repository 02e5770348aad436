/*
 * A TextView that loads its typeface from an asset file named by the first Styleables.CustomView
 * layout attribute, or from FuturaMedium.otf when that is missing. Every constructor leaves the
 * font unchanged in the layout editor.
 */
package com.mirilix.arabadvisorsgroup.ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.AppResources.Styleables;

public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyCustomFont(null);
        }
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyCustomFont(attrs);
        }
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyCustomFont(attrs);
        }
    }

    private void applyCustomFont(AttributeSet attrs) {
        // Only views inflated from a layout get the custom font; the one-argument constructor
        // passes null and keeps the default.
        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(
                    attrs,
                    Styleables.CustomView);
            // This returns null when the attribute is absent, which sends control to the fallback
            // asset below.
            String fontName = attributeArray.getString(0);
            Typeface customFont;
            if (fontName != null) {
                customFont = Typeface.createFromAsset(getContext().getAssets(), fontName);
            } else {
                customFont = Typeface.createFromAsset(getContext().getAssets(), "FuturaMedium.otf");
            }
            setTypeface(customFont);
            // The array is released after use and must not be read again.
            attributeArray.recycle();
        }
    }
}
