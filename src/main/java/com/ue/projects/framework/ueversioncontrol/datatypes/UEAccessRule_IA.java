/*
 * Declares a final class with no fields or methods of its own.
 */
package com.ue.projects.framework.ueversioncontrol.datatypes;

public final class UEAccessRule_IA {
}
