/*
 * Keeps the pager from turning pages when a drag starts over a WebView, while other children get
 * the standard ViewPager check.
 */
package it.rcs.corriere.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager

class ViewPagerCanScroll: ViewPager {

	constructor(context: Context): super(context)

	constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

	override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
		if (v is WebView) {
			//horizontal swipes over a WebView are left to the WebView
			return true;
		}

		return super.canScroll(v, checkV, dx, x, y);
	}

}
