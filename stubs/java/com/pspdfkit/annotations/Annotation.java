// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// base type of a page annotation.
package com.pspdfkit.annotations;

public abstract class Annotation {
    private final int pageIndex;

    protected Annotation(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
