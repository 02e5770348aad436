/*
 * A Button whose typeface is loaded from the app assets. It uses the file named by the first
 * attribute of Styleables.CustomView in the layout, or FuturaMedium.otf when that attribute is
 * unset. Every constructor skips the font in the layout editor's edit mode.
 */
package com.mirilix.arabadvisorsgroup.ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.mirilix.arabadvisorsgroup.AppResources.Styleables;

public class MyButton extends Button {

    public MyButton(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyCustomFont(null);
        }
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyCustomFont(attrs);
        }
    }

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyCustomFont(attrs);
        }
    }

    private void applyCustomFont(AttributeSet attrs) {
        // A button built in code has no attributes, so it keeps its default typeface.
        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(
                    attrs,
                    Styleables.CustomView);
            // Index 0 is the first attribute of Styleables.CustomView. It returns null when the
            // layout does not set it, which selects the fallback asset.
            String fontName = attributeArray.getString(0);
            Typeface customFont;
            if (fontName != null) {
                customFont = Typeface.createFromAsset(getContext().getAssets(), fontName);
            } else {
                customFont = Typeface.createFromAsset(getContext().getAssets(), "FuturaMedium.otf");
            }
            setTypeface(customFont);
            // The TypedArray is recycled only after the font name has been read from it.
            attributeArray.recycle();
        }
    }
}
