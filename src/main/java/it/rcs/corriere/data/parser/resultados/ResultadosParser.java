package it.rcs.corriere.data.parser.resultados;

import it.rcs.corriere.data.datatypes.competiciones.CompeticionEventos;
import it.rcs.corriere.data.datatypes.competiciones.CompeticionFases;
import it.rcs.corriere.data.datatypes.competiciones.CompeticionGrupos;
import it.rcs.corriere.data.datatypes.competiciones.Deporte;

import java.util.ArrayList;

/**
 *
 * La clase que define todos los metodos a implementar para Parsear los datos contenidos en formatos JSON y XML para los resultados deportivos.
 *
 * {@link #getInstance(TypeService)} devuelve la implementacion "hija" de acuerdo al parametro {@link TypeService}.
 */
public abstract class ResultadosParser {

  /**
   * Each constant has a fixed int value: JSON is 0 and XML is 1.
   */
  public enum TypeService {

    JSON(0),
    XML(1);

    private int value;
    TypeService(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

  }

  /**
   * Switching on a null typeService throws NullPointerException. The default branch covers no
   * current constant and falls back to JSON.
   */
  public static ResultadosParser getInstance(TypeService typeService) {
    switch(typeService) {
      case JSON:
        return new JSONResultadosParser();
      case XML:
        return new XMLResultadosParser();
      default:
        return new JSONResultadosParser();
    }
  }


  /**
   * Each parse method turns one payload into its model type. Some take an existing object as a
   * second argument.
   */
  public abstract ArrayList<Deporte> parseCompeticionList(String data);

  public abstract CompeticionGrupos parseCompeticionGrupos(String data);

  public abstract CompeticionEventos parseCompeticionEventos(String data);

  public abstract CompeticionFases parseCompeticionFaseList(String data);

  public abstract CompeticionGrupos parseClasificaciones(String data, CompeticionGrupos grupos);

  public abstract CompeticionEventos parseGranPremioList(String data);

  public abstract CompeticionEventos parseEncuentros(String data, CompeticionEventos eventos);

  public abstract CompeticionEventos parseEncuentrosTenis(String data, CompeticionEventos eventos);

  public abstract CompeticionGrupos parseTablaPorcentajes(String data, CompeticionGrupos grupos);


}
