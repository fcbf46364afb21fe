/*
 * Turns a CMS list text into a CMSList. parseXml or parseJson first reads each item into a map of
 * field names to strings, and newItem makes the item from that map. parseList then copies the
 * list's id, title and section and filters the items. Each parser carries only its format and two
 * flags, all fixed at creation.
 */
package com.ue.projects.framework.uecmsparser.parsers.noticias;

import android.text.TextUtils;
import android.util.Xml;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Default parser of the framework's CMS lists, in JSON or XML. A list is an array of items (the
 * root array, or the "items" array of the root object, which may also carry "id", "titulo" and
 * "idSeccion"); each item's keys are the CMSItem field names. Type "album" gives an AlbumItem,
 * every other type a NoticiaItem. Apps with their own feed format override the list fragment's
 * parse methods.
 */
public class UECMSParser {

    public enum TypeService {JSON, XML}

    /**
     * Any value other than XML, null included, takes the JSON path in parseList.
     */
    private final TypeService typeService;
    private final boolean useAtomos;
    private final boolean useAtomosAds;

    private UECMSParser(TypeService typeService, boolean useAtomos, boolean useAtomosAds) {
        this.typeService = typeService;
        this.useAtomos = useAtomos;
        this.useAtomosAds = useAtomosAds;
    }

    /**
     * Each call builds a new parser, and instances share no state.
     */
    public static UECMSParser getInstance(TypeService typeService, boolean useAtomos, boolean useAtomosAds) {
        return new UECMSParser(typeService, useAtomos, useAtomosAds);
    }

    public CMSList parseList(String data, boolean skipRedirecciones, String rules) {
        // The shorter overloads pass maxItems 0 (no limit) and no loaded list, so no duplicate
        // check is done.
        return parseList(data, skipRedirecciones, 0, rules, null, null);
    }

    public CMSList parseList(String data, boolean skipRedirecciones, String rules, String rulesAtomos) {
        return parseList(data, skipRedirecciones, 0, rules, rulesAtomos, null);
    }

    public CMSList parseList(String data, boolean skipRedirecciones, int maxItems, String rules, String rulesAtomos) {
        return parseList(data, skipRedirecciones, maxItems, rules, rulesAtomos, null);
    }

    /**
     * Parses the list, leaving out redirection items when skipRedirecciones is set and items
     * whose id the already loaded list (cmsListAll) holds. maxItems 0 or less means no limit.
     * Returns null when the data can't be read.
     */
    public CMSList parseList(String data, boolean skipRedirecciones, int maxItems, String rules, String rulesAtomos, CMSList cmsListAll) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        CMSList list = typeService == TypeService.XML ? parseXml(data) : parseJson(data);
        if (list == null) {
            return null;
        }
        CMSList result = new CMSList();
        result.setId(list.getId());
        result.setTitulo(list.getTitulo());
        result.setIdSeccion(list.getIdSeccion());
        for (CMSItem item : list.getCMSList()) {
            // The limit is checked before the filters, so it counts only kept items. With maxItems
            // 2, items [redirect, A, B, C] and skipRedirecciones set, the result is A and B.
            if (maxItems > 0 && result.size() >= maxItems) break;
            if (skipRedirecciones && item.isRedireccion()) continue;
            if (cmsListAll != null && containsId(cmsListAll, item.getId())) continue;
            result.add(item);
        }
        return result;
    }

    private static boolean containsId(CMSList list, String id) {
        // An item without an id is never treated as already loaded. For each item, the search
        // scans the whole loaded list.
        if (id == null) return false;
        for (CMSItem item : list.getCMSList()) {
            if (TextUtils.equals(id, item.getId())) return true;
        }
        return false;
    }

    private static CMSList parseJson(String data) {
        try {
            CMSList list = new CMSList();
            JSONArray items;
            String trimmed = data.trim();
            // A root starting with "[" is the item array itself, so the list's id, title and
            // section stay null.
            if (trimmed.startsWith("[")) {
                items = new JSONArray(trimmed);
            } else {
                JSONObject root = new JSONObject(trimmed);
                list.setId(root.optString("id", null));
                list.setTitulo(root.optString("titulo", null));
                list.setIdSeccion(root.optString("idSeccion", null));
                // A missing "items" array leaves the list empty rather than failing.
                items = root.optJSONArray("items");
            }
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject object = items.optJSONObject(i);
                    // Entries in the array that are not objects are skipped.
                    if (object == null) continue;
                    Map<String, String> values = new HashMap<>();
                    for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = object.opt(key);
                        // Only plain values are kept, as text: {"id": 12} gives "12" and true
                        // gives "true". Nested objects, arrays and JSON null are left out, so the
                        // matching field stays null.
                        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                            values.put(key, String.valueOf(value));
                        }
                    }
                    list.add(newItem(values));
                }
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads each <item> element; its child elements are the fields.
     */
    private static CMSList parseXml(String data) {
        try {
            CMSList list = new CMSList();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(data));
            Map<String, String> values = null;
            String field = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Any start tag other than item names the field that the next text goes to, so a
                // tag nested inside a field takes over as the field name.
                if (event == XmlPullParser.START_TAG) {
                    if ("item".equals(parser.getName())) {
                        values = new HashMap<>();
                    } else {
                        field = parser.getName();
                    }
                } else if (event == XmlPullParser.TEXT && values != null && field != null) {
                    values.put(field, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    if ("item".equals(parser.getName()) && values != null) {
                        list.add(newItem(values));
                        values = null;
                    }
                    // Resetting field on every end tag stops the whitespace between fields from
                    // overwriting the value just read.
                    field = null;
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    private static CMSItem newItem(Map<String, String> values) {
        // Only a type equal to CMSItem.ITEM_TYPE_ALBUM gives an AlbumItem; a missing or unknown
        // type gives a NoticiaItem.
        CMSItem item = CMSItem.ITEM_TYPE_ALBUM.equals(values.get("type")) ? new AlbumItem() : new NoticiaItem();
        item.setId(values.get("id"));
        item.setType(values.get("type"));
        item.setTitulo(values.get("titulo"));
        item.setCintillo(values.get("cintillo"));
        item.setEntradilla(values.get("entradilla"));
        item.setLink(values.get("link"));
        item.setLinkRedireccion(values.get("linkRedireccion"));
        // The redirection flag is derived from a non-empty linkRedireccion rather than read from
        // the feed, and parseList's skipRedirecciones relies on it.
        item.setIsRedireccion(!TextUtils.isEmpty(values.get("linkRedireccion")));
        item.setSectionId(values.get("sectionId"));
        item.setSectionName(values.get("sectionName"));
        item.setPublishedAt(values.get("publishedAt"));
        item.setFirstPublishedAt(values.get("firstPublishedAt"));
        return item;
    }
}
