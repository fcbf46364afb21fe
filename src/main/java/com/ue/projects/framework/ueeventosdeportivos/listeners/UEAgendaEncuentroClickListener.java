/*
 * Declares the callbacks a listener gets when a match or its home, draw and away odds are clicked,
 * on top of those inherited from UEAgendaEnlaceClickListener.
 */
package com.ue.projects.framework.ueeventosdeportivos.listeners;

public interface UEAgendaEncuentroClickListener extends UEAgendaEnlaceClickListener {

  void onEventClickListener(String eventoId, String nombre, String local, String visitante,
      String resultadoLocal, String resultadoVisitante, String fecha, int estadoId, String url);

  void onCuotaClickListener(String encuentroId, String cuotaLocal, String cuotaEmpate,
      String cuotaVisitante);
}
