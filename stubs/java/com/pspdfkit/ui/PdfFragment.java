// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// holds the open document and its listeners, and tells them about page changes and clicks.
package com.pspdfkit.ui;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PdfFragment {
    private final List<DocumentListener> listeners = new CopyOnWriteArrayList<>();
    private PdfDocument document;
    private int pageIndex;

    public void addDocumentListener(DocumentListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeDocumentListener(DocumentListener listener) {
        listeners.remove(listener);
    }

    public PdfDocument getDocument() {
        return document;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    void setDocument(PdfDocument document) {
        this.document = document;
        for (DocumentListener listener : listeners) listener.onDocumentLoaded(document);
    }

    void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        if (document == null) return;
        for (DocumentListener listener : listeners) listener.onPageChanged(document, pageIndex);
    }

    boolean dispatchPageClick(MotionEvent event, PointF position) {
        if (document == null) return false;
        for (DocumentListener listener : listeners) {
            if (listener.onPageClick(document, pageIndex, event, position, null)) return true;
        }
        return false;
    }
}
