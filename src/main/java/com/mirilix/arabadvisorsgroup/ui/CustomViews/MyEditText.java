/*
 * An EditText that takes its typeface from an asset file named by the first Styleables.CustomView
 * attribute, falling back to FuturaMedium.otf. Each constructor skips this in edit mode.
 */
package com.mirilix.arabadvisorsgroup.ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mirilix.arabadvisorsgroup.AppResources.Styleables;

public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyCustomFont(null);
        }

    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyCustomFont(attrs);
        }
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyCustomFont(attrs);
        }
    }

    private void applyCustomFont(AttributeSet attrs) {
        // A field built in code passes null here and keeps the platform's default typeface.
        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(
                    attrs,
                    Styleables.CustomView);
            // Reads the first attribute of Styleables.CustomView. A null value means the layout
            // set no font name, so the fallback asset is used.
            String fontName = attributeArray.getString(0);
            Typeface customFont;
            if (fontName != null) {
                customFont = Typeface.createFromAsset(getContext().getAssets(), fontName);
            } else {
                customFont = Typeface.createFromAsset(getContext().getAssets(), "FuturaMedium.otf");
            }
            setTypeface(customFont);
            // Recycling comes last because the array must stay valid until its value has been
            // read.
            attributeArray.recycle();
        }
    }
}
