/*
 * Caches typefaces by font name, so each file under the fonts/ asset folder is read once and later
 * requests for the same name reuse that object.
 */
package com.ue.projects.framework.ueviews.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class Typefaces {
    public static HashMap<String, Typeface> mTypefaces = new HashMap<>();

    public static Typeface getTypeFace(Context context, String fontName) {
        Typeface typeface = mTypefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            mTypefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
