/*
 * Builds parameter maps for agenda analytics actions and sends them. Each createTrack* method
 * starts from the common parameters that the shared UEDeportivosManager instance's analytics
 * interface builds for the context. It puts the fixed section label in prop72/evar72 and an
 * action-specific value in prop73/evar73, and usually fills prop74/evar74. The caller passes the
 * finished map to trackAgendaAction, which reports it as "event69". Each numbered prop and evar
 * pair receives the same value.
 */
package com.ue.projects.framework.ueeventosdeportivos.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;

import java.util.HashMap;

public class UEDeportivoTrackingManager {

    private static final String RESULTADOS_DEPORTIVOS = "resultados deportivos";
    private static final String TAG = "UEDeportivosTracking";
    private static final String EVAR_72 = "evar72";
    private static final String EVAR_73 = "evar73";
    private static final String EVAR_74 = "evar74";

    private static final String PROP_72 = "prop72";
    private static final String PROP_73 = "prop73";
    private static final String PROP_74 = "prop74";



    public static HashMap<String,Object> createTrackDayOfWeek(
            Context context,
            String idDay) {

        HashMap<String, Object> params = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface().createCommonTrackParams(context);

        params.put(PROP_72,RESULTADOS_DEPORTIVOS);
        params.put(EVAR_72,RESULTADOS_DEPORTIVOS);


        // A null idDay leaves the 73 keys as the common parameters had them.
        if (idDay!=null){
            params.put(PROP_73,idDay);
            params.put(EVAR_73,idDay);
        }

        // The 74 keys are written as empty strings, not left out, for actions without an analytics
        // id.
        params.put(PROP_74,"");
        params.put(EVAR_74,"");

        return params;
    }


    public static HashMap<String,Object> createTrackEnlace(Context context, String enlace) {

        HashMap<String, Object> params = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface().createCommonTrackParams(context);

        params.put(PROP_72,RESULTADOS_DEPORTIVOS);
        params.put(EVAR_72,RESULTADOS_DEPORTIVOS);

        // A null link still yields the prefix: null gives "enlace|" and "x" gives "enlace|x".
        String evar73 = "enlace|" + ((enlace == null) ? "" : enlace);
        params.put(PROP_73,evar73);
        params.put(EVAR_73,evar73);

        params.put(PROP_74,"");
        params.put(EVAR_74,"");

        return params;
    }


    public static HashMap<String,Object> createTrackOpenEvent(Context context, String type, String subType, String comp, String elem, String idAnal) {

        HashMap<String, Object> params = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface().createCommonTrackParams(context);

        params.put(PROP_72,RESULTADOS_DEPORTIVOS);
        params.put(EVAR_72,RESULTADOS_DEPORTIVOS);

        // Null optional parts become empty but keep their separators, so "a", null, "c", null
        // gives "a||c|".
        String evar73 = type + "|" + ((subType == null)? "" : subType) + "|" + ((comp == null) ? "" : comp) + "|" + ((elem == null) ? "" : elem);
        params.put(PROP_73,evar73);
        params.put(EVAR_73,evar73);

        // Unlike the other builders, a null or empty idAnal leaves the 74 keys unset rather than
        // writing "".
        if (!TextUtils.isEmpty(idAnal)) {
            params.put(PROP_74,idAnal);
            params.put(EVAR_74,idAnal);
        }

        return params;
    }

    public static HashMap<String,Object> createTrackWeekSwipe(Context context, boolean isNextWeek) {

        HashMap<String, Object> params = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface().createCommonTrackParams(context);

        params.put(PROP_72,RESULTADOS_DEPORTIVOS);
        params.put(EVAR_72,RESULTADOS_DEPORTIVOS);

        String direction = isNextWeek ?  "Next" : "Prev";
        params.put(PROP_73,direction);
        params.put(EVAR_73,direction);


        params.put(PROP_74,"");
        params.put(EVAR_74,"");

        return params;
    }


    /**
     * Reports any map from the builders above under the single event name "event69".
     */
    public static void trackAgendaAction(HashMap<String, Object> params){

        //params: Can be created using a createTrack* function
        UEDeportivosManager.Companion.getInstance().getAnalyticsInterface().trackAction("event69", params);
    }
}
