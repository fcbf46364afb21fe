package com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.parser.eventos.EventParser;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParserUtils {
    /**
     * Returns the "name" field, replaced by an entry of "alternateNames" whose key contains the
     * device language code. Null input gives "".
     */
    public static String getAlternateName(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }

        String defaultName = jsonObject.optString("name");
        JSONObject alternateNames = jsonObject.optJSONObject("alternateNames");
        // Holds the language code of the default locale, such as "en", despite the variable name.
        String languagePropertiesFilename = Locale.getDefault().getLanguage();

        if (alternateNames != null) {
            Iterator<String> iterator = alternateNames.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // This is a substring test, so "en" also matches a key like "en_GB". There is no
                // break, so the last matching key in iteration order wins.
                if (key.contains(languagePropertiesFilename)) {
                    defaultName = alternateNames.optString(key);
                }
            }
        }
        return defaultName;
    }

    /**
     * Parses the event with the sport code that matches the given type.
     *
     * @param tipo       event type code ("01" to "07")
     * @param jsonObject event data
     * @return the parsed event, or null for an unknown type
     */
    public static EventoDeportivo getEventoDeportivo(String tipo, JSONObject jsonObject) {
        // A null tipo throws NullPointerException here, because switching on a String dereferences
        // it.
        switch (tipo) {
            case "01":
                return EventParser.parseEvento(jsonObject, 4631);
            case "02":
                return EventParser.parseEvento(jsonObject, 4633);
            case "03":
                return EventParser.parseEvento(jsonObject, 4632);
            case "04":
                return EventParser.parseEvento(jsonObject, 4634);
            case "05":
                return EventParser.parseEvento(jsonObject, 4635);
            case "06":
                return EventParser.parseEvento(jsonObject, 4636);
            case "07":
                return EventParser.parseEvento(jsonObject, 4637);
            default:
                return null;
        }
    }

    /**
     * Some XmlPullParser implementations throw UnsupportedOperationException from nextToken. The
     * fallback next() skips comments and reports CDATA as TEXT.
     */
    private static int nextToken(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType;
        try {
            eventType = xpp.nextToken();
        } catch (UnsupportedOperationException ex) {
            // nextToken is not supported by this parser, fall back to next
            eventType = xpp.next();
        }
        return eventType;
    }

    /**
     * Reads the CDATA or text content up to the end tag of the current element.
     *
     * @param xpp
     * @return the trimmed text, or null if the parser does not support reading it
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String readCDataText(XmlPullParser xpp) throws IOException, XmlPullParserException {
        String result = null;
        try {
            int eventType = nextToken(xpp);
            // Skips events until the first text-bearing token or the element's end tag. An empty
            // element stops here at END_TAG and yields "".
            while (eventType != XmlPullParser.CDSECT
                    && eventType != XmlPullParser.END_TAG
                    && eventType != XmlPullParser.TEXT) {

                eventType = nextToken(xpp);
            }

            StringBuilder builder = new StringBuilder();
            // Concatenates every consecutive text or CDATA chunk, so content split across several
            // tokens comes back whole.
            while (eventType != XmlPullParser.END_TAG) {
                builder.append(xpp.getText());
                eventType = nextToken(xpp);
            }
            result = builder.toString();
            return result.trim();
        } catch (UnsupportedOperationException ex) {
            // Advances one event so the caller is not left on the same token. Callers must handle
            // the null result.
            xpp.next();
            return null;
        }
    }
}
