/*
 * Pairs a title with an int background color, both given at construction and replaceable later
 * through setters; the color is stored as passed, with no checks or conversion.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

public class ArbitroVista {

    private String titulo;

    private int colorBackground;


    public ArbitroVista(String titulo, int colorBackground) {
        this.titulo = titulo;
        this.colorBackground = colorBackground;
    }


    public int getColorBackground() {
        return colorBackground;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
