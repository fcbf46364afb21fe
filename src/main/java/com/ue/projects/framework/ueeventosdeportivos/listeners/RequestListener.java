package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * The body of a text request, or its error code.
 */
public interface RequestListener {

    void onSuccess(String response);

    void onError(String errorCode);
}
