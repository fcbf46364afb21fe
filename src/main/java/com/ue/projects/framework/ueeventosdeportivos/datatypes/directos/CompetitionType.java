/*
 * Lists competition kinds, each optionally tied to a flag image path pattern with one %s
 * placeholder for String.format.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

public enum CompetitionType {

    FOOTBALL_ES                 ("football/espa/%s.png"),
    FOOTBALL_INT                ("football/internacional/%s.png"),
    FOOTBALL_NATIONS            ("football/selecciones/%s.png"),
    FOOTBALL_INDOOR             ("sala/%s.png"),
    /**
     * Entries without an argument go through the no-arg constructor and get a null flag_url, so
     * callers must check for null before formatting.
     */
    FOOTBALL_NOFLAGS,
    BASKET_ACB                  ("baloncesto/acb/%s.png"),
    BASKET_NBA                  ("baloncesto/nba/%s.png"),
    BASKET_NOFLAGS,
    WHEELS                      ("world/%s.png"),
    HANDBALL                    ("balonmano/%s.png"),
    /**
     * Several kinds share one pattern; the resulting path depends only on the string, not on which
     * constant holds it.
     */
    CYCLING                     ("world/%s.png"),
    RALLIES                     ("world/%s.png"),
    TENNIS                      ("world/%s.png"),
    FOOTBALL_ES_NOCLASIF        ("football/espa/%s.png"),
    FOOTBALL_MIXED              ("football/espa/%s.png"),
    HANDBALL_MIXED              ("balonmano/%s.png")

    ;

    public static final String KEY_COMPETITION_TYPE = "competitionType";

    public final String flag_url;

    CompetitionType() {
        this(null);
    }

    CompetitionType(String flag_url) {
        this.flag_url = flag_url;
    }
}
