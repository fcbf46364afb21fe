/*
 * Tree node for parsed HTML holding a tag name, an attribute map, a list of child nodes of the
 * same type, and text content. Children are appended with addNewElement and read back with
 * getElements, so a parsed document is walked by recursing over that list.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Representación genérica de los objetos de tipo elemento HTML para el parser de HTML
 */

public class HTMLElementNative {

    private String name;
    private HashMap<String, String> attributes;
    private ArrayList<HTMLElementNative> elements;
    private String content;

    /**
     * Only the attribute map is created here. elements stays null, so addNewElement throws
     * NullPointerException until setElements or the four-argument constructor supplies a list.
     */
    public HTMLElementNative() {
        this.attributes = new HashMap<>();
    }

    /**
     * Keeps the given map and list references as they are, so later changes the caller makes to
     * them show up in this node.
     */
    public HTMLElementNative(String name, HashMap<String, String> attributes, ArrayList<HTMLElementNative> elements, String content) {
        this.name = name;
        this.attributes = attributes;
        this.elements = elements;
        this.content = content;
    }

    /**
     * Appends to the end of the list, so children keep the order in which they are added.
     */
    public void addNewElement(HTMLElementNative e){
        elements.add(e);
    }

    /**
     * Returns the node's own map, not a copy, so changes made through it change this node.
     */
    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<HTMLElementNative> getElements() {
        return elements;
    }

    public String getName() {
        return name;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setElements(ArrayList<HTMLElementNative> elements) {
        this.elements = elements;
    }

    public void setName(String name) {
        this.name = name;
    }


}
