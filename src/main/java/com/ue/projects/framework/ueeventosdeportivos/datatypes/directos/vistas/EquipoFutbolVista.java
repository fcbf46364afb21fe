/*
 * Adds football's points, average and draws, all as text, to the columns of the basketball
 * standings row it extends, through plain getters and setters with no conversion.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

/**
 * Football standings row: the basketball row plus points, average and draws.
 */
public class EquipoFutbolVista extends EquipoBaloncestoVista {

    protected String puntos;
    protected String promedio;
    protected String empates;

    public String getPuntos() {
        return puntos;
    }

    public String getPromedio() {
        return promedio;
    }

    public String getEmpates() {
        return empates;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public void setPromedio(String promedio) {
        this.promedio = promedio;
    }

    public void setEmpates(String empates) {
        this.empates = empates;
    }
}
