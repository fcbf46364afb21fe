package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Told how many events of the agenda are being played now.
 */
public interface UEAgendaCountResultadosListener {

    void updateCountResultadosEnDirecto(int count);
}
