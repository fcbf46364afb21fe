/*
 * Turns the standings of a CompeticionGrupos into flat lists of view rows for football or
 * basketball teams, one row per team, tagged with its group name. Each row gets two colours for
 * its position: a solid one from getColorPuesto and a translucent one from getColorEquipo. Both
 * colour helpers first look for a matching entry in the competition's PosicionColor list. If that
 * list is null or empty, they fall back to ranges built from the competition's leader, extra and
 * relegation counts. All the methods are static and keep no state.
 */
package com.ue.projects.framework.ueeventosdeportivos.mapper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.PosicionColor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoBaloncestoVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista;

import java.util.ArrayList;

public class ClasificacionesMapper {
  //region private methods
  private static int getColorEquipo(Context context, String puesto, CompeticionGrupos item, int count) {
    // PosicionColor positions are compared zero-based, so puesto "3" becomes "2". A non-numeric
    // puesto leaves pos empty and so only matches an entry whose position is the empty string.
    String pos = "";
    try {
      pos = String.valueOf(Integer.valueOf(puesto) - 1);
    } catch (NumberFormatException nfe) {
      // NO LOG
    }
    int colorRes = R.color.posicion_normal_eq;

    if (item.getPosicionColor() == null || item.getPosicionColor().isEmpty()) {
      // This overload returns a colour resource id, which is resolved through ContextCompat at the
      // end.
      colorRes = getColorEquipo(puesto, count, item.getPosicionesLider(), item.getPosicionesExtra(), item.getPosicionesDescenso());
    } else {
      for (PosicionColor posicionColor : item.getPosicionColor()) {
        if (TextUtils.equals(posicionColor.getPosicion(), pos)) {
          try {
            // Replacing "#" with "#50" turns "#RRGGBB" into "#50RRGGBB", which parseColor reads as
            // ARGB with alpha 0x50 (80 of 255). For example, "#FF0000" becomes a translucent red.
            // An invalid string is logged, and the loop goes on to later entries.
            return Color.parseColor(posicionColor.getColor().replace("#", "#50"));
          } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
          }
        }
      }
    }

    return ContextCompat.getColor(context, colorRes);
  }

  /**
   * Classifies a one-based position, with these checks applied in order: leader zone, then extra
   * zone, then the last descenso places out of count. For example, with lider 1, extra 4, descenso
   * 3 and count 20, position 1 is the leader, 2 to 5 are extra, 18 to 20 are relegation and 6 to
   * 17 are normal. Because the leader and extra zones are tested first, they win if they overlap
   * with the relegation zone.
   */
  private static int getColorEquipo(String puesto, int count, int lider, int extra, int descenso) {
    int i = 0;
    // An empty or non-digit puesto stays at 0, which falls through every range to the normal
    // colour.
    if (!TextUtils.isEmpty(puesto) && TextUtils.isDigitsOnly(puesto)) {
      i = Integer.parseInt(puesto);
    }
    if ((i >= 1) && (i <= lider)) {
      return R.color.posicion_lider_eq;
    } else if ((i > lider) && (i <= lider + extra)) {
      return R.color.posicion_extra_eq;
    } else if ((i > count - descenso) && (i <= count)) {
      return R.color.posicion_descenso_eq;
    } else {
      return R.color.posicion_normal_eq;
    }
  }

  /**
   * Works like getColorEquipo, but it parses the PosicionColor colour as given, with no alpha
   * prefix, and its default is gray_5.
   */
  private static int getColorPuesto(Context context, String puesto, CompeticionGrupos item, int count) {
    String pos = "";
    try {
      pos = String.valueOf(Integer.valueOf(puesto) - 1);
    } catch (NumberFormatException nfe) {
      // NO LOG
    }
    int colorRes = R.color.gray_5;

    if (item.getPosicionColor() == null || item.getPosicionColor().isEmpty()) {
      colorRes = getColorPuesto(puesto, count, item.getPosicionesLider(), item.getPosicionesExtra(), item.getPosicionesDescenso());
    } else {
      for (PosicionColor posicionColor : item.getPosicionColor()) {
        if (TextUtils.equals(posicionColor.getPosicion(), pos)) {
          try {
            return Color.parseColor(posicionColor.getColor());
          } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
          }
        }
      }
    }

    return ContextCompat.getColor(context, colorRes);
  }

  /**
   * Uses the same ranges as the team-colour variant, but returns the solid position resources and
   * gray_5 for places outside every zone.
   */
  private static int getColorPuesto(String puesto, int count, int lider, int extra, int descenso) {
    int i = 0;
    if (!TextUtils.isEmpty(puesto) && TextUtils.isDigitsOnly(puesto)) {
      i = Integer.parseInt(puesto);
    }
    if ((i >= 1) && (i <= lider)) {
      return R.color.posicion_lider;
    } else if ((i > lider) && (i <= lider + extra)) {
      return R.color.posicion_extra;
    } else if ((i > count - descenso) && (i <= count)) {
      return R.color.posicion_descenso;
    } else {
      return R.color.gray_5;
    }
  }
  //endregion

  //region public methods

  /**
   * Transforma la clasificación de un grupo en un valor mapeado para poder mostrar en la vista
   * (fútbol)
   *
   * @param context         Objeto con información sobre el entorno de la aplicación
   * @param competicionItem item con el grupo de tipo CompeticionGrupos
   * @return devuelve una colección de equipos para poder visualizar en la vista.
   */
  public static ArrayList<EquipoFutbolVista> gruposToEquipoFutbolVista(Context context, CompeticionGrupos competicionItem) {
    ArrayList<EquipoFutbolVista> equipoFutbolVistas = new ArrayList<>();
    // A null competition gives an empty list rather than an error.
    if (competicionItem == null) {
      return equipoFutbolVistas;
    }

    ArrayList<Grupo> grupos = competicionItem.getGrupos();
    for (int j = 0, z = grupos.size(); j < z; j++) {
      Grupo g = grupos.get(j);
      // The relegation zone is counted from the size of this group's own standings, so each group
      // gets its own bottom places. The leader, extra and PosicionColor settings, however, come
      // from the whole competition and apply to every group alike. Entries that are not
      // EquipoFutbol are skipped below but are still counted in this size.
      int itemCount = grupos.get(j).getClasificacion().size();

      for (int i = 0; i < itemCount; i++) {
        if (g.getClasificacion().get(i) instanceof EquipoFutbol) {
          EquipoFutbol item = (EquipoFutbol) g.getClasificacion().get(i);

          EquipoFutbolVista equipoFutbolVista = new EquipoFutbolVista();
          equipoFutbolVista.setColor(getColorPuesto(context,
              item.getEstadisticasFutbol().getPuesto(), competicionItem, itemCount));

          equipoFutbolVista.setColorEquipo(getColorEquipo(context,
              item.getEstadisticasFutbol().getPuesto(), competicionItem, itemCount));

          equipoFutbolVista.setNombre(item.getNombre());
          equipoFutbolVista.setPuesto(item.getEstadisticasFutbol().getPuesto());
          equipoFutbolVista.setPuntos(item.getEstadisticasFutbol().getPuntos());
          equipoFutbolVista.setPromedio(item.getEstadisticasFutbol().getPromedio());
          equipoFutbolVista.setJugados(item.getEstadisticasFutbol().getJugados());
          equipoFutbolVista.setGanados(item.getEstadisticasFutbol().getGanados());
          equipoFutbolVista.setEmpates(item.getEstadisticasFutbol().getEmpates());
          equipoFutbolVista.setPerdidos(item.getEstadisticasFutbol().getPerdidos());
          equipoFutbolVista.setGolesMetidos(item.getEstadisticasFutbol().getGolesMetidos());
          equipoFutbolVista.setGolesEncajados(item.getEstadisticasFutbol().getGolesEncajados());
          // The rows of all groups are appended to one list, and the group name is what lets the
          // view split them again.
          equipoFutbolVista.setGrupo(g.getName());

          equipoFutbolVistas.add(equipoFutbolVista);
        }
      }
    }
    return equipoFutbolVistas;
  }

  /**
   * Transforma la clasificación de un grupo en un valor mapeado para poder mostrar en la vista
   * (baloncesto)
   *
   * @param context         Objeto con información sobre el entorno de la aplicación
   * @param competicionItem item con el grupo de tipo CompeticionGrupos
   * @return devuelve una colección de equipos para poder visualizar en la vista.
   */
  public static ArrayList<EquipoBaloncestoVista> gruposToEquipoBaloncestoVista(Context context, CompeticionGrupos competicionItem) {
    ArrayList<EquipoBaloncestoVista> equipoBaloncestoVistas = new ArrayList<>();
    if (competicionItem == null) {
      return equipoBaloncestoVistas;
    }

    ArrayList<Grupo> grupos = competicionItem.getGrupos();
    for (int j = 0, z = grupos.size(); j < z; j++) {
      Grupo g = grupos.get(j);
      // The per-group size is used as the relegation count here as well, just as in the football
      // mapper.
      int itemCount = grupos.get(j).getClasificacion().size();

      for (int i = 0; i < itemCount; i++) {
        if (g.getClasificacion().get(i) instanceof EquipoBaloncesto) {
          EquipoBaloncesto item = (EquipoBaloncesto) g.getClasificacion().get(i);

          EquipoBaloncestoVista equipoBaloncestoVista = new EquipoBaloncestoVista();
          equipoBaloncestoVista.setColor(getColorPuesto(context,
              item.getEstadisticas().getPuesto(), competicionItem, itemCount));

          equipoBaloncestoVista.setColorEquipo(getColorEquipo(context,
              item.getEstadisticas().getPuesto(), competicionItem, itemCount));

          equipoBaloncestoVista.setNombre(item.getNombre());
          equipoBaloncestoVista.setPuesto(item.getEstadisticas().getPuesto());
          equipoBaloncestoVista.setJugados(item.getEstadisticas().getJugados());
          equipoBaloncestoVista.setGanados(item.getEstadisticas().getGanados());
          equipoBaloncestoVista.setPerdidos(item.getEstadisticas().getPerdidos());
          equipoBaloncestoVista.setGolesMetidos(item.getEstadisticas().getGolesMetidos());
          equipoBaloncestoVista.setGolesEncajados(item.getEstadisticas().getGolesEncajados());
          equipoBaloncestoVista.setGrupo(g.getName());

          equipoBaloncestoVistas.add(equipoBaloncestoVista);
        }
      }
    }
    return equipoBaloncestoVistas;
  }

  /**
   * Builds lighter football rows that carry only name, position, average, group and the two
   * colours. Unlike gruposToEquipoFutbolVista, it casts each standing entry without an instanceof
   * check, so every entry must be an EquipoFutbol, or a ClassCastException is thrown.
   */
  public static ArrayList<EquipoFutbolVista> gruposToEquipoFutbolPorcentaje(Context context, CompeticionGrupos competicionItem) {
    ArrayList<EquipoFutbolVista> equipoFutbolVistas = new ArrayList<>();
    if (competicionItem == null) {
      return equipoFutbolVistas;
    }

    ArrayList<Grupo> grupos = competicionItem.getGrupos();
    for (int j = 0, z = grupos.size(); j < z; j++) {
      Grupo g = grupos.get(j);
      int itemCount = grupos.get(j).getClasificacion().size();

      for (int i = 0; i < itemCount; i++) {
        EquipoFutbol item = (EquipoFutbol) g.getClasificacion().get(i);

        EquipoFutbolVista equipoFutbolVista = new EquipoFutbolVista();
        equipoFutbolVista.setColor(getColorPuesto(context,
            item.getEstadisticasFutbol().getPuesto(), competicionItem, itemCount));

        equipoFutbolVista.setColorEquipo(getColorEquipo(context,
            item.getEstadisticasFutbol().getPuesto(), competicionItem, itemCount));

        equipoFutbolVista.setNombre(item.getNombre());
        equipoFutbolVista.setPuesto(item.getEstadisticasFutbol().getPuesto());
        equipoFutbolVista.setPromedio(item.getEstadisticasFutbol().getPromedio());
        equipoFutbolVista.setGrupo(g.getName());
        equipoFutbolVistas.add(equipoFutbolVista);
      }
    }
    return equipoFutbolVistas;
  }

//endregion
}
