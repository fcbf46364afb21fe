// Stand-in for the Nutrient (PSPDFKit) Android SDK (Compose document views part the tree lacks): not served on Maven Central;
// the SDK's runtime exception.
package com.pspdfkit.exceptions;

public class NutrientException extends RuntimeException {
    public NutrientException(String message) {
        super(message);
    }
}
