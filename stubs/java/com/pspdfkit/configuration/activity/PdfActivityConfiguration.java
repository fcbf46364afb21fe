// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// the viewer settings (start page, title, text selection), carried in the viewer's intent.
package com.pspdfkit.configuration.activity;

import android.content.Context;
import android.os.Bundle;

public class PdfActivityConfiguration {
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

    public static class Builder {
        private int page;
        private String title;
        private boolean textSelectionEnabled = true;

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
