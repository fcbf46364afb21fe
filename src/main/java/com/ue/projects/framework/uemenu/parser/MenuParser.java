/*
 * Turns the menu JSON into a MenuConfiguration that holds a tree of MenuItem objects. A
 * getMenuFromJSON overload parses the string and returns null when it is not a JSON object.
 * parseMenuConfiguration then copies the top-level app, version and conf values and hands each
 * entry of elementos to parseMenuItem, which recurses into nested elementos. parseMenuItem filters
 * entries by action type, element type, hidden flag and empty container, and attaches any widgets,
 * section links, colors and statistics it finds. The static counter POSITION_IN_LIST is shared by
 * every call in one parse and is reset when a parse starts, so one parse must finish before the
 * next begins for the numbering to hold.
 */
package com.ue.projects.framework.uemenu.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface;
import com.ue.projects.framework.uemenu.datatypes.APIColor;
import com.ue.projects.framework.uemenu.datatypes.BlogsWidget;
import com.ue.projects.framework.uemenu.datatypes.FlexWidget;
import com.ue.projects.framework.uemenu.datatypes.HtmlWidget;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.ModuloPremiumWidget;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;
import com.ue.projects.framework.uemenu.datatypes.PositionAPIColor;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StatisticsConfig;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser {

    /**
     * Running index across the whole tree, counted in the order items are accepted, with a parent
     * before its children. It is reset in parseMenuConfiguration and copied into positionInMenu by
     * parseMenuItem.
     */
    private static int POSITION_IN_LIST = 0;
    /**
     * Keys read by getPositionAPIColor from each object in the posiciones_api array.
     */
    public static final String QUALIFICATION_TYPE = "qualificationType";
    public static final String QUALIFICATION_POSITION = "qualificationPosition";
    public static final String COLORS = "colors";
    public static final String LIGHT = "light";
    public static final String DARK = "dark";
    /**
     * Keys read by getStatistics from each object in the estadisticas array.
     */
    public static final String NAME_STATISTICS = "nombre_estadistica";
    public static final String ID_TYPE_STATISTICS = "id_tipo_estadistica";
    public static final String ID_CATEGORY_STATISTICS = "id_categoria_estadistica";
    public static final String STATISTICS = "estadisticas";
    public static final String POSITIONS_API = "posiciones_api";

    /**
     * Two-list form with no non-selectable list and no custom keys; it also returns null on
     * unparseable input.
     */
    public static MenuConfiguration getMenuFromJSON(String json, List<String> listaSoportados) {
        return getMenuFromJSON(json, listaSoportados, null, null);
    }

    /**
     * Prints the stack trace and returns null when json is not a valid JSON object; otherwise
     * parses with no custom keys.
     */
    public static MenuConfiguration getMenuFromJSON(String json, List<String> listaSoportados, List<String> listaNoSeleccionables) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return parseMenuConfiguration(jsonObject, listaSoportados, listaNoSeleccionables, null);
    }

    /**
     * Full form. customKeys selects extra per-item values that are copied into a Bundle, as
     * described in parseMenuItem.
     */
    public static MenuConfiguration getMenuFromJSON(String json, List<String> listaSoportados,
                                                    List<String> listaNoSeleccionables, String[] customKeys) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return parseMenuConfiguration(jsonObject, listaSoportados, listaNoSeleccionables, customKeys);
    }

    private static MenuConfiguration parseMenuConfiguration(JSONObject jsonObject, List<String> listaSoportados,
                                                            List<String> listaNoSeleccionables, String[] customKeys) {
        // Reset before anything is parsed so positionInMenu starts again at 0 for each
        // configuration instead of continuing from the previous menu.
        POSITION_IN_LIST = 0;
        MenuConfiguration result = new MenuConfiguration();
        result.setApp(jsonObject.optString("app"));
        result.setVersion(jsonObject.optString("version"));
        JSONObject conf = jsonObject.optJSONObject("conf");
        if (conf != null) {
            // Every conf value is stored through optString, so numbers and booleans arrive as
            // text.
            Iterator<String> keys = conf.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.add(key, conf.optString(key));
            }
        }
        // Entries that are not objects are skipped and do not consume a position.
        JSONArray elementos = jsonObject.optJSONArray("elementos");
        if (elementos != null) {
            // Counts only entries that produce an item, so top-level positionInLevel has no gaps.
            // For example, with [A, hidden B, C], A gets 0 and C gets 1.
            int position = 0;
            for (int i = 0; i < elementos.length(); i++) {
                JSONObject element = elementos.optJSONObject(i);
                if (element != null) {
                    // Top-level items start at level 0 and take the configuration itself as their
                    // parent.
                    MenuItem menuItem = parseMenuItem(element, position, 0, result, listaSoportados, listaNoSeleccionables, customKeys);
                    if (menuItem != null) {
                        result.add(menuItem);
                        position++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the entry is null, is rejected by the action-type check, has an unknown
     * element type, is hidden, or is a tab or submenu holder left with no children. Otherwise it
     * returns a filled MenuItem with its accepted children added in order. Missing string keys
     * come back from optString as empty strings.
     */
    private static MenuItem parseMenuItem(JSONObject elements, int position, int level, Object parent, List<String> listaSoportados,
                                          List<String> listaNoSeleccionables, String[] customKeys) {
        MenuItem result = null;
        if (elements != null) {
            String id = elements.optString("id");
            String name = elements.optString("texto");
            String startType = elements.optString("tipo_elemento");
            int elementType = getElementTypeFromId(startType);
            String actionType = elements.optString("tipo_contenido", "");
            String datfpId = elements.optString("modelo_dfp");
            String idAnalytics = elements.optString("id_analitica");
            String url = elements.optString("json");
            String urlWebContent = elements.optString("jsonAPI");
            String urlWebPage = elements.optString("url_web");
            String forceOpenPremium = elements.optString("force_open_premium");
            String titulo_nav = elements.optString("titulo_nav");
            String permissions = elements.optString("permissions");
            String icono = elements.optString("icono");

            String uri = elements.optString("url");
            String uriHuawei = elements.optString("url_huawei");
            String androidScheme = elements.optString("scheme_android");
            String idselected = elements.optString("idselected");
            String preset = elements.optString("preset");
            String idEquipo = elements.optString("id_equipo");
            List<PositionAPIColor> positions = getPositionAPIColor(elements);
            List<StatisticsConfig> statisticsConfig = getStatistics(elements);
            // The Huawei link replaces url only when it is non-empty, the service interface
            // exists, the interface reports no Google services and it reports Huawei services. In
            // every other case, including a missing interface, url is used.
            MobileServiceInterface mobileServiceDataInterface = UEMenuManager.Companion.getInstance().mobileServiceDataInterface;
            String urlToDisplay;
            if (!TextUtils.isEmpty(uriHuawei) && mobileServiceDataInterface != null && !mobileServiceDataInterface.isGoogleServices() &&
                    mobileServiceDataInterface.isHuaweiServices()) {
                urlToDisplay = uriHuawei;
            } else {
                urlToDisplay = uri;
            }

            // An entry is kept only if its tipo_contenido is empty or appears in listaSoportados,
            // and its tipo_elemento maps to a known type. When listaSoportados is null, only
            // entries with no action type pass.
            if (isInWhiteList(actionType, listaSoportados) && elementType != -1) {
                // Checked after the type filters and before the counter moves, so a hidden entry
                // uses no positionInMenu or positionInLevel number.
                Boolean hidden = elements.optBoolean("hidden", false);
                if (hidden) {
                    return null;
                }
                result = new MenuItem();
                result.setId(id);
                result.setAdModel(datfpId);
                result.setIdAnalitica(idAnalytics);
                result.setTitleNav(titulo_nav);
                result.setPermissions(permissions);
                result.setIcono(icono);
                result.setName(name);
                result.setActionType(actionType);
                result.setElementType(elementType);
                result.setLevel(level);
                result.setUrl(urlToDisplay);
                result.setUrlWeb(urlWebPage);
                result.setForceOpenPremium(forceOpenPremium);
                result.setUrlJSON(url);
                result.setUrlJSONAPI(urlWebContent);
                result.setPositionColors(positions);
                result.setAndroidScheme(androidScheme);
                result.setTabSelected(idselected);
                result.setPreset(preset);
                result.setIdEquipo(idEquipo);
                // Incremented after setLevel so the children parsed below sit one level deeper. A
                // top-level item is at level 0 and its children are at level 1.
                level++;

                // positionInMenu is assigned before the children are parsed, which gives a
                // pre-order numbering. An item that is dropped later for having no children has
                // already used its number, so the numbers in the returned tree can skip values.
                result.setPositionInLevel(position);
                result.setPositionInMenu(POSITION_IN_LIST);
                POSITION_IN_LIST++;

                result.setStatisticsConfig(statisticsConfig);
                // The parent is the MenuConfiguration for top-level items and the enclosing
                // MenuItem for children.
                result.setParent(parent);

                JSONArray navegacionContinua = elements.optJSONArray("navegacion_continua");
                // The array is sized to the full JSON array, so an entry that is not an object
                // leaves a null slot at its index instead of shifting later entries.
                // numero_elementos defaults to 0.
                NavegacionContinuaMenuItem[] navegacionesContinuas = new NavegacionContinuaMenuItem[navegacionContinua != null ? navegacionContinua.length() : 0];
                for (int n = 0; navegacionContinua != null && n < navegacionContinua.length(); n++) {
                    JSONObject continuaJSON = navegacionContinua.optJSONObject(n);
                    if (continuaJSON != null) {
                        NavegacionContinuaMenuItem continuaMenuItem = new NavegacionContinuaMenuItem();
                        String menuItemId = continuaJSON.optString("id");
                        String texto = continuaJSON.optString("texto");
                        String urlNV = continuaJSON.optString("url");
                        int number = continuaJSON.optInt("numero_elementos");
                        continuaMenuItem.setId(menuItemId);
                        continuaMenuItem.setTexto(texto);
                        continuaMenuItem.setUrl(urlNV);
                        continuaMenuItem.setNumElementos(number);
                        navegacionesContinuas[n] = continuaMenuItem;
                    }
                }
                // Set only when the JSON array had at least one entry.
                if (navegacionesContinuas.length > 0) {
                    result.setNavegacionContinuaMenuItem(navegacionesContinuas);
                }
                // A match in the non-selectable list or the submenu action type overrides the JSON
                // flag. Otherwise selectable defaults to true when the key is absent.
                if (isInList(actionType, listaNoSeleccionables) || actionType.equals("submenu")) {
                    result.setSelectable(false);
                } else {
                    result.setSelectable(elements.optBoolean("selectable", true));
                }
                // Children receive the incremented level and this item as parent. Their
                // positionInLevel counts only accepted siblings, as at the top level.
                JSONArray children = elements.optJSONArray("elementos");
                if (children != null) {
                    int positionInChildren = 0;
                    for (int i = 0; i < children.length(); i++) {
                        JSONObject element = children.optJSONObject(i);
                        if (element != null) {
                            MenuItem menuItem = parseMenuItem(element, positionInChildren, level, result, listaSoportados,
                                    listaNoSeleccionables, customKeys);
                            if (menuItem != null) {
                                result.add(menuItem);
                                positionInChildren++;
                            }
                        }
                    }
                }
                // When hasTabs() or isSubMenu() is true and no child was added, the item is
                // discarded and its parent skips it as it would a hidden entry.
                if (result.hasTabs() && result.size() == 0) {
                    return null;
                }

                if (result.isSubMenu() && result.size() == 0) {
                    return null;
                }

                // Each custom key is either a plain top-level key, copied under its own name, or
                // an "object:field" pair, read from a nested object and stored as object_field.
                // For example, "team:color" with {"team":{"color":"red"}} yields team_color=red.
                // Keys with more than one colon are ignored, and so are empty values.
                if (customKeys != null && customKeys.length > 0) {
                    Bundle extras = new Bundle();

                    for (String customKey : customKeys) {
                        String[] splits = customKey.split(":");
                        if (splits.length == 1) {
                            String val = elements.optString(customKey, "");
                            if (!TextUtils.isEmpty(val)) {
                                extras.putString(customKey, val);
                            }
                        } else if (splits.length == 2) {
                            JSONObject customObjectConfig = elements.optJSONObject(splits[0]);
                            if (customObjectConfig != null) {
                                String val = customObjectConfig.optString(splits[1], "");
                                if (!TextUtils.isEmpty(val)) {
                                    extras.putString(splits[0] + "_" + splits[1], val);
                                }
                            }
                        }
                    }

                    // Extras are attached only when at least one value was found, so items without
                    // custom data are not given an empty Bundle.
                    if (extras.size() > 0) {
                        result.setExtras(extras);
                    }
                }
                //OPTIONAL: SECTION LINKS
                JSONArray sectionLinksJsonArray = elements.optJSONArray("section_links");
                if (sectionLinksJsonArray != null && sectionLinksJsonArray.length() > 0) {
                    List<SectionLink> sectionLinks = new ArrayList<>();
                    for (int i = 0; i < sectionLinksJsonArray.length(); i++) {
                        JSONObject sectionLinkJsonObj = sectionLinksJsonArray.optJSONObject(i);
                        if (sectionLinkJsonObj != null) {
                            SectionLink newSectionLinkObj = new SectionLink();
                            // A missing position defaults to 0 and contar_dfp defaults to false.
                            int pos = sectionLinkJsonObj.optInt("position");
                            boolean countForDfp = sectionLinkJsonObj.optBoolean("contar_dfp", false);
                            String linkText = sectionLinkJsonObj.optString("text");
                            newSectionLinkObj.setPosition(pos);
                            newSectionLinkObj.setContarParaDFP(countForDfp);
                            newSectionLinkObj.setText(linkText);
                            JSONObject linkImage = sectionLinkJsonObj.optJSONObject("image");
                            if (linkImage != null) {
                                newSectionLinkObj.setImageUrl(linkImage.optString("url"));
                                newSectionLinkObj.setImageHeight(linkImage.optInt("height"));
                                newSectionLinkObj.setImageWidth(linkImage.optInt("width"));
                            }
                            // The dark image falls back to the light one. When image_dark is
                            // absent, the image object is reused, so both variants get the same
                            // url and size. When neither object exists, the dark fields are not
                            // set.
                            JSONObject linkImageDark = sectionLinkJsonObj.optJSONObject("image_dark");
                            if(linkImageDark != null){
                                linkImage = linkImageDark;
                            }

                            if(linkImage != null){
                                newSectionLinkObj.setImageUrlDark(linkImage.optString("url"));
                                newSectionLinkObj.setImageHeightDark(linkImage.optInt("height"));
                                newSectionLinkObj.setImageWidthDark(linkImage.optInt("width"));
                            }

                            newSectionLinkObj.setIdParent(sectionLinkJsonObj.optString("id_nav_parent"));
                            newSectionLinkObj.setIdNav(sectionLinkJsonObj.optString("id_nav"));
                            newSectionLinkObj.setUrlWebview(sectionLinkJsonObj.optString("url_destino"));
                            newSectionLinkObj.setIdEvent(sectionLinkJsonObj.optString("id_evento"));
                            sectionLinks.add(newSectionLinkObj);
                        }
                    }
                    // Attached only when the JSON array was non-empty. Non-object entries are
                    // skipped, so the list itself can still be empty.
                    result.setSectionLinks(sectionLinks);
                }

                //OPTIONAL: MODULOS FLEX
                JSONArray flexWidgetsJsonArray = elements.optJSONArray("flex_widgets");
                if (flexWidgetsJsonArray != null && flexWidgetsJsonArray.length() > 0) {
                    List<FlexWidget> flexWidgets = new ArrayList<>();
                    for (int i = 0; i < flexWidgetsJsonArray.length(); i++) {
                        JSONObject flexWidgetJsonObj = flexWidgetsJsonArray.optJSONObject(i);
                        if (flexWidgetJsonObj != null) {
                            FlexWidget newFlexWidgetObj = new FlexWidget();
                            // The isNull checks treat an explicit JSON null like a missing key, so
                            // both get the defaults: position 2, 3 rows, horizontal design and an
                            // empty json url.
                            int pos = flexWidgetJsonObj.isNull("position") ? 2 : flexWidgetJsonObj.optInt("position", 2);
                            int rows = flexWidgetJsonObj.isNull("rows") ? 3 : flexWidgetJsonObj.optInt("rows", 3);
                            String cellDesign = flexWidgetJsonObj.isNull("cell_design") ? "horizontal" : flexWidgetJsonObj.optString("cell_design", "horizontal");
                            String jsonUrl = flexWidgetJsonObj.isNull("json") ? "" : flexWidgetJsonObj.optString("json", "");
                            boolean countForDfp = flexWidgetJsonObj.optBoolean("contar_dfp", false);
                            newFlexWidgetObj.setPosition(pos);
                            newFlexWidgetObj.setContarParaDFP(countForDfp);
                            newFlexWidgetObj.setRows(rows);
                            newFlexWidgetObj.setCellDesign(cellDesign);
                            newFlexWidgetObj.setJsonUrl(jsonUrl);
                            String bgColor = flexWidgetJsonObj.isNull("bg_color") ? "" : flexWidgetJsonObj.optString("bg_color", "");
                            String txtColor = flexWidgetJsonObj.isNull("text_color") ? "" : flexWidgetJsonObj.optString("text_color", "");
                            newFlexWidgetObj.setBgCellColor(bgColor);
                            newFlexWidgetObj.setTextCellColor(txtColor);


                            // Params
                            JSONObject paramsObj = flexWidgetJsonObj.optJSONObject("params_mapping");

                            // Every params_mapping entry is copied as a string pair; the resulting
                            // HashMap does not keep the JSON order.
                            if (paramsObj != null) {
                                Map<String, String> params = new HashMap<>();
                                Iterator<String> params_iter = paramsObj.keys();
                                while (params_iter.hasNext()) {
                                    String param_key = params_iter.next();
                                    String param_value = paramsObj.optString(param_key);
                                    params.put(param_key, param_value);
                                }
                                newFlexWidgetObj.setParams(params);
                            }

                            //HEADER INFO
                            JSONObject header_info = flexWidgetJsonObj.optJSONObject("header_info");
                            // Header fields are set only when header_info exists. Absent or null
                            // fields fall back to empty strings, except title_color, which
                            // defaults to #000000, and link_color, which defaults to #ffffff.
                            if (header_info != null) {
                                newFlexWidgetObj.setIconUrl(header_info.isNull("icon") ? "" : header_info.optString("icon"));
                                newFlexWidgetObj.setTitle(header_info.isNull("title") ? "" : header_info.optString("title", ""));
                                newFlexWidgetObj.setTitleColor(header_info.isNull("title_color") ? "#000000" : header_info.optString("title_color", "#000000"));
                                newFlexWidgetObj.setTitleBgColor(header_info.isNull("title_bg") ? "" : header_info.optString("title_bg", ""));
                                newFlexWidgetObj.setIdParent(header_info.isNull("id_nav_parent") ? "" : header_info.optString("id_nav_parent", ""));
                                newFlexWidgetObj.setIdNav(header_info.isNull("id_nav") ? "" : header_info.optString("id_nav", ""));
                                newFlexWidgetObj.setLinkUrl(header_info.isNull("link") ? "" : header_info.optString("link", ""));
                                newFlexWidgetObj.setLink(header_info.isNull("link_text") ? "" : header_info.optString("link_text", ""));
                                newFlexWidgetObj.setLinkColor(header_info.isNull("link_color") ? "#ffffff" : header_info.optString("link_color", "#ffffff"));
                            }
                            flexWidgets.add(newFlexWidgetObj);
                        }
                    }
                    result.setFlexWidgets(flexWidgets);
                }

                //OPTIONAL: MODULOS PREMIUM ANUAL
                JSONArray moduloPremiumAnualJsonArray = elements.optJSONArray("modulo_premium_anual");
                if (moduloPremiumAnualJsonArray != null && moduloPremiumAnualJsonArray.length() > 0) {
                    List<ModuloPremiumWidget> moduloPremiumWidgets = new ArrayList<>();
                    for (int i = 0; i < moduloPremiumAnualJsonArray.length(); i++) {
                        JSONObject moduloPremiumJsonObj = moduloPremiumAnualJsonArray.optJSONObject(i);
                        if (moduloPremiumJsonObj != null) {
                            // A missing position defaults to 0, contar_dfp to false, and the text
                            // fields to empty strings.
                            int pos = moduloPremiumJsonObj.optInt("position");
                            String moduloPremiumTitle = moduloPremiumJsonObj.optString("title");
                            String moduloPremiumDesc = moduloPremiumJsonObj.optString("desc");
                            String moduloPremiumIcon = moduloPremiumJsonObj.optString("icon");
                            boolean contarDfp = moduloPremiumJsonObj.optBoolean("contar_dfp", false);
                            ModuloPremiumWidget newPremiumObj = new ModuloPremiumWidget();
                            newPremiumObj.setPosition(pos);
                            newPremiumObj.setContarParaDFP(contarDfp);
                            newPremiumObj.setTitle(moduloPremiumTitle);
                            newPremiumObj.setDescription(moduloPremiumDesc);
                            newPremiumObj.setIconUrl(moduloPremiumIcon);
                            moduloPremiumWidgets.add(newPremiumObj);
                        }
                    }
                    result.setModuloPremiumWidgets(moduloPremiumWidgets);
                }

                //OPTIONAL: MODULOS BLOGS
                int blogsPosition = elements.optInt("blogs_position_widget", -1);
                if (blogsPosition != -1) {
                    BlogsWidget blogsWidget = new BlogsWidget();
                    blogsWidget.setPosition(blogsPosition);
                    result.setBlogsWidget(blogsWidget);
                }

                //OPTIONAL: MODULO STORIES
                JSONObject storiesJsonObj = elements.optJSONObject("widget_stories");
                if (storiesJsonObj != null) {
                    StoriesWidget storiesWidgetObj = new StoriesWidget();
                    int storiesPos = storiesJsonObj.optInt("position");
                    boolean countForDfp = storiesJsonObj.optBoolean("contar_dfp", false);
                    String apiKey = storiesJsonObj.optString("api_key");
                    String idCuenta = storiesJsonObj.optString("id_cuenta");
                    String idBarra = storiesJsonObj.optString("id_barra");
                    String endpointBarra = storiesJsonObj.optString("end_point_barra");
                    String endpointEscena = storiesJsonObj.optString("end_point_escena");
                    String domain = storiesJsonObj.optString("dominio");
                    // Both scene timings default to 5 when absent, while the other numeric fields
                    // default to 0.
                    int timeScene = storiesJsonObj.optInt("time_scene", 5);
                    int timeSceneAd = storiesJsonObj.optInt("time_scene_ad", 5);
                    String providerUrl = storiesJsonObj.optString("provider_url");
                    String domainApiEvent = storiesJsonObj.optString("domain_api_event");
                    int percentageUser = storiesJsonObj.optInt("percentage_user");

                    storiesWidgetObj.setPosition(storiesPos);
                    storiesWidgetObj.setContarParaDFP(countForDfp);
                    storiesWidgetObj.setApiKey(apiKey);
                    storiesWidgetObj.setIdAccount(idCuenta);
                    storiesWidgetObj.setIdBar(idBarra);
                    storiesWidgetObj.setEndPointBar(endpointBarra);
                    storiesWidgetObj.setEndPointScene(endpointEscena);
                    storiesWidgetObj.setDomain(domain);
                    storiesWidgetObj.setTimeScene(timeScene);
                    storiesWidgetObj.setTimeSceneAd(timeSceneAd);
                    storiesWidgetObj.setProviderUrl(providerUrl);
                    storiesWidgetObj.setDomainApiEvent(domainApiEvent);
                    storiesWidgetObj.setPercentageUser(percentageUser);
                    result.setStoriesWidget(storiesWidgetObj);
                }

                //OPTIONAL: MODULOS HTML
                JSONArray htmlWidgetsJsonArray = elements.optJSONArray("widgets_html");
                if (htmlWidgetsJsonArray != null && htmlWidgetsJsonArray.length() > 0) {
                    List<HtmlWidget> htmlwidgets = new ArrayList<>();
                    for (int i = 0; i < htmlWidgetsJsonArray.length(); i++) {
                        JSONObject htmlWidgetJsonObj = htmlWidgetsJsonArray.optJSONObject(i);
                        if (htmlWidgetJsonObj != null) {
                            // Missing position and heights default to 0.
                            int pos = htmlWidgetJsonObj.optInt("position");
                            String url_mobile = htmlWidgetJsonObj.optString("url_mobile");
                            String url_tablet = htmlWidgetJsonObj.optString("url_tablet");
                            int height_mobile = htmlWidgetJsonObj.optInt("height_mobile");
                            int height_tablet = htmlWidgetJsonObj.optInt("height_tablet");
                            boolean countForDfp = htmlWidgetJsonObj.optBoolean("contar_dfp", false);
                            HtmlWidget htmlWidgetObj = new HtmlWidget();
                            htmlWidgetObj.setPosition(pos);
                            htmlWidgetObj.setContarParaDFP(countForDfp);
                            htmlWidgetObj.setUrlMobile(url_mobile);
                            htmlWidgetObj.setUrlTablet(url_tablet);
                            htmlWidgetObj.setHeightMobile(height_mobile);
                            htmlWidgetObj.setHeightTablet(height_tablet);
                            htmlwidgets.add(htmlWidgetObj);
                        }
                    }
                    result.setHtmlWidgets(htmlwidgets);
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list, which is empty when posiciones_api is absent, with one entry for each
     * object element; non-object elements are skipped. An entry without a colors object still gets
     * an APIColor, but its light and dark are never set.
     */
    private static List<PositionAPIColor> getPositionAPIColor(JSONObject elements){
        List<PositionAPIColor> result = new ArrayList<>();
        JSONArray colorsArray = elements.optJSONArray(POSITIONS_API);
        if(colorsArray != null){
            for( int i = 0; i < colorsArray.length(); i++){
                JSONObject field = colorsArray.optJSONObject(i);
                if(field != null){
                    String qualificationType = field.optString(QUALIFICATION_TYPE);
                    int qualificationPosition = field.optInt(QUALIFICATION_POSITION);
                    JSONObject colorJson = field.optJSONObject(COLORS);
                    APIColor color = new APIColor();
                    if(colorJson != null){
                        color.setLight(colorJson.optString(LIGHT));
                        color.setDark(colorJson.optString(DARK));
                    }
                    PositionAPIColor positionAPIColor = new PositionAPIColor();
                    positionAPIColor.setQualificationType(qualificationType);
                    positionAPIColor.setQualificationPosition(qualificationPosition);
                    positionAPIColor.setColor(color);
                    result.add(positionAPIColor);
                }
            }
        }
        return result;
    }

    /**
     * Works like getPositionAPIColor: one StatisticsConfig for each object in estadisticas, with
     * any missing field as an empty string, and an empty list when the array is absent or empty.
     */
    private static List<StatisticsConfig> getStatistics(JSONObject elements){
        List<StatisticsConfig> result = new ArrayList<>();
        JSONArray statisticsArray = elements.optJSONArray(STATISTICS);
        if(statisticsArray != null && statisticsArray.length() > 0){
            for( int i = 0; i < statisticsArray.length(); i++){
                JSONObject field = statisticsArray.optJSONObject(i);
                if(field != null){
                    String name = field.optString(NAME_STATISTICS);
                    String idType = field.optString(ID_TYPE_STATISTICS);
                    String idCategory = field.optString(ID_CATEGORY_STATISTICS);
                    StatisticsConfig statisticsConfig = new StatisticsConfig();
                    statisticsConfig.setName(name);
                    statisticsConfig.setIdType(idType);
                    statisticsConfig.setIdCategory(idCategory);
                    result.add(statisticsConfig);
                }
            }
        }
        return result;
    }

    /**
     * An empty action type always passes; any other type must appear in whiteList. actionType
     * comes from optString with a default, so it is not null here.
     */
    private static boolean isInWhiteList(String actionType, List<String> whiteList) {
        return (actionType != null && actionType.isEmpty()) || isInList(actionType, whiteList);
    }

    /**
     * A null list matches nothing.
     */
    private static boolean isInList(String actionType, List<String> list) {
        return list != null && list.contains(actionType);
    }

    /**
     * Maps the tipo_elemento text to the integer element type stored on MenuItem. Any other text,
     * including a missing key, gives -1, which parseMenuItem rejects. Matching is exact and
     * case-sensitive.
     */
    private static int getElementTypeFromId(String id) {
        if (id.equals("normal")) {
            return 15;
        }
        if (id.equals("header")) {
            return 17;
        }
        if (id.equals("header2")) {
            return 22;
        }
        if (id.equals("destacado")) {
            return 18;
        }
        if (id.equals("separador")) {
            return 16;
        }
        if (id.equals("nivel2")) {
            return 20;
        }
        if (id.equals("tab")) {
            return 21;
        }
        if (id.equals("submenu")) {
            return 23;
        }
        if (id.equals("marcatv")) {
            return 24;
        }
        if (id.equals("especial")) {
            return 25;
        }
        return -1;
    }


}
