/*
 * Declares an empty final class beside the pager fragment.
 */
package it.rcs.corriere.views.detail.fragment;

public final class CMSPagerFragment_IA {
}
