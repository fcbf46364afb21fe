package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Gives the width the week calendar can take.
 */
public interface UECalendarioDimensListener {

    int getCalendarioWidth();
}
