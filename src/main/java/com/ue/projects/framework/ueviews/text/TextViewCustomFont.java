/*
 * A TextView that can take a font asset named in its XML attributes, through the shared Typefaces
 * cache, and can show its text in upper case. Every constructor ends in init, which reads the
 * styled attributes once and sets the allCaps flag that setText and getText then check.
 */
package com.ue.projects.framework.ueviews.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import it.rcs.corriere.main.R;

public class TextViewCustomFont extends TextView {
    /**
     * Set only in init, so setText calls made while the TextView superclass constructor runs still
     * see false.
     */
    boolean allCaps = false;

    public TextViewCustomFont(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TextViewCustomFont, defStyle, 0);
        if (typedArray != null) {
            // Index 1: font asset name, index 0: all caps flag
            final String fontName = typedArray.getString(1);
            allCaps = typedArray.getBoolean(0, false);
            // Recycling here is fine because both values were already copied out of the array.
            typedArray.recycle();
            if (!TextUtils.isEmpty(fontName)) {
                // Any exception from loading the font is swallowed, so the view keeps its default
                // typeface.
                try {
                    Typeface myTypeface = Typefaces.getTypeFace(context.getApplicationContext(), fontName);
                    if (myTypeface != null) {
                        setTypeface(myTypeface);
                    }
                } catch (Exception ignored) {

                }

            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (allCaps && text != null) {
            super.setText(text.toString().toUpperCase(), type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public CharSequence getText() {
        String text = super.getText().toString();
        // Upper-casing returns a plain String, so any spans are dropped; empty text falls through
        // to the stored CharSequence.
        if (allCaps && !TextUtils.isEmpty(text)) {
            return text.toUpperCase();
        } else {
            return super.getText();
        }
    }
}
