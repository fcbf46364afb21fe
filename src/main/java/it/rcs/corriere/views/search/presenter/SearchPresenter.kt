package it.rcs.corriere.views.search.presenter

import android.net.Uri
import com.android.volley.VolleyError
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener

import it.rcs.corriere.R
import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.parser.CorriereParse
import it.rcs.corriere.views.search.contract.SearchContract

import org.json.JSONException
import org.json.JSONObject

class SearchPresenter : BasePresenter<SearchContract.View>(), SearchContract.Presenter {
    /**
     * Realiza la busqueda de acuerdo al texto proporcionado. Si
     * la busqueda se retorna con exito, se invoca el metodo [view.onSearchChange]
     * pasando la lista de noticias correspondientes a la busqueda mas la cantidad
     * total de noticias.
     * @param text Texto de busqueda (termino)
     * @param start Cantidad de noticias ya cargadas. El valor debe provenir del tamaño
     * de la lista de noticias.
     * @see view.onSearchChange
     */
    override fun search(text: String, start: Int) {
        // Pages are 1-based. With 10 per page, start 0 to 9 gives page 1 and start 10 gives page
        // 2.
        val page = (start / SEARCH_LIMIT_PER_PAGE) + 1

        // The domain placeholder is emptied, so the host is appservice.corriere.it. The term is
        // percent-encoded before it goes into the path.
        val url = URL_SEARCH
            .replace(DOMAIN_PARAM, "")
            .replace(SEARCH_LIMIT_PARAM, "$SEARCH_LIMIT_PER_PAGE")
            .replace(SEARCH_PAGE_PARAM, "$page")
            .replace(SEARCH_FIND_PARAM, Uri.encode(text))

        // Nothing is requested when the view has no activity, since VolleyConnection needs it.
        view.mActivity ?: return
        VolleyConnection.getInstance(view.mActivity!!)?.createGetRequest(url, false, object : VolleyConnectionListener {
            override fun onSuccess(response: String) {
                try {
                    val json = JSONObject(response)
                            .optJSONObject("response") ?: run {

                        view.showErrorMessage("-")
                        return
                    }

                    val total = json.optInt("numFound")
                    val result = mutableListOf<CMSItem>()

                    val docs = json.optJSONArray("docs")

                    docs?.let {
                        for (i in 0 until docs.length()) {
                            val item = parseResult(docs[i] as JSONObject)
                            // Items the parser returns as null are dropped, so the result can be
                            // shorter than docs.
                            item?.let { result.add(it) }
                        }
                    }

                    view.mActivity?. let { activity ->
                        AnalyticsTracker
                                .get()
                                .trackEventSearchResult(activity, total.toString())

                        // The last argument is true only when start is 0, that is, for the first
                        // page.
                        view.onSearchChange(result, total, start == 0)
                    }

                } catch (ex: JSONException) {
                    // Malformed JSON is logged, loading is cleared and the view gets an error message.
                    ex.printStackTrace()
                    view.mActivity?.let { activity ->
                        view.setLoading(false)
                        view.showErrorMessage(activity.getString(R.string.error_conexion))
                    }
                }
            }

            override fun onError(error: VolleyError) {
                // The view is updated only while its activity still exists.
                view.mActivity?.let { activity ->
                    view.setLoading(false)
                    view.showErrorMessage(activity.getString(R.string.error_conexion))
                }
            }
        })
    }

    /**
     * Procesa la noticia proveniente del servicio
     * @param res La noticia en forma de JSONObject
     * @return La noticia procesada como CMSItem
     */
    private fun parseResult(res: JSONObject): CMSItem? {
        return CorriereParse.newInstance().parseNoticiaObject(view.mActivity?.applicationContext, res, true)
    }
}
