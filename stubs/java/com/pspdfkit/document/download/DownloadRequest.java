// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// what to download and where to (default: the app's cache folder).
package com.pspdfkit.document.download;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class DownloadRequest {
    final Context context;
    final Uri uri;
    final File outputFile;

    private DownloadRequest(Builder builder) {
        this.context = builder.context;
        this.uri = builder.uri;
        File output = builder.outputFile;
        if (output == null) {
            String name = uri.getLastPathSegment();
            if (name == null || name.isEmpty()) name = "download.pdf";
            output = new File(new File(builder.context.getCacheDir(), "pspdfkit-downloads"), name);
        }
        this.outputFile = output;
    }

    public static class Builder {
        private final Context context;
        private Uri uri;
        private File outputFile;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder outputFile(File outputFile) {
            this.outputFile = outputFile;
            return this;
        }

        public DownloadRequest build() {
            if (uri == null) throw new IllegalStateException("uri is required");
            return new DownloadRequest(this);
        }
    }
}
