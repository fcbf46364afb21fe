// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// the viewer settings (start page, title, text selection), carried in the viewer's intent.
package com.pspdfkit.configuration.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the start page, title and text-selection flag; the public configuration also carries
 * many other viewer settings, such as scroll direction, layout and thumbnail options, which this
 * stub drops.
 */
public class PdfActivityConfiguration implements Parcelable {
    static final String KEY_PAGE = "pspdfkit.configuration.page";
    static final String KEY_TITLE = "pspdfkit.configuration.title";
    static final String KEY_TEXT_SELECTION = "pspdfkit.configuration.textSelection";

    private final int page;
    private final String title;
    private final boolean textSelectionEnabled;

    private PdfActivityConfiguration(int page, String title, boolean textSelectionEnabled) {
        this.page = page;
        this.title = title;
        this.textSelectionEnabled = textSelectionEnabled;
    }

    public int getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTextSelectionEnabled() {
        return textSelectionEnabled;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE, page);
        bundle.putString(KEY_TITLE, title);
        bundle.putBoolean(KEY_TEXT_SELECTION, textSelectionEnabled);
        return bundle;
    }

    public static PdfActivityConfiguration fromBundle(Bundle bundle) {
        if (bundle == null) return new PdfActivityConfiguration(0, null, true);
        return new PdfActivityConfiguration(bundle.getInt(KEY_PAGE, 0), bundle.getString(KEY_TITLE),
                bundle.getBoolean(KEY_TEXT_SELECTION, true));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(toBundle());
    }

    public static final Creator<PdfActivityConfiguration> CREATOR = new Creator<PdfActivityConfiguration>() {
        @Override
        public PdfActivityConfiguration createFromParcel(Parcel in) {
            return fromBundle(in.readBundle(PdfActivityConfiguration.class.getClassLoader()));
        }

        @Override
        public PdfActivityConfiguration[] newArray(int size) {
            return new PdfActivityConfiguration[size];
        }
    };

    public static class Builder {
        private int page;
        private String title;
        private boolean textSelectionEnabled = true;

        /**
         * The context is ignored in this stub, so a builder made without calls to page, title or
         * textSelectionEnabled gives page 0, a null title and text selection on.
         */
        public Builder(Context context) {
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder textSelectionEnabled(boolean enabled) {
            this.textSelectionEnabled = enabled;
            return this;
        }

        public PdfActivityConfiguration build() {
            return new PdfActivityConfiguration(page, title, textSelectionEnabled);
        }
    }
}
