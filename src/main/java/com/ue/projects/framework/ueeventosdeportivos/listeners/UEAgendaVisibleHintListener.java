package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Tells a results page whether the agenda holding it is the one the user sees.
 */
public interface UEAgendaVisibleHintListener {

    boolean getUserVisibleHint();
}
