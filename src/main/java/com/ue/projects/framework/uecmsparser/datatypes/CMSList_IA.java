/*
 * Declares an empty final class with no fields or methods.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

public final class CMSList_IA {
}
