/*
 * Activity that shows one fixed remote page in a WebView, beneath a toolbar titled "Gestione
 * accessi" that has an up button.
 */
package it.rcs.corriere.views.gestione_accessi.activities

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import it.rcs.corriere.R
import it.rcs.corriere.base.BaseActivity

class MaggioriDettagliActivity : BaseActivity() {
    /**
     * Looked up lazily, so findViewById runs on first access, after super.onCreate.
     */
    private val webViewEsempio by lazy { findViewById<WebView>(R.id.webViewEsempio) }

    override fun getMainLayout(): Int {
        return R.layout.maggiori_dettagli_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar must be the support action bar before supportActionBar can be configured.
        setSupportActionBar(mToolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowCustomEnabled(false)
            title = "Gestione accessi"
        }

        openWebViewPage()

    }

    /**
     * Public, so it can be called again to reload the same URL.
     */
    fun openWebViewPage() {
        webViewEsempio.loadUrl("https://subscriptions.example/wp-content/themes/subscriptions/user/app-devices-info.php")
    }

}
