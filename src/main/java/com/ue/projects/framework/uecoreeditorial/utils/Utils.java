/*
 * Static helpers for editorial screens. They size images from a container's measured width,
 * convert between dp, sp and pixels, and fade views in and out. They also open URLs in a Custom
 * Tab or browser, rewrite page URLs to JSON ones, gate debug logging, debounce clicks, check
 * Wi-Fi, pick an image clip by quality and resolve dark theme. The methods work alone, except that
 * getPhantomImage calls checkWifiOnAndConnected and isDarkTheme combines getAppTheme with
 * getSystemIsDarkTheme. Nothing is kept in fields but constants; the theme choice is read from
 * default shared preferences.
 */
package com.ue.projects.framework.uecoreeditorial.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import com.appsflyer.R;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

public final class Utils {

    private static final String ISDARKTHEME = "is_dark_theme";
    private static final String SYSTEMTHEME = "system_theme";

    public static final String PHANTOM_LARGE = "large";
    public static final String PHANTOM_MEDIUM = "medium";

    /**
     * How long preventMultiClick keeps a view unclickable.
     */
    private static final long DELAY_IN_MS = 500;// <-- half a second


    private Utils() {
        // não usar
    }


    /**
     * Returns the height that matches aspectRatio (height over width) for the container's measured
     * width, rounded to nearest; e.g. 1080 px wide at 0.5625 gives 607.5, rounded to 608. Returns
     * 0 for a null container or one not yet measured, since its measured width is then 0.
     */
    public static int getAutoSizeImagen(View imagenContainer, float aspectRatio) {
        int auto_size = 0;
        if (imagenContainer != null) {
            int availableWidthSpace_device = imagenContainer.getMeasuredWidth();
            int width_device = availableWidthSpace_device;
            int height_device = Math.round(width_device * aspectRatio);
            auto_size = height_device;
        }
        return auto_size;
    }

    /**
     * Changes only the height of the view's existing layout params and sets them again so a new
     * layout pass is requested; the view must already have layout params.
     */
    public static void setHeightImagen(View v_img, int heigthImagen) {
        ViewGroup.LayoutParams params = v_img.getLayoutParams();
        params.height = heigthImagen;
        v_img.setLayoutParams(params);
    }

    /**
     * Multiplies by screen density and truncates; e.g. 16 dp at density 2.0 gives 32 px, while 15
     * dp at 1.5 gives 22.5, truncated to 22.
     */
    public static int dpToPx(Context c, int dp) {
        float density = c.getResources()
                .getDisplayMetrics()
                .density;
        return (int) (dp * density);
    }

    /**
     * Inverse of dpToPx, also truncating: 33 px at density 2.0 gives 16 dp.
     */
    public static int pxToDp(Context c, int px) {
        float density = c.getResources()
                .getDisplayMetrics()
                .density;
        return (int) (px / density);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so the result grows with the
     * system text size; truncated to int.
     */
    public static int spToPx(Context c, int sp) {
        return (int) (sp * c.getResources()
                .getDisplayMetrics().scaledDensity);
    }

    /**
     * Same conversion without truncation, for fractional text sizes.
     */
    public static float spToPx(Context c, float sp) {
        return sp * c.getResources().getDisplayMetrics().scaledDensity;
    }


    /**
     * Fades toShow in to full alpha and fades each non-null toHide view out, setting it GONE only
     * when its fade ends so it doesn't vanish abruptly. Both use the platform's short animation
     * time.
     */
    public static void changeVisibility(final Context context, final View toShow, final View... toHide) {

        // Used if the platform duration can't be read.
        int duration = 300;
        try {
            duration = context.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime);
        } catch (Exception e) {
            // ok... use default;
        }
        try {
            // fade in the view to show:
            if (toShow != null) {
                // Made visible before animating, since a GONE view would not show the fade.
                toShow.setVisibility(View.VISIBLE);
                toShow.animate()
                        .setDuration(duration)
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                toShow.setVisibility(View.VISIBLE);
                            }
                        });
            }

            // to hide:
            if (toHide != null) {
                for (final View hideView : toHide) {
                    if (hideView != null) {
                        hideView.animate()
                                .setDuration(duration)
                                .alpha(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        hideView.setVisibility(View.GONE);
                                    }
                                });

                    }
                }
            }

        } catch (Exception e) {
            // animations failed: hide directly
            for (View view : toHide) {
                // Fallback when an animation call throws: views to hide are set GONE at once
                // without a fade.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Colors the toolbar with the theme's colorPrimary, shows the page title, and opens the URL
     * only if URLUtil accepts it; other URLs are ignored with no callback. The fallback is passed
     * on to CustomTabActivityHelper.
     */
    public static void openOnChromeCustomTab(Activity activity, String url, CustomTabActivityHelper.CustomTabFallback mCustomTabFallback){
        // Toolbar color taken from the theme's colorPrimary attribute
        TypedValue tv = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        // With resolveRefs true, data holds the resolved color value.
        int accentColorInt = tv.data;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(accentColorInt);
        builder.setShowTitle(true);

        if (URLUtil.isValidUrl(url)) {
            CustomTabActivityHelper.openCustomTab(activity, builder.build(), Uri.parse(url), mCustomTabFallback);
        }
    }

    /**
     * Same as the method above, but color is a color resource id resolved through
     * ActivityCompat.getColor, not a color value.
     */
    public static void openOnChromeCustomTab(Activity activity, String url, int color , CustomTabActivityHelper.CustomTabFallback mCustomTabFallback){

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ActivityCompat.getColor(activity, color));
        builder.setShowTitle(true);

        if (URLUtil.isValidUrl(url)) {
            CustomTabActivityHelper.openCustomTab(activity, builder.build(), Uri.parse(url), mCustomTabFallback);
        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; does nothing for a null activity or a
     * null or empty URL, and the URL is not otherwise checked.
     */
    public static void openOnWeb(Activity activity, String url)
    {
        if(activity!=null && !TextUtils.isEmpty(url))
        {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            activity.startActivity(viewIntent);
        }
    }

    /**
     * Maps a news page URL to its JSON form by replacing "www" with "estaticos" and "html" with
     * "json", so a URL of the form www…/item.html becomes estaticos…/item.json; every occurrence
     * of each substring is replaced.
     */
    public static String htmlToJsonNoticia(String noticia_html)
    {
        return noticia_html.replace("www", "estaticos").replace("html", "json");
    }
    /**
     * Same rewrite for section pages.
     */
    public static String htmlToJsonPortadilla(String portadilla_html)
    {
        return portadilla_html.replace("www", "estaticos").replace("html", "json");
    }

    public static void logd(String TAG, String message)
    {
        // Logs only while UEMaster.LOG_ENABLED is set.
        if (UEMaster.LOG_ENABLED) {
            Log.d(TAG, message);
        }
    }

    /**
     * Debounces taps by disabling clicks for DELAY_IN_MS, then enabling them again. If the view is
     * already unclickable it returns without posting, so overlapping calls schedule only one
     * re-enable.
     */
    public static void preventMultiClick(final View view) {
        if(!view.isClickable()){
            return;
        }

        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), DELAY_IN_MS);
    }

    /**
     * True only when the Wi-Fi adapter is on and the current connection has a network id other
     * than -1, the platform's value for no associated network.
     */
    public static boolean checkWifiOnAndConnected(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiMgr != null && wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if( wifiInfo.getNetworkId() == -1 ){
                return false; // Not connected to an access point
            }
            return true; // Connected to an access point
        }
        else {
            return false; // Wi-Fi adapter is OFF
        }
    }

    /**
     * Método que coge la URL del Clip Medium, o la del Clip Large si se fuerza la calidad alta
     * o se está en una tablet conectada por Wi-Fi.
     */
    public static String getPhantomImage(Context context, MultimediaImagen multimediaImagen, boolean keepHighQualityAlways) {
        // The full image URL is the default, kept when no clip applies.
        String image_url = multimediaImagen.getUrl();

        if (multimediaImagen.getClipUrls() != null) {
            // Large clips count only when high quality is forced, or on a device whose
            // device_is_tablet resource is true while connected to Wi-Fi.
            boolean apply_large = keepHighQualityAlways || (Utils.checkWifiOnAndConnected(context) && context.getResources().getBoolean(it.rcs.corriere.R.bool.device_is_tablet));
            // Each Medium clip overwrites the URL as the loop goes. The first Large clip, when
            // allowed, ends the loop: its URL is used only if it is wider than the original image,
            // otherwise the original URL. A Medium clip listed before that Large clip is
            // overridden; one listed after it is never reached.
            for (Clip clip : multimediaImagen.getClipUrls()) {
                if (TextUtils.equals(clip.getName(), PHANTOM_MEDIUM)) {

                    image_url = clip.getUrl();

                } else if (apply_large && TextUtils.equals(clip.getName(), PHANTOM_LARGE)) {

                    if(clip.getW() > multimediaImagen.getWidth()) {
                        image_url = clip.getUrl();
                        break;
                    }else {
                        image_url = multimediaImagen.getUrl();
                        break;
                    }
                }
            }
        }
        return image_url;
    }

    /**
     *  Método auxiliar para estandarizar el booleano que comprueba si se
     *  utiliza el theme Dark o no.
     */
    public static boolean isDarkTheme(Context context) {
        // Stored value 1 means dark and 0 follows the system. Any other value, including -1 when
        // nothing is stored, means light.
        int appTheme = getAppTheme(context);
        // 0 follows the system theme
        if (appTheme != 0) {
            return appTheme == 1;
        }
        return getSystemIsDarkTheme(context);
    }

    /**
     * Método auxiliar para obtener el app Theme que ha seleccionado el usuario.
     * @return int del theme seleccionado, -1 si no hay ninguno guardado.
     */
    public static int getAppTheme(Context context){
        // Reads the SYSTEMTHEME key from default shared preferences; nothing here writes it.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        //Get the selected theme
        return sharedPreferences.getInt(SYSTEMTHEME, -1);
    }

    /**
     * Este método devuelve si el Theme seleccionado es Dark o no usando el valor del UiModeManager del sistema.
     */
    public static boolean getSystemIsDarkTheme(Context context){
        // Keeps only the night-mode bits of uiMode; an undefined night mode counts as light.
        int flags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK ;
        boolean isDarkTheme;
        switch (flags){
            case Configuration.UI_MODE_NIGHT_YES:
                isDarkTheme = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                isDarkTheme = false;
                break;
            default:
                isDarkTheme = false;
        }
        return isDarkTheme;
    }

}
