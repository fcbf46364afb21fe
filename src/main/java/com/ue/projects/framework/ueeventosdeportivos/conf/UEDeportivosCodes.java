/*
 * Holds shared constants: sport type codes as two-character strings, and section ids as ints in
 * three groups (plain sections, a general section and agenda sections).
 */
package com.ue.projects.framework.ueeventosdeportivos.conf;

public class UEDeportivosCodes {


    /**
     * Codes are zero-padded text and must be compared as strings, so "01" and "1" do not match.
     */
    public static final String TYPE_SPORT_FUTBOL = "01";
    public static final String TYPE_SPORT_BASKET = "02";
    public static final String TYPE_SPORT_BALONMANO = "03";
    public static final String TYPE_SPORT_TENIS = "04";
    public static final String TYPE_SPORT_MOTOR = "05";
    public static final String TYPE_SPORT_CICLISMO = "06";
    public static final String TYPE_SPORT_FUTBOL_SALA = "07";


    /**
     * -1 marks a section that matches none of the ids below.
     */
    public static final int TYPE_SECTION_UNDEFINED = -1;

    public static final int TYPE_SECTION_FUTBOL = 1;
    public static final int TYPE_SECTION_BASKET = 2;
    public static final int TYPE_SECTION_BALONMANO = 6;
    public static final int TYPE_SECTION_TENIS = 5;
    /**
     * Motor is the only sport with two plain section ids, 11 and 46, yet it has a single agenda
     * id.
     */
    public static final int TYPE_SECTION_MOTOR1 = 11;
    public static final int TYPE_SECTION_MOTOR2 = 46;
    public static final int TYPE_SECTION_CICLISMO = 26;
    public static final int TYPE_SECTION_FUTBOL_SALA = 7;

    public static final int TYPE_SECTION_GENERAL = 99;

    /**
     * Agenda ids lie in 4631–4637 but not in the order of the plain ids: balonmano's agenda id
     * 4632 comes before basket's 4633.
     */
    public static final int TYPE_SECTION_FUTBOL_AGENDA = 4631;
    public static final int TYPE_SECTION_BASKET_AGENDA = 4633;
    public static final int TYPE_SECTION_BALONMANO_AGENDA = 4632;
    public static final int TYPE_SECTION_TENIS_AGENDA = 4634;
    public static final int TYPE_SECTION_MOTOR_AGENDA = 4635;
    public static final int TYPE_SECTION_CICLISMO_AGENDA = 4636;
    public static final int TYPE_SECTION_FUTBOL_SALA_AGENDA = 4637;

}
