package com.ue.projects.framework.uecoreeditorial.interfaces;

/**
 * Told when an asynchronous load (an image into its view, mostly) has finished or failed.
 */
public interface AsyncLoadInterface {

    void onSuccess();

    void onError();
}
