/*
 * Empty final class with no fields or methods.
 */
package it.rcs.corriere.views.detail.activity;

public final class CMSSingleDetailActivity_IA {

}
