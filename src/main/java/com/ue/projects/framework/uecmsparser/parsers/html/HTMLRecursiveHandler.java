/*
 * Rebuilds the markup of each top-level element inside body as an HTML string, tracking element
 * depth to find where each block opens and closes. A closed block becomes a Parrafo numbered by
 * the count of cells made so far, holding one element built from that string. Callers run a SAX
 * parse with this handler and then read getAllCells.
 */
package com.ue.projects.framework.uecmsparser.parsers.html;

import com.ue.projects.framework.uecmsparser.datatypes.Regla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a cleaned article body (well-formed XML) and makes one Parrafo of each block directly
 * under the body, numbered in order. A block's tag found in convertTagsToCells is renamed to the
 * mapped tag first; the block's markup then picks its cell type (ParrafoElement.newInstance).
 * Text outside any block is left out.
 */
public class HTMLRecursiveHandler extends DefaultHandler {

    private HashMap<String, List<Regla>> reglas;
    private Map<String, String> convertTagsToCells;
    private List<Parrafo> cells = new ArrayList<>();

    private final StringBuilder block = new StringBuilder();
    /**
     * depth counts every open element, including body and anything before it. blockDepth is the
     * depth of the block being copied, or -1 between blocks.
     */
    private int depth;
    private boolean inBody;
    private int blockDepth = -1;

    public HTMLRecursiveHandler(HashMap<String, List<Regla>> reglas, Map<String, String> convertTagsToCells) {
        this.reglas = reglas;
        this.convertTagsToCells = convertTagsToCells;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        depth++;
        String tag = qName;
        if ("body".equals(tag)) {
            inBody = true;
            return;
        }
        if (!inBody) return;
        // The first element opened with no block in progress starts one. For example, under html
        // and body a p at depth 3 sets blockDepth 3, and its nested b at depth 4 goes into the
        // same string.
        if (blockDepth < 0) {
            blockDepth = depth;
            block.setLength(0);
            if (convertTagsToCells != null && convertTagsToCells.containsKey(tag)) {
                tag = convertTagsToCells.get(tag);
            }
        }
        block.append('<').append(tag);
        for (int i = 0; i < attributes.getLength(); i++) {
            // Attribute values are escaped again because SAX hands them over decoded; without
            // this, a quote inside a value would break the copied tag.
            block.append(' ').append(attributes.getQName(i)).append("=\"").append(escape(attributes.getValue(i))).append('"');
        }
        block.append('>');
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("body".equals(qName)) {
            inBody = false;
        } else if (blockDepth > 0) {
            String tag = qName;
            // Only the block's own closing tag is renamed, matching the rename at its opening,
            // while nested tags keep their names.
            if (depth == blockDepth && convertTagsToCells != null && convertTagsToCells.containsKey(tag)) {
                tag = convertTagsToCells.get(tag);
            }
            block.append("</").append(tag).append('>');
            if (depth == blockDepth) {
                addCell(block.toString());
                blockDepth = -1;
            }
        }
        depth--;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text is kept only inside a block, so loose text directly under body is dropped.
        if (blockDepth > 0) {
            block.append(escape(new String(ch, start, length)));
        }
    }

    private void addCell(String html) {
        int numParrafo = cells.size();
        Parrafo parrafo = new Parrafo(html, numParrafo, true);
        ArrayList<ParrafoElement> elements = new ArrayList<>();
        elements.add(ParrafoElement.newInstance(html, numParrafo));
        parrafo.setElements(elements);
        cells.add(parrafo);
    }

    private static String escape(String text) {
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped twice.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public List<Parrafo> getAllCells() {
        return cells;
    }

    public void release() {
        cells = new ArrayList<>();
        reglas = null;
        convertTagsToCells = null;
    }
}
