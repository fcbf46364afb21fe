/*
 * Declares an empty final class with no members.
 */
package com.ue.projects.framework.ueviews.gif;

public final class UEGifView_IA {

}
