/*
 * Declares an empty final class with no fields or methods.
 */
package com.ue.projects.framework.uecoreeditorial.datatype;

public final class UEAppItem_IA {
}
