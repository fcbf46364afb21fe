/*
 * Maps sports data into view objects: sports into a flat list of competition entries, and matches
 * into display rows. A match's date string is parsed in a source time zone, which defaults to
 * Europe/Madrid. It is then reformatted as separate date and hour strings in the device's default
 * zone. The overloads all funnel into the four-argument encuentroToEncuentroVista; the list
 * overload also sorts the input and fixes a Spanish locale. Everything is static, with no shared
 * state.
 */
package com.ue.projects.framework.ueeventosdeportivos.mapper;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.Deporte;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.CompeticionVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;
import it.rcs.corriere.data.datatypes.competiciones.SimpleDateFormatCaps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ResultadosMapper {
  //region public methods
  public static ArrayList<CompeticionVista> deporteToCompeticiones(ArrayList<Deporte> deportes) {
    ArrayList<CompeticionVista> list = new ArrayList<>();
    for (int deporteCount = 0, numDeportes = deportes.size(); deporteCount < numDeportes; deporteCount++) {
      Deporte deporte = deportes.get(deporteCount);
      for (int compCount = 0, numComps = deportes.get(deporteCount).getCompeticiones().size(); compCount < numComps; compCount++) {
        Competicion item = (Competicion) deporte.getCompeticiones().get(compCount);
        CompeticionVista competicionvista = new CompeticionVista();
        // The idDeporte field is filled from the competition's own id, not from any sport id.
        competicionvista.setIdDeporte(item.getId());
        competicionvista.setDeporteNombre(deporte.getNombre());
        competicionvista.setCompeticionNombre(item.getNombre());
        competicionvista.setUrlDescripcion(item.getUrlDescripcion());
        competicionvista.setTipoDeporte(deporte.getTipo());
        competicionvista.setIdAnalitica(item.getIdAnalitica());
        competicionvista.setIdParent(item.getIdParent());
        competicionvista.setModeloDfp(item.getModeloDfp());
        list.add(competicionvista);
      }
    }
    return list;
  }

  public static EncuentroVista encuentroToEncuentroVista(int numPartes, Locale locale, Encuentro itemEncuentro) {
    // Uses Europe/Madrid as the zone the incoming date string is expressed in.
    return encuentroToEncuentroVista(numPartes, locale, itemEncuentro, "Europe/Madrid");
  }
  public static EncuentroVista encuentroToEncuentroVista(int numPartes, Locale locale, Encuentro itemEncuentro, String zonaHoraria) {
    EncuentroVista encuentroVistaItem = new EncuentroVista();
    String fecha = itemEncuentro.getFecha();
    String hora = "-";
    String id = itemEncuentro.getId();
    // CalendarUtils chooses a parser from the date string itself. A null result means none fits,
    // and the basketball source pattern, paired with the OUTPUT_DATE_FORMAT_MI_EQUIPO output
    // pattern, is tried instead.
    SimpleDateFormatCaps dateFormat = CalendarUtils.getDateFormat(itemEncuentro.getFecha(), locale);

    if (dateFormat != null) {
      dateFormat.setTimeZone(TimeZone.getTimeZone(zonaHoraria));
    }

    try {
      String outputFormat;
      if (dateFormat == null) {
        dateFormat = new SimpleDateFormatCaps(CalendarUtils.SOURCE_DATE_FORMAT_BALONCESTO, locale);
        outputFormat = CalendarUtils.OUTPUT_DATE_FORMAT_MI_EQUIPO;
        dateFormat.setTimeZone(TimeZone.getTimeZone(zonaHoraria));
      } else {
        outputFormat = CalendarUtils.OUTPUT_DATE_FORMAT_MARCADORES;
      }

      // pass the input string to the dateFormatter
      Date parsedDate = dateFormat.parse(itemEncuentro.getFecha());

      SimpleDateFormatCaps printFormat = new SimpleDateFormatCaps(outputFormat, locale);
      // The date is parsed in the source zone and printed in the device zone, so the shown times
      // shift. For example, 21:00 in Madrid in winter is shown as 20:00 on a device set to London.
      printFormat.setTimeZone(TimeZone.getDefault());
      SimpleDateFormatCaps printFormatHour = new SimpleDateFormatCaps(CalendarUtils.OUTPUT_HOUR_FORMAT_MARCADORES, locale);
      printFormatHour.setTimeZone(TimeZone.getDefault());
      hora = printFormatHour.format(parsedDate);
      fecha = printFormat.format(parsedDate);
    } catch (Exception e) {
      e.printStackTrace();
    }

    encuentroVistaItem.setEventoIdApi(itemEncuentro.getEventoIdApi());
    encuentroVistaItem.setEncuentroId(id);

    encuentroVistaItem.setNombre(itemEncuentro.getNombre());
    encuentroVistaItem.setLocal(itemEncuentro.getLocal());
    encuentroVistaItem.setVisitante(itemEncuentro.getVisitante());
    encuentroVistaItem.setResultadoLocal(itemEncuentro.getResultadoLocal());
    encuentroVistaItem.setSubResultadoLocal(itemEncuentro.getSubResultadoLocal());
    encuentroVistaItem.setResultadoVisitante(itemEncuentro.getResultadoVisitante());
    encuentroVistaItem.setSubResultadoVisitante(itemEncuentro.getSubResultadoVisitante());

    encuentroVistaItem.setFecha(fecha);
    encuentroVistaItem.setHora(hora);
    encuentroVistaItem.setCanalTv(itemEncuentro.getCanalTv());
    encuentroVistaItem.setPeriodo(itemEncuentro.getPeriodo());
    // The match must have a non-null estado, since its id is read directly here.
    encuentroVistaItem.setEstadoId(itemEncuentro.getEstado().getId());
    encuentroVistaItem.setNumPartes(numPartes);
    encuentroVistaItem.setUrl(itemEncuentro.getUrlWeb());
    encuentroVistaItem.setUrlCronica(itemEncuentro.getEditorialInfoUrlCronica());
    encuentroVistaItem.setUrlPrevia(itemEncuentro.getEditorialInfoUrlPrevia());
    encuentroVistaItem.setUrlDirecto(itemEncuentro.getEditorialInfoUrlDirecto());
    encuentroVistaItem.setCuotaLocal(itemEncuentro.getCuotaLocal());
    encuentroVistaItem.setCuotaEmpate(itemEncuentro.getCuotaEmpate());
    encuentroVistaItem.setCuotaVisitante(itemEncuentro.getCuotaVisitante());
    encuentroVistaItem.setCuotasLink(itemEncuentro.getCuotasLink());

    encuentroVistaItem.setCodigoDeporteUnificado(itemEncuentro.getCodigoDeporteUnificado());

    return encuentroVistaItem;
  }
  /**
   * Passes 0 as the number of parts.
   */
  public static EncuentroVista encuentroToEncuentroVista(Locale locale, Encuentro itemEncuentro, String zonaHoraria) {
    return encuentroToEncuentroVista(0, locale, itemEncuentro, zonaHoraria);
  }

  /**
   * Sorts the caller's list in place by Encuentro's natural ordering, so the output follows that
   * order and the input list is left reordered. Every match is formatted with the es-ES locale
   * through the overload that defaults to the Madrid zone.
   */
  public static List<EncuentroVista> encuentroToEncuentroVista(List<Encuentro> encuentros, int numPartes) {
    List<EncuentroVista> list = new ArrayList<>();
    Locale locale = new Locale("es", "ES");

    //noinspection unchecked
    Collections.sort(encuentros);

    for (int count = 0, size = encuentros.size(); count < size; count++) {
      list.add(encuentroToEncuentroVista(numPartes, locale, encuentros.get(count)));
    }
    return list;
  }
  //endregion
}
