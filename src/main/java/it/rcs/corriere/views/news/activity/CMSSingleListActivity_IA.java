/*
 * Declares an empty final class with no members or behaviour.
 */
package it.rcs.corriere.views.news.activity;

public final class CMSSingleListActivity_IA {

}
