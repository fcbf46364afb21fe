// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// listener of document events; every method a no-op by default.
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;

public interface DocumentListener {
    default boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event,
                                PointF pagePosition, Annotation clickedAnnotation) {
        return false;
    }

    default void onPageChanged(PdfDocument document, int pageIndex) {
    }

    default void onDocumentLoaded(PdfDocument document) {
    }
}
