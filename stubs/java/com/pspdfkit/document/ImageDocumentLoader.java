// Stand-in for the Nutrient (PSPDFKit) Android SDK (Compose document views part the tree lacks): not served on Maven Central;
// the image document helper: the stand-in uses the given configuration as it is.
package com.pspdfkit.document;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

public final class ImageDocumentLoader {
    private ImageDocumentLoader() {
    }

    public static PdfActivityConfiguration getDefaultImageDocumentActivityConfiguration(PdfActivityConfiguration configuration) {
        return configuration;
    }
}
