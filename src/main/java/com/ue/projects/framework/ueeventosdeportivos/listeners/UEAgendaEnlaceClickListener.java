package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Told when a link (enlace) of the sports agenda is tapped.
 */
public interface UEAgendaEnlaceClickListener {

    void onEnlaceClickListener(String url, String title, String shareUrl);
}
