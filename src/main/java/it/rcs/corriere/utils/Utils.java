/*
 * Static helpers that the app's screens call to open videos, articles and web pages, to format
 * numbers and dates, and to build dialogs. Video items are checked by
 * launchVideoActivityFromPortadillaList and mapped by the launchVideoActivity overloads; every
 * overload ends in launchVideo, which resolves the stream URL from edition configuration and
 * starts one of two player activities. Article links become JSON feed addresses through
 * getJsonFromUrl and getJsonFromDynamicLink, both of which parse the date with getDateFromUrl. Web
 * links go to an in-app web view (in openDetailOnWebView, behind paywall authorization for
 * non-subscribers), to a Custom Tab, to a browser package, or to a chooser built by openOnWeb. The
 * only shared state is the two constants; session values are read from SessionData on each call.
 */
package it.rcs.corriere.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.fragments.TabsFragment;

import it.rcs.corriere.R;
import it.rcs.corriere.configuration.Configuration;
import it.rcs.corriere.configuration.entorno.StaticReferences;
import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.data.datatypes.competiciones.EventType;
import it.rcs.corriere.data.datatypes.competiciones.SimpleDateFormatCaps;
import it.rcs.corriere.data.datatypes.detail.CorriereVideo;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.data.dto.runa.ResponseError;
import it.rcs.corriere.data.manager.AdHelper;
import it.rcs.corriere.platform.manager.PaywallManager;
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity;
import it.rcs.corriere.views.gestione_accessi.activities.GestioneAccessiActivity;
import it.rcs.corriere.views.login.activity.LoginActivity;
import it.rcs.corriere.views.video.DailyMotionActivity;
import it.rcs.corriere.views.video.VideoActivity;
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivity;
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Holds only static members, so callers use it without an instance. The two constants are the only
 * state in the class.
 */
public class Utils {

    /**
     * Milliseconds during which preventMultiClick keeps a view unclickable.
     */
    private static final long DELAY_IN_MS = 1000L;
    /**
     * Log tag used by getAssistenzaBody.
     */
    private static final String TAG = "Utils";
    /**
     * Returns true only when it actually starts a player; false means the caller must open the
     * item some other way. getSectionId() and getSectionName() are dereferenced without a null
     * check, so both must be non-null for every item passed in.
     */
    public static boolean launchVideoActivityFromPortadillaList(Context context, CMSItem itemSeleccionadoCMS, boolean isHomePage) {
        // Items whose section id or section name is exactly "Sky" never go to the native player,
        // whatever their type.
        if(itemSeleccionadoCMS.getSectionId().equals("Sky") || itemSeleccionadoCMS.getSectionName().equals("Sky")){
            return false;
        }
        // Only CorriereNoticiaItem instances can launch; any other CMSItem subtype falls through
        // to false.
        if(itemSeleccionadoCMS instanceof CorriereNoticiaItem
                && itemSeleccionadoCMS.getType().equals("video")) {
            if(Configuration.Companion.checkEditionConf(context, "video_native")) {
                CorriereNoticiaItem noticia = (CorriereNoticiaItem) itemSeleccionadoCMS;
                boolean dailymotion = Objects.equals(noticia.getVideoPlayer(), "DailyMotion");
                // True when at least one of the mp4 or m3u8 URLs is non-empty, even though the
                // variable name mentions only m3u8.
                boolean m3u8 = !(TextUtils.isEmpty(noticia.getMp4()) && TextUtils.isEmpty(noticia.getM3u8()));
                boolean videoEmpty = TextUtils.isEmpty(noticia.getVideoId());
                // A "DailyMotion" item needs a video id, and any other player needs a stream URL.
                // For example, a non-DailyMotion item with an empty id but a non-empty mp4 URL
                // launches, while a DailyMotion item with only an mp4 URL returns false.
                if((dailymotion && !videoEmpty) || (!dailymotion && m3u8)) {
                    launchVideoActivity(context,noticia,isHomePage);
                    return true;
                }
            }
        } else if(itemSeleccionadoCMS instanceof CorriereNoticiaItem
                && itemSeleccionadoCMS.getType().equals("live")) {
            CorriereNoticiaItem noticia = (CorriereNoticiaItem) itemSeleccionadoCMS;
            if (noticia.getVideoPlayer() != null && noticia.getVideoPlayer().equals("DailyMotion")) {
                if(Configuration.Companion.checkEditionConf(context, "video_native")) {
                    launchVideoActivity(context,noticia,isHomePage);
                    return true;
                }
            }
        } else if(itemSeleccionadoCMS instanceof CorriereNoticiaItem
                && itemSeleccionadoCMS.getType().equals("dataroom")) {
            CorriereNoticiaItem noticia = (CorriereNoticiaItem) itemSeleccionadoCMS;
            if (noticia.getVideoPlayer()!= null && noticia.getVideoPlayer().equals("DailyMotion")) {
                if (Configuration.Companion.checkEditionConf(context, "video_native") &&
                        (noticia.getVideoId()!=null || noticia.getMp4()!=null || noticia.getM3u8()!=null)) {
                    launchVideoActivity(context,noticia,isHomePage);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * When the video carries no provider, the article id passed as noticiaID is used in its place.
     * The article link is always null here, and the live and home-page flags are always false.
     */
    public static void launchVideoActivity(Context context, CorriereVideo multimediaVideo, String ID_Section, String pubFecha, String pageID, String noticiaID) {
        String videoProvider = multimediaVideo.getVideoProvider();
        if(videoProvider==null || videoProvider.isEmpty()) {
            videoProvider = noticiaID;
        }
        launchVideo(context,
                multimediaVideo.getVideoPlayer(),
                multimediaVideo.getVideoId(),
                multimediaVideo.getUrlMp4(),
                multimediaVideo.getUrlM3u8(),
                multimediaVideo.getTitulo(),
                multimediaVideo.getId(),
                ID_Section,
                pageID,
                pubFecha,
                videoProvider,
                multimediaVideo.getAutoPlay()==1,
                null,false,false
        );
    }

    /**
     * Same mapping as the six-argument overload, except the provider is passed through even when
     * null or empty.
     */
    public static void launchVideoActivity(Context context, CorriereVideo multimediaVideo, String ID_Section, String pubFecha, String pageID) {
        launchVideo(context,
                multimediaVideo.getVideoPlayer(),
                multimediaVideo.getVideoId(),
                multimediaVideo.getUrlMp4(),
                multimediaVideo.getUrlM3u8(),
                multimediaVideo.getTitulo(),
                multimediaVideo.getId(),
                ID_Section,
                pageID,
                pubFecha,
                multimediaVideo.getVideoProvider(),
                multimediaVideo.getAutoPlay()==1,
                null,false,false
        );
    }

    /**
     * The provider comes from the first principal video when there is one, and otherwise falls
     * back to the article id. A null isLive() is treated as false.
     */
    public static void launchVideoActivity(Context context, CorriereNoticiaItem noticia,boolean isHomePage) {
        String videoProvider = noticia.getFirstVideoPrincipal() == null ? noticia.getId()
                : noticia.getFirstVideoPrincipal().getProvider();

        launchVideo(context,
                noticia.getVideoPlayer(),
                noticia.getVideoId(),
                noticia.getMp4(),
                noticia.getM3u8(),
                noticia.getTitulo(),
                noticia.getId(),
                noticia.getSectionId(),
                noticia.getLinkRedireccion(),
                noticia.getPublishedAt("dd-MM-yyyy"),
                videoProvider,
                noticia.getAutoplay()==1,
                noticia.getLink(),
                noticia.isLive() != null ? noticia.isLive():false,
                isHomePage
        );
    }

    /**
     * Resolves a single playable URL and starts either DailyMotionActivity or VideoActivity with
     * the full set of tracking and ad extras. The result is carried in urlMp4 and sent as
     * "url_video".
     */
    private static void launchVideo(Context context, String videoPlayer, String videoId, String urlMp4, String m3u8, String titulo, String noticiaID, String idSection, String pubPage, String pubFecha, String videoProvider, boolean autoplay, String urlNoticia, boolean isLive, boolean isHomePage) {
            // An HLS URL wins over mp4 only when it is non-empty and the "video_m3u8" edition flag
            // is on. A value not starting with "http" is treated as a relative path and prefixed
            // with the configured domain; for example, the path "/v/x.m3u8" becomes
            // video_domain_m3u8 + "/v/x.m3u8".
            if(!TextUtils.isEmpty(m3u8) && Configuration.Companion.checkEditionConf(context,"video_m3u8")) {
                if(!m3u8.startsWith("http")) {
                    urlMp4 = Configuration.Companion.getEditionConf(context,"video_domain_m3u8") + m3u8;
                } else {
                    urlMp4 = m3u8;
                }
            } else if(!TextUtils.isEmpty(urlMp4)) {
                if(!urlMp4.startsWith("http")) {
                    urlMp4 = Configuration.Companion.getEditionConf(context,"video_domain_mp4") + urlMp4;
                }
            }

            // Nothing starts unless there is a stream URL or a video id; a DailyMotion item can
            // launch with only an id.
            if(context!=null && (!TextUtils.isEmpty(urlMp4) ||!TextUtils.isEmpty(videoId))) {
                String urlAds = null;
                // An ads URL is requested only when the DFP structure has been loaded; otherwise
                // "url_ads" is sent as null.
                if(UEDFPStructureContainer.getInstance() != null && UEDFPStructureContainer.getInstance().isDFPStructureAvailable()) {
                    urlAds = AdHelper.getInstance().getVideoAdsUrl();
                }

                try {
                    Intent i;
                    if(Objects.equals(videoPlayer, "DailyMotion")) {
                        i = new Intent(context, DailyMotionActivity.class);
                        i.putExtra("arg_is_home_page",isHomePage);
                    } else {
                        // Before the generic player starts, a local broadcast is sent so that any
                        // receiver listening for "FINISH_ACTIVITY" can close itself. The
                        // DailyMotion branch skips this step.
                        finishPip(context);
                        i = new Intent(context, VideoActivity.class);
                        i.putExtra("arg_is_home_page",isHomePage);
                    }
                    i.putExtra("url_ads", urlAds);
                    i.putExtra("url_video", urlMp4);
                    i.putExtra("videoPlayer", videoPlayer);
                    i.putExtra("videoId", videoId);
                    i.putExtra("isLive", isLive);
                    i.putExtra("arg_title", titulo);
                    i.putExtra("arg_id_video", noticiaID);
                    i.putExtra("arg_jsonArticleUrl", urlNoticia);
                    i.putExtra("arg_section", idSection);
                    i.putExtra("arg_page", pubPage);
                    i.putExtra("arg_date", pubFecha);
                    i.putExtra("arg_autoplay",autoplay);
                    i.putExtra("arg_videoprovider",videoProvider);
                    context.startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
    }

    /**
     * Sends an empty local broadcast with the "FINISH_ACTIVITY" action. It reaches only receivers
     * registered with LocalBroadcastManager in this process.
     */
    private static void finishPip(Context context) {
        Intent i = new Intent();
        i.setAction("FINISH_ACTIVITY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Formats the number using digits as a String.format pattern in the default locale; for
     * example, 3.456f with "%.1f" gives "3.5". It returns "-" for null, for NaN, or when the
     * pattern does not fit a float, such as "%d".
     */
    public static String floatToString(Float number, String digits) {
        String text = "-";
        if(number != null && !number.isNaN()){
            try {
                text = String.format(digits, number);
            } catch(Exception e){
                text = "-";
            }
        }
        return  text;
    }

    /**
     * Returns whether a real value was shown, judged by the text not being the "-" placeholder.
     * The view gets the placeholder when the number is null or cannot be formatted.
     */
    public static boolean setIntegerToTextView(TextView textView,Integer number,String digits) {
        String text = integerToString(number,digits);
        textView.setText(text);
        return !text.equals("-");
    }
    /**
     * Uses the same "-" fallback as floatToString, but it has no NaN case because the value is an
     * Integer. A float pattern such as "%.1f" throws inside the try block, so the result stays
     * "-".
     */
    public static String integerToString(Integer number, String digits) {

        String text = "-";
        if(number != null) {
            try {
                text = String.format(digits, number);
            } catch(Exception e) {
                // Do nothing
            }
        }
        return  text;
    }

    /**
     * Prefers the app's external cache directory when external storage is mounted, and otherwise
     * uses the internal cache directory. Returns null only for a null context.
     */
    private static File getCacheFolder(Context aplicactionContext) {
        if(aplicactionContext == null) {
            return null;
        }

        File cacheFolder = null;
        boolean cacheFolderReady = false;
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            cacheFolder = aplicactionContext.getExternalCacheDir();
            // A null external directory counts as ready here, but the check that follows still
            // switches to the internal cache because the folder is null.
            if(cacheFolder == null || cacheFolder.isDirectory() || cacheFolder.mkdirs()) {
                cacheFolderReady = true;
            }
        }

        // Any failure to obtain or create an external directory ends up on getCacheDir(), so a
        // non-null context always yields a folder.
        if(!cacheFolderReady || cacheFolder == null || !cacheFolder.isDirectory()) {
            cacheFolder = aplicactionContext.getCacheDir();
        }

        return cacheFolder;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to "<titulo>.jpg" in the cache folder and returns
     * a file Uri to it. A file with the same title is overwritten. It returns null when there is
     * no folder or when writing throws.
     */
    public static Uri saveImagenToCache(Context aplicactionContext, String titulo, Bitmap image) {
        Uri imgUri = null;

        File cacheFolder = getCacheFolder(new ContextWrapper(aplicactionContext));
        // The title is used directly as the file name, so it must not contain path separators.
        File file = cacheFolder != null ? new File(cacheFolder, titulo + ".jpg"):null;
        FileOutputStream fos;
        try {
            if(file != null) {
                fos = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            file = null;
        }

        if(file != null) {
            imgUri = Uri.fromFile(file);
        }

        return imgUri;
    }

    /**
     * Applies every replacement pair from the map in its iteration order, then swaps ".html" for
     * ".json". For example, "/a/b.html" with the pair "/a/" to "/x/" gives "/x/b.json". Null or
     * empty input is returned unchanged, and null keys or values are skipped.
     */
    public static String htmlToJsonNoticia(String htmlUrl, Map<String,String> replaceCMP) {
        String noticiaID = htmlUrl;
        if(!TextUtils.isEmpty(htmlUrl)) {
            if(replaceCMP!=null && !replaceCMP.isEmpty()) {
                for(String key:replaceCMP.keySet()) {
                    String value = replaceCMP.get(key);
                    if(key!=null && value!=null) {
                        noticiaID = noticiaID.replace(key, value);
                    }
                }
            }
            // replace() changes every ".html" occurrence in the string, not only the one at the
            // end.
            noticiaID = noticiaID.replace(".html", ".json");
        }
        return noticiaID;
    }

    /**
     * A plain substring test against StaticReferences.portalHost; null returns false.
     */
    public static boolean isFromPortal(String noticiaID) {
        return noticiaID!=null && noticiaID.contains(StaticReferences.portalHost);
    }

    /**
     * Maps an article link to the JSON feed address or returns null. A ".json" link is returned
     * directly, with the site prefix added when it is relative. Two specific hosts are excluded.
     * Any other link is rebuilt from the date and id found in its last two path segments. The link
     * must be non-null.
     */
    public static String getJsonFromUrl(String link) {

        String url=null;
        if(link.endsWith(".json")) {
            return !link.startsWith("http") ? "https://www.news-portal.example" + link : link;
        } else if(link.contains("cucina.news-portal.example")
                ||link.contains("video.news-portal.example")){
            return null;
        } else {
            URI uri;
            try {
                uri = new URI(link);
                // Splitting a path that starts with "/" gives an empty first element, so a length
                // of at least 4 means three or more real segments, such as section, date and file
                // name.
                String[] elementps = uri.getPath().split("/");
                if (elementps.length >= 4) {
                    // The second-to-last segment supplies the date and the last segment supplies
                    // the id. If either cannot be parsed, the method returns null.
                    String date = getDateFromUrl(elementps[elementps.length - 2]);
                    String uuid = getUuidFromUrl(elementps[elementps.length - 1]);
                    if ((date != null) && (uuid != null)) {
                        // The first real segment decides the feed folder: "foto-gallery", in any
                        // case, maps to "gallery", and everything else maps to "articles".
                        String elem = elementps[1].equalsIgnoreCase("foto-gallery")?"gallery":"articles";
                        url = "https://www.news-portal.example/APPNews/news/"
                                + elem + "/" + date + "/" + uuid + ".json";
                    }
                }
            } catch (URISyntaxException e) {
                // A malformed link is logged and the method returns null, because url is still
                // unset.
                Log.e("AppLinks", "URL was malformed");
            }
            return url;
        }
    }

    /**
     * Reads the action, type, date and uuid query parameters and builds the same feed address
     * shape as getJsonFromUrl, using the type value as the folder. It returns null unless action
     * is "openArticle" and all three values are present, with the date in the form getDateFromUrl
     * accepts.
     */
    public static String getJsonFromDynamicLink(String dynaLink) {
        String url = null;
        Uri uriDyna = Uri.parse(dynaLink);
        final String action = uriDyna.getQueryParameter("action");
        if (action != null && action.equals("openArticle")) {
            final String type = uriDyna.getQueryParameter("type");
            final String date = getDateFromUrl(uriDyna.getQueryParameter("date"));
            final String uuid = uriDyna.getQueryParameter("uuid");
            if ((type != null) && (date != null) && (uuid != null)) {
                url = "https://www.news-portal.example/APPNews/news/"
                        + type + "/" + date + "/" + uuid + ".json";
            }
        }
        return url;
    }

    /**
     * The name must be non-null.
     */
    private static String getUuidFromUrl(String uuid) {
        // Keeps the last five dash-separated parts of the file name
        StringBuilder s = new StringBuilder();
        // ".shtml" is removed wherever it occurs, and the rest is split on "-". For example,
        // "t-a-b-c-d-e.shtml" has six parts, so the result is "a-b-c-d-e". Fewer than five parts
        // returns null.
        final String[] elements = uuid.replace(".shtml","").split("-");
        if (elements.length >= 5) {
            for (int i = elements.length - 5; i < elements.length; i++) {
                s.append(elements[i]);
                if (i != elements.length - 1) {
                    s.append("-");
                }
            }
        } else {
            return null;
        }
        return s.toString();
    }

    /**
     * Returns "20YY/MM/DD", or null for null input, for a part count other than three, or for an
     * unknown month word.
     */
    private static String getDateFromUrl(String date) {
        // Expects yy_month_day, with the month written in Italian
        if (date != null) {
            String[] elems = date.split("_");
            if (elems.length == 3) {
                // The year gets the "20" prefix, and the day is copied as written without padding.
                // Year part YY, month word "marzo" and day DD give "20YY/03/DD".
                String anno = "20" + elems[0];
                String giorni = elems[2];
                String mese = "";
                // The month match is exact and case-sensitive, so "Marzo" falls into the default
                // branch and returns null.
                switch (elems[1]) {
                    case "gennaio":
                        mese = "01";
                        break;
                    case "febbraio":
                        mese = "02";
                        break;
                    case "marzo":
                        mese = "03";
                        break;
                    case "aprile":
                        mese = "04";
                        break;
                    case "maggio":
                        mese = "05";
                        break;
                    case "giugno":
                        mese = "06";
                        break;
                    case "luglio":
                        mese = "07";
                        break;
                    case "agosto":
                        mese = "08";
                        break;
                    case "settembre":
                        mese = "09";
                        break;
                    case "ottobre":
                        mese = "10";
                        break;
                    case "novembre":
                        mese = "11";
                        break;
                    case "dicembre":
                        mese = "12";
                        break;
                    default:
                        return null;
                }
                return anno + "/" + mese + "/" + giorni;
            }
        }
        return null;
    }

    /**
     * Opens the URL in another app and keeps this app from catching its own link. It returns true
     * once an intent has been prepared, even if starting it then fails. The view must be non-null
     * whenever activity and url are present, because the scale-up animation reads its size.
     */
    public static boolean openOnWeb(Activity activity, View view, String url) {
        boolean openOnWeb = false;

        if(activity != null && !TextUtils.isEmpty(url)) {
            final ActivityOptionsCompat scaleUpAnim = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
            final Bundle bundle = scaleUpAnim.toBundle();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PackageManager pm = activity.getPackageManager();
            final String currentPackage = activity.getPackageName();

            //Check which app handles this web link by default
            final ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // A direct launch happens only when the default handler is a different package and not
            // the system resolver activity. Checking the resolver rules out the case where no
            // default is chosen and the match is the system chooser itself.
            if(resolveInfo != null && !TextUtils.equals(resolveInfo.activityInfo.packageName, currentPackage) && !resolveInfo.activityInfo.name.endsWith("ResolverActivity")) { //Direct opening
                // The launch intent only provides a base; the action, data, browsable category and
                // exact component are then set to the resolved handler.
                intent = pm.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
                if(intent == null) {
                    Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    final ComponentName name = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(name);
                    openOnWeb = true;
                }
            } else { //Forced open on web to avoid current app to handle the url.
                // No usable default exists, or the default is this app, so every handler except
                // this package is offered.
                List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
                if(otherApps.isEmpty()) {
                    Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    List<Intent> targetedShareIntents = new ArrayList<>();
                    // Packages without a launch intent are skipped. If only this app and such
                    // packages match, the list stays empty and the error toast is shown.
                    for (int i = 0, lngt = otherApps.size(); i < lngt; i++) {
                        ResolveInfo info = otherApps.get(i);
                        if(!TextUtils.equals(info.activityInfo.packageName, currentPackage)) {
                            Intent targetedShareIntent = pm.getLaunchIntentForPackage(info.activityInfo.packageName);
                            ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                            if(targetedShareIntent != null) {
                                targetedShareIntent.setAction(Intent.ACTION_VIEW);
                                targetedShareIntent.setData(Uri.parse(url));
                                targetedShareIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                targetedShareIntent.setComponent(name);
                                targetedShareIntents.add(targetedShareIntent);
                            }
                        }
                    }

                    if(targetedShareIntents.size() == 0) {
                        Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        // The last collected intent becomes the chooser's main target and the rest
                        // are passed as initial intents. For example, with three handlers the
                        // chooser shows the third plus the first two.
                        intent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1), "Abrir en la web");
                        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                        openOnWeb = true;
                    }
                }
            }

            try {
                // Starts with the scale-up animation bundle; an exception is only printed and does
                // not change the return value.
                ActivityCompat.startActivity(activity, intent, bundle);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when activity is null or url is empty; returns false.
            Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
        }

        return openOnWeb;
    }

    /**
     * Reads an asset line by line and joins the lines with no separator, so lines "a" and "b" give
     * "ab". Returns null only for a null context. Any read error is swallowed and leaves whatever
     * was read before it, often "".
     */
    public static String readFromfile(String filename, Context c) {
        if(c == null) {
            return null;
        } else {
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            StringBuilder sb = new StringBuilder();
            String receiveString;
            try {
                inputStream = c.getResources().getAssets().open(filename, Context.MODE_WORLD_READABLE);
                inputStreamReader  = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                while ((receiveString = bufferedReader.readLine()) != null ) {
                    sb.append(receiveString);
                }
            } catch(Exception e) {
                e.getMessage();
            } finally {
                try {
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch(Exception e) {
                    e.getMessage();
                }
            }

            return sb.toString();
        }
    }


    /**
     * Loads "assets/<fileName>" through the given class's class loader and appends a newline after
     * every line, unlike readFromfile. A missing resource gives a null stream, and the reader then
     * fails with an exception.
     */
    public static String getResourceFromTestAssets(Class context, String fileName) {
        fileName = "assets/" + fileName;
        InputStream inputStream = Objects.requireNonNull(context.getClassLoader()).getResourceAsStream(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Routes a detail URL by its content. Game pages and the onelink host go to the browser, and
     * subscribers go straight to the in-app web view. Everyone else passes through paywall
     * authorization, which answers asynchronously through one of three callbacks. An empty URL
     * does nothing.
     */
    public static void openDetailOnWebView(Activity activity, String url, String mFrom, Boolean isFromMenu, Boolean isLeaf){
        if(!TextUtils.isEmpty(url)) {
            if(url.contains("/giochi/") || url.contains("/giochi?")) {
                // Every "app_v2=true" text is removed before the browser opens, and any "&" or "?"
                // around it stays.
                openOnChrome(activity,url.replace("app_v2=true",""));
            } else if (url.contains("news-app.onelink.example")) {
                openOnChrome(activity,url);
            } else {
                final Subscriptions subscriptions = SessionData.INSTANCE.getSubscriptions(activity);
                // Any active subscription item is enough to skip the paywall call.
                if (subscriptions !=null && !subscriptions.getActiveSubscriptionsItems().isEmpty()) {
                    openOnWebViewActivity(activity,url,null, mFrom, isFromMenu, isLeaf);
                } else {
                    final String runaId = SessionData.INSTANCE.getRunaId(activity);
                    final String sessionId = SessionData.INSTANCE.getSessionId(activity);
                    PaywallManager.Companion.getInstance().client(activity.getApplicationContext()).authorize(activity, runaId, sessionId, url, "", false,
                            ((view, event) -> {
                                Log.d("openDetailOnWebView","launchPaywall granted: " + url);
                                openOnWebViewActivity(activity,url,null, mFrom, isFromMenu, isLeaf);
                                return Unit.INSTANCE;
                            }),
                            ((view, event) -> {
                                Log.d("openDetailOnWebView","launchPaywall denied: " + url);
                                // A denial where both arguments are null still opens the article.
                                // A denial with either argument set sends the user to the
                                // subscription carousel.
                                if (view == null && event == null) {
                                    openOnWebViewActivity(activity,url,null, mFrom, isFromMenu, isLeaf);
                                } else {
                                    Intent intent = new Intent(activity, CarouselAbbonatiActivity.class);
                                    activity.startActivity(intent);
                                }
                                return Unit.INSTANCE;
                            }),
                            (error -> {
                                Log.d("openDetailOnWebView","launchPaywall error message: " + error.getErrorMessage()+" ["+error.getErrorCode()+"]");
                                return Unit.INSTANCE;
                            })
                    );
                }
            }
        }
    }

    /**
     * Wraps the URL and name in a MenuItem, which the web view activity reads from
     * "current_selected_item", and adds the origin and menu flags as extras.
     */
    public static void openOnWebViewActivity(Context activity, String url, String name, String mFrom, Boolean isFromMenu, Boolean isLeaf) {
        Intent intent = new Intent(activity, CorriereWebViewActivity.class);
        MenuItem item = new MenuItem();
        item.setUrl(url);
        item.setName(name);
        intent.putExtra("current_selected_item", item);
        intent.putExtra("arg_from", mFrom);
        intent.putExtra("arg_is_from_menu", isFromMenu);
        intent.putExtra("arg_is_leaf", isLeaf);
        activity.startActivity(intent);
    }

    /**
     * Returns true once the library call returns without throwing. If the library falls back, the
     * fallback below opens a plain ACTION_VIEW intent.
     */
    public static boolean openOnChromeCustomTab(Activity activity, String strUrl) {
        if(strUrl != null && !TextUtils.isEmpty(strUrl)) {
            // Html.fromHtml decodes entities such as "&amp;" in the incoming string before it is
            // used as a URL.
            Spanned htmlTags = Html.fromHtml(strUrl,Html.FROM_HTML_MODE_LEGACY);
            final String url = htmlTags.toString();
            try {
                com.ue.projects.framework.uecoreeditorial.utils.Utils.openOnChromeCustomTab(activity,
                        url,
                        new CustomTabActivityHelper.CustomTabFallback() {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public String getCustomAction() {
                        // Action string for the Custom Tabs service that this fallback reports to
                        // the library helper.
                        return "android.support.customtabs.action.CustomTabsService";
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * A substring test that also matches the domain text anywhere in the path or query; the url
     * must be non-null.
     */
    public static boolean isUrlFromCorriere(String url) {
        return url.contains(".news-portal.example");
    }

    /**
     * Hashes the string's default-charset bytes and prints each byte as exactly two lowercase hex
     * digits, giving 32 characters. Returns "" only if MD5 is unavailable.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";

        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Adding 0x100 forces three hex digits, and dropping the first keeps the leading
                // zero. For example, byte 0x0A becomes 0x10A, which is "10a", and substring(1,3)
                // gives "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest | 0x100);
                hexString.append(h.substring(1, 3));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Tries the com.android.chrome package first. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it. Null or empty URLs are ignored.
     */
    public static void openOnChrome(Context activity, String url) {
        if(url != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // If that package is not installed, the same intent goes to any handler. This
                // second start is not guarded, so it throws when nothing can open the URL.
                intent.setPackage(null);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Splits on "/", so "a/b/c" gives [a, b, c]. A leading slash adds an empty first tag, and
     * trailing empty parts are dropped by split. The input must be non-null.
     */
    public static ArrayList<String> getAnalyticTags(String idAnalytic) {
        String[] item = idAnalytic.split("/");
        return new ArrayList<>(Arrays.asList(item));
    }

    /**
     * Turns free text into a lowercase ASCII tag of dash-joined words, with commas kept as
     * separators. Null or empty input gives "".
     */
    public static String cleanTags(String stringTag) {
        String paramValue = "";
        if (!TextUtils.isEmpty(stringTag)) {
            // NFD splits accented letters into a base letter and a combining mark, so the next
            // step removes only the mark. For example, "città" becomes "citta".
            paramValue = Normalizer.normalize(stringTag.trim().toLowerCase(), Normalizer.Form.NFD);
            String pattern = "\\P{ASCII}+";
            paramValue = Pattern.compile(pattern).matcher(paramValue).replaceAll("");
            // Steps in order, each paired with the replacement at the same index: underscores
            // become dashes, space runs become dashes, other characters are dropped, dash runs
            // collapse, edge dashes are trimmed, and dashes around commas are removed. For
            // example, " Città_Nuova  Roma " becomes "citta-nuova-roma".
            final List<String> regexItems = Arrays.asList("_", "[ ]+", "[^a-z0-9-,]+", "[-]+", "[-]$|^[-]", "-,-|-,|,-");
            final List<String> replaceItems = Arrays.asList("-", "-", "", "-", "", ",");
            for (int i = 0; i < regexItems.size(); i++) {
                paramValue = paramValue.replaceAll(regexItems.get(i), replaceItems.get(i));
            }
        }
        return paramValue;
    }

    /**
     * Chooses a parser by pattern. Year-first input gets "yyyy/MM/dd HH:mm" and day-first input
     * with a year gets "dd/MM/yyyy HH:mm". A day/month time without a year gives null. Text
     * matching none of these gets the year-first format as the default.
     */
    public static SimpleDateFormatCaps getDateFormat(String fecha, Locale locale){
        String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy/MM/dd HH:mm";
        String DATE_FORMAT_DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy HH:mm";
        String exprRegexYYYY_MM_DD_HH_MM_SS = String.format("%s/%s/%s %s:%s","[0-9]{4}","(0[1-9]|1[012])","(0[1-9]|1[0-9]|2[0-9]|3[01])","(0[0-9]|1[0-9]|2[0-3])","([0-5][0-9])");
        String exprRegexDD_MM_YYYY_HH_MM_SS = String.format("%s/%s/%s %s:%s","(0[1-9]|1[0-9]|2[0-9]|3[01])","(0[1-9]|1[012])","[0-9]{4}","(0[0-9]|1[0-9]|2[0-3])","([0-5][0-9])");
        String exprRegexDD_MM_HH_MM = String.format("%s/%s %s:%s","(0[1-9]|1[0-9]|2[0-9]|3[01])","(0[1-9]|1[012])","(0[0-9]|1[0-9]|2[0-3])","([0-5][0-9])");
        SimpleDateFormatCaps dateFormat = new SimpleDateFormatCaps(DATE_FORMAT_YYYY_MM_DD_HH_MM_SS, locale);
        // find() looks for a match anywhere in the string, and the year-first pattern is tried
        // first, so longer text containing either shape still matches. The day/month pattern also
        // matches inside full day-first dates, which is why its check comes last.
        if(Pattern.compile(exprRegexYYYY_MM_DD_HH_MM_SS).matcher(fecha).find()) {
            dateFormat = new SimpleDateFormatCaps(DATE_FORMAT_YYYY_MM_DD_HH_MM_SS, locale);
        } else if (Pattern.compile(exprRegexDD_MM_YYYY_HH_MM_SS).matcher(fecha).find()) {
            dateFormat = new SimpleDateFormatCaps(DATE_FORMAT_DD_MM_YYYY_HH_MM_SS, locale);
        } else if (Pattern.compile(exprRegexDD_MM_HH_MM).matcher(fecha).find()) {
            dateFormat = null;
        }

        return dateFormat;
    }

    /**
     * Number of periods for a results action type: 2 for "resultadosFutbol", 4 for
     * "resultadosBaloncesto", and 0 for anything else, including null.
     */
    public static int getNumPartes(String actionType) {
        int numPartes = 0;
        if(TextUtils.equals(actionType,"resultadosFutbol")) {
            numPartes =  2;
        } else if (TextUtils.equals(actionType,"resultadosBaloncesto")) {
            numPartes = 4;
        }

        return numPartes;
    }

    /**
     * Maps a match state code to the current period for the two sports. A sport code of -1 means
     * the sport is taken from the section id instead. Unknown codes or sports give -1. The state
     * code must be non-null because switch on a null String throws.
     */
    public static int getParteFromEstadoEncuentro(String codigoEstado, Integer codigoDeporteUnificado, String sectionId) {
        if (EventType.FUTBOL.contains(codigoDeporteUnificado) ||
                codigoDeporteUnificado == -1 && sectionId.contains("futbol")) {
            switch (codigoEstado) {
                case "0":
                    return 0;
                case "1":
                    return 1;
                case "4":
                case "6":
                case "7":
                case "8":
                    // States "4", "6", "7" and "8" all map to period 2, the last of the two
                    // counted by getNumPartes for this sport.
                    return 2;
                default:
                    return -1;
            }
        } else if (EventType.BALONCESTO.contains(codigoDeporteUnificado) ||
                codigoDeporteUnificado == -1 && sectionId.contains("baloncesto")) {
            switch (codigoEstado) {
                case "0":
                    return 0;
                case "1":
                    return 1;
                case "3":
                    return 2;
                case "4":
                    return 3;
                case "5":
                case "10":
                case "11":
                case "12":
                case "13":
                    // Five state codes map to 4, the last of the four periods counted by
                    // getNumPartes for this sport.
                    return 4;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Null for a null context or when the package lookup throws.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            // Do nothing
        }
        return null;
    }

    /**
     * Reads the deprecated versionCode int field; -1 signals a null context or a failed lookup.
     */
    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            // Do nothing
        }
        return -1;
    }

    /**
     * Truncates rather than rounds; for example, 48 dp at density 2.625 gives 126 px. A null
     * context gives 0.
     */
    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        final float d = context.getResources().getDisplayMetrics().density;
        return (int) (dp * d);
    }

    /**
     * Disables clicks for DELAY_IN_MS and then restores them. When the view is already unclickable
     * it returns at once, so rapid calls do not queue extra re-enable tasks.
     */
    public static void preventMultiClick(final View view) {
        if (!view.isClickable()) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, DELAY_IN_MS);
    }

    /**
     * True only when an active network exists and reports itself connected; a null context or a
     * missing ConnectivityManager gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = null;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }
            return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
        }
        return false;
    }

    /**
     * Replaces the value of the first "channel=" parameter with a fixed channel name. For example,
     * "x?channel=A&y=1" becomes "x?channel=Android_Marcador_Resultados_Mundo&y=1". The url must
     * contain "channel=" followed later by "&", otherwise substring throws.
     */
    public static String changeChannelUrl(String url) {
        final String channelParam = "channel=";
        int indexStart = url.indexOf(channelParam);
        int indexStop = url.indexOf("&", indexStart);
        url = url.substring(0, indexStart) + channelParam + "Android_Marcador_Resultados_Mundo" + url.substring(indexStop);
        return url;
    }

    /**
     * Stacks the given drawable under a bitmap with centered text, so the text draws on top as
     * layer 1.
     */
    public static Drawable getCircleDrawableWithText(Context context, int drawableId, String text, Typeface tipoLetra, int textColorId, int texSize) {
        Drawable[] layer = new Drawable[2];
        layer[0] = ContextCompat.getDrawable(context, drawableId);
        layer[1] = getDrawableText(context, text, tipoLetra, textColorId, texSize);
        return new LayerDrawable(layer);
    }

    /**
     * Draws the text on a 48 dp square bitmap, with the size given in dp and scaled by the screen
     * density. A null tipoLetra falls back to the bold default typeface.
     */
    private static Drawable getDrawableText(Context ctx, String text, Typeface tipoLetra, int textColorId, int textSize) {
        Resources resources = ctx.getResources();
        int width = dpToPx(ctx,48);
        // If the pixel width comes out zero, a 100 px square is used so that createBitmap gets a
        // positive size.
        if(width <= 0) {
            width = 100;
        }
        int height = width;
        Bitmap bitmapText = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapText);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(tipoLetra==null) {
            tipoLetra = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        }
        paint.setTypeface(tipoLetra);
        paint.setColor(ContextCompat.getColor(ctx,textColorId)); // Text Color
        paint.setTextSize((int) (textSize * resources.getDisplayMetrics().density)); // Text Size
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The text is centered by its measured bounds, and y is the baseline. For example, a 126
        // px bitmap with 40x30 px bounds gives x = 43 and y = 78.
        int x = (bitmapText.getWidth() - bounds.width())/2;
        int y = (bitmapText.getHeight() + bounds.height())/2;
        canvas.drawText(text, x, y, paint);
        return new BitmapDrawable(ctx.getResources(), bitmapText);
    }

    /**
     * Joins title and author with no separator and colors each part with its own color resource. A
     * null context returns the uncolored text. EXCLUSIVE_INCLUSIVE makes text inserted at a span's
     * end take that span's color.
     */
    public static SpannableStringBuilder createImageFooterSpanableStringBuilder(Context context, String titulo, String autor, int titleColorImageFooter, int authorColorImageGooter) {
        String result = titulo + autor;
        SpannableStringBuilder str = new SpannableStringBuilder(result);
        if(context != null) {
            str.setSpan(new ForegroundColorSpan(context.getResources().getColor(titleColorImageFooter,context.getTheme())), 0, titulo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(context.getResources().getColor(authorColorImageGooter,context.getTheme())), titulo.length(), titulo.length()+autor.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return str;
    }
    /**
     * Returns the same value as getAppVersionCode.
     */
    public static int getAppVersion(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            // Do nothing
        }
        return -1;
    }

    /**
     * Walks up the parent-fragment chain and returns true as soon as any ancestor, or the fragment
     * itself, is a TabsFragment. It returns false at the root.
     */
    public static boolean isParentTabsFragment(Fragment fragment) {
        if(fragment != null) {
            if(fragment instanceof TabsFragment) {
                return true;
            }

            return isParentTabsFragment(fragment.getParentFragment());
        }

        return false;
    }

    /**
     * Parses a "dd/MM/yyyy" date and returns the full years elapsed as text. Null, blank or
     * unparsable input gives null.
     */
    public static String calculateAge(String startDate) {
        if (startDate == null || startDate.isBlank()) return null;
        String dateFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        try {
            java.util.Date birthdate = sdf.parse(startDate);

            Calendar birthdateCalendar = Calendar.getInstance();
            birthdateCalendar.setTime(birthdate);

            Calendar nowCalendar = Calendar.getInstance();
            // Subtracting years alone overcounts until this year's birthday; the check below
            // removes that extra year when the current month is earlier, or when the month is the
            // same and the day is earlier.
            int age = nowCalendar.get(Calendar.YEAR) - birthdateCalendar.get(Calendar.YEAR);
            if (nowCalendar.get(Calendar.MONTH) < birthdateCalendar.get(Calendar.MONTH) ||
                    (nowCalendar.get(Calendar.MONTH) == birthdateCalendar.get(Calendar.MONTH) && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthdateCalendar.get(Calendar.DAY_OF_MONTH))) {
                age--; // Decrement age if birthday has not occurred yet this year
            }
            return String.valueOf(age);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Non-empty text that fully matches the platform's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Upper-cases only the first character, using the default locale; null or empty input is
     * returned as is.
     */
    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static AlertDialog.Builder createAlert(Context context, int msgId) {
        // An int message id with null title and listener resolves to the private Integer overload.
        return createAlert(context, null, msgId, null);
    }

    public static AlertDialog.Builder createAlert(Context context, int msgId, DialogInterface.OnClickListener listenerPositive) {
        return createAlert(context, null, msgId, listenerPositive);
    }

    public static AlertDialog.Builder createAlert(Context context, String title, String msg) {
        return createAlert(context, title, msg, null);
    }

    /**
     * Builds a non-cancelable dialog whose only button dismisses it and then calls the optional
     * listener. It returns null for a null context, so callers that chain create() or show() need
     * a non-null context.
     */
    private static AlertDialog.Builder createAlert(Context context, Integer titleId, Integer msgId, final DialogInterface.OnClickListener listenerPositive) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            if (titleId != null) {
                builder = builder.setTitle(titleId);
            }
            builder.setMessage(msgId)
                    .setCancelable(false)
                    .setPositiveButton(R.string.validation_button, (dialog, which) -> {
                        dialog.dismiss();
                        if (listenerPositive != null) {
                            listenerPositive.onClick(dialog, which);
                        }
                    });
            return builder;
        }
        return null;
    }

    /**
     * Same shape as the resource-id variant, but built from strings; an empty or null title leaves
     * the dialog without a title.
     */
    private static AlertDialog.Builder createAlert(Context context, String title, String msg, final DialogInterface.OnClickListener listener) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            if (!TextUtils.isEmpty(title)) {
                builder = builder.setTitle(title);
            }
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.validation_button, (paramDialogInterface, paramInt) -> {
                        paramDialogInterface.dismiss();
                        if (listener != null) {
                            listener.onClick(paramDialogInterface, paramInt);
                        }
                    });
            return builder;
        }
        return null;
    }

    /**
     * Unlike createAlert it adds no buttons and does not check the context. It is cancelable by
     * default.
     */
    public static AlertDialog.Builder createSimpleAlert(Context ctx, Integer titleId, Integer msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogTheme);
        if(titleId!=null) {
                builder = builder.setTitle(titleId);
        }
        builder.setMessage(msgId);
        return builder;
    }

    /**
     * Both callbacks must be non-null, because each is invoked before its dialog is cancelled. The
     * builder's cancelable state comes from the argument.
     */
    public static AlertDialog.Builder createAlertTwoOptions(Context ctx, int msgId,
                                                            int btnPos, Function0<Unit> btnPosCallBack,
                                                            int btnNeg, Function0<Unit> btnNegCallBack,
                                                            boolean cancelable) {
        AlertDialog.Builder builder = Utils.createSimpleAlert(ctx, null, msgId);
        builder.setNegativeButton(btnNeg, (dialog, id) -> {
            btnNegCallBack.invoke();
            dialog.cancel();
        });
        builder.setPositiveButton(btnPos, (dialog, id) -> {
            btnPosCallBack.invoke();
            dialog.cancel();
        });
        builder.setCancelable(cancelable);
        return builder;
    }

    /**
     * Parses with one pattern and formats with another, both in the given locale. For example,
     * input in "dd/MM/yyyy" can be returned in "yyyy-MM-dd". On a parse failure the original
     * string is returned unchanged.
     */
    public static String getDateString(String dateString, String format, String outFormat, Locale locale) {
        DateFormat formatter = new SimpleDateFormat(format, locale);
        try {
            final Date date = formatter.parse(dateString);
            return getDateString(date, outFormat, locale);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * The date must be non-null.
     */
    public static String getDateString(Date date, String format, Locale locale) {
        DateFormat formatter = new SimpleDateFormat(format, locale);
        return formatter.format(date);
    }

    /**
     * Subtracts the top of the window's visible display frame from the content view's top. The
     * result is the gap between them, and it depends on layout having already run.
     */
    public static int getStatusBarHeight(Activity activity){
        Rect rectangle= new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight= rectangle.top;
        int contentViewTop= window.findViewById(android.R.id.content).getTop();
        return contentViewTop-statusBarHeight;
    }

    /**
     * Builds the diagnostic block appended to support messages. It holds the device id, the user
     * id or "No Login", OS and device model, app name and version, and notification state and
     * token. The two leading newlines leave room for the user's own text above.
     */
    public static String getAssistenzaBody(Context ctx) {
        final String runaId = SessionData.INSTANCE.getUserId(ctx);
        final String utente;
        if(TextUtils.isEmpty(runaId)) {
            utente = "No Login";
        } else {
            utente = runaId;
        }
        final String notificationStatus = SessionData.INSTANCE.isEnableNotifications(ctx) ? "On":"Off";
        String pushNotificationToken = SessionData.INSTANCE.getPushNotificationToken(ctx);
        if(TextUtils.isEmpty(pushNotificationToken)) {
            pushNotificationToken = "No Push Notification Token";
        }
        // Logs only whether a token exists, never its value.
        Log.d(TAG,"Push Notification Token available: " + !TextUtils.isEmpty(SessionData.INSTANCE.getPushNotificationToken(ctx)));

        return "\n\n" +
                "Code: " + SessionData.INSTANCE.getAndroidId(ctx) + "\n" +
                "Runa: " + utente + "\n" +
                "OS Version: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")" + "\n" +
                "Device Type: " + Build.MODEL + "\n" +
                "App Version: " + ctx.getString(R.string.app_name) + " " + getAppVersionName(ctx) + "(" + getAppVersionCode(ctx) + ")" + "\n" +
                "Push Notification State: " + notificationStatus + "\n" +
                "Push Notification Token: " + pushNotificationToken;
    }

    /**
     * Uses the top-level description as the title and the first listed error's description as the
     * message, or "" when the list is empty. A null error shows nothing.
     */
    public static void showErrorAlert(Context ctx, ResponseError pResponseoError) {
        if(pResponseoError!=null) {
            String message = pResponseoError.getErrorList() != null && !pResponseoError.getErrorList().isEmpty() ? pResponseoError.getErrorList().get(0).getErrorDescription() : "";
            Utils.createAlert(ctx, pResponseoError.getErrorDescription(), message).create().show();
        }
    }
    public static void showErrorAlertIta(Context ctx) {
        // An empty title is skipped by createAlert, so only the message appears.
        Utils.createAlert(ctx, "", "Utente non presente o password errata").show();
    }

    /**
     * Tells the user that login is required. The negative button opens LoginActivity and the
     * positive button only closes the dialog.
     */
    public static void showAlertDialogCheckingTopic(Context ctx) {
        final AlertDialog.Builder builder = Utils.createSimpleAlert(ctx, null, R.string.notification_msg_user_must_be_logged);
        builder.setNegativeButton(R.string.btn_dialog_accedi, (dialog, id) -> {
            Intent i = new Intent(ctx, LoginActivity.class);
            ctx.startActivity(i);
            dialog.cancel();
        });
        builder.setPositiveButton(R.string.btn_dialog_ok, (dialog, id) -> dialog.cancel());
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * Shares title and link as plain text, with the app name in the subject. It starts only if
     * some activity can handle ACTION_SEND. articleUrl must be non-null.
     */
    public static void shareNews(Context ctx, String titulo, String articleUrl) {
        if (ctx != null) {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.action_share_app_name) + " " + titulo);
            // Only this exact suffix, with these parameters in this order, is removed; other
            // orders stay in the shared link.
            articleUrl = articleUrl.replace("?appunica=true&app_v2=true" , "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, titulo + "\n\n" + articleUrl);
            if(sendIntent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(sendIntent);
            }
        }
    }

    /**
     * The given type is passed as "family_key".
     */
    public static void goToGestioneAccessi(Context ctx, String tipologia){
        Intent intent = new Intent(ctx, GestioneAccessiActivity.class);
        intent.putExtra("family_key",tipologia);
        ctx.startActivity(intent);
    }

    /**
     * Shows the non-cancelable dialog from R.layout.son_dialog. The close icon dismisses it and,
     * when closeAc is true, also finishes the activity. Each checkbox change is saved at once
     * under "family_child_checked".
     */
    public static void showChildDialog(Activity activity, Boolean closeAc) {

        View sonView = View.inflate(activity, R.layout.son_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(sonView);
        builder.setCancelable(false);
        CheckBox checkBox = sonView.findViewById(R.id.checkBox_son);
        AlertDialog ownDialog = builder.create();
        sonView.findViewById(R.id.img_cancell).setOnClickListener(view -> {
            ownDialog.dismiss();
            if(closeAc) activity.finish();
        });
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> PersistentData.saveParam(activity,"family_child_checked", isChecked));
        ownDialog.show();
    }

    /**
     * Unlike md5(), BigInteger drops leading zeros, so the hex string can be shorter than 32
     * characters. The sessionId must be non-null.
     */
    public static String getMD5BySessionId(String sessionId) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(sessionId.getBytes());
        BigInteger bigInt = new BigInteger(1, messageDigest.digest());
        return bigInt.toString(16);
    }

    public static Size getDisplaySize(WindowManager windowManager) {
        // From API 30, the window bounds minus navigation bar and display cutout insets. Older
        // versions use the default display's metrics, so the two paths can differ on the same
        // device.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            android.graphics.Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars()
                            | WindowInsets.Type.displayCutout());
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;
            android.graphics.Rect b = windowMetrics.getBounds();
            return new Size(
                    b.width() - insetsWidth,
                    b.height() - insetsHeight);
        } else {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            return new Size(
                    outMetrics.widthPixels,
                    outMetrics.heightPixels
            );
        }
    }

    /**
     * Decodes with the platform Base64 and builds the string with the default charset. Null gives
     * "". Malformed input makes Base64.decode throw IllegalArgumentException.
     */
    public static String decodeFromBase64ToString(String base64String) {
        if(base64String!=null) {
            byte[] data = Base64.decode(base64String, Base64.DEFAULT);
            return new String(data);
        }
        return "";
    }

    /**
     * Appends the name directly to the fixed image folder prefix, so it must not start with "/".
     */
    public static String getUrlImageTopic(String externalImage) {
        String path = "https://images2.news-assets.example/images/editorialisti/";
        return path+externalImage;
    }
    /**
     * Tests the night bits of the current configuration's uiMode, following the system or app
     * theme setting.
     */
    public static boolean isNightMode(Context ctx){
        return (ctx.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Opens the subscription management page in the in-app web view; no name or origin extras are
     * set.
     */
    public static void openGestioneAbbonamenti(Context ctx) {
        Intent intent = new Intent(ctx, CorriereWebViewActivity.class);
        MenuItem item = new MenuItem();
        item.setUrl("https://abbonamenti.news-portal.example/profilo-utente");
        intent.putExtra("current_selected_item", item);
        ctx.startActivity(intent);
    }

    /**
     * Finds each anchor's text in the HTML and colors its first occurrence in the builder with a
     * fixed blue. Only color is applied, so the span does not handle clicks.
     */
    public static void changeColorForLinkInsideSpannable(String htmlString, SpannableStringBuilder strBuilder) {
        Document doc = Jsoup.parse(htmlString);
        Elements linksOnPage = doc.select("a");

        for (int i = 0; i < linksOnPage.size(); i++) {
            String linkText = linksOnPage.get(i).text();
            ForegroundColorSpan clickableSpan = new ForegroundColorSpan(Color.rgb(41, 171, 239));
            // indexOf finds the first match only, so two links with the same text color the same
            // range, and an empty link text gives a zero-length span at index 0.
            int startIndexOfLink = strBuilder.toString().indexOf(linkText);
            if(startIndexOfLink>=0 && (startIndexOfLink + linkText.length() <= strBuilder.length())){
                strBuilder.setSpan(clickableSpan, startIndexOfLink,
                        startIndexOfLink + linkText.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

        }
    }
}
