/*
 * Turns an HTML text string into a list of Parrafo cells, and adds small helpers for JSON strings,
 * class-path assets and URL file extensions. getCells can first run createParagraphsFromString,
 * which applies the ValidacionHtml replacements and wraps loose lines through
 * transformHtmlIntoParrafo. It then cleans the markup into well-formed XML with HtmlCleaner and
 * streams that XML through a SAX parser into an HTMLRecursiveHandler built from the rules and the
 * tag-to-cell map. Each call builds its own cleaner, parser and handler, so none is shared between
 * calls.
 */
package com.ue.projects.framework.uecmsparser.utils;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.ue.projects.framework.uecmsparser.datatypes.Regla;
import com.ue.projects.framework.uecmsparser.datatypes.ValidacionHtml;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.parsers.html.HTMLRecursiveHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerException;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.PrettyXmlSerializer;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.audit.ErrorType;
import org.htmlcleaner.audit.HtmlModificationListener;
import org.htmlcleaner.conditional.ITagNodeCondition;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Utils {

    public static final String TAG = "Utils";

    private static class SepparatedTags {

        private String tag;
        private boolean newLineAfter;

        private SepparatedTags(String tag, boolean newLineAfter) {
            this.tag = tag;
            this.newLineAfter = newLineAfter;
        }
    }

    /**
     * Va a procesar el texto html usando el reglas para obtener celdas de la
     * noticia
     */
    public static List<Parrafo> getCells(
            final String textoNoticia,
            final HashMap<String, List<Regla>> reglas,
            final List<ValidacionHtml> validacionesHtml,
            final Map<String, String> convertTagsToCells,
            final boolean createParagraphsFromString
    ) throws IOException, ParserConfigurationException, SAXException, TransformerException {

        // Entities are translated, reserved characters become numeric character references,
        // comments and the XML declaration are dropped, and script and style content is not
        // wrapped in CDATA, so the serialized text is plain XML for the parser below.
        CleanerProperties props = new CleanerProperties();
        props.setTranslateSpecialEntities(true);
        props.setTransResCharsToNCR(true);
        props.setOmitComments(true);
        props.setOmitXmlDeclaration(true);
        props.setUseCdataForScriptAndStyle(false);
        props.setTreatUnknownTagsAsContent(false);
        // The listener only logs the name of each node the cleaner reports and does not change how
        // the markup is cleaned.
        props.addHtmlModificationListener(new HtmlModificationListener() {
            @Override
            public void fireHtmlError(boolean critical, TagNode node, ErrorType errtype) {
                Log.d(TAG, "fireHtmlError: " + node.getName());
            }

            @Override
            public void fireUglyHtml(boolean critical, TagNode node, ErrorType errtype) {
                Log.d(TAG, "fireUglyHtml: " + node.getName());
            }

            @Override
            public void fireConditionModification(ITagNodeCondition condition, TagNode node) {
                Log.d(TAG, "fireConditionModification: " + node.getName());
            }

            @Override
            public void fireUserDefinedModification(boolean critical, TagNode node, ErrorType errtype) {
                Log.d(TAG, "fireUserDefinedModification: " + node.getName());
            }
        });

        // With the flag false the text reaches the cleaner untouched; with true, the replacements
        // and per-line <p> wrapping run first.
        String noticiaFormatoParrafo = createParagraphsFromString ?
                createParagraphsFromString(textoNoticia, validacionesHtml) :
                textoNoticia;

        // The text is cleaned into a tree and serialized back to a string because a SAX parser
        // rejects markup that is not well-formed, such as unclosed tags.
        TagNode textoLimpio = new HtmlCleaner(props).clean(noticiaFormatoParrafo);
        String stringSummary = new PrettyXmlSerializer(props).getAsString(textoLimpio);

        InputSource is = new InputSource();
        is.setEncoding("UTF-8");
        Reader reader = new StringReader(stringSummary);
        is.setCharacterStream(reader);

        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();

        // parse drives the handler synchronously, so every cell has been collected by the time it
        // returns.
        HTMLRecursiveHandler htmlHandler = new HTMLRecursiveHandler(reglas, convertTagsToCells);
        xr.setContentHandler(htmlHandler);
        xr.parse(is);

        List<Parrafo> parrafos = new ArrayList<>();

        // The cells are copied into a new list before release() is called, so the caller gets a
        // list separate from the handler's own.
        parrafos.addAll(htmlHandler.getAllCells());
        htmlHandler.release();

        return parrafos;
    }

    /**
     * Reads assets/<assetname> through the given class's loader line by line, ending each line
     * with '\n' whatever its original ending; on an IOException the stack trace is printed and the
     * text read so far is returned.
     */
    public static String getResourceFromTestAssets(Class context, String assetname) {
        String path = "assets/" + assetname;
        InputStream inputStream = context.getClassLoader().getResourceAsStream(path);

        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder text = new StringBuilder();
        String line;

        try {
            while ((line = r.readLine()) != null) {
                text.append(line).append('\n');
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text.toString();
    }

    /**
     * JSONObject.isNull is true for a missing key and for a JSON null alike, so both give ""; any
     * other value comes back in string form, e.g. 5 gives "5".
     */
    public static String optString(final JSONObject jsonObject, final String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key);
    }

    /**
     * defaultText replaces any "" from the first overload, which covers a missing key, a JSON null
     * and a stored empty string alike.
     */
    public static String optString(final JSONObject jsonObject, final String key, final String defaultText) {
        String text = optString(jsonObject, key);

        return text.equals("") ? defaultText : text;
    }

    /**
     * prepara el texto principal para transformarlo en parrafos
     * @param noticia texto principal
     * @return noticia tratada
     */
    private static String createParagraphsFromString(final String noticia, final List<ValidacionHtml> validacionesHtml) {
        String textoNoticia = noticia;
        // Replacements run in list order on the running result; while that result is still empty,
        // the next one is applied to the original text instead. A null or empty list only logs an
        // error and keeps the text as given.
        if (validacionesHtml != null && validacionesHtml.size() > 0) {
            String text = "";
            for (ValidacionHtml validacionHtml: validacionesHtml) {
                if (!TextUtils.isEmpty(text)) {
                    text = text.replace(validacionHtml.getTag(), validacionHtml.getReplacement());
                } else {
                    text = noticia.replace(validacionHtml.getTag(), validacionHtml.getReplacement());
                }
            }

            textoNoticia = text;
        } else {
            Log.e("PARSER", "VALIDACIONES HTML NO ENCONTRADAS");
        }

        // Lines split on \n or \r\n are trimmed, blank ones dropped, and the pieces joined with no
        // separator, so the result is one line.
        String[] lines = textoNoticia.split("\\r?\\n");

        StringBuilder textoSeparado = new StringBuilder();
        // para el resto de TAGs que vengan sin separadores en el texto
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.length() > 0) {
                textoSeparado.append(transformHtmlIntoParrafo(trimmed));
            }
        }

        String text = textoSeparado.toString();

        int indexOfParrafo = textoSeparado.indexOf("<p>");

        return indexOfParrafo >= 0 &&
                indexOfParrafo != 0 &&
                !textoSeparado.substring(0,1).equals("<")
                ?
                "<p>"
                        .concat(textoSeparado.toString())
                        .concat("</p>")
                :
                text;
    }

    private static String transformHtmlIntoParrafo(final String trimmededText) {
        // A line stays as is only when it starts with an opening or closing tag whose name begins
        // with a listed word and ends in '>'. '<h3>Title</h3>' stays, while 'Hola' and '<div>a'
        // become '<p>Hola</p>' and '<p><div>a</p>'; '<pre>' matches through 'p'.
        return trimmededText.matches("</?(span|blockquote|h3|noscript|script|p" +
                "|li|ol|ul|dl|dd|dt|snippet|div|aside|figure|iframe).*>") ||
                TextUtils.isEmpty(trimmededText) ?
                trimmededText :
                String.format("<p>%s</p>", trimmededText);
    }

    public static boolean isExtension(final String ladkuUrl, final String extension) {
        try {
            // Only the path of the parsed URL is examined, so the query is left out; an extension
            // such as 'JPG' from /img/photo.JPG is compared ignoring case, and a malformed URL
            // gives false.
            URL url = new URL(ladkuUrl);
            String webExtension = MimeTypeMap.getFileExtensionFromUrl(url.getPath());

            return webExtension.equalsIgnoreCase(extension);
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
