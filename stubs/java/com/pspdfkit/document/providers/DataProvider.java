// Stand-in for the Nutrient (PSPDFKit) Android SDK (Compose document views part the tree lacks): not served on Maven Central;
// a source of document data.
package com.pspdfkit.document.providers;

public interface DataProvider {
    String getTitle();
}
