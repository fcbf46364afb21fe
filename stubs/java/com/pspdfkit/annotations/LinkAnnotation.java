// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// a link annotation and its action.
package com.pspdfkit.annotations;

import com.pspdfkit.annotations.actions.Action;

public class LinkAnnotation extends Annotation {
    private final Action action;

    public LinkAnnotation(int pageIndex, Action action) {
        super(pageIndex);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
