/*
 * Passes the custom views' styleable attribute array on from the generated R class, so view code
 * refers to it through this one place.
 */
package com.mirilix.arabadvisorsgroup;

/**
 * Resource arrays that the custom views read, handed on from R.
 */
public final class AppResources {

    public static final class Styleables {
        /** Attributes of the custom views (res/values/attrs.xml); index 0 is the font asset name. */
        public static final int[] CustomView = R.styleable.CustomView;
    }
}
