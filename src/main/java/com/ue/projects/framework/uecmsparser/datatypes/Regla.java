/*
 * Holds three strings describing an access rule: producto, regla and type. Each has its own getter
 * and setter, and all three are null until set.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

/**
 *  Representación de las reglas de acceso a los artículos
 */
public class Regla {

    private String producto;
    private String regla;
    private String type;

    public Regla() {
    }

    public String getProducto() {
        return producto;
    }

    public String getRegla() {
        return regla;
    }

    public String getType() {
        return type;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public void setRegla(String regla) {
        this.regla = regla;
    }

    public void setType(String type) {
        this.type = type;
    }

}
