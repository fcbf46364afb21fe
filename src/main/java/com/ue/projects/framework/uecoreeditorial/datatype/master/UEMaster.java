/*
 * Holds the app's remote master configuration in one static instance: the selected edition, a
 * config object with extra parameters, and domain replacement maps. init downloads and parses the
 * master and picks the edition whose country code matches. It stores edition, config and
 * replacements as JSON in SharedPreferences, then loads blogs and logos and notifies the caller.
 * getMaster refills any missing piece from those stored copies, so later accessors work after a
 * restart or a failed download. Blogs and logo URLs live in a second preferences file, and URL
 * rewriting uses only the replacements flagged universal.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.parser.UEMasterParser;
import com.ue.projects.framework.uecoreeditorial.utils.EnlacesURL;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UEMaster {

    private static final String CONFIG_TAG = "CONFIG_TAG";
    public static boolean LOG_ENABLED = false;
    private static final String PREFS_TAG = "MasterPrefs";
    private static final String EDITION_TAG = "EDITION_TAG";
    private static final String DOMAIN_REPLACEMENTS_TAG = "DOMAIN_REPLACEMENTS";
    private static final String BASE64_LOGO_MASTER = "BASE64_LOGO_MASTER_";
    private static final String URL_LOGO_MASTER = "URL_LOGO_MASTER_";
    private static final String URL_LOGO_DARK_MASTER = "URL_LOGO_DARK_MASTER_";
    public static final String DAILYMOTION = "dailymotion";
    public static final String OOYALA = "ooyala";
    private UEVideosInteractor mUeVideosInteractor;

    /**
     * Static accessor over the singleton; returns null until setVideosInteractor has been called.
     */
    public static UEVideosInteractor getUeVideosInteractor() {
        return ourInstance.mUeVideosInteractor;
    }

    public interface MasterInterface {
        void onMasterInitialized();

        void onMasterError(String error);
    }

    /**
     * Supplied by the app through setVideosInteractor. The master calls initKalturaUrls on it
     * whenever an edition becomes available: after a download, after a load from storage, or at
     * registration.
     */
    public interface UEVideosInteractor {
        void openExternalVideo(String code, String customKey);

        void initKalturaUrls(Edition edition);

        String generateImagenLandscapeURLKaltura(Context context, String idImagen, String formatKaltura);

        String generateImagenLandscapeURLKaltura(Context context, String kalturaId, String customKey, String formatKaltura);

        String generateImagenURLPXKaltura(String idImagen, int pixels, int quality, String formatKaltura);
    }

    /**
     * On success, replacements and config are stored before the edition is chosen. An edition with
     * no menu URL still ends in onMasterError, even though blogs and logos were already requested
     * and saved.
     */
    public static void init(final Context context, String url, final int versionCode, final String countryCode, final MasterInterface masterInterface) {
        UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, new ConnectionsInterface() {
            @Override
            public void onSuccess(String s) {
                VersionEdition versionEdition = UEMasterParser.getMasterFromData(s, versionCode);
                if (versionEdition != null) {
                    if (versionEdition.getReplacementList() != null) {
                        setReplacementDomains(context, versionEdition.getReplacementList());
                    }
                    if (versionEdition.getUeConfig() != null) {
                        setConfig(context, versionEdition.getUeConfig());
                    }
                    setEditionByVersionCode(context, versionEdition, countryCode);
                    if (ourInstance.mEdition == null) {
                        masterInterface.onMasterError("Error en el formato del JSON");
                    } else {
                        // loadBlogs gets a null callback, so its outcome does not affect which of
                        // the two master callbacks is called.
                        loadBlogs(context, null);
                        // Logo keys include the edition's country code, so these calls must come
                        // after mEdition is set.
                        saveUrlLogo(context, ourInstance.mEdition.getLogo());
                        saveUrlLogoDark(context, ourInstance.mEdition.getLogoDark());
                        EnlacesURL.init(context);
                        if (isInitialized()) {
                            if (ourInstance.mUeVideosInteractor != null) {
                                ourInstance.mUeVideosInteractor.initKalturaUrls(ourInstance.mEdition);
                            }
                            masterInterface.onMasterInitialized();
                        } else {
                            masterInterface.onMasterError("Can't init master something was wrong");
                        }
                    }
                } else {
                    masterInterface.onMasterError("Version edition is null");
                }

            }

            @Override
            public void onError(String error) {
                // If the download fails, an edition that getMaster restores from SharedPreferences
                // still counts as success, so startup can proceed on the stored copy.
                if (getMaster(context).mEdition != null) {
                    EnlacesURL.init(context);
                    masterInterface.onMasterInitialized();
                } else {
                    masterInterface.onMasterError(error);
                }
            }
        });
    }

    /**
     * Eagerly created singleton; every static method reads and writes its fields.
     */
    private static final UEMaster ourInstance = new UEMaster();

    private UEConfig mConfig;
    private Edition mEdition;

    /**
     * Static rather than per instance. It stays null until getBlogs finds stored JSON or loadBlogs
     * succeeds, and it is replaced as a whole on each parse.
     */
    private static Map<String, BlogItem> mBlogs;

    private Map<String, String> mReplacementDomains;
    private Map<String, String> mUniversalReplacementDomains;

    /**
     * Returns null when no map is cached and no blog JSON was stored. Once a map is built, it is
     * not re-read from storage here.
     */
    public static Map<String, BlogItem> getBlogs(Context context) {
        if (mBlogs == null) {
            final String json = getJsonInfo(context, "blogs_data");
            if (!TextUtils.isEmpty(json)) {
                parseBlogs(json);
            }
        }
        return mBlogs;
    }

    public static void loadBlogs(final Context context, final ConnectionsInterface connectionsInterface) {
        // Without a blogs_url extra parameter, no request is made and connectionsInterface is
        // never called.
        final String blogsUrl = ourInstance.getConfigExtraParam("blogs_url");
        if (blogsUrl != null) {
            UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(blogsUrl, true, new ConnectionsInterface() {
                @Override
                public void onSuccess(String s) {
                    // The response is stored and parsed only when a context exists; without one,
                    // the caller's onSuccess is skipped too.
                    if (context != null) {
                        saveJsonInfo(context, "blogs_data", s);
                        parseBlogs(s);
                        if (connectionsInterface != null) {
                            connectionsInterface.onSuccess(s);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (connectionsInterface != null) {
                        connectionsInterface.onError(error);
                    }
                }
            });
        }

    }

    private static void parseBlogs(String json) {
        try {
            // The map is replaced before parsing. A malformed document leaves an empty map, and an
            // error partway through keeps the entries read so far.
            mBlogs = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray posts = jsonObject.optJSONArray("blogs");
            if (posts != null) {
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject md = posts.getJSONObject(i);
                    if (md != null) {
                        String id = md.optString("id");
                        String imagen = md.optString("imagen");
                        String nombre = md.optString("nombre");
                        String autor = md.optString("autor");
                        String tema = md.optString("tema");
                        String urlBlog = md.optString("url");
                        String descripcion = md.optString("descripcion");
                        String rss = md.optString("rss");
                        boolean enModuloPortadilla = md.optBoolean("en_modulo_portadilla", false);
                        BlogItem blogItem = new BlogItem(id, nombre, autor, tema, urlBlog, imagen, descripcion,rss,enModuloPortadilla);
                        // Entries that share an id overwrite earlier ones.
                        mBlogs.put(id, blogItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the master is already initialized, the interactor gets the current edition at once;
     * otherwise init or getMaster hands it over later.
     */
    public static void setVideosInteractor(UEVideosInteractor ueVideosInteractor) {
        ourInstance.mUeVideosInteractor = ueVideosInteractor;
        if (isInitialized()) {
            ourInstance.mUeVideosInteractor.initKalturaUrls(ourInstance.getEdition());
        }
    }

    public static class MasterException extends RuntimeException {
        public MasterException() {
        }

        public MasterException(String message) {
            super(message);
        }

        public MasterException(String message, Throwable cause) {
            super(message, cause);
        }

        public MasterException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Each of the three pieces is loaded only while its field is null, so once all are set this
     * just returns the singleton. A missing stored value only logs a debug message, and parsing
     * still runs on the empty string.
     */
    public static UEMaster getMaster(Context context) throws MasterException {
        if (ourInstance.mReplacementDomains == null) {
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
            String json = sharedPreferences.getString(DOMAIN_REPLACEMENTS_TAG, "");
            if (TextUtils.isEmpty(json)) {
                Log.d("Master", "Master may not have initialized");
            }
            Type type = new TypeToken<List<DomainReplacement>>() {
            }.getType();

            List<DomainReplacement> replacements = gson.fromJson(json, type);
            ourInstance.mReplacementDomains = getReplacementsAsMap(replacements);
            ourInstance.mUniversalReplacementDomains = getUniversalReplacementsAsMap(replacements);

        }
        if (ourInstance.mEdition == null) {
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);

            String json = sharedPreferences.getString(EDITION_TAG, "");
            if (TextUtils.isEmpty(json)) {
                Log.d("Master", "Master may not have initialized");
            }
            Type type = new TypeToken<Edition>() {
            }.getType();

            ourInstance.mEdition = gson.fromJson(json, type);
            // Restoring the edition from storage also refreshes the video interactor, as init does
            // after a download.
            if (ourInstance.mUeVideosInteractor != null) {
                ourInstance.mUeVideosInteractor.initKalturaUrls(ourInstance.mEdition);
            }
        }
        if (ourInstance.mConfig == null) {
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
            String json = sharedPreferences.getString(CONFIG_TAG, "");
            if (TextUtils.isEmpty(json)) {
                Log.d("Master", "Master may not have initialized");
            }
            Type type = new TypeToken<UEConfig>() {
            }.getType();
            ourInstance.mConfig = gson.fromJson(json, type);

        }
        return ourInstance;
    }


    /**
     * Example: with editions "es" and "us" and countryCode "US", the second is selected; with
     * "fr", the first is used. mEdition is not cleared first, so an edition set earlier survives
     * when no country matches.
     */
    private static void setEditionByVersionCode(Context context, VersionEdition versionEdition, String countryCode) {
        int x = 0;
        while (versionEdition != null && versionEdition.getEditions() != null && x < versionEdition.getEditions().size()) {
            if (versionEdition.getEditions().get(x).getCountryCode().equalsIgnoreCase(countryCode)) {
                ourInstance.mEdition = versionEdition.getEditions().get(x);
                break;
            }
            x++;
        }
        if (versionEdition != null && versionEdition.getEditions() != null && !versionEdition.getEditions().isEmpty()) {
            if (ourInstance.mEdition == null) {
                ourInstance.mEdition = versionEdition.getEditions().get(0);
            }
        }
        if (ourInstance.mEdition != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Edition>() {
            }.getType();

            String json = gson.toJson(ourInstance.mEdition, type);
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(EDITION_TAG, json);
            editor.apply();
        } else {
            // With no edition at all, nothing is written and the method falls back to whatever
            // getMaster loads from storage.
            getMaster(context);
        }
    }

    public static boolean isInitialized() {
        // An edition without a menu URL is treated as not initialized.
        return ourInstance.mEdition != null && !TextUtils.isEmpty(ourInstance.mEdition.getUrlMenu());
    }

    public Edition getEdition() {
        return ourInstance.mEdition;
    }

    public Map<String, String> getReplacementDomains() {
        return ourInstance.mReplacementDomains;
    }

    public Map<String, String> getUniversalReplacementDomains() {
        return ourInstance.mUniversalReplacementDomains;
    }

    /**
     * Keys are built per country code from mEdition, so these helpers need a non-null edition.
     */
    private static String getLogoSPKey() {
        return URL_LOGO_MASTER + ourInstance.mEdition.getCountryCode();
    }

    private static String getLogoSPKeyDark() {
        return URL_LOGO_DARK_MASTER + ourInstance.mEdition.getCountryCode();
    }

    private static String getLogo64SPKey() {
        return BASE64_LOGO_MASTER + ourInstance.mEdition.getCountryCode();
    }

    /**
     * Later entries for the same domain overwrite earlier ones. A null or empty list yields null
     * rather than an empty map.
     */
    private static Map<String, String> getReplacementsAsMap(List<DomainReplacement> replacementList) {
        if (replacementList != null && !replacementList.isEmpty()) {
            Map<String, String> replacements = new HashMap<>();
            for (DomainReplacement domainReplacement : replacementList) {
                replacements.put(domainReplacement.getDomain(), domainReplacement.getReplacement());
            }
            return replacements;
        }
        return null;
    }

    /**
     * Keeps only universal entries. A non-empty list with none flagged gives an empty, non-null
     * map.
     */
    private static Map<String, String> getUniversalReplacementsAsMap(List<DomainReplacement> replacementList) {
        if (replacementList != null && !replacementList.isEmpty()) {
            Map<String, String> replacements = new HashMap<>();
            for (DomainReplacement domainReplacement : replacementList) {
                if (domainReplacement.isUniversal()) {
                    replacements.put(domainReplacement.getDomain(), domainReplacement.getReplacement());
                }
            }
            return replacements;
        }
        return null;
    }

    /**
     * Only the full list is stored; getMaster derives both maps from it again after a restart.
     */
    private static void setReplacementDomains(Context context, List<DomainReplacement> domainReplacement) {
        ourInstance.mReplacementDomains = getReplacementsAsMap(domainReplacement);
        Gson gson = new Gson();
        Type type = new TypeToken<List<DomainReplacement>>() {
        }.getType();
        String json = gson.toJson(domainReplacement, type);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DOMAIN_REPLACEMENTS_TAG, json);
        editor.apply();
        ourInstance.mUniversalReplacementDomains = getUniversalReplacementsAsMap(domainReplacement);
    }

    private static void setConfig(Context context, UEConfig ueConfig) {
        ourInstance.mConfig = ueConfig;
        Gson gson = new Gson();
        Type type = new TypeToken<UEConfig>() {
        }.getType();
        String json = gson.toJson(ueConfig, type);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONFIG_TAG, json);
        editor.apply();
    }

    /**
     * Reads the second preferences file written by saveUrlLogo and saveUrlLogoDark, using the dark
     * key under a dark theme. Returns null when no edition is loaded or nothing was saved.
     */
    public static String getLogoUrl(Context context) {
        if (ourInstance.mEdition == null) return null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE);
            if (Utils.isDarkTheme(context)) {
                return sharedPreferences.getString(getLogoSPKeyDark(), null);
            }
            return sharedPreferences.getString(getLogoSPKey(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the logo value only when it is not an http or https URL; a null logo throws inside
     * the try and also yields null.
     */
    public static String getLogoName() {
        if (ourInstance.mEdition == null) return null;
        try {
            String logoName = ourInstance.mEdition.getLogo();
            if (logoName.startsWith("http://") || logoName.startsWith("https://")) {
                return null;
            } else {
                return logoName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private static void saveUrlLogo(final Context context, final String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(getLogoSPKey(), url);
        editor.apply();
    }

    private static void saveUrlLogoDark(final Context context, final String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(getLogoSPKeyDark(), url);
        editor.apply();
    }

    /**
     * Uses the same preferences file as the logos; getBlogs and loadBlogs read and write it under
     * the key blogs_data.
     */
    private static void saveJsonInfo(final Context context, final String key, final String context_text) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, context_text);
        editor.apply();
    }

    private static String getJsonInfo(final Context context, final String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }

    public static void setLogEnabled(boolean enabled) {
        LOG_ENABLED = enabled;
    }

    /**
     * Only the universal map is applied, and the loop stops at the first domain that changes the
     * URL, so at most one replacement takes effect. Example: with entries old->new and other->alt,
     * "old/x" becomes "new/x" and later entries are not tried. HashMap iteration order decides
     * which entry wins when several match. An empty url returns null.
     */
    public static String fixURLWithReplacementDomains(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (ourInstance.mUniversalReplacementDomains != null && !ourInstance.mUniversalReplacementDomains.isEmpty()) {
            String resultUrl = url;
            for (String domain : ourInstance.mUniversalReplacementDomains.keySet()) {
                final String replacement = ourInstance.mUniversalReplacementDomains.get(domain);
                if (replacement != null && domain != null) {
                    resultUrl = resultUrl.replace(domain, replacement);
                }
                if (!TextUtils.equals(resultUrl, url)) {
                    break;
                }
            }
            return resultUrl;
        }
        return url;
    }

    /**
     * Instance method that reads mConfig directly without loading from storage; static callers
     * reach it through ourInstance.
     */
    public String getConfigExtraParam(String key) {
        if (mConfig != null && mConfig.getExtra() != null && mConfig.getExtra().containsKey(key)) {
            return mConfig.getExtra().get(key);
        }
        return null;
    }

    public UEConfig getmConfig() {
        return mConfig;
    }

    /**
     * False for a null context or an uninitialized master; otherwise getMaster supplies the
     * edition flag.
     */
    public static boolean isUseAtomos(Context c) {
        return c != null && isInitialized() && getMaster(c).getEdition().isUseAtomos();
    }

    public static boolean isUseAtomosAds(Context c) {
        return c != null && isInitialized() && getMaster(c).getEdition().isUseAtomosAds();
    }

    public static boolean isUseDirectosHibridos(Context c) {
        return c != null && isInitialized() && getMaster(c).getEdition().isUseDirectosHibridos();
    }

    public static boolean isSignwallEnabled(Context c) {
        return c != null && isInitialized() && getMaster(c).getEdition().isActiveSignwall();
    }

    /**
     * Delegates to the edition's configuration map with the key reload_ad_when_visibility_changes.
     */
    public static boolean isReloadHuecosEnabled(Context c) {
        return isConfigEnabled(c, "reload_ad_when_visibility_changes");
    }

    /**
     * True only when the value is exactly the string "true"; a missing key, a null configuration
     * or "TRUE" gives false. getMaster is called several times but reads storage only for fields
     * still null.
     */
    public static boolean isConfigEnabled(Context c, String key) {
        return c != null && getMaster(c).mEdition != null && getMaster(c).mEdition.getConfiguration() != null &&
                getMaster(c).mEdition.getConfiguration().containsKey(key) && TextUtils.equals(getMaster(c).mEdition.getConfiguration().get(key), "true");
    }
}
