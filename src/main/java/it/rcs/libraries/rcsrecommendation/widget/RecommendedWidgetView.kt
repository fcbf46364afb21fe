/*
 * Shows recommended items as swipeable pages in a ViewPager, with a TabLayout used as page dots
 * and an optional close button. The child views are found by id, so the view must be inflated from
 * a layout that contains them: onFinishInflate attaches the listeners, and setup then supplies the
 * items and configurator and builds the adapter. Selecting a page repaints the dots and reports
 * the new index. Taps are detected by comparing touch-down and touch-up positions, and each tap
 * reports the current item's mobileUrl, componentSource and index to the listener.
 */
package it.rcs.libraries.rcsrecommendation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import it.rcs.libraries.rcsrecommendation.R
import it.rcs.libraries.rcsrecommendation.entities.recommendations.RecommendedItem

class RecommendedWidgetView : LinearLayout  {

    /**
     * Every callback is skipped while this is null, which is the state after
     * removeRecommendedWidgetViewListener.
     */
    private var listener: RecommendedWidgetViewListener? = null

    /**
     * Both the adapter's page count and the tap handler read this list, so the pager's currentItem
     * must stay a valid index into it.
     */
    private var dataSource: List<RecommendedItem> = ArrayList()

    private var widgetConfigurator: RecommendedWidgetConfigurator? = null

    /**
     * This stays 0 until setup receives a non-null layout from the configurator, and the adapter
     * inflates it for every page.
     */
    private var recommendedWidgetItemLayout: Int = 0

    /**
     * These hold the coordinates of the last ACTION_DOWN, which are compared on ACTION_UP.
     */
    private var pointX = 0f
    private var pointY = 0f
    private val tolerance = 50

    /**
     * The same instance is tinted and set as the pager background on each setup call.
     */
    private val backgroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.banner_background)

    /**
     * Each indicator drawable instance is shared by all tabs of its kind, so one setTint call
     * recolours all of them.
     */
    private val indicatorSelectedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.recommended_widget_tab_indicator_selected)
    private val indicatorDefaultDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.recommended_widget_tab_indicator_default)

    private val onPagerPageChangedListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // The dots are repainted before the listener hears about the page change.
        override fun onPageSelected(position: Int) {
            refreshTabViews(position)

            listener?.onRecommendedWidgetPageChanged(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private val onPagerTapListener = object : OnTouchListener {
        // Returning true on ACTION_DOWN consumes the event, so the pager's own onTouchEvent does
        // not get it. ACTION_MOVE returns false so the pager does receive the moves. Any other
        // action, such as a cancel, returns true.
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pointX = event.x
                    pointY = event.y

                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    return false
                }
                MotionEvent.ACTION_UP -> {
                    // The bounds are strict. With a down at x=100, an up at x=149 counts as
                    // similar, but an up at x=150 does not.
                    val xIsSimilar = pointX + tolerance > event.x && pointX - tolerance < event.x
                    val yIsSimilar = pointY + tolerance > event.y && pointY - tolerance < event.y

                    if (xIsSimilar && yIsSimilar) {
                        // tap
                        var selectedItem = this@RecommendedWidgetView
                            .dataSource[this@RecommendedWidgetView.findViewById<ViewPager>(R.id.viewPager).currentItem]

                        // The index passed here is the pager's currentItem at touch-up, not the
                        // position where the touch started.
                        listener?.onWidgetTapped(
                            selectedItem.mobileUrl,
                            selectedItem.componentSource,
                            this@RecommendedWidgetView.findViewById<ViewPager>(R.id.viewPager).currentItem
                        )

                        view?.performClick()
                    }

                    // Returning false lets the pager also handle the up event, whether or not it
                    // was a tap.
                    return false
                }
            }

            return true
        }
    }

    private val onBtnCloseBannerClickListener = object : OnClickListener {
        override fun onClick(view: View?) {
            listener?.onRecommendationWidgetClose()
        }
    }

    constructor(context: Context) : super(context)
    // Required constructors
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    // Required constructors
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * This runs only for XML inflation, so an instance built in code never gets these listeners.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ViewPager>(R.id.viewPager).setOnTouchListener(onPagerTapListener)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(onPagerPageChangedListener)
        findViewById<Button>(R.id.btnCloseBanner).setOnClickListener(onBtnCloseBannerClickListener)
    }


    fun setRecommendedWidgetViewListener(listener: RecommendedWidgetViewListener) {
        this.listener = listener
    }

    fun removeRecommendedWidgetViewListener() {
        this.listener = null
    }

    /**
     * The configurator parameter is non-null, so the let block always runs. If the configurator
     * gives no item layout, the whole widget is hidden and no adapter is set.
     */
    internal fun setup(widgetConfigurator: RecommendedWidgetConfigurator, dataSource: List<RecommendedItem>) {
        this.dataSource = dataSource
        this.widgetConfigurator = widgetConfigurator

        widgetConfigurator?.let {
            // Check if layout is available
            val itemLayout = it.recommendedWidgetItemLayout()
            if (itemLayout != null) {
                recommendedWidgetItemLayout = itemLayout
            } else {
                visibility = View.GONE
                return
            }

            val viewPager = findViewById<ViewPager>(R.id.viewPager)

            // Each call replaces the adapter with a new one that reads the current dataSource.
            viewPager.adapter = CustomPagerAdapter(context)

            // This creates one tab per adapter page, and the true flag makes the tabs follow later
            // adapter changes.
            findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager, true)

            backgroundDrawable?.let {
                val backgroundColor = widgetConfigurator.recommendedWidgetViewBackgroundColor(context)
                DrawableCompat.setTint(it, backgroundColor)
                viewPager.background = it
            }

            val btnCloseContainer = findViewById<FrameLayout>(R.id.btnCloseContainer)
            if (widgetConfigurator.canShowCloseButton()) {
                btnCloseContainer.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivBtnCloseIcon)
                    .setColorFilter(widgetConfigurator.recommendedWidgetViewCloseButtonColor(context))
            } else {
                btnCloseContainer.visibility = View.GONE
            }


            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            if (widgetConfigurator.canShowPageIndicator()) {
                tabLayout.visibility = View.VISIBLE

                indicatorDefaultDrawable?.let{ DrawableCompat.setTint(it, widgetConfigurator.pageIndicatorDefaultPageColor(context)) }
                indicatorSelectedDrawable?.let{ DrawableCompat.setTint(it, widgetConfigurator.pageIndicatorCurrentPageColor(context)) }

                // The tabs already exist at this point, so this paints the first one as selected.
                refreshTabViews(0)
            } else {
                // INVISIBLE keeps the space the tab row occupies, unlike GONE.
                tabLayout.visibility = View.INVISIBLE
            }

        }
    }

    /**
     * Every tab gets either the selected or the default drawable. If selectedIndex is outside the
     * tab range, all tabs get the default.
     */
    private fun refreshTabViews(selectedIndex: Int) {
        for (i in 0 until this.findViewById<TabLayout>(R.id.tabLayout).tabCount) {
            if (i == selectedIndex) {
                this.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.view?.background = indicatorSelectedDrawable
            } else {
                this.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.view?.background = indicatorDefaultDrawable
            }
        }
    }

    // Generate a custom pager adapter for all items
    inner class CustomPagerAdapter(private val context: Context) : PagerAdapter() {
        /**
         * The layout is inflated without a parent. If its root is not a RecommendedItemView, a new
         * RecommendedItemView is added and returned without any item data set on it.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {

            var view = LayoutInflater.from(context)
                .inflate(recommendedWidgetItemLayout, null) as? RecommendedItemView ?: RecommendedItemView(context).also {
                collection.addView(it); return it
            }

            val articleData: RecommendedItem = dataSource[position]

            widgetConfigurator?.let {
                // strip html
                if (it.canStripHTMLFromStrings()) {
                    view.setHeader(HtmlCompat.fromHtml(
                        articleData.recommendedItemHeader,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString())
                    view.setArticleTitle(HtmlCompat.fromHtml(
                        articleData.headline,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString())

                    // The signature is reduced to plain text before the check below, so markup
                    // around it does not stop the match.
                    val authorSignature = HtmlCompat.fromHtml(articleData.signature,
                        HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

                    when {
                        // A signature that is only "di" after trimming, for example " di ", is
                        // shown as an empty string.
                        authorSignature.trim() == "di" -> { view.setAuthorSignature("") }
                        else -> { view.setAuthorSignature(authorSignature) }
                    }
                } else {
                    // In this branch the signature is passed unchanged, and the "di" check is not
                    // applied.
                    view.setHeader(articleData.recommendedItemHeader)
                    view.setArticleTitle(articleData.headline)
                    view.setAuthorSignature(articleData.signature)
                }
            } ?: run {
                view.setHeader(articleData.recommendedItemHeader)
                view.setArticleTitle(articleData.headline)

                when {
                    articleData.signature.trim() == "di" -> { view.setAuthorSignature("") }
                    else -> { view.setAuthorSignature(articleData.signature) }
                }
            }

            view.setArticleImageUrl(articleData.imageUrl)

            collection.addView(view)
            return view
        }

        override fun getCount(): Int {
            return dataSource.size
        }

        /**
         * The key that instantiateItem returns is the page view itself, so plain equality is
         * enough here.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * The key is cast back to the view that instantiateItem added, and that view is removed.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }
    }
}
