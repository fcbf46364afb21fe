/*
 * Base activity that sets a layout chosen by a subclass, reads the selected menu item from the
 * launching intent, and turns the layout's toolbar into an action bar that shows a logo instead of
 * a title. Subclasses override getLayoutId and getCloseIconResource to change the layout and the
 * up icon.
 */
package it.rcs.corriere.utils.widgets

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ue.projects.framework.uemenu.datatypes.MenuItem

import it.rcs.corriere.R

open class NoActionbarActivity : AppCompatActivity() {

	var mMenuItem: MenuItem? = null

	var mToolbar: Toolbar? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(getLayoutId())

		// This is null when the intent carries no such extra.
		mMenuItem = intent.getParcelableExtra("current_selected_item")

		initToolbar()
	}

	private fun initToolbar() {
		mToolbar = findViewById(R.id.toolbar)
		// If the layout has no view with id toolbar, no action bar setup happens.
		if (mToolbar != null) {
			setSupportActionBar(mToolbar)
			if (supportActionBar != null) {
				supportActionBar?.setHomeAsUpIndicator(getCloseIconResource())
				supportActionBar?.setDisplayHomeAsUpEnabled(true)
				supportActionBar?.setHomeButtonEnabled(true)

				// The navigation icon acts as back.
				mToolbar?.setNavigationOnClickListener { onBackPressed() }
			}

			val customView = View.inflate(this, R.layout.action_bar_logo, null)
			val logo_cabecera = customView.findViewById<ImageView>(R.id.logo_cabecera)
			logo_cabecera.setImageResource(R.drawable.ic_header_logo)

			supportActionBar?.customView = customView
			supportActionBar?.setDisplayShowTitleEnabled(false)
			supportActionBar?.setDisplayShowCustomEnabled(true)
			// The title is cleared so only the custom logo view shows.
			mToolbar?.title = ""
		}
	}

	@DrawableRes
	open fun getCloseIconResource(): Int {
		return R.drawable.ic_action_navigation_close
	}

	@LayoutRes
	open fun getLayoutId(): Int {
		return R.layout.activity_login
	}

	protected fun showProgressView(show: Boolean) {
		val progressView: View? = findViewById(R.id.progress_layout)

		// Showing also hides the soft keyboard of the focused view, if there is one.
		if (show) {
			progressView?.visibility = View.VISIBLE

			val v = currentFocus
			if (v != null) {
				val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
				imm.hideSoftInputFromWindow(v.windowToken, 0)
			}
		} else {
			progressView?.visibility = View.GONE
		}
	}

}
