/*
 * Collects a match summary as two growable lists, teams and events, which callers fill one entry
 * at a time with the add methods or replace whole through the setters.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.resumen;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;

import java.util.ArrayList;

public class Resumen {
    private ArrayList<EquipoFutbol> teams = new ArrayList<EquipoFutbol>();
    private ArrayList<ResumenEvent> events = new ArrayList<ResumenEvent>();

    public void addEvent(ResumenEvent event) {
        this.events.add(event);
    }

    public void addTeam(EquipoFutbol team) {
        this.teams.add(team);
    }

    /**
     * Returns the list itself rather than a copy, so edits made through it change this summary.
     */
    public ArrayList<ResumenEvent> getEvents() {
        return this.events;
    }

    public ArrayList<EquipoFutbol> getTeams() {
        return this.teams;
    }

    public void setEvents(ArrayList<ResumenEvent> events) {
        this.events = events;
    }

    public void setTeams(ArrayList<EquipoFutbol> teams) {
        this.teams = teams;
    }
}
