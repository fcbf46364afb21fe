package com.ue.projects.framework.uecmsparser.datatypes;

/**
 * Base type of every cell of an article or list screen (titles, signatures, paragraphs, album
 * images, extra items...). A cell carries its own data; screens tell the kinds apart with
 * instanceof.
 */
public abstract class CMSCell {

    public CMSCell() {
    }
}
