/*
 * Contract the presenter uses to ask the home screen to redraw its menu.
 */
package it.rcs.corriere.views.home.listener;

public interface IMainView {

    void refreshMenu();
}
