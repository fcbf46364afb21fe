/*
 * Turns JSON responses from the news backend into CMS item objects: section and home lists,
 * article and album details, next-page navigation links, related-content lists and ebook PDF
 * lists. parseList finds the item array under one of several keys and hands each entry to
 * parseItemObject. That method routes by product type to the header, album, editorial box or band,
 * video band, podcast band, home widget or news parser, and parseList then appends a BlankElement
 * when the paging data shows more pages. parseItem goes through parseItemDetailObject to the
 * detail parsers, which build the article body one paragraph at a time through addParrafo. Some
 * paragraph types make a synchronous HTTP request through createFutureAndGetResult, so detail
 * parsing can block the calling thread. The class keeps no fields; every call builds fresh result
 * objects and date formatters.
 */
package it.rcs.corriere.data.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;

import it.rcs.corriere.data.datatypes.ArticleCapItem;
import it.rcs.corriere.data.datatypes.CorriereAlbumItem;
import it.rcs.corriere.data.datatypes.EditorialBox;
import it.rcs.corriere.data.datatypes.HomeWidget;
import it.rcs.corriere.data.datatypes.RelatedNews;
import it.rcs.corriere.data.datatypes.SpreakerNativeElement;
import it.rcs.corriere.data.datatypes.detail.ContentElement;
import it.rcs.corriere.data.datatypes.detail.CorriereVideo;
import it.rcs.corriere.data.datatypes.detail.ElementCard;
import it.rcs.corriere.data.datatypes.ebook.EbookElement;
import it.rcs.corriere.data.datatypes.ebook.PDFItem;
import it.rcs.corriere.data.datatypes.podcasts.HomeHeaderItem;
import it.rcs.corriere.data.datatypes.podcasts.PodcastArticleCapItem;
import it.rcs.corriere.data.datatypes.podcasts.PodcastEpisodeArticleCapTitle;
import it.rcs.corriere.data.datatypes.podcasts.PodcastSeriesArticleCapTitle;
import it.rcs.corriere.data.datatypes.podcasts.PodcastText;
import it.rcs.corriere.data.dto.NotificationTopicsNews;
import it.rcs.corriere.data.dto.NotificationTopicsNewsWS;
import it.rcs.corriere.data.dto.WidgetDoubleImageItem;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem;
import it.rcs.corriere.data.dto.news.NoticiaVideoBandItem;
import it.rcs.corriere.utils.ExtensionKt;
import it.rcs.corriere.utils.Utf8JsonObjectRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of parses. The inner CorriereResult is
 * non-static, so it can only be created through an instance of this class.
 */
public class CorriereParse {

    public static CorriereParse newInstance() {
        return new CorriereParse();
    }

    /**
     * List result that parseList fills. Besides the parsed items, it carries page-level metadata
     * read from the top of the same response.
     */
    public class CorriereResult extends CMSList {
        /**
         * Taken from advConfig.adunit and left null when the response has no advConfig object.
         */
        public String adUnit;
        public String description;
        public String cover;
        /**
         * Already reformatted to "HH:mm" from info.update, or empty when that value matches none
         * of the date formats dateFormat tries.
         */
        public String lastUpdate;
    }

    /**
     * Parses every element with no count limit (-1) and isGestionManual false.
     */
    public CorriereResult parseList(Context context, String responseJsonStr, boolean isSoloRedirecciones) {
        return parseList(context, responseJsonStr, isSoloRedirecciones, -1, false);
    }

    /**
     * Same as the three-argument parseList, except that it passes true for isGestionManual.
     */
    public CorriereResult parseListPortada(Context context, String responseJsonStr, boolean isSoloRedirecciones) {
        return parseList(context, responseJsonStr, isSoloRedirecciones, -1, true);
    }

    /**
     * @param responseJsonStr       jsonObject devuelto por el servidor
     * @param isSoloRedirecciones   si es <code>true</code> no se parsea ningún elemento
     * @param numeroElementos       número máximo de elementos que se quieren en la lista, -1 si se quiere sin limite
     * @return lista de elementos o cajas editoriales que componen la response del servidor
     */
    public CorriereResult parseList(Context context, String responseJsonStr, boolean isSoloRedirecciones, int numeroElementos, boolean isGestionManual) {

        // Created before parsing so that a JSON error part-way through still returns whatever
        // items were added before the failure, plus any metadata fields already set.
        CorriereResult result = new CorriereResult();
        boolean videobar = false;

        try {
            // Text that is not a valid JSON object throws here, and the catch below returns an
            // empty result.
            JSONObject oJSON = new JSONObject(responseJsonStr);

            // Keys are tried in a fixed order: documents, documentiSezione, documentiAffiliato,
            // posizioni, then response.docs, and finally videobar further down. The first key that
            // holds an array wins.
            JSONArray itemsArray = oJSON.optJSONArray("documents");
            if (itemsArray == null) itemsArray = oJSON.optJSONArray("documentiSezione");
            if (itemsArray == null) itemsArray = oJSON.optJSONArray("documentiAffiliato");
            if (itemsArray == null) itemsArray = oJSON.optJSONArray("posizioni");

            // Stays null unless none of the first four keys held an array. A non-null response
            // later selects the rows/start/numFound paging logic.
            JSONObject response = null;
            if (itemsArray == null) {
                response = oJSON.optJSONObject("response");
                if (response != null) {
                    itemsArray = response.optJSONArray("docs");
                }
            }

            // ADUNIT
            JSONObject advConfig = oJSON.optJSONObject("advConfig");
            // getString throws when advConfig exists without an adunit key, which aborts the whole
            // parse before any item is read.
            if (advConfig != null) {
                result.adUnit = advConfig.getString("adunit");
            }

            if ("gmsProduccion".contains("Desarrollo") && !result.adUnit.contains("TEST_")) {
                result.adUnit = result.adUnit.replace("newsportal.example","TEST_newsportal.example");
            }
            // FIN ADUNIT

            if (itemsArray == null) {
                // Reached only when none of the other keys held an array. When videobar is used,
                // every entry is parsed as type "video".
                itemsArray = oJSON.optJSONArray("videobar");
                videobar = (itemsArray != null);
            }

            if (itemsArray != null) {
                //array de elementos(noticias o cajas editoriales)
                int maxElements = numeroElementos == -1 ? itemsArray.length() : Math.min(numeroElementos, itemsArray.length());
                for (int x = 0; x < maxElements; x++) {
                    // Entries that are not JSON objects come back as null and are skipped without
                    // adding anything.
                    JSONObject object = itemsArray.optJSONObject(x);
                    if (object != null) {
                        final CMSItem item;
                        // An entry whose related contents are videos produces two list items: a
                        // video band built from related_contents and the article itself.
                        if (object.optString("related_contents_type").equals("video")){

                            // Because related_contents_type is "video", this first pass goes
                            // through parseItemObject's pastiglione branch and yields a
                            // NoticiaVideoBandItem, or null when no related video exists.
                            item = parseItemObject(context, object, isSoloRedirecciones, true, videobar);
                            // Se vuelve a parsear sin el tipo de contenido relacionado para obtener también la noticia
                            object.put("related_contents_type", "");
                            CMSItem articleItem = parseItemObject(context, object, isSoloRedirecciones, true, videobar);
                            // The article is added before the band from the first pass, so the
                            // list order is article first, then video band.
                            if (articleItem != null) result.add(articleItem);

                        }
                        else{
                            item = parseItemObject(context, object, isSoloRedirecciones, true, videobar);
                        }

                        if (item != null) result.add(item);
                    }
                }


                boolean hasMoreElements = false;

                // Paging for the response/docs shape. It is based on the start offset and the page
                // size in responseHeader.params.rows.
                if (response != null) {
                    JSONObject responseHeader = oJSON.optJSONObject("responseHeader");

                    // Falls back to 10 when responseHeader or params is missing or when rows is
                    // absent.
                    int rows = 10;
                    if (responseHeader != null){
                        JSONObject params = responseHeader.optJSONObject("params");
                        if (params !=null){
                            rows = params.optInt("rows", 10);
                        }
                    }

                    int numFound = response.optInt("numFound", 0);
                    int currentPosition = response.optInt("start", 0);
                    // Example: start 0, rows 10, numFound 25 gives position 10 < 25, so there are
                    // more pages. With start 20 the position is 30 ≥ 25, so there are none.
                    currentPosition += rows;
                    hasMoreElements = (currentPosition < numFound);

                    // The marker is added only on the first page (start 0). Later pages loaded
                    // through continuous navigation do not repeat it.
                    if (hasMoreElements && currentPosition == rows) {
                        result.add(new BlankElement());
                    }
                }

                // Paging for the info shape. When both response and info exist, each block can add
                // its own BlankElement, and info's value of hasMoreElements replaces the earlier
                // one.
                JSONObject jsonObjectInfo = oJSON.optJSONObject("info");
                if (jsonObjectInfo != null) {
                    int totalObject = jsonObjectInfo.optInt("totalObject", 0);
                    int total = jsonObjectInfo.optInt("total", 0);
                    int current = jsonObjectInfo.optInt("current", 1);
                    int objectPage = jsonObjectInfo.optInt("objectPage", 10);

                    final String dateParsed = jsonObjectInfo.optString("update");
                    // Example: "20220704153000" becomes "15:30". If every format tried by
                    // dateFormat fails, lastUpdate is the empty string.
                    final String dateTo = dateFormat(dateParsed, "yyyyMMddHHmmss", "HH:mm");
                    result.lastUpdate = dateTo;

                    // Example: objectPage 10, current 1, totalObject 35, total 4 gives 10 < 35 and
                    // 4 > 1, so more pages exist. With current 4, 40 < 35 is false.
                    hasMoreElements = (objectPage*current < totalObject && total > current) ? true : false;

                    // As in the response branch, the trailing BlankElement is added only while the
                    // first page is parsed.
                    if (hasMoreElements && current == 1) {
                        result.add(new BlankElement());
                    }
                }
            } else {

                //si no hay un array de elementos(noticias o cajas editoriales) devuelve la lista con un solo elemento
                JSONObject documentObject = oJSON.optJSONObject("documents");
                // Reached only when no array key matched. A single object under documents, or else
                // under videobar, becomes a one-item list.
                if (documentObject == null){
                    documentObject = oJSON.optJSONObject("videobar");
                    videobar = documentObject != null;
                }

                if (documentObject != null) {
                    final CMSItem item = parseItemObject(context, documentObject, isSoloRedirecciones, true, videobar);
                    if (item != null) result.add(item);
                }
            }

            // Description and cover are read for every response shape, including single-object
            // responses.
            JSONObject abstracto = oJSON.optJSONObject("abstract");
            if (abstracto != null) {
                result.description = abstracto.optString("content");
            }

            JSONObject photoObject = oJSON.optJSONObject("photo");
            if (photoObject != null) {
                result.cover = photoObject.optString("url");
            }

        } catch (JSONException e) {
            // A JSON failure is only logged. The caller cannot tell it apart from a response that
            // legitimately had fewer items.
            e.printStackTrace();
            Log.e("CorriereParse", "Error parsing list: " + e.getMessage());
        }

        return result;
    }


    /**
     * Builds the request for the next page of a category. It returns null when the paging data
     * shows no further page, and a one-entry stack holding the next-page link when there is one.
     * It returns an empty stack when neither paging shape applies, when the URL pattern is
     * missing, or when the JSON is invalid.
     */
    public Stack<NavegacionContinuaMenuItem> parseContinuousNavigation(MenuItem categoria, String responseJsonStr) {
        Stack<NavegacionContinuaMenuItem> nuevaNavCont = new Stack<>();

        try {

            JSONObject oJSON = new JSONObject(responseJsonStr);

            // The response/rows paging branch is used only when documents is not an array.
            // Otherwise the info branch below decides.
            JSONArray itemsArray = oJSON.optJSONArray("documents");
            JSONObject response = null;
            if (itemsArray == null) {
                response = oJSON.optJSONObject("response");
                if (response != null) {

                    int rows = 10;

                    JSONObject responseHeader = oJSON.optJSONObject("responseHeader");
                    if (responseHeader != null){
                        JSONObject params = responseHeader.optJSONObject("params");
                        if (params !=null){
                            rows = params.optInt("rows", 10);
                        }
                    }

                    int numFound = response.optInt("numFound", 0);
                    int currentPosition = response.optInt("start", 0);
                    currentPosition += rows;
                    // Uses the same rule as parseList. Example: start 10, rows 10 and numFound 25
                    // give a next offset of 20 < 25, so a next page exists.
                    boolean hasMoreElements = (currentPosition < numFound);

                    if (!hasMoreElements) {
                        return null;
                    }

                    NavegacionContinuaMenuItem nav = new NavegacionContinuaMenuItem();
                    nav.setId(categoria.getId());
                    nav.setTexto(categoria.getName());
                    // The next page is requested by appending the offsets. With rows 10 and start
                    // 0 the URL gets "&rows=10&start=10". Nothing is stripped, so an urlJSON that
                    // already has these parameters gets them twice.
                    nav.setUrl(categoria.getUrlJSON() + "&rows=" + rows + "&start=" + currentPosition);
                    nav.setNumElementos(rows);
                    nuevaNavCont.push(nav);

                    return nuevaNavCont;
                }
            }

            JSONObject jsonObjectInfo = oJSON.optJSONObject("info");
            if (jsonObjectInfo != null) {
                int totalObject = jsonObjectInfo.optInt("totalObject", 0);
                int total = jsonObjectInfo.optInt("total", 0);
                int current = jsonObjectInfo.optInt("current", 1);
                int objectPage = jsonObjectInfo.optInt("objectPage", 10);
                // Same page arithmetic as in parseList's info branch. objectPage × current must
                // stay below totalObject, and total must exceed current.
                boolean hasMoreElements = (objectPage*current < totalObject && total > current) ? true : false;

                if (!hasMoreElements) {
                    return null;
                }

                NavegacionContinuaMenuItem nav = new NavegacionContinuaMenuItem();
                nav.setId(categoria.getId());
                nav.setTexto(categoria.getName());
                // The page number is encoded in the URL as the last "_1". For example
                // "section_1.json" with current 1 becomes "section_2.json". The last "_1" is
                // replaced with "_" plus current+1, and the two characters "_1" are skipped after
                // it.
                final int index = categoria.getUrlJSON().lastIndexOf("_1");
                // When "_1" is missing or starts the string, no link is built and the method falls
                // through to return the empty stack.
                if(index > 0) {
                    nav.setUrl(categoria.getUrlJSON().substring(0, index)+("_"+(current+1))+categoria.getUrlJSON().substring(index+2));
                    nav.setNumElementos(objectPage);
                    nuevaNavCont.push(nav);
                    return nuevaNavCont;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nuevaNavCont;
    }

    /**
     * Entry point for a single detail response. It always parses in full mode
     * (esListUltimasNoticias false), so items are not marked as lite versions.
     */
    public CMSItem parseItem(Context context, String responseJsonStr, boolean isSoloRedirecciones) {
        CMSItem item = null;

        try {
            JSONObject oJSON = new JSONObject(responseJsonStr);

            // On invalid JSON this line is never reached and the method returns null.
            item = parseItemDetailObject(context, oJSON, isSoloRedirecciones, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * The esListUltimasNoticias flag is passed on as the detail parsers' fastParse and ends up as
     * the item's lite-version flag.
     */
    protected CMSItem parseItemDetailObject(Context context, JSONObject object, boolean soloRedir, boolean esListUltimasNoticias) {
        CMSItem result = null;
        // When soloRedir is true nothing is parsed and null is returned, the same as for a null
        // object.
        if (object != null && !soloRedir) {
            try {
                String productType  = object.optString("product_type");
                // A missing or empty product_type is treated as "news". The switch default also
                // catches unknown types such as "card" or "podcast-episode".
                if (TextUtils.isEmpty(productType)) {
                    productType = "news";
                }

                switch (productType) {
                    case "fotogallery":
                    case "gallery":
                        result = parseAlbumDetailObject(object, esListUltimasNoticias);
                        break;
                    case "widget_image":
                        result = parseWidgetImage(object, esListUltimasNoticias);
                        break;
                    case "news":
                    case "blog":
                    default:
                        result = parseNoticiaDetailObject(context, object, esListUltimasNoticias);
                        break;
                }

                if (result != null){
                    // The raw product_type is stored first, so an unknown value such as "dataroom"
                    // survives as the item type.
                    result.setType(productType);
                    result.setIsRedireccion(false);
                    // The type is upgraded to "video" when the item's thumbnail image carries the
                    // video icon. setMultimedia may have set that icon while the detail was
                    // parsed.
                    if (result.getThumbnail() != null && TextUtils.equals(result.getThumbnail().getHasIcon(), "video")) {
                        result.setType("video");
                    }
                }

            } catch (Exception e) {
                // Any runtime exception from a detail parser, including the unchecked one that
                // addParrafo can throw, is swallowed here and yields null.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Keeps only an identifier and the header image URL. The id comes from uuid, then
     * idapplication, then the empty string.
     */
    private CMSItem parseHeaderItem(JSONObject object) {
        HomeHeaderItem result = new HomeHeaderItem();

        String id = object.optString("uuid", object.optString("idapplication",""));
        JSONObject objectImage = object.optJSONObject("photo");
        if (objectImage != null) {
            result.setHeaderImageUrl(objectImage.optString("url",""));
        }
        result.setId(id);

        return result;
    }

    private CMSItem parseWidgetImage(JSONObject object, boolean fastParse) {

        // fastParse has no effect here; the widget's link is the share URL.
        WidgetDoubleImageItem result = new WidgetDoubleImageItem();

        final String url_share = object.optString("url_share", "");
        result.setUrl(url_share);

        JSONArray photo = object.optJSONArray("photo");
        if(photo != null) {

            // The photo array is read by position: index 0 is the background and index 1 is the
            // foreground. The parse helper reads url_full from each.
            JSONObject backgroundImageJSON = photo.optJSONObject(0);
            final String backgroundImg = parse(backgroundImageJSON).getUrl();
            result.setBackgroundImage(backgroundImg);

            JSONObject foregroundImageJSON = photo.optJSONObject(1);
            final String foregroundImg = parse(foregroundImageJSON).getUrl();
            result.setForegroundImage(foregroundImg);


        }
        return result;
    }

    /**
     * Routes one list entry to its parser by normalised type. It returns null for a null object,
     * when soloRedir is true, or when a parser throws; parseList then drops the entry.
     */
    protected CMSItem parseItemObject(Context context, JSONObject object, boolean soloRedir, boolean fastParse, boolean videoBar) {

        CMSItem result = null;
        if (object != null && !soloRedir) {
            try {
                // product_type is preferred and tipodocumento is the fallback. Both missing gives
                // the empty string, which becomes "news" below.
                String productType  = object.optString("product_type", object.optString("tipodocumento"));
                // videoBar forces "video". Otherwise spaces are removed and the value is
                // lower-cased, so "Editorial Box" matches "editorialbox" and "Bands" matches
                // "bands".
                String type = videoBar ? "video" : (TextUtils.isEmpty(productType) ? "news": productType.replaceAll(" ", "").toLowerCase());

                switch (type) {
                    case "header":
                        result = parseHeaderItem(object);
                        break;
                    case "fotogallery":
                    case "gallery":
                        result = parseAlbumObject(object, fastParse);
                        break;
                    case "editorialbox":
                        result = parseEditorialBoxOrBandsObject(context, object, "editorialbox");
                        break;
                    case "bands":
                        result = parseEditorialBoxOrBandsObject(context, object, "bands");
                        break;
                    case "pastiglioni_video":
                        result = parseVideoBand(object);
                        break;
                    case "news":
                    case "blog":
                    case "tappoeditoriale":
                    case "video":
                    default:
                        // getString throws when an entry has elements but no viewName. The catch
                        // below turns that into a null item.
                        if (object.has("elements") && object.getString("viewName").equals("B1_FIRMA")){
                            result = parseHomeWidgetElement(context, object, fastParse);
                        } else if (object.has("elements") && object.getString("viewName").equals("FASCIONE_PODCAST")){
                                result = parsePodcastBand(object);
                        } else if (object.optString("related_contents_type").equals("video")){ // Para parsear el pastiglione
                            ArrayList<NoticiaVideoBandItem.Item> items = parsePastiglioneVideoElements(object, "related_contents");
                            // When related_contents is missing or holds no video entries, the
                            // result stays null and the entry adds nothing.
                            if (items !=null && !items.isEmpty()){
                                NoticiaVideoBandItem videoBand = new NoticiaVideoBandItem();
                                videoBand.setProductType("");
                                videoBand.setLabel("");
                                videoBand.setName("");
                                videoBand.setItems(items);
                                result = videoBand;
                            }
                        }
                        else {
                            result = parseNoticiaObject(context, object, fastParse);
                        }
                        break;
                }

                if (result != null){
                    // The normalised type overwrites any type the parser set. For example,
                    // parseNoticiaObject sets the raw product_type, but "Editorial Box" input ends
                    // up as "editorialbox".
                    result.setType(type);
                    result.setIsRedireccion(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("CorriereParse", "Error parsing item: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Converts a podcast strip into a band. Every element object becomes one item, whatever its
     * item_type, and the band's items stay null when the elements array is missing.
     */
    private NoticiaPodcastBandItem parsePodcastBand(JSONObject object){
        if (object != null){
            NoticiaPodcastBandItem result = new NoticiaPodcastBandItem();
            ArrayList<NoticiaPodcastBandItem.Item> items = null;
            String signature = object.optString("signature");
            String viewName = object.optString("viewName");
            String headerContent = null;
            String headerType = null;
            JSONObject header = object.optJSONObject("header");
            // When header is missing or not an object, headerContent and headerType are passed on
            // as null rather than empty strings.
            if (header != null){
                headerContent = header.optString("content");
                headerType = header.optString("type");
            }
            JSONArray elements = object.optJSONArray("elements");
            if (elements != null){
                items = new ArrayList<>();
                for (int i = 0; i < elements.length(); i++) {
                    JSONObject item = elements.optJSONObject(i);
                    if (item != null){
                        NoticiaPodcastBandItem.Item itemData = new NoticiaPodcastBandItem.Item();
                        String itemType = item.optString("item_type");
                        String id = item.optString("id");
                        String jsonUrl = item.optString("json_url");
                        String seriesTitle = item.optString("series_title");
                        String title = item.optString("title");
                        String author = item.optString("author");
                        String imageUrl = item.optString("image_url");
                        String iconType = item.optString("icon_type");
                        String shareUrl = item.optString("share_url");
                        String priceType = item.optString("price_type");
                        String serieJsonUrl = item.optString("json_serie_url");
                        JSONObject duration = item.optJSONObject("duration");
                        itemData.setItemType(itemType);
                        itemData.setId(id);
                        itemData.setPodcastJsonUrl(jsonUrl);
                        itemData.setSeriesTitle(ExtensionKt.parseSpecialChar(seriesTitle));
                        itemData.setTitle(ExtensionKt.parseSpecialChar(title));
                        itemData.setAuthor(author);
                        itemData.setImageUrl(imageUrl);
                        itemData.setIconType(iconType);
                        itemData.setShareUrl(shareUrl);
                        itemData.setPriceType(priceType);
                        itemData.setPodcastSeriesJsonUrl(serieJsonUrl);
                        // Any missing duration part is 0. Example: {"minutes":12} gives 0 h 12 min
                        // 0 s.
                        itemData.setDuration(new NoticiaPodcastBandItem.Item.Duration(
                                (duration != null) ? duration.optInt("hours") : 0,
                                (duration != null) ? duration.optInt("minutes") : 0,
                                (duration != null) ? duration.optInt("seconds") : 0
                        ));
                        items.add(itemData);
                    }
                }
            }
            result.setSignature(signature);
            result.setViewName(viewName);
            result.setHeaderContent(headerContent);
            result.setHeaderType(headerType);
            result.setItems(items);
            return result;
        }
        return null;
    }
    /**
     * Builds a video band from its own elements array. The item list is null when elements is
     * missing and empty when none of the elements is a video.
     */
    private NoticiaVideoBandItem parseVideoBand(JSONObject object) {

        NoticiaVideoBandItem result = null;

        if (object != null) {

            result = new NoticiaVideoBandItem();

            final String name = object.optString("name");
            final String label = object.optString("label");
            final String producType = object.optString("product_type");
            final ArrayList<NoticiaVideoBandItem.Item> items = parsePastiglioneVideoElements(object, "elements");

            result.setProductType(producType);
            result.setLabel(label);
            result.setName(name);
            result.setItems(items);
        }

        return result;
    }

    /**
     * Collects only entries whose product_type is exactly "video"; other entries are skipped
     * silently. It returns null when the array under key is missing, which callers check before
     * use.
     */
    private ArrayList<NoticiaVideoBandItem.Item> parsePastiglioneVideoElements(JSONObject object, String key){
        final JSONArray elements = object.optJSONArray(key);
        if (elements != null) {
            ArrayList<NoticiaVideoBandItem.Item> items = new ArrayList<>();
            for (int i = 0; i < elements.length(); i++) {
                final JSONObject element = elements.optJSONObject(i);
                if (element != null) {
                    final String productType = element.optString("product_type");
                    if (productType.equals("video")) {
                        NoticiaVideoBandItem.Item item = new NoticiaVideoBandItem.Item();
                        final String signature = element.optString("signature");
                        final String viewName = element.optString("viewName");
                        // Numeric fields default to 0 and text fields to the empty string, so each
                        // item is fully populated even from sparse JSON.
                        final Double update = element.optDouble("update", 0);
                        final String abstractData = element.optString("abstract");
                        final String urlShare = element.optString("url_share");
                        final Double date = element.optDouble("date", 0);
                        final String section = element.optString("section");
                        final String contentUrl = element.optString("content_url");
                        final Integer priceType = element.optInt("price_type", 0);
                        final String title = element.optString("title");
                        // optBoolean without a fallback yields false when registered is absent or
                        // not a boolean.
                        final Boolean registered = element.optBoolean("registered");
                        final String uuid = element.optString("uuid");
                        final String contentUrlOriginal = element.optString("content_url_original");
                        JSONObject photo = element.optJSONObject("photo");
                        String photoType = "";
                        String photoUrl = "";
                        if (photo != null) {
                            photoType = photo.optString("type");
                        }
                        if (photo != null) {
                            photoUrl = photo.optString("url");
                        }
                        // The photo and header sub-objects are optional. When one is missing, its
                        // info object still exists with empty strings.
                        NoticiaVideoBandItem.Item.PhotoInfo photoInfo = new NoticiaVideoBandItem.Item.PhotoInfo(photoType, photoUrl);
                        JSONObject header = element.optJSONObject("header");
                        String headerContent = "";
                        String headerType = "";
                        if (header != null) {
                            headerContent = Objects.requireNonNull(header).optString("content");
                        }
                        if (header != null) {
                            headerType = header.optString("type");
                        }
                        NoticiaVideoBandItem.Item.HeaderInfo headerInfo = new NoticiaVideoBandItem.Item.HeaderInfo(headerContent, headerType);
                        final JSONObject videoElement = element.optJSONObject("video");
                        String videoPlayer = "";
                        String videoId = "";
                        Boolean formattedByProvider = false;
                        String videoProvider = "";
                        String m3u8 = "";
                        String videoType = "";
                        String coverTemplate = "";
                        String webSite = "";
                        String videoFeed = "";
                        String videoElementUuid = "";
                        String newspaper = "";
                        Boolean muted = false;
                        Boolean mp4 = false;
                        Boolean autoplay = false;
                        Boolean carousel = false;
                        // When the video object is missing, every video field keeps the default
                        // set above: empty strings and false flags.
                        if (videoElement != null) {
                            videoPlayer = videoElement.optString("videoPlayer");
                        }
                        if (videoElement != null) {
                            videoId = videoElement.optString("videoId");
                        }
                        if (videoElement != null) {
                            formattedByProvider = videoElement.optBoolean("formattedByProvider", false);
                        }
                        if (videoElement != null) {
                            videoProvider = videoElement.optString("videoProvider");
                        }
                        if (videoElement != null) {
                            m3u8 = videoElement.optString("m3u8");
                        }
                        if (videoElement != null) {
                            videoType = videoElement.optString("videoType");
                        }
                        if (videoElement != null) {
                            coverTemplate = videoElement.optString("coverTemplate");
                        }
                        if (videoElement != null) {
                            webSite = videoElement.optString("webSite");
                        }
                        if (videoElement != null) {
                            videoFeed = videoElement.optString("videoFeed");
                        }
                        if (videoElement != null) {
                            videoElementUuid = videoElement.optString("uuid");
                        }
                        if (videoElement != null) {
                            newspaper = videoElement.optString("newspaper");
                        }
                        if (videoElement != null) {
                            muted = videoElement.optBoolean("muted", false);
                        }
                        if (videoElement != null) {
                            mp4 = videoElement.optBoolean("mp4", false);
                        }
                        if (videoElement != null) {
                            autoplay = videoElement.optBoolean("autoplay", false);
                        }
                        if (videoElement != null) {
                            carousel = videoElement.optBoolean("carousel", false);
                        }
                        // The argument order must match the VideoInfo constructor exactly, because
                        // several neighbouring parameters share the same type and a swap would
                        // still compile.
                        NoticiaVideoBandItem.Item.VideoInfo videoInfo = new NoticiaVideoBandItem.Item.VideoInfo(videoPlayer, videoId, formattedByProvider, videoProvider, m3u8, videoType, coverTemplate, webSite, videoFeed, videoElementUuid, newspaper, muted, mp4, autoplay, carousel);
                        item.setUpdate(update);
                        item.setAbstract(abstractData);
                        item.setUrlShare(urlShare);
                        item.setProductType(productType);
                        item.setDate(date);
                        item.setSection(section);
                        item.setContentUrl(contentUrl);
                        item.setPriceType(priceType);
                        item.setTitle(title);
                        item.setViewName(viewName);
                        item.setRegistered(registered);
                        item.setUuid(uuid);
                        item.setSignature(signature);
                        item.setContentUrlOriginal(contentUrlOriginal);
                        item.setPhotoInfo(photoInfo);
                        item.setHeaderInfo(headerInfo);
                        item.setVideoInfo(videoInfo);
                        items.add(item);
                    }
                }
            }
            return items;
        }
        return null;
    }


    /**
     * Builds the full article from a detail response. It returns null only for a null object.
     * Every field falls back to an empty string, and the body comes either from a flat paragraph
     * array or from blocks.
     */
    protected CorriereNoticiaItem parseNoticiaDetailObject(Context context, JSONObject object, boolean fastParse) {
        CorriereNoticiaItem result = null;

        if (object != null) {

            String adUnitStr = "";

            JSONObject advConfig = object.optJSONObject("advConfig");
            String contentUrl = object.optString("content_url", "");

            String id = object.optString("uuid", "");
            String titulo = object.optString("title", "");
            // Only the string form of header is used here. Unlike parseNoticiaObject, a header
            // object is not unpacked.
            String cintillo = object.optString("header", "");
            // Only &rsquo; and &lsquo; are turned into apostrophes. Any other HTML entity is kept
            // literally.
            cintillo = cintillo.replaceAll("&rsquo;|&lsquo;", "'");
            // Detail responses use summary for the lead text, while list entries use abstract.
            String entradilla = object.optString("summary", "");
            String linkRedireccion = object.optString("url_share", "");
            String urlPodcast = object.optString("url_podcast", "");
            String sectionId = object.optString("speciale", "");
            String tabName = object.optString("category","");
            final String priceType = object.optString("price_type", "");
            final String firstPublishedAtStr = object.optString("date_creation");
            final String publishedAtStr = object.optString("date");
            // Example: "20220704153000" becomes "Mon, 04 Jul 2022 15:30:00" followed by the
            // device's zone offset, such as "+0200". Unparseable input gives the empty string.
            final String firstPublishedAt = dateFormat(firstPublishedAtStr, "yyyyMMddHHmmss", "E, dd MMM yyyy HH:mm:ss Z");
            final String publishedAt = dateFormat(publishedAtStr, "yyyyMMddHHmmss", "E, dd MMM yyyy HH:mm:ss Z");

            ArrayList<Parrafo> texto = null;
            ArrayList<FirmaItem> firmas = new ArrayList<>();
            String model = object.optString("model","");
            final String productType = object.optString("product_type", "");
            final Boolean tipoWeb = object.optBoolean("tipoWeb", false);
            final String antetitulo = object.optString("antetitulo","");

            if (TextUtils.isEmpty(cintillo)) cintillo = tabName;


            //FOTO ZOOM
            final JSONObject foto_zoom = object.optJSONObject("foto_zoom");


            //Fecha de modificación, formato "04 luglio 2022"
            final String updateDate = dateFormat(object.optLong("update"), "dd MMMM yyyy", Locale.ITALIAN);

            //Campos podcast-episode/series
            final String header = object.optString("header", "");
            // These podcast series and episode fields are copied onto every article, and for
            // ordinary news they stay as empty strings.
            final String headerImageUrl = object.optString("header_image_url", "");
            final String seriesTitle = object.optString("series_title", "");
            final String sponsor = object.optString("sponsor", "");
            final String genre = object.optString("genere", "");
            final String episodes = object.optString("episodi", "");
            final String backgroundColor = object.optString("bck_color", "");
            final boolean isPremiumSeries = object.optBoolean("isPremiumSeries", false);

            // The signature key is preferred over autore. When both are empty, the signature list
            // stays empty.
            String signature = object.optString("signature", object.optString("autore", ""));
            if (!TextUtils.isEmpty(signature)) {
                FirmaItem firma = new FirmaItem();

                // Adds the prefix once. Example: "A. Writer" becomes "di A. Writer", while "di A.
                // Writer" is kept as it is.
                if (!signature.startsWith("di ")) {
                    signature = "di " + signature;
                }
                firma.setName(signature);
                firmas.add(firma);
            }

            // notificationIdList is read as a string and converted in two steps into the topic
            // list stored on the article. A missing key passes the empty string to the converter.
            List<NotificationTopicsNews> notTopicArticleToSave = NotificationTopicNewsParser.Companion.notTopicArticleWSToNotTopicArticle(NotificationTopicsNewsWS.Companion.jsonToListObject(
                    object.optString("notificationIdList", "")
            ));


            // When advConfig lacks adunit, the exception is only logged and the ad unit stays the
            // empty string.
            if (advConfig != null) {
                try {
                    adUnitStr = advConfig.getString("adunit");

                    if ("gmsProduccion".contains("Desarrollo") && !adUnitStr.contains("TEST_")) {
                        adUnitStr = adUnitStr.replace("newsportal.example","TEST_newsportal.example");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            result = new CorriereNoticiaItem();
            result.setAdUnit(adUnitStr);
            result.setContentUrl(contentUrl);
            // fastParse is stored as the lite-version flag. It does not shorten this parse: the
            // body is always read.
            result.setLiteVersion(fastParse);
            result.setId(id);
            result.setCintillo(cintillo);
            result.setSectionId(sectionId);
            result.setSectionName(tabName);
            result.setTitulo(titulo);
            result.setLinkRedireccion(linkRedireccion);
            result.setLink(linkRedireccion);
            result.setUrlPodcast(urlPodcast);
            result.setModel(model);
            result.setTipoWeb(tipoWeb);
            result.setPriceType(priceType);
            result.setFirmas(firmas);
            result.setFirstPublishedAt(firstPublishedAt);
            result.setPublishedAt(publishedAt);
            result.setAntetitulo(antetitulo);
            result.setEntradilla(entradilla);
            result.setNotificationTopics(notTopicArticleToSave);

            result.setDateUpdate(updateDate);
            result.setHeader(header);
            result.setHeaderImageUrl(headerImageUrl);
            result.setSeriesTitle(seriesTitle);
            result.setGenre(genre);
            result.setEpisodes(episodes);
            result.setSponsor(sponsor);
            result.setBackgroundColor(backgroundColor);
            result.setPremiumSeries(isPremiumSeries);


            // The zoom photo becomes the only multimedia entry, under key "1", except for dataroom
            // and video products.
            if (foto_zoom != null) {
                if (!object.optString("product_type").equals("dataroom") && !object.optString("product_type").equals("video")){
                    setMultimedia(result,foto_zoom.optString("url"),false);
                    ArrayList<String> multimediaPrincipales = new ArrayList<String>();
                    // The "1" must match the key that setMultimedia uses, so that the
                    // principal-media list points at that image.
                    multimediaPrincipales.add("1");
                    result.setMultimediaPrincipales(multimediaPrincipales);
                }
            }

            // The flat paragraph array takes precedence. blocks are read only when paragraph is
            // not an array, and without either the body stays unset.
            final JSONArray paragraphsArray = object.optJSONArray("paragraph");
            if (paragraphsArray != null) {
                texto = getTextoElements(context, paragraphsArray, object);
                result.setTexto(texto);
            } else  {
                final JSONArray blocksArray = object.optJSONArray("blocks");
                if (blocksArray != null) {
                    texto = new ArrayList<>();
                    // In card products each block becomes one card page, while other products turn
                    // blocks into a heading followed by paragraphs.
                    if (productType.equals("card") || productType.equals("big-card")) {
                        for (int x = 0; x < blocksArray.length(); x++) {
                            // Page label counted from 1. Example: the second of five blocks gets
                            // "2/5".
                            final String position = (x + 1) + "/" + blocksArray.length();
                            final JSONObject block = blocksArray.optJSONObject(x);
                            final String title = block.optString("title");
                            final JSONArray paragraphArray = block.optJSONArray("paragraph");
                            // A block's paragraph may be an array, a single object, or missing.
                            // For each form the content is collected into one card through
                            // addCardParrafo.
                            if (paragraphArray != null) {
                                texto.addAll(getCardElements(title, position, paragraphArray));
                            } else {
                                final JSONObject paragraph = block.optJSONObject("paragraph");
                                final List<ContentElement> elements = new ArrayList<>();
                                if (paragraph != null) {
                                    final String elementType = paragraph.optString("type");
                                    if (TextUtils.equals(elementType, "text")) {
                                        String content = paragraph.optString("content");
                                        elements.add(new ContentElement(content, ContentElement.TypeContent.TEXT));
                                    } else if (TextUtils.equals(elementType, "photo")) {
                                        String url = paragraph.optString("url");
                                        elements.add(new ContentElement(url, ContentElement.TypeContent.IMAGE));
                                    }
                                    addCardParrafo(texto, title, position, elements);
                                } else {
                                    // A block without paragraph uses its own content as a single
                                    // text element. An empty content adds no card.
                                    String content = block.optString("content");
                                    if (!TextUtils.isEmpty(content)) {
                                        elements.add(new ContentElement(content, ContentElement.TypeContent.TEXT));
                                        addCardParrafo(texto, title, position, elements);
                                    }
                                }
                            }
                        }
                    } else {
                        // In non-card products the block title is added as a ladillo before the
                        // block's paragraphs, and an empty title adds nothing.
                        for (int x = 0; x < blocksArray.length(); x++) {
                            final JSONObject block = blocksArray.optJSONObject(x);
                            final String title = block.optString("title");
                            addLadilloParrafo(texto, title);
                            final JSONArray paragraphArray = block.optJSONArray("paragraph");
                            if (paragraphArray != null) {
                                // The whole article object is passed on, so addParrafo can read
                                // product_type, bck_color, image and foto_zoom from the article
                                // level.
                                texto.addAll(getTextoElements(context, paragraphArray, object));
                            } else {
                                final JSONObject paragraph = block.optJSONObject("paragraph");
                                if (paragraph != null ){
                                    addParrafo(context, texto, paragraph, object);
                                }
                            }
                        }
                    }
                    result.setTexto(texto);
                }
            }
        }

        return result;
    }

    /**
     * Album detail parser. It is like the article detail parser but has no body, podcast fields,
     * update date or notification topics; its content is the photo list.
     */
    protected CorriereAlbumItem parseAlbumDetailObject(JSONObject object, boolean fastParse) {
        CorriereAlbumItem result = null;

        if (object != null) {

            ArrayList<FirmaItem> firmas = new ArrayList<>();

            String id = object.optString("uuid", "");
            String titulo = object.optString("title", "");
            String cintillo = object.optString("header", "");
            cintillo = cintillo.replaceAll("&rsquo;|&lsquo;", "'");
            String entradilla = object.optString("summary", "");
            String linkRedireccion = object.optString("url_share", "");
            String sectionId = object.optString("speciale", "");
            String tabName = object.optString("category", "");
            String model = object.optString("model", "");
            final String productType = object.optString("product_type", "");

            final Boolean tipoWeb = object.optBoolean("tipoWeb", false);
            final String antetitulo = object.optString("antetitulo", "");
            final String priceType = object.optString("price_type", "");

            if (TextUtils.isEmpty(cintillo)) cintillo = tabName;

            final String firstPublishedAtStr = object.optString("date_creation");
            final String firstPublishedAt = dateFormat(firstPublishedAtStr, "yyyyMMddHHmmss", "E, dd MMM yyyy HH:mm:ss Z");

            final String publishedAtStr = object.optString("date");
            final String publishedAt = dateFormat(publishedAtStr, "yyyyMMddHHmmss", "E, dd MMM yyyy HH:mm:ss Z");

            String signature = object.optString("signature", object.optString("autore",""));
            if (!TextUtils.isEmpty(signature)) {
                FirmaItem firma = new FirmaItem();

                if (!signature.startsWith("di ")) {
                    signature = "di " + signature;
                }
                firma.setName(signature);
                firmas.add(firma);
            }

            String adUnitStr = "";

            // Unlike the article detail, the ad unit string is used without the TEST_
            // substitution.
            JSONObject advConfig = object.optJSONObject("advConfig");
            if (advConfig != null) {
                try {
                    adUnitStr = advConfig.getString("adunit");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            result = new CorriereAlbumItem();

            result.setAdUnit(adUnitStr);

            result.setLiteVersion(fastParse);
            result.setId(id);
            result.setCintillo(cintillo);
            result.setSectionId(sectionId);
            result.setSectionName(tabName);
            result.setTitulo(titulo);
            result.setLinkRedireccion(linkRedireccion);
            result.setLink(linkRedireccion);
            result.setModel(model);
            result.setTipoWeb(tipoWeb);
            result.setPriceType(priceType);
            result.setFirmas(firmas);
            result.setFirstPublishedAt(firstPublishedAt);
            result.setPublishedAt(publishedAt);
            result.setAntetitulo(antetitulo);
            result.setEntradilla(entradilla);

            final JSONArray photosArray = object.optJSONArray("photo");
            // The photo array is turned into the album's ordered multimedia map. When photo is
            // missing or not an array, the album has no multimedia.
            if (photosArray != null) setPhotos(result, photosArray);
        }

        return result;
    }


    /**
     * Reads url_full and dida into an image with an empty author. Callers must pass a non-null
     * object, since no null check is made.
     */
    private MultimediaImagen parse(final JSONObject object) {
        String url = object.optString("url_full");
        String description = object.optString("dida");
        MultimediaImagen result = new MultimediaImagen();
        result.setUrl(url);
        result.setDescription(description);
        result.setAutor("");
        return result;
    }

    /**
     * Builds the album's ordered multimedia map, keyed by url_full, with a position counted from
     * 1.
     */
    private void setPhotos(final AlbumItem result, final JSONArray jsonArrayPhotoGallery){
        //para album, todas las fotos dentro de "photo"
        Map<String, Multimedia> map = new LinkedHashMap<>();
        for (int x = 0; x < jsonArrayPhotoGallery.length(); x++) {

            JSONObject object = jsonArrayPhotoGallery.optJSONObject(x);

            String url = object.optString("url_full");
            String description = object.optString("dida");
            MultimediaImagen imagen = new MultimediaImagen();
            imagen.setUrl(url);
            imagen.setDescription(description);
            imagen.setAutor("");
            imagen.setPosition(String.valueOf(x + 1));
            // With duplicate URLs the later photo replaces the earlier value but keeps the earlier
            // key's slot. Example: URLs [a, b, a] give order a, b, with a holding position "3".
            map.put(url, imagen);
        }
        result.setMultimedia(map);
    }

    /**
     * Renames the id-video attribute to data-ue-idvideo inside every <figure ...>...</figure> span
     * of the HTML. Text outside figures is left untouched.
     */
    private String replaceVideoElements(String htmlContent) {
        int index = htmlContent.indexOf("<figure ");
        if (index != -1) {
            String preString = htmlContent.substring(0, index);
            String postString = htmlContent.substring(index);

            int lastIndex = postString.indexOf("</figure>");
            if (lastIndex != -1) {
                // 9 is the length of "</figure>", so the cut includes the closing tag.
                lastIndex += 9;
                String videoString = postString.substring(0, lastIndex);
                postString = postString.substring(lastIndex);
                videoString = videoString.replaceAll(" id-video=", " data-ue-idvideo=");
                // Recurses on the rest of the HTML to handle later figures. When a figure has no
                // closing tag, the loop stops and the remainder is returned as it is.
                htmlContent = preString + videoString + replaceVideoElements(postString);
            }
        }

        return htmlContent;
    }

    /**
     * Wraps nested list entries in an EditorialBox. Each child is parsed through parseItemObject
     * in fast mode without videobar, so children can be any type that parseItemObject supports.
     */
    public CMSItem parseEditorialBoxOrBandsObject(Context context, JSONObject object, String bloqueType) {

        String name = null;
        JSONArray elements = null;
        List<CMSItem> items = new ArrayList<>();
        String bgColor = object.optString("bgColor", "");
        String bgDarkColor = object.optString("bgDarkColor", "");

        // Bands read children from documents and take the title from band_title.title, falling
        // back to name. Editorial boxes use elements and name.
        if ("bands".equalsIgnoreCase(bloqueType)) {
            elements = object.optJSONArray("documents");
            final JSONObject bandTitle = object.optJSONObject("band_title");
            if (bandTitle != null) {
                name = bandTitle.optString("title", "");
            } else name = object.optString("name", "");
        } else {
            elements = object.optJSONArray("elements");
            name = object.optString("name", "");
        }

        if (elements != null) {

            for (int i = 0; i < elements.length(); i++) {
                // Children that fail to parse or are not objects are skipped, but the index i
                // still counts them.
                CMSItem item = parseItemObject(context, elements.optJSONObject(i), false, true, false);
                if (item == null) continue;
                // The box's background colours are copied onto each child, replacing any colours
                // the child's own parser set.
                item.setBgColor(bgColor);
                item.setBgDarkColor(bgDarkColor);
                if (item instanceof CorriereNoticiaItem) {
                    // In bands, news children at array indices 2, 3 and 4 are forced to the
                    // small-photo-with-video layout. Example: the third entry (i = 2) is changed
                    // even when an earlier entry was skipped.
                    if ((i == 2 || i == 3 || i == 4) && "bands".equalsIgnoreCase(bloqueType)) {
                        CorriereNoticiaItem corrieNoticiaItem = (CorriereNoticiaItem) item;
                        corrieNoticiaItem.setViewName("foto_small_video");
                    }
                }
                items.add(item);
            }
        }

        final EditorialBox result = new EditorialBox();

        // Header content falls back to header.url when content is empty. The type defaults to
        // "text" and the alignment to "start".
        final JSONObject head = object.optJSONObject("header");
        if (head != null) {
            String contentString = head.optString("content", "");
            if (TextUtils.isEmpty(contentString)) {
                contentString = head.optString("url", "");
            }
            result.setBoxHeaderContent(contentString);
            result.setBoxHeaderType(head.optString("type", "text"));
            String alignString = head.optString("align", "");
            if (!TextUtils.isEmpty(alignString)) {
                result.setBoxHeaderContentAlign(alignString);
            } else {
                result.setBoxHeaderContentAlign("start");
            }
        }
        result.setBgColor(bgColor);
        result.setBgDarkColor(bgDarkColor);
        result.setTitulo(name);
        result.setSectionId(object.optString("section"));
        result.setElements(items);

        return result;
    }

    /**
     * Builds a HomeWidget whose children are all parsed as news, whatever their own product_type.
     */
    public CMSItem parseHomeWidgetElement(Context context, JSONObject object, boolean fastParse) {
        JSONArray elements = object.optJSONArray("elements");

        String name = object.optString("name", "");

        List<CMSItem> items = new ArrayList<>();

        if (elements != null) {
            for (int i = 0; i < elements.length(); i++) {
                // There is no null check here. An entry that is not an object makes
                // parseNoticiaObject return null, and that null is added to the list.
                items.add(parseNoticiaObject(context, elements.optJSONObject(i), fastParse));
            }
        }

        final HomeWidget result = new HomeWidget();

        result.setTitulo(name);
        result.setSectionId(object.optString("section"));
        result.setElements(items);

        return result;
    }

    /**
     * Builds the news card used in lists and, when fastParse is false, adds the body as well. It
     * returns null only for a null object.
     */
    public CorriereNoticiaItem parseNoticiaObject(Context context, JSONObject object, boolean fastParse) {
        CorriereNoticiaItem result = null;

        if (object != null) {
            // Identifiers fall back from uuid to idapplication. Titles fall back from title to
            // titolo, and both end up as "" when missing.
            String id = object.optString("uuid", object.optString("idapplication",""));

            String titulo = object.optString("title", object.optString("titolo", ""));
            String uptitulo = object.optString("overtitle", "");
            // Only &rsquo; and &lsquo; become apostrophes, and other entities stay as they are.
            titulo = titulo.replaceAll("&rsquo;|&lsquo;", "'");
            uptitulo = uptitulo.replaceAll("&rsquo;|&lsquo;", "'");
            String cintillo = object.optString("header", "");
            String headerType = "text";

            // header may be a plain string or an object with content and type. When it is an
            // object, its content replaces the string read above.
            JSONObject headerObject = object.optJSONObject("header");
            if (headerObject != null){
                cintillo = headerObject.optString("content", "");
                headerType = headerObject.optString("type", "text");
            }

            cintillo = cintillo.replaceAll("&rsquo;|&lsquo;", "'");
            String sectionId = object.optString("section", "");
            // Each field falls back to an older key name when the current one is missing, and ends
            // in the empty string.
            String linkRedireccion = object.optString("url_share", object.optString("indirizzo_url_web", ""));
            String urlPodcast = object.optString("url_podcast", "");
            String tab = object.optString("tab","");
            String cardType = object.optString("cardType","");
            String sectionName = object.optString("category", object.optString("sezione",""));

            // The link is tried in order content_url, url_appmobile, url_json. parseAlbumObject
            // tries the last two in the opposite order.
            String link = object.optString("content_url",object.optString("url_appmobile",object.optString("url_json","")));
            String model = object.optString("model","");
            // Unlike parseAlbumObject, a missing type defaults to "news" rather than to the empty
            // string.
            String productType = object.optString("product_type", object.optString("tipodocumento","news"));


            String viewName = object.optString("viewName", "");


            String publishedAtStr = object.optString("date");


            // Example: "2022-07-04 15:30:00" becomes "Mon, 04 Jul 2022 15:30:00" plus the device
            // zone offset. An ISO or compact date is also accepted through dateFormat's fallbacks.
            final String publishedAt = dateFormat(publishedAtStr, "yyyy-MM-dd HH:mm:ss", "E, dd MMM yyyy HH:mm:ss Z");

            String bgColor = object.optString("bgColor", "");
            String bgDarkColor = object.optString("bgDarkColor", "");
            final String priceType = object.optString("price_type", "");

            int ttlComments = object.optInt("ttlComments", 0);

            ArrayList<Parrafo> texto = null;
            ArrayList<FirmaItem> firmas = new ArrayList<FirmaItem>();
            ArrayList<SubtituloItem> subtitulos = new ArrayList<SubtituloItem>();

            // These three product types are treated as video news: they read the video object and
            // set hasVideo.
            boolean isVideoNews = TextUtils.equals(productType, "video")
                    || TextUtils.equals(productType, "live")
                    || TextUtils.equals(productType, "dataroom");
            // tipoWeb defaults to true only for tappoeditoriale, unless the JSON sets it
            // explicitly.
            Boolean tipoWeb = object.optBoolean("tipoWeb", TextUtils.equals(productType, "tappoeditoriale"));
            final String abstractData = object.optString("abstract", ""); //subheader
            // A relative link gets the site root prepended. A missing link falls back to the share
            // URL and marks the item as web content.
            if (!TextUtils.isEmpty(link)) {
                if (!link.startsWith("http")) link = "https://www.newsportal.example" + link;
            } else {
                tipoWeb = true;
                link = linkRedireccion;
            }
            if (TextUtils.isEmpty(cintillo)) {
                cintillo = sectionName;
            }

            final JSONObject image = object.optJSONObject("photo");
            final String imageUrl = object.optString("photo_name");

            //Signature
            String firmaStr = object.optString("signature", object.optString("autore",""));
            // The signature is added even when empty and without the "di " prefix that the detail
            // parsers add.
            final FirmaItem firma = new FirmaItem();
            firma.setName(firmaStr);
            firmas.add(firma);

            result = new CorriereNoticiaItem();

            final JSONObject videoObject = object.optJSONObject("video");
            // A video object is read only for video, live or dataroom products, and in that case
            // the item always opens natively, whatever tipoWeb was set above.
            if(isVideoNews && videoObject != null){

                result.setMp4(videoObject.optString("mp4"));
                result.setM3u8(videoObject.optString("m3u8"));
                // When videoPlayer is absent, the player name defaults to "Legacy".
                result.setVideoPlayer(videoObject.optString("videoPlayer","Legacy"));
                result.setVideoId(videoObject.optString("videoId"));
                result.setLive(videoObject.optBoolean("isLive"));
                result.setNewspaper(videoObject.optString("newspaper"));
                // The autoplay flag is read from the outer item, not from the video object, and
                // stored as 1 or 0.
                result.setAutoplay(object.optBoolean("autoplay") ? 1 : 0);

                // The comparison ignores case, so "Portrait" and "PORTRAIT" also mark the video as
                // vertical.
                if (TextUtils.equals("portrait", videoObject.optString("format").toLowerCase())) {
                    result.setVerticalVideo(true);
                }
                tipoWeb = false;
            }

            result.setBgColor(bgColor);
            result.setBgDarkColor(bgDarkColor);

            result.setPriceType(priceType);

            // Stored as the raw product_type. parseItemObject later replaces it with the
            // normalised type, and the editorial box and home widget paths skip that step.
            result.setType(productType);
            result.setLiteVersion(fastParse);
            result.setId(id);
            result.setCintillo(cintillo);
            result.setHeaderType(headerType);
            result.setSectionId(sectionId);
            result.setSectionName(sectionName);
            result.setTitulo(titulo);
            result.setUptitle(uptitulo);
            result.setLinkRedireccion(linkRedireccion);
            result.setLink(link);
            result.setUrlPodcast(urlPodcast);
            result.setTab(tab);
            result.setCardType(cardType);
            result.setModel(model);
            result.setTipoWeb(tipoWeb);
            result.setViewName(viewName);
            result.setFirmas(firmas);
            // List entries carry a single date, so the first-published and published fields hold
            // the same formatted value.
            result.setFirstPublishedAt(publishedAt);
            result.setPublishedAt(publishedAt);
            result.setEntradilla(abstractData);
            // Evaluated before setMultimedia runs below, so only media already on the item count
            // here.
            result.setHasVideo(isVideoNews || result.getFirstVideoPrincipal() != null);



            // photo.url is preferred over photo_name. The video icon is shown whenever a video
            // object exists, even for product types that do not read it.
            if (image != null) {
                setMultimedia(result, image.optString("url"), videoObject != null);
            } else if (!TextUtils.isEmpty(imageUrl)){
                setMultimedia(result, imageUrl, videoObject != null);
            }

            // Related entries whose product_type is "video" are left out here; parseList handles
            // them as a separate band.
            final JSONArray relationados = object.optJSONArray("related_contents");
            if (relationados != null) {
                final ArrayList<RelatedNews> relationadosNoticias = new ArrayList<>();
                for (int i = 0; i < relationados.length(); i++) {
                    final RelatedNews news = new RelatedNews();
                    final JSONObject relationado = relationados.optJSONObject(i);
                    if (!relationado.optString("product_type").equals("video")){
                        news.setTitle(relationado.optString("title_correlato"));
                        news.setIconType(relationado.optString("iconType"));

                        String by = relationado.optString("signature");
                        // Signatures of 1 to 4 characters are blanked. Example: "abcd" becomes "",
                        // while "abcde" is kept.
                        if (!TextUtils.isEmpty(by) && by.length() <= 4) {
                            by = "";
                        }
                        news.setSignature(by);

                        String url = relationado.optString("content_url");
                        if (TextUtils.isEmpty(url)) url = relationado.optString("url");
                        news.setUrl(url);
                        relationadosNoticias.add(news);
                    }
                }
                // The related list is set only when at least one non-video entry remains.
                if (!relationadosNoticias.isEmpty()) result.setRelatedNewsItems(relationadosNoticias);
            }

            // Fast mode skips the body, the comment count and the subtitle list, so list cards
            // stay light.
            if (!fastParse) {
                final JSONArray paragraphsArray = object.optJSONArray("paragraph");
                if (paragraphsArray != null) {
                    texto = getTextoElements(context, paragraphsArray, object);
                    result.setTexto(texto);
                }

                result.setTtlComments(ttlComments);
                result.setSubtitulos(subtitulos);
            }
        }

        return result;
    }

    // Prueba primero con formatIn y después con los formatos ISO y "yyyyMMddHHmmss"
    private String dateFormat(String strDate, String formatIn, String formatOut) {
        // All four formatters use the English locale, so weekday and month names are English, and
        // formatted times use the device's time zone. Example: "20220704153000" with output format
        // "HH:mm" gives "15:30". Input that matches none of the three formats gives "".
        SimpleDateFormat inputFormat = new SimpleDateFormat(formatIn, Locale.ENGLISH);
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(formatOut, Locale.ENGLISH);
        String toFormat = "";
        try {
            // SimpleDateFormat is lenient and reads only a prefix of the input, so a string with
            // extra trailing text still parses under the first format that matches its start.
            Date date = inputFormat.parse(strDate);
            toFormat = outputFormat.format(date);
        } catch (ParseException e) {
            try {
                Date date = isoFormat.parse(strDate);
                toFormat = outputFormat.format(date);
            } catch (ParseException ex) {
                try {
                    Date date = compactFormat.parse(strDate);
                    toFormat = outputFormat.format(date);
                } catch (ParseException ex1) {
                    // Only the last failure is logged, and the method still returns the empty
                    // string.
                    String strError = "parseNoticiaObject: " + ex1.toString();
                    Log.e("CorriereParse", strError);
                }
            }
        }
        return toFormat;
    }

    /**
     * Formats epoch milliseconds in the given locale and the device zone. A missing update read
     * with optLong gives 0, which formats as the first day of 1970 in zones at or east of UTC.
     */
    private String dateFormat(long strDate, String formatOut, Locale locale) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(strDate);
        Date date = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(formatOut, locale);

        return sdf.format(date);
    }

    /**
     * Builds an album card, following parseNoticiaObject except for the video and podcast fields.
     * In full mode it adds the photo list.
     */
    public CorriereAlbumItem parseAlbumObject(JSONObject object, boolean fastParse) {
        CorriereAlbumItem result = null;

        if (object != null) {
            String id = object.optString("uuid", object.optString("idapplication",""));
            String titulo = object.optString("title", object.optString("titolo", ""));
            titulo = titulo.replaceAll("&rsquo;|&lsquo;", "'");
            String cintillo = object.optString("header", "");
            String headerType = "text";
            JSONObject headerObject = object.optJSONObject("header");
            if (headerObject != null) {
                cintillo = headerObject.optString("content", "");
                headerType = headerObject.optString("type", "text");
            }
            cintillo = cintillo.replaceAll("&rsquo;|&lsquo;", "'");
            String sectionId = object.optString("section", "");
            String linkRedireccion = object.optString("url_share", object.optString("indirizzo_url_web", ""));
            String sectionName = object.optString("category", object.optString("sezione",""));
            String link = object.optString("content_url",object.optString("url_json",object.optString("url_appmobile", "")));
            String model = object.optString("model","");
            // A missing type stays the empty string here. Only "video" is checked, and the result
            // only sets the local flag.
            String productType = object.optString("product_type", object.optString("tipodocumento",""));
            boolean isVideoNews = TextUtils.equals(productType, "video");
            Boolean tipoWeb = object.optBoolean("tipoWeb", TextUtils.equals(productType, "tappoeditoriale"));
            final String abstractData = object.optString("abstract", "");
            String viewName = object.optString("viewName", "");
            String publishedAtStr = object.optString("date");
            int ttlComments = object.optInt("ttlComments", 0);
            // Uses the same input format as parseNoticiaObject, with its ISO and compact
            // fallbacks.
            final String publishedAt = dateFormat(publishedAtStr, "yyyy-MM-dd HH:mm:ss", "E, dd MMM yyyy HH:mm:ss Z");
            String bgColor = object.optString("bgColor", "");
            // A relative album link gets the site root prepended. An empty link falls back to the share
            // URL and marks the album as web content.
            if (!TextUtils.isEmpty(link)) {
                if (!link.startsWith("http")) link = "https://www.newsportal.example" + link;
            }
            else {
                tipoWeb = true;
                link = linkRedireccion;
            }

            // When the header is empty, the section name is shown in its place.
            if (TextUtils.isEmpty(cintillo)) cintillo = sectionName;

            ArrayList<FirmaItem> firmas = new ArrayList<>();
            ArrayList<SubtituloItem> subtitulos = new ArrayList<>();

            final JSONObject image = object.optJSONObject("photo");
            final String imageUrl = object.optString("photo_name");

            //Signature
            String firmaStr = object.optString("signature", object.optString("autore",""));
            // As with news cards, an empty signature is still added.
            final FirmaItem firma = new FirmaItem();
            firma.setName(firmaStr);
            firmas.add(firma);

            result = new CorriereAlbumItem();

            result.setBgColor(bgColor);
            result.setLiteVersion(fastParse);
            result.setId(id);
            result.setCintillo(cintillo);
            result.setHeaderType(headerType);
            result.setSectionId(sectionId);
            result.setSectionName(sectionName);
            result.setTitulo(titulo);
            result.setLinkRedireccion(linkRedireccion);
            result.setLink(link);
            result.setModel(model);
            result.setTipoWeb(tipoWeb);
            result.setViewName(viewName);
            result.setFirmas(firmas);
            result.setFirstPublishedAt(publishedAt);
            result.setPublishedAt(publishedAt);
            result.setEntradilla(abstractData);

            if (image != null) {
                // The icon flag is false for album photos. setMultimedia can still add the video
                // icon on its own only for news items.
                setMultimedia(result, image.optString("url"), false);
            } else if (!TextUtils.isEmpty(imageUrl)){
                setMultimedia(result, imageUrl, false);
            }

            // Unlike parseNoticiaObject, video entries are kept, short signatures are not blanked,
            // and an empty related list is still set.
            final JSONArray relationados = object.optJSONArray("related_contents");
            if (relationados != null) {
                final ArrayList<RelatedNews> relationadosNoticias = new ArrayList<>();
                for (int i = 0; i < relationados.length(); i++) {
                    final RelatedNews news = new RelatedNews();
                    final JSONObject relationado = relationados.optJSONObject(i);
                    news.setTitle(relationado.optString("title_correlato"));
                    news.setIconType(relationado.optString("iconType"));
                    news.setSignature(relationado.optString("signature"));

                    String url = relationado.optString("content_url");
                    if (TextUtils.isEmpty(url)) url = relationado.optString("url");
                    news.setUrl(url);
                    relationadosNoticias.add(news);
                }
                result.setRelatedNewsItems(relationadosNoticias);
            }

            // In full mode, a photo array replaces the single cover map with the full gallery. A
            // photo object, as opposed to an array, keeps the cover set above.
            if (!fastParse) {
                final JSONArray photos = object.optJSONArray("photo");
                if (photos != null) {
                    setPhotos(result, photos);
                }
            }
        }
        return result;
    }

    /**
     * Stores one image as the item's only multimedia, under key "1", and marks it as the
     * thumbnail. A null URL leaves the item unchanged.
     */
    private void setMultimedia(final CMSItem result, final String imageURL, final boolean containVideo){
        if (imageURL != null) {
            // Only spaces are encoded. Example: "a b.jpg" becomes "a%20b.jpg".
            final String urlEncoded = imageURL.replaceAll(" ", "%20");
            MultimediaImagen imagen = new MultimediaImagen();
            if (result instanceof NoticiaItem) {
                // News items that already have a principal video get the video icon even when
                // containVideo is false.
                if(((NoticiaItem)result).hasVideoPrincipal())imagen.setHasIcon("video");
            }
            if(containVideo) imagen.setHasIcon("video");
            imagen.setUrl(urlEncoded);
            LinkedHashMap<String, Multimedia> multimediaLinkedHashMap = new LinkedHashMap<>();
            multimediaLinkedHashMap.put("1", imagen);

            result.setMultimedia(multimediaLinkedHashMap);
            result.setThumbnail("1");
        }
    }
    /**
     * Converts each paragraph in order through addParrafo. Paragraphs of unknown types, or with no
     * content, add nothing, so the list can be shorter than the array.
     */
    private ArrayList<Parrafo> getTextoElements(Context context ,JSONArray itemsArray, JSONObject jsonObject) {
        ArrayList<Parrafo> elements = new ArrayList<>();
        for (int i = 0; i < itemsArray.length(); i++) {
            addParrafo(context, elements, itemsArray.optJSONObject(i),jsonObject);
        }
        return elements;
    }

    /**
     * Wraps one card page in a paragraph. Cards with an empty title are dropped together with
     * their content.
     */
    private void addCardParrafo(ArrayList<Parrafo> elements, final String title, final String position, final List<ContentElement> content){
        Parrafo item = new Parrafo("", 0, false);
        if (!TextUtils.isEmpty(title)) {
            ArrayList<ParrafoElement> result = new ArrayList<ParrafoElement>();
            ElementCard cardItem = new ElementCard();
            cardItem.setTitle(title);
            cardItem.setContent(content);
            cardItem.setPageNum(position);
            result.add(cardItem);
            item.setElements(result);
            elements.add(item);
        }
    }

    /**
     * Adds a heading paragraph. An empty title adds nothing.
     */
    private void addLadilloParrafo(ArrayList<Parrafo> elements, final String title){
        final Parrafo item = new Parrafo("", 0, false);
        if(!TextUtils.isEmpty(title)) {
            final ArrayList<ParrafoElement> result = new ArrayList<ParrafoElement>();
            ElementLadillo ladillo = new ElementLadillo();
            ladillo.setTexto(title);
            result.add(ladillo);
            item.setElements(result);
            elements.add(item);
        }
    }

    /**
     * Merges all text and photo entries of one block into a single card. Entries of other types
     * are ignored, and the result holds at most one paragraph.
     */
    private ArrayList<Parrafo> getCardElements(final String tituloBloque, final String position, final JSONArray paragraphArray){
        ArrayList<Parrafo> elements = new ArrayList<>();
        final List<ContentElement> content = new ArrayList<>();
        for (int x = 0; x < paragraphArray.length(); x++) {
            JSONObject paragraph = paragraphArray.optJSONObject(x);
            if (paragraph != null) {
                final String elementType = paragraph.optString("type");
                if (TextUtils.equals(elementType, "text")) {
                    String contentElement = paragraph.optString("content");
                    content.add(new ContentElement(contentElement, ContentElement.TypeContent.TEXT));
                } else if (TextUtils.equals(elementType, "photo")) {
                    String urlElement = paragraph.optString("url");
                    content.add(new ContentElement(urlElement, ContentElement.TypeContent.IMAGE));
                }
            }
        }
        addCardParrafo(elements, tituloBloque, position, content);

        return elements;
    }

    /**
     * Converts one JSON paragraph into zero or one Parrafo, chosen by its type. jsonMainObject is
     * the whole article, read for product_type, bck_color, image and foto_zoom.
     */
    private void addParrafo(Context context, ArrayList<Parrafo> elements, JSONObject paragraph, JSONObject jsonMainObject){
        Parrafo item = null;
        ArrayList<ParrafoElement> result = null;

        CorriereAlbumItem album = new CorriereAlbumItem();

        final String type = paragraph.optString("type");
        final String productType = jsonMainObject.optString("product_type");

        // Empty text is skipped. Podcast series and episode articles wrap text with the article
        // background colour.
        if (TextUtils.equals(type, "text")) {
            item = new Parrafo("", 0, false);
            String content = paragraph.optString("content");
            if (!TextUtils.isEmpty(content)) {
                String bckColor = jsonMainObject.optString("bck_color", "");
                result = new ArrayList<ParrafoElement>();
                if (productType.equals("podcast-series") || productType.equals("podcast-episode")) {
                    result.add(new PodcastText(bckColor, productType, content));
                }
                else {
                    result.add(new ElementTexto(content));
                }
                item.setElements(result);
                elements.add(item);
            }
        } else if (TextUtils.equals(type, "photo")) {
            // A photo paragraph without a URL adds nothing.
            item = new Parrafo("", 0, false);
            String url = paragraph.optString("url");
            if (!TextUtils.isEmpty(url)) {
                result = new ArrayList<ParrafoElement>();
                MultimediaImagen imagen = new MultimediaImagen();
                imagen.setUrl(url);
                result.add(imagen);
                item.setElements(result);
                elements.add(item);
            }
        }
        else if (TextUtils.equals(type, "title-paragraph")){
            // The section title becomes a heading through the same helper that block titles use.
            String title = paragraph.optString("content");
            addLadilloParrafo(elements,title);
        }

        else if (TextUtils.equals(type, "video")) {
            // A video paragraph becomes a native player entry when it has a stream URL, otherwise
            // a web view of its URL, otherwise nothing.
            item = new Parrafo("", 0, false);
            String url = paragraph.optString("url");
            String photo = paragraph.optString("imageUrl");
            String title = paragraph.optString("title");
            String duration = paragraph.optString("duration");
            String videoPosition = paragraph.optString("position");
            String mp4 = paragraph.optString("mp4");
            String m3u8 = paragraph.optString("m3u8");
            boolean isAutoplay = paragraph.optBoolean("autoplay");
            int autoplay = 0;
            if (isAutoplay) {
                autoplay = 1;
            }

            // When the paragraph has no image of its own, the article-level image is used as the
            // poster.
            if (TextUtils.isEmpty(photo)) photo = jsonMainObject.optString("image");

            // Either mp4 or m3u8 is enough. Both values are copied to the player entry as they
            // are, even when one is empty.
            if (!TextUtils.isEmpty(mp4) || !TextUtils.isEmpty(m3u8)) {
                CorriereVideo videoFicha = new CorriereVideo();
                videoFicha.setTitulo(title);
                videoFicha.setDuration(duration);
                videoFicha.setId(videoPosition);
                if (mp4.contains(".mp4")) {
                    videoFicha.setUrlMp4(mp4);
                } else {
                    videoFicha.setUrlMp4(mp4);
                }
                if (mp4.contains(".m3u8")) {
                    videoFicha.setUrlM3u8(m3u8);
                } else {
                    videoFicha.setUrlM3u8(m3u8);
                }
                videoFicha.setUrlImage(photo);
                videoFicha.setAutoPlay(autoplay);
                videoFicha.setUrl(url);
                result = new ArrayList<ParrafoElement>();
                result.add(videoFicha);
                item.setElements(result);
                elements.add(item);
            } else if (!TextUtils.isEmpty(url)) {
                // The fallback pairs a web view of the URL with a ficha entry that shows the title
                // and duration.
                result = new ArrayList<ParrafoElement>();
                result.add(new ElementWebView(url, null));

                ElementFicha ficha = new ElementFicha();
                ficha.setmSubtitle(title);
                ficha.setText(duration);
                result.add(ficha);

                item.setElements(result);
                elements.add(item);
            }
        }
        else if (TextUtils.equals(type, "card") || TextUtils.equals(type, "gallery") || TextUtils.equals(type, "infographic")
                || TextUtils.equals(type, "leggi_anche") || TextUtils.equals(type, "episodes_list")) {
            // Cards, galleries, infographics, "read also" blocks and episode lists all become one
            // cap item holding their related contents.
            ArrayList<RelatedNews> relatedContents = new ArrayList();
            if (TextUtils.equals(type, "episodes_list")){
                try {
                    // Episode lists are fetched over the network, blocking this thread. A request
                    // failure leaves the list empty.
                    relatedContents.addAll(parseRelatedContent(createFutureAndGetResult("https://www.newsportal.example/" + paragraph.optString("url"),context)));
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                 relatedContents = parseRelatedContent(paragraph);
            }

            // For podcast series and episodes, a title item is placed before the cap item, and
            // both carry the article background colour.
            ArrayList<ParrafoElement> podcastCard = new ArrayList<>();
            if(productType.equals("podcast-series")) {
                String bckColor = jsonMainObject.optString("bck_color", "");
                podcastCard.add(new PodcastSeriesArticleCapTitle(bckColor));
                PodcastArticleCapItem capPodcast = new PodcastArticleCapItem(bckColor, type, paragraph.optString("title"), paragraph.optString("position"), relatedContents);
                podcastCard.add(capPodcast);
            }
            else if(productType.equals("podcast-episode")) {
                String bckColor = jsonMainObject.optString("bck_color", "");
                JSONObject object = jsonMainObject.optJSONObject("foto_zoom");
                // The episode title item takes the article title and the foto_zoom URL, which is
                // empty when foto_zoom is missing.
                final String urlMultimediaString = object != null ? object.optString("url", "") : "";
                PodcastEpisodeArticleCapTitle capTitlePodcast = new PodcastEpisodeArticleCapTitle(bckColor, jsonMainObject.optString("title", ""), urlMultimediaString);
                podcastCard.add(capTitlePodcast);
                PodcastArticleCapItem capPodcast = new PodcastArticleCapItem(bckColor, type, paragraph.optString("title"), paragraph.optString("position"), relatedContents);
                podcastCard.add(capPodcast);
            }
            else {
                // Non-podcast products get a plain cap item that carries the paragraph's own
                // title, image, uuid, URL and icon type.
                podcastCard.add(new ArticleCapItem(type, paragraph.optString("title"), paragraph.optString("image"), paragraph.optString("uuid"), paragraph.optString("url"), paragraph.optString("iconType"), relatedContents));
            }
            item = new Parrafo("", 0, false);
            item.setElements(podcastCard);
            elements.add(item);
        }
        else if (TextUtils.equals(type, "spreaker") || TextUtils.equals(type, "iframe")) {
            // The paragraph is added even when no player element can be built from its URL, so the
            // output can include an empty paragraph.
            item = new Parrafo("", 0, false);
            ArrayList<ParrafoElement> podcast = new ArrayList<>();
            String url = paragraph.optString("url");
            // A value that is not a full web URL is treated as a site path and gets the site root
            // prepended. The raw value is still passed as the fallback for the episode-key lookup.
            String urlToParse = Patterns.WEB_URL.matcher(url).matches() ? url : "https://www.newsportal.example" + url;
            getSpreakerElementFromUrl(urlToParse, podcast, paragraph.optString("url"));
            item.setElements(podcast);
            elements.add(item);
        }
        else if (TextUtils.equals(type, "podcast") || TextUtils.equals(type, "podcast-external-include")) {
            item = new Parrafo("", 0, false);
            ArrayList<ParrafoElement> podcast = new ArrayList<>();

            // With a URL, the podcast JSON is fetched synchronously, and only the url of its first
            // paragraph is used to build the player. When the fetch fails or returns no
            // paragraphs, nothing is added.
            if (!paragraph.isNull("url") && !paragraph.optString("url").isEmpty()){
                try {
                    JSONObject object = createFutureAndGetResult("https://www.newsportal.example/" + paragraph.optString("url"),context);
                    JSONArray paragraphAux = object.optJSONArray("paragraph");
                    if (paragraphAux != null && paragraphAux.length() > 0) {
                        String urlEpisode = ((JSONObject) paragraphAux.get(0)).optString("url", "");
                        getSpreakerElementFromUrl(urlEpisode, podcast, urlEpisode);
                        item.setElements(podcast);
                        elements.add(item);
                    }
                } catch (ExecutionException | JSONException | InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Without a URL, content must be an object holding an iframe string.
                    // getJSONObject throws when content is a plain string.
                    if (!paragraph.isNull("content") && !paragraph.getJSONObject("content").optString("iframe").isEmpty()){
                        final SpreakerNativeElement element = SpreakerNativeElement.buildFromIFrameStringWithEpisodeId(paragraph.getJSONObject("content").optString("iframe"));
                        if (element != null) {
                            podcast.add(element);
                            item.setElements(podcast);
                            elements.add(item);
                        }
                    }
                } catch (JSONException e) {
                    // The JSON error leaves this method as an unchecked exception. The catch in
                    // parseItemDetailObject or parseItemObject then discards the whole item.
                    throw new RuntimeException(e);
                }
            }
        }
        else if (TextUtils.equals(type, "live")) {
            // Live paragraphs are only logged and add no element.
            Log.d("PARSER", "live");
        }

    }

    /**
     * First tries to read an episode id from url. When that fails, it tries an episode key from
     * paragraphUrl. When both fail, nothing is added.
     */
    private static void getSpreakerElementFromUrl(final String url, final ArrayList<ParrafoElement> podcast, final String paragraphUrl){

        final SpreakerNativeElement element = SpreakerNativeElement.buildFromIFrameStringWithEpisodeId(url);
        if (element != null) {
            podcast.add(element);
        } else {
            final SpreakerNativeElement elementFromKey = SpreakerNativeElement.buildFromIFrameStringWithEpisodeKey(paragraphUrl);
            if (elementFromKey != null)
                podcast.add(elementFromKey);
        }
    }
    /**
     * Always returns a list, empty when related_contents is missing. Each entry keeps header,
     * title, icon, URL, photo, duration, visibility and label.
     */
    public ArrayList<RelatedNews> parseRelatedContent(final JSONObject paragraph) {

        final JSONArray relationados = paragraph.optJSONArray("related_contents");

        final ArrayList<RelatedNews> relationadosNoticias = new ArrayList<>();

        if (relationados != null) {
            for (int i = 0; i < relationados.length(); i++) {
                final RelatedNews news = new RelatedNews();
                final JSONObject relationado = relationados.optJSONObject(i);

                news.setHeader(relationado.optString("header"));
                news.setTitle(relationado.optString("title_correlato"));
                news.setIconType(relationado.optString("iconType"));

                final String byString = relationado.optString("signature");
                String by = "";
                // Signatures of 1 to 4 characters are dropped, the same rule as in
                // parseNoticiaObject.
                if (!TextUtils.isEmpty(byString)) {
                    if (byString.length() <= 4) {
                        by = "";
                    } else {
                        by = byString;
                    }
                }
                news.setSignature(by);

                String url = relationado.optString("content_url");
                if (TextUtils.isEmpty(url)) url = relationado.optString("url");
                news.setUrl(url);
                news.setUrlPhoto(relationado.optString("url_foto"));
                news.setDuration(relationado.optString("durata"));

                // A missing visibility defaults to "si" and counts as visible. Any other value,
                // including an explicit empty string, counts as hidden; "SI" also counts as
                // visible.
                final String visibleStr = relationado.optString("visibility", "si");
                boolean visible = false;
                if (!TextUtils.isEmpty(visibleStr)) {
                    if (Objects.equals(visibleStr.toLowerCase(), "si")) {
                        visible = true;
                    } else {
                        visible = false;
                    }
                }
                news.setVisibility(visible);
                news.setAvailableLabel(relationado.optString("available_label"));
                relationadosNoticias.add(news);

            }
        }

        return relationadosNoticias;
    }


    /**
     * Reads the file-hosting value and the PDF list. When pdfs is missing, the PDF list is never
     * set on the result.
     */
    public EbookElement parseEbook(final JSONObject object) {
        final EbookElement result = new EbookElement();

        ArrayList<PDFItem> pdfs = new ArrayList<>();

        result.setFilehosting(object.optString("filehosting"));

        final JSONArray pdfsArray = object.optJSONArray("pdfs");
        if (pdfsArray != null) {
            for (int i = 0; i < pdfsArray.length(); i++) {

                final JSONObject pdfObject = pdfsArray.optJSONObject(i);

                final PDFItem item = new PDFItem();
                item.setId(pdfObject.optString("id"));
                item.setTitle(pdfObject.optString("title"));
                item.setThumbnail(pdfObject.optString("thumbnail"));
                item.setPdf(pdfObject.optString("pdf"));
                item.setTimestamp(pdfObject.optString("timestamp"));
                item.setAuthor(pdfObject.optString("author"));
                pdfs.add(item);

            }
            // The list is set even when the array is empty, so an empty pdfs array and a missing
            // one leave the result in different states.
            result.setPdfs(pdfs);
        }

        return result;
    }

    /**
     * Runs one GET request for a JSON object and waits for it, using a new request queue that is
     * stopped afterwards. The future serves as both success and error listener, so request errors
     * come back as ExecutionException.
     */
    public JSONObject createFutureAndGetResult(String url , Context context) throws ExecutionException, InterruptedException {
        final RequestQueue queue = Volley.newRequestQueue(context);
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        Utf8JsonObjectRequest request =
                new Utf8JsonObjectRequest(Request.Method.GET, url, null,
                        future, future);
        try {
            queue.add(request);
            // Blocks with no timeout. Volley delivers responses on the main thread, so a call made
            // from the main thread would never return.
            JSONObject response = future.get(); // this will block
            return response;
        } finally {
            // Stopping the queue in finally stops the queue's worker threads after each call,
            // whether the request succeeded or failed.
            queue.stop();
        }
    }
}
