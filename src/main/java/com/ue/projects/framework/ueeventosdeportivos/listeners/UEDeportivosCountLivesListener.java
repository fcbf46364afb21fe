package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Asked to count again the events being played now.
 */
public interface UEDeportivosCountLivesListener {

    void loadResultCount();
}
