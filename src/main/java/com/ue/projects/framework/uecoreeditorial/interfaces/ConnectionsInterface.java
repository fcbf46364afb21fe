package com.ue.projects.framework.uecoreeditorial.interfaces;

/**
 * Receives the body of a text download made through {@link ConnectionDataInterface}, or the
 * error message.
 */
public interface ConnectionsInterface {

    void onSuccess(String data);

    void onError(String error);
}
