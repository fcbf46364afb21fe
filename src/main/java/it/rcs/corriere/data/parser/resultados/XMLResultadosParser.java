/*
 * Parses XML score feeds with Android's pull parser into football and tennis match lists and into
 * standings and percentage tables. Each public entry method wraps the string in a StringReader,
 * walks start tags until it finds a "marcador" element, and hands the parser to a private routine.
 * That routine consumes the element and returns an updated or new result object, which is passed
 * back in for any later "marcador" element. Every private routine starts on its element's start
 * tag, loops until getName matches that element again (its end tag), then steps past it, so the
 * caller resumes on the next event. Tag contents are gathered into name-to-value HashMaps for
 * completaCompeticion, completaEvento or completaCompetidor; caught parse and I/O errors are
 * printed instead of thrown.
 */
package it.rcs.corriere.data.parser.resultados;

import android.text.TextUtils;
import android.util.Xml;

import it.rcs.corriere.data.datatypes.competiciones.Competicion;
import it.rcs.corriere.data.datatypes.competiciones.CompeticionEventos;
import it.rcs.corriere.data.datatypes.competiciones.CompeticionFases;
import it.rcs.corriere.data.datatypes.competiciones.CompeticionGrupos;
import it.rcs.corriere.data.datatypes.competiciones.Deporte;
import it.rcs.corriere.data.datatypes.competiciones.EstadoEvento;
import it.rcs.corriere.data.datatypes.competiciones.EventoDeportivo;
import it.rcs.corriere.data.datatypes.competiciones.Fase;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Jornada;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import it.rcs.corriere.data.datatypes.competidores.encuentros.PartidoFutbol;
import it.rcs.corriere.data.datatypes.competidores.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import it.rcs.corriere.data.parser.ParseUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser de resultados para proveedores xml
 */
public class XMLResultadosParser extends ResultadosParser {

  // region - Métodos de implementación de la interfaz


  @Override
  public CompeticionFases parseCompeticionFaseList(String json) {
    // Returns null for any input; the same holds for the four string-only methods that follow.
    return null;
  }

  @Override
  public ArrayList<Deporte> parseCompeticionList(String json) {
    return null;
  }

  @Override
  public CompeticionEventos parseCompeticionEventos(String json) {
    return null;
  }

  @Override
  public CompeticionGrupos parseCompeticionGrupos(String json) {
    return null;
  }

  @Override
  public CompeticionEventos parseGranPremioList(String json) {
    return null;
  }

  @Override
  public CompeticionEventos parseEncuentros(String jsonEventos, CompeticionEventos previos) {
    // Null or empty input returns null, not the previos object passed in.
    if (TextUtils.isEmpty(jsonEventos)) return null;

    StringReader sr = new StringReader(jsonEventos);
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      parser.setInput(sr);

      // Each pass reads the current event type: non-start events and start tags other than
      // marcador advance one step, while a marcador start tag is consumed entirely by the helper,
      // which already leaves the cursor past its end tag.
      while (true) {
        int next = parser.getEventType();
        if (next == XmlPullParser.END_DOCUMENT) {
          break;
        }

        if (parser.getEventType() != XmlPullParser.START_TAG) {
          parser.next();
          continue;
        }

        String name = parser.getName();
        if (TextUtils.equals(name, "marcador")) {
          // The result is fed into the next helper call, so several marcador elements update one
          // instance, and its event list is whatever the last setEventos call received.
          previos = parsePartidosFutbol(parser, previos);
        }
        else parser.next();

      }

    } catch (XmlPullParserException | IOException e) {
      // The exception ends the loop; previos is returned as it stood after the last helper call
      // that finished.
      e.printStackTrace();
    } finally {
      try {
        // Closing happens in finally so the reader is released on both normal and failed parses.
        sr.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return previos;
  }

  @Override
  public CompeticionEventos parseEncuentrosTenis(String jsonEventos, CompeticionEventos previos) {
    // Same walk as parseEncuentros, but each marcador element is handed to the tennis routine.
    if (TextUtils.isEmpty(jsonEventos)) return null;

    StringReader sr = new StringReader(jsonEventos);
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      parser.setInput(sr);

      while (true) {
        int next = parser.getEventType();
        if (next == XmlPullParser.END_DOCUMENT) {
          break;
        }

        if (parser.getEventType() != XmlPullParser.START_TAG) {
          parser.next();
          continue;
        }

        String name = parser.getName();
        if (TextUtils.equals(name, "marcador")) {
          previos = parsePartidosTenis(parser, previos);
        }
        else parser.next();

      }

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    } finally {
      try {
        sr.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return previos;
  }

  @Override
  public CompeticionGrupos parseClasificaciones(String json, CompeticionGrupos previos) {
    // Null or empty input returns null rather than the previos groups.
    if (TextUtils.isEmpty(json)) return null;

    StringReader sr = new StringReader(json);
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      parser.setInput(sr);

      while (true) {
        int next = parser.getEventType();
        if (next == XmlPullParser.END_DOCUMENT) {
          break;
        }

        if (parser.getEventType() != XmlPullParser.START_TAG) {
          parser.next();
          continue;
        }

        String name = parser.getName();
        if (TextUtils.equals(name, "marcador")) {
          // The XmlPullParser argument selects the private overload of parseClasificaciones, so
          // this is not a recursive call to this method.
          previos = parseClasificaciones(parser, previos);
        }
        else parser.next();

      }

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    } finally {
      try {
        sr.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return previos;
  }


  @Override
  public CompeticionGrupos parseTablaPorcentajes(String json, CompeticionGrupos previos) {
    // Null or empty input returns null rather than the previos groups.
    if (TextUtils.isEmpty(json)) return null;

    StringReader sr = new StringReader(json);
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      parser.setInput(sr);

      while (true) {
        int next = parser.getEventType();
        if (next == XmlPullParser.END_DOCUMENT) {
          break;
        }

        if (parser.getEventType() != XmlPullParser.START_TAG) {
          parser.next();
          continue;
        }

        String name = parser.getName();
        if (TextUtils.equals(name, "marcador")) {
          // Each marcador element becomes a set of unnamed groups, one per clasificacion child.
          previos = parseTablasContenidos(parser, previos);

        }
        else parser.next();

      }

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    } finally {
      try {
        sr.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return previos;
  }

  // endregion


  // region - Métodos privados de parseo

  private CompeticionEventos parsePartidosFutbol(XmlPullParser parser, CompeticionEventos eventos) {

    // Reads one football marcador element: header tags go into a map for completaCompeticion and
    // every valid evento becomes a PartidoFutbol. If an exception is thrown, the eventos object is
    // returned without this block's data applied.
    try {
      parser.require(XmlPullParser.START_TAG, null, "marcador");
      HashMap<String, Object> marcador = new HashMap<>();
      ArrayList<EventoDeportivo> partidos = new ArrayList<>();


      // Stays null when no competicion tag carries an id, in which case a newly created
      // CompeticionEventos gets a null id.
      String id_competicion = null;
      parser.next();
      // The loop ends at the first element named marcador, which is normally this element's end
      // tag; text events have a null name and are handled just below.
      while (!TextUtils.equals(parser.getName(), "marcador")) {
        String name = parser.getName();
        // End tags are checked explicitly because getName returns their name too, and stepping
        // over them keeps closing tags such as fecha from being handled as openings.
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        switch (name) {
          case "temporada":
          case "fecha":
            String str = ParseUtils.readCDataText(parser); // parser.next() incluido
            marcador.put(name, str);
            // continue skips the trailing next() at the bottom of the loop, since readCDataText
            // has already advanced and a second step would skip the following tag.
            continue;
          case "competicion":
            // Only the id attribute is used; next() then moves into the element's content, which
            // the loop walks like any other events.
            id_competicion = parser.getAttributeValue(null, "id");
            if (id_competicion != null) {
              Competicion competicion = new Competicion(id_competicion);
              marcador.put(name, competicion);
            }
            parser.next();
            continue;
          case "grupo":
            String id_grupo = parser.getAttributeValue(null, "id");
            if (id_grupo != null) {
              // The group gets an empty name because only its id attribute is read here.
              Grupo grupo = new Grupo(id_grupo, "");
              marcador.put(name, grupo);
            }
            parser.next();
            continue;
          case "fase":
            String id_fase = parser.getAttributeValue(null, "id");
            if (id_fase != null) {
              // With an id, readCDataText reads the text and advances; without one, next() steps
              // into the content, and the phase is not stored.
              Fase fase = new Fase(id_fase, ParseUtils.readCDataText(parser));
              marcador.put(name, fase);
            }
            else parser.next();
            continue;
          case "jornada":
            String id_jornada = parser.getAttributeValue(null, "id");
            if (id_jornada != null) {
              Jornada jornada = new Jornada(id_jornada, ParseUtils.readCDataText(parser));
              marcador.put(name, jornada);
            }
            else parser.next();
            continue;
          case "eventos":
            parser.require(XmlPullParser.START_TAG, null, "eventos");
            parser.next();
            // Walks until the eventos end tag; each evento start tag is consumed by
            // parsePartidoFutbol, which leaves the cursor past that evento, hence continue without
            // next().
            while (!TextUtils.equals(parser.getName(), "eventos")) {
              name = parser.getName();
              if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
                parser.next();
                continue;
              }

              if (TextUtils.equals(name, "evento")) {
                PartidoFutbol partidoFutbol = parsePartidoFutbol(parser);
                if (partidoFutbol != null) partidos.add(partidoFutbol);
                continue;
              }

              parser.next();
            }

            // Leaving the switch reaches the next() below, which steps past the eventos end tag.
            break;
          default:
            // Unknown tags are stepped into, so any child tags inside them that match a case above
            // are still picked up.
            break;
        }
        parser.next(); // omite esta etiqueta
      }
      // Steps past the marcador end tag so the caller's loop does not see it again.
      parser.next(); // omite esta etiqueta

      // An existing eventos object is reused; setEventos then sets this block's matches, possibly
      // an empty list.
      if (eventos == null) eventos = new CompeticionEventos(id_competicion);
      eventos.completaCompeticion(marcador);
      eventos.setEventos(partidos);

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    }

    return eventos;
  }

  /**
   * Reads one tennis marcador element the way the football routine does, but maps tag names to
   * small integers first and reads no competicion or grupo tags.
   */
  private CompeticionEventos parsePartidosTenis(XmlPullParser parser, CompeticionEventos eventos) {

    try {
      parser.require(XmlPullParser.START_TAG, null, "marcador");
      HashMap<String, Object> marcador = new HashMap<>();
      ArrayList<EventoDeportivo> partidos = new ArrayList<>();

      parser.next();
      while (!TextUtils.equals(parser.getName(), "marcador")) {
        String name = parser.getName();
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        // Tags not listed keep -1 and fall through to default, which steps into them; temporada
        // and nombre both map to 0 and are stored as text.
        int id = -1;
        switch (name) {
          case "temporada": id = 0; break;
          case "nombre": id = 0; break;
          case "fase": id = 2; break;
          case "jornada": id = 3; break;
          case "eventos": id = 4; break;
        }

        switch (id) {
          case 0:
          case 1:
            String str = ParseUtils.readCDataText(parser);
            marcador.put(name, str);
            continue;
          case 2:
            String id_fase = parser.getAttributeValue(null, "id");
            if (id_fase != null) {
              // readCDataText advances past the phase text, so continue avoids an extra step; a
              // fase without id is only stepped into.
              Fase fase = new Fase(id_fase, ParseUtils.readCDataText(parser));
              marcador.put(name, fase);
            }
            else parser.next();
            continue;
          case 3:
            String id_jornada = parser.getAttributeValue(null, "id");
            if (id_jornada != null) {
              Jornada jornada = new Jornada(id_jornada, ParseUtils.readCDataText(parser));
              marcador.put(name, jornada);
            }
            else parser.next();
            continue;

          case 4:
            parser.require(XmlPullParser.START_TAG, null, "eventos");
            parser.next();
            while (!TextUtils.equals(parser.getName(), "eventos")) {
              name = parser.getName();
              if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
                parser.next();
                continue;
              }

              if (TextUtils.equals(name, "evento")) {
                // parsePartidoTenis leaves the cursor past the evento end tag, so the loop
                // continues without advancing again.
                PartidoTenis partido = parsePartidoTenis(parser);
                if (partido != null) partidos.add(partido);
                continue;
              }

              parser.next();
            }
            break;

          default:
            break;
        }
        parser.next(); // omite esta etiqueta
      }
      parser.next(); // omite esta etiqueta

      // No competition id is read in this routine, so a new result is created with a null id.
      if (eventos == null) eventos = new CompeticionEventos(null);
      eventos.completaCompeticion(marcador);
      eventos.setEventos(partidos);

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    }

    return eventos;
  }

  /**
   * Reads one evento element into a map keyed by tag name and returns a PartidoFutbol only when
   * the evento id and both teams are present. Example: if equipovisitante lacks an id attribute it
   * is never stored, and the method returns null.
   */
  private PartidoFutbol parsePartidoFutbol(XmlPullParser parser) {

    PartidoFutbol partido = null;
    try {
      parser.require(XmlPullParser.START_TAG, null, "evento");
      HashMap<String, Object> evento = new HashMap<>();
      // Read before next() because attributes are only available while the cursor is on the start
      // tag.
      String id = parser.getAttributeValue(null, "id");

      parser.next();
      while (!TextUtils.equals(parser.getName(), "evento")) {
        String name = parser.getName();
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        switch (name) {
          case "fecha":
          case "resultadolocal":
          case "resultadovisitante":
          case "tv":
          case "enlaceDirecto":
          case "escudoLocal":
          case "escudoVisitante":
            String str = ParseUtils.readCDataText(parser); // parser.next() incluido
            evento.put(name, str);
            continue;
          case "equipolocal":
          case "equipovisitante":
            String idEquipo = parser.getAttributeValue(null, "id");
            if (idEquipo != null) {
              // The team is stored only if it has an id; its text becomes the team name.
              EquipoFutbol equipo = new EquipoFutbol(idEquipo, ParseUtils.readCDataText(parser));
              evento.put(name, equipo);
            }
            else parser.next();
            continue;
          case "estado":
            String id_estado = parser.getAttributeValue(null, "id");
            if (id_estado != null) {
              // A state needs an id attribute; its text becomes the state description.
              EstadoEvento estado = new EstadoEvento(id_estado, ParseUtils.readCDataText(parser));
              evento.put(name, estado);
            }
            else parser.next();
            continue;
          default:
            break;
        }
        parser.next(); // omite esta etiqueta
      }
      parser.next(); // omite esta etiqueta

      EquipoFutbol equipoLocal = null, equipoVisitante = null;

      // Only EquipoFutbol values are ever put under these two keys, so the casts match what was
      // stored.
      if (evento.containsKey("equipolocal")) equipoLocal = (EquipoFutbol)evento.get("equipolocal");
      if (evento.containsKey("equipovisitante")) equipoVisitante = (EquipoFutbol)evento.get("equipovisitante");

      if (id != null && equipoLocal != null && equipoVisitante != null) {
        partido = new PartidoFutbol(id, equipoLocal, equipoVisitante);
        // completaEvento receives the whole map, including the team and state objects stored
        // beside the text values.
        partido.completaEvento(evento);
      }

      return partido;
    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
      // partido is only assigned after the loop has finished, so a failure during parsing returns
      // null.
      return partido;
    }
  }

  /**
   * Reads one tennis evento; player elements need an id attribute, and a match is returned only
   * when the evento id and both players are present.
   */
  private PartidoTenis parsePartidoTenis(XmlPullParser parser) {

    PartidoTenis partido = null;
    try {
      parser.require(XmlPullParser.START_TAG, null, "evento");
      HashMap<String, Object> evento = new HashMap<>();
      String id = parser.getAttributeValue(null, "id");

      parser.next();
      while (!TextUtils.equals(parser.getName(), "evento")) {
        String name = parser.getName();
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        switch (name) {
          case "fecha":
          case "resultadolocal":
          case "resultadovisitante":
          case "parcial":
          case "paislocal":
          case "paisvisitante":
            String str = ParseUtils.readCDataText(parser); // parser.next() incluido
            evento.put(name, str);
            continue;
          case "jugadorlocal":
          case "jugadorvisitante":
            String idJugador = parser.getAttributeValue(null, "id");
            if (idJugador != null) {
              JugadorTenis jugador = new JugadorTenis(idJugador, ParseUtils.readCDataText(parser));
              evento.put(name, jugador);
            }
            else parser.next();
            continue;
          default:
            break;
        }
        parser.next(); // omite esta etiqueta
      }
      parser.next(); // omite esta etiqueta

      JugadorTenis jugadorLocal = null, jugadorVisitante = null;

      // Nationality is applied after the loop because the pais tags may appear before or after the
      // player tags in the feed.
      if (evento.containsKey("jugadorlocal")) {
        jugadorLocal = (JugadorTenis) evento.get("jugadorlocal");
        if (evento.containsKey("paislocal")) {
          if (jugadorLocal != null)
            jugadorLocal.setNacionalidad((String)evento.get("paislocal"));
        }
      }
      if (evento.containsKey("jugadorvisitante")) {
        jugadorVisitante = (JugadorTenis)evento.get("jugadorvisitante");
        if (evento.containsKey("paisvisitante")) {
          if (jugadorVisitante != null)
            jugadorVisitante.setNacionalidad((String)evento.get("paisvisitante"));
        }
      }

      // Example: an evento with an id and jugadorlocal but no jugadorvisitante returns null and is
      // dropped by the caller.
      if (id != null && jugadorLocal != null && jugadorVisitante != null) {
        partido = new PartidoTenis(id, jugadorLocal, jugadorVisitante);
        partido.completaEvento(evento);
      }

      return partido;
    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
      return partido;
    }
  }

  /**
   * Reads a standings marcador element: grupo children become Grupo objects with their ranking,
   * and the competition id is taken from competicion or nombre tags.
   */
  private CompeticionGrupos parseClasificaciones(XmlPullParser parser, CompeticionGrupos clasificacion) {
    try {
      parser.require(XmlPullParser.START_TAG, null, "marcador");
      ArrayList<Grupo> grupos = new ArrayList<>();

      String id_competicion = null;
      parser.next();

      while (!TextUtils.equals(parser.getName(), "marcador")) {
        String name = parser.getName();
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        int numtag = -1;
        switch (name) {
          // Both competicion and nombre (at this level) map into the same branch, so the last of
          // them carrying an id attribute sets id_competicion.
          case "competicion": numtag = 1; break;
          case "grupo": numtag = 2; break;
          case "nombre": numtag = 0; break;
        }

        switch (numtag) {
          case 0:
          case 1:
            String id_leido = parser.getAttributeValue(null, "id");
            if (id_leido != null) id_competicion = id_leido;
            // Steps into the tag; its text is not read here.
            parser.next();
            continue;
          case 2:
            parser.require(XmlPullParser.START_TAG, null, "grupo");

            String id_grupo = parser.getAttributeValue(null, "id");
            String nombre_grupo = null;

            parser.next();
            ArrayList<Competidor> clasificaciones = null;
            // Inner walk over one grupo: nombre gives the group name, clasificacion gives its
            // teams, and any other tag is stepped over.
            while (!TextUtils.equals(parser.getName(), "grupo")) {
              name = parser.getName();
              if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
                parser.next();
                continue;
              }

              switch (name) {
                case "nombre":
                  // readCDataText advances, so the inner loop goes on without another step.
                  nombre_grupo = ParseUtils.readCDataText(parser); // parser.next() incluido
                  break;
                case "clasificacion":
                  // parseClasificacion leaves the cursor past the clasificacion end tag.
                  clasificaciones = parseClasificacion(parser);
                  break;
                default:
                  parser.next();
                  break;
              }

            }
            // A group is kept only when its id, name and ranking were all found.
            if (clasificaciones != null && id_grupo != null && nombre_grupo != null) {
              Grupo grupo = new Grupo(id_grupo, nombre_grupo);
              grupo.setClasificacion(clasificaciones);
              grupos.add(grupo);
            }
            // The cursor is on the grupo end tag here; the outer loop sees an END_TAG and steps
            // past it.
            continue;
        }

        parser.next(); // omite esta etiqueta
      }
      parser.next(); // omite esta etiqueta

      if (clasificacion == null) clasificacion = new CompeticionGrupos(id_competicion);
      clasificacion.setGrupos(grupos);

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    }

    return clasificacion;
  }

  /**
   * Reads a percentage-table marcador: each clasificacion child becomes a group with id "1" and an
   * empty name, so several children give several groups that share that id.
   */
  private CompeticionGrupos parseTablasContenidos(XmlPullParser parser, CompeticionGrupos tabla) {
    try {
      parser.require(XmlPullParser.START_TAG, null, "marcador");
      ArrayList<Grupo> grupos = new ArrayList<>();

      String id_competicion = null;
      parser.next();

      while (!TextUtils.equals(parser.getName(), "marcador")) {
        String name = parser.getName();
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        int numtag = -1;
        switch (name) {
          // Unlike the standings routine, only competicion sets the id, and a competicion tag
          // without an id attribute resets it to null.
          case "competicion": numtag = 0; break;
          case "clasificacion": numtag = 1; break;
        }

        // Each branch advances the cursor itself, so there is no shared next() at the end of this
        // loop.
        switch (numtag) {
          case 0:
            id_competicion = parser.getAttributeValue(null, "id");
            parser.next();
            break;
          case 1:
            ArrayList<Competidor> clasificaciones = parseClasificacion(parser);
            // parseClasificacion always returns a list, possibly empty, so an element with no team
            // entries still adds an empty group.
            if (clasificaciones != null) {
              Grupo grupo = new Grupo("1", "");
              grupo.setClasificacion(clasificaciones);
              grupos.add(grupo);
            }
            break;
          default:
            parser.next();
            break;
        }
      }
      parser.next(); // omite esta etiqueta

      if (tabla == null) tabla = new CompeticionGrupos(id_competicion);
      tabla.setGrupos(grupos);

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    }

    return tabla;
  }

  /**
   * Collects every team element inside one clasificacion element; on an exception it returns the
   * teams read so far.
   */
  private ArrayList<Competidor> parseClasificacion(XmlPullParser parser) {
    ArrayList<Competidor> clasificacion = new ArrayList<>();

    try {
      parser.require(XmlPullParser.START_TAG, null, "clasificacion");
      parser.next();
      while (!TextUtils.equals(parser.getName(), "clasificacion")) {
        String name = parser.getName();
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        // parseEquipo consumes the whole team element, so no extra step is taken.
        if (TextUtils.equals(name, "team")) {
          Competidor competidor = parseEquipo(parser);
          if (competidor != null) clasificacion.add(competidor);
          continue;
        }

        parser.next();
      }
      parser.next(); // omite esta etiqueta

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    }

    return clasificacion;
  }

  /**
   * Gathers the text of ten known child tags of a team element into a map, then lets
   * clasificaEquipo choose the team type; returns null on a parse or I/O error.
   */
  private Competidor parseEquipo(XmlPullParser parser) {
    try {
      parser.require(XmlPullParser.START_TAG, null, "team");
      HashMap<String, Object> datos = new HashMap<>();

      parser.next();
      while (!TextUtils.equals(parser.getName(), "team")) {
        String name = parser.getName();
        if (name == null || parser.getEventType() == XmlPullParser.END_TAG) {
          parser.next();
          continue;
        }

        int numtag = -1;
        switch (name) {
          case "name": numtag = 0; break;
          case "rank": numtag = 1; break;
          case "average": numtag = 2; break;
          case "points": numtag = 3; break;
          case "played": numtag = 4; break;
          case "won": numtag = 5; break;
          case "drawn": numtag = 6; break;
          case "lost": numtag = 7; break;
          case "goals_conceded": numtag = 8; break;
          case "goals_scored": numtag = 9; break;
        }

        // Every mapped tag is read as text and stored under its own name; readCDataText advances,
        // so continue skips the trailing next().
        switch (numtag) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
            String str = ParseUtils.readCDataText(parser); // parser.next() incluido
            datos.put(name, str);
            continue;
          default:
            break;
        }
        parser.next(); // omite esta etiqueta

      }
      parser.next(); // omite esta etiqueta

      return clasificaEquipo(datos);

    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Chooses the team type from the fields present: points together with drawn, or average, means
   * football; otherwise a name alone gives basketball. Example: name, points, won and lost without
   * drawn or average gives EquipoBaloncesto.
   */
  private Competidor clasificaEquipo(HashMap<String, Object> datos) {
    String id_equipo, nombre_equipo;

    if ((datos.containsKey("points") && datos.containsKey("drawn")) || datos.containsKey("average")) {
      // When the football fields are present but name is missing, the else branch is not tried and
      // null is returned.
      if (datos.containsKey("name")) {
        nombre_equipo = (String)datos.get("name");
        id_equipo = ""; // XML no tiene el dato de id_equipo
        EquipoFutbol futbol = new EquipoFutbol(id_equipo, nombre_equipo);
        // The full field map goes to the team, including rank and the goal counts as strings.
        futbol.completaCompetidor(datos);
        return futbol;
      }
    }
    else if (datos.containsKey("name")) {
      nombre_equipo = (String)datos.get("name");
      id_equipo = ""; // XML no tiene el dato de id_equipo
      EquipoBaloncesto baloncesto = new EquipoBaloncesto(id_equipo, nombre_equipo);
      baloncesto.completaCompetidor(datos);
      return baloncesto;
    }
    return null;
  }

  // endregion
}
