/*
 * Presenter contract for the home screen: session logout and the startup subscription and session
 * check.
 */
package it.rcs.corriere.views.home.presenters;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

public interface IMainPresenter {

    void logout(Context context);

    void checkSubscriptions(Context context, CoroutineScope coroutineScope);

}
