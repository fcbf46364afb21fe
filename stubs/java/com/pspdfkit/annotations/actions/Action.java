// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// base type of an annotation action.
package com.pspdfkit.annotations.actions;

public abstract class Action {
}
