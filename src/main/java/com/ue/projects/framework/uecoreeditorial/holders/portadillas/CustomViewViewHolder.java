/*
 * Builds one list cell whose content depends on the concrete type of a CustomView: a section link
 * with an image, a flex widget filled from remote JSON, a premium promotion, an embedded web page,
 * a blog list or a stories bar. Callers create the holder through onCreate and then call onBind
 * every time the cell is recycled; onBind empties the container first and then inflates the view
 * for the matched type. Flex widget JSON is cached in a static map keyed by widget position and
 * shared by all instances until clear() replaces it. The stories branch keeps the last bar it
 * built on the instance and reuses it for 20 seconds.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uemenu.datatypes.BlogsWidget;
import com.ue.projects.framework.uemenu.datatypes.CustomView;
import com.ue.projects.framework.uemenu.datatypes.FlexWidget;
import com.ue.projects.framework.uemenu.datatypes.HtmlWidget;
import com.ue.projects.framework.uemenu.datatypes.ModuloPremiumWidget;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;

import it.rcs.corriere.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UEPortadillaViewHolder, which supplies getContext() used throughout. Every piece of
 * content goes into mContainer, so views added on an earlier bind have to be removed before each
 * new bind.
 */
public class CustomViewViewHolder extends UEPortadillaViewHolder {

    /**
     * When true, ModuloPremiumWidget items skip the premium branch of onBind and go on to the
     * later type checks instead.
     */
    private boolean mIsPremium = false;
    protected ViewGroup mContainer;
    /**
     * The last stories bar returned by the listener, kept so a later bind with the same bar id can
     * reuse it instead of asking the listener to build another.
     */
    private View avatarBarView;
    private String lastIdBarLoaded;
    /**
     * Time in milliseconds when the stories bar was last built; -1 means never, and in that case
     * the reuse check treats the bar as fresh.
     */
    private long lastStoriesWidgetLoaded = -1L;

    /**
     * Private so the layout that holds custom_view_container is always inflated by onCreate.
     */
    private CustomViewViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.custom_view_container);
    }

    public void setIsPremium(boolean isPremium) {
        mIsPremium = isPremium;
    }

    public static CustomViewViewHolder onCreate(
            ViewGroup viewGroup) {

        // Inflated without a parent, so the RecyclerView attaches the view itself and its layout
        // params come from the adapter.
        View cellView = View.inflate(viewGroup.getContext(), R.layout.ue_cell_custom_view, null);
        return new CustomViewViewHolder(cellView);
    }

    /**
     * Dispatches on the runtime type with an instanceof chain, so the order of the checks decides
     * which branch runs. Only one branch runs per call, and a type that matches none leaves the
     * cell empty.
     */
    public void onBind(
            final CustomView customItem,
            ViewOutlineProvider op,
            final UECMSListInteractionListener mListener) {

        // Holders are recycled, so views and a click listener from a previous item would otherwise
        // stay in the cell.
        mContainer.removeAllViews();
        itemView.setOnClickListener(null);

        if (customItem instanceof SectionLink) {
            final SectionLink link = (SectionLink) customItem;
            View cellView = View.inflate(getContext(), R.layout.ue_cell_section_link, null);
            final ImageView image = cellView.findViewById(R.id.ue_cms_list_item_image);
            TextView text = cellView.findViewById(R.id.ue_cms_list_item_title);

            if (mListener != null) {
                // The whole cell is clickable rather than only the image or text, and it opens the
                // link through the listener.
                itemView.setOnClickListener(v -> {

                    Utils.preventMultiClick(v);

                    mListener.onSectionLinkClick(link);
                });
            }

            if (text != null && !TextUtils.isEmpty(link.getText())) {
                text.setText(link.getText());
                text.setVisibility(View.VISIBLE);
            } else {
                if (text != null) {
                    text.setVisibility(View.GONE);
                }
            }


            if (image != null) {

                final String image_url;
                final int height ;
                final int width ;

                // Dark theme reads a separate URL and size pair, so the aspect ratio below always
                // matches the image actually loaded.
                if (Utils.isDarkTheme(getContext())) {
                    image_url = link.getImageUrlDark();
                    height = link.getImageHeightDark();
                    width = link.getImageWidthDark();
                } else {
                    image_url = link.getImageUrl();
                    height = link.getImageHeight();
                    width = link.getImageWidth();
                }

                // Both dimensions must be positive because the layout listener divides by width.
                // Without a known size the image is hidden instead of loaded.
                if (image_url != null && !TextUtils.isEmpty(image_url) && height > 0 && width > 0) {
                    image.setVisibility(View.VISIBLE);
                    image.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Removed on the first call so the height is set only once;
                                    // setting layout params triggers another layout pass that
                                    // would call this again.
                                    image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    final int widthImage = image.getMeasuredWidth();
                                    // Keeps the source aspect ratio at the measured width using
                                    // integer division; for example, a 400x200 image shown 360 px
                                    // wide gets 360 * 200 / 400 = 180 px of height.
                                    final int heightImage = widthImage * height / width;
                                    RelativeLayout.LayoutParams params =
                                            new RelativeLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    heightImage);

                                    // An 8 dp top and bottom margin is converted to pixels for the
                                    // current screen density.
                                    int vertical_margin = Utils.dpToPx(getContext(), 8);
                                    params.setMargins(0, vertical_margin, 0, vertical_margin);
                                    image.setLayoutParams(params);
                                }
                            });

                    // A null outline provider leaves the image unclipped; otherwise the image is
                    // clipped to the given outline, for example rounded corners.
                    if (op != null) {
                        image.setOutlineProvider(op);
                        image.setClipToOutline(true);
                    }

                    if (!TextUtils.isEmpty(image_url)) {
                        // The callback hides the image when loading fails, so a broken URL leaves
                        // no empty space in the cell.
                        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), image_url, image, new AsyncLoadInterface() {
                            @Override
                            public void onSuccess() {
                                image.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                image.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            mContainer.addView(cellView);

        } else if (customItem instanceof FlexWidget) {

            final FlexWidget flexWidget = (FlexWidget) customItem;
            View flexWidgetView = View.inflate(getContext(), R.layout.ue_cell_flex_widget, null);
            // Added to the container before the data arrives so the header and the progress
            // indicator show while the JSON loads.
            mContainer.addView(flexWidgetView);

            TextView title = flexWidgetView.findViewById(R.id.flex_widget_title);
            TextView link = flexWidgetView.findViewById(R.id.flex_widget_link);
            ImageView icon = flexWidgetView.findViewById(R.id.flex_widget_icon);
            final View progress = flexWidgetView.findViewById(R.id.progress_flex_widget);
            View flex_widget_header = flexWidgetView.findViewById(R.id.flex_widget_header);
            final LinearLayout containerWidget = flexWidgetView.findViewById(R.id.container_flex_widget);

            // The spinner stays visible until loadFlexWidgetItems or the error callback hides it.
            progress.setVisibility(View.VISIBLE);
            title.setText(flexWidget.getTitle());
            if (!TextUtils.isEmpty(flexWidget.getLink())) {
                link.setVisibility(View.VISIBLE);
                link.setText(flexWidget.getLink());
            } else {
                link.setVisibility(View.GONE);
            }

            //PINTAMOS HEADER
            flex_widget_header.setBackgroundColor(Color.parseColor(flexWidget.getTitleBgColor()));
            // Color.parseColor throws IllegalArgumentException for a string that is not a valid
            // color, so the widget's color fields must hold parseable values.
            title.setTextColor(Color.parseColor(flexWidget.getTitleColor()));
            link.setTextColor(Color.parseColor(flexWidget.getLinkColor()));

            //CARGAMOS ICONO
            if (!TextUtils.isEmpty(flexWidget.getIconUrl())) {
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), flexWidget.getIconUrl(), icon);
            }

            //LISTENER
            link.setOnClickListener(v -> {
                if (mListener != null) {
                    // A synthetic SectionLink reuses onSectionLinkClick for the header link;
                    // position -1 marks it as not coming from a list position.
                    SectionLink sectionLink = new SectionLink();
                    sectionLink.setIdNav(flexWidget.getIdNav());
                    sectionLink.setIdParent(flexWidget.getIdParent());
                    sectionLink.setUrlWebview(flexWidget.getLinkUrl());
                    sectionLink.setPosition(-1);
                    mListener.onSectionLinkClick(sectionLink);
                }
            });

            // The cache key is the widget position, so two flex widgets at the same position share
            // one cached response.
            final String idWidget = String.valueOf(flexWidget.getPosition());

            // A cache hit renders synchronously with no network call; otherwise the response is
            // fetched and cached before rendering.
            if (dataWidget != null && dataWidget.containsKey(idWidget)) {//ESTA EN CACHE
                loadFlexWidgetItems(dataWidget.get(idWidget), containerWidget, progress, flexWidget, mListener);

            } else {//LO CARGAMOS

                // The callback may arrive after the holder has been rebound to another item, in
                // which case it still fills the containerWidget captured here.
                UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(flexWidget.getJsonUrl(), true, new ConnectionsInterface() {

                    @Override
                    public void onSuccess(String data) {
                        //GUARDAMOS EN CACHE
                        dataWidget.put(idWidget, data);

                        loadFlexWidgetItems(data, containerWidget, progress, flexWidget, mListener);
                    }

                    @Override
                    public void onError(String error) {
                        // On failure nothing is cached, so the next bind of this widget tries the
                        // request again.
                        progress.setVisibility(View.GONE);

                        //SE HA VENIDO ABAJO LA BUENA
                        TextView message = new TextView(getContext());
                        message.setText(getContext().getString(R.string.no_carga_info_error));
                        containerWidget.addView(message);
                    }
                });
            }

        } else if (customItem instanceof ModuloPremiumWidget && !mIsPremium) {

            ModuloPremiumWidget moduloPremiumWidget = (ModuloPremiumWidget) customItem;
            View premiumWidgetView = View.inflate(getContext(), R.layout.ue_cell_premium_widget_item, null);

            Button button = premiumWidgetView.findViewById(R.id.btn_anual);
            TextView conocePremium = premiumWidgetView.findViewById(R.id.conoce_premium);
            TextView cancelar = premiumWidgetView.findViewById(R.id.cancelar_premium_widget);
            TextView descripcion = premiumWidgetView.findViewById(R.id.widget_prem_description_txt);
            TextView title = premiumWidgetView.findViewById(R.id.widget_prem_title_txt);
            title.setText(moduloPremiumWidget.getTitle());
            // The description is parsed as HTML, and LinkMovementMethod makes its links tappable
            // inside the TextView.
            descripcion.setText(Html.fromHtml(moduloPremiumWidget.getDescription()));
            descripcion.setMovementMethod(LinkMovementMethod.getInstance());
            final ImageView iconView = premiumWidgetView.findViewById(R.id.widget_prem_icon_iv);
            if (iconView != null && !TextUtils.isEmpty(moduloPremiumWidget.getIconUrl())) {
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), moduloPremiumWidget.getIconUrl(), iconView);
            }

            // All three controls send the tapped view to the same listener method, which can tell
            // them apart by the view's id.
            if (mListener != null) {
                button.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    mListener.onPremiumWidgetItemClick(v);
                });
                conocePremium.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    mListener.onPremiumWidgetItemClick(v);
                });
                cancelar.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    mListener.onPremiumWidgetItemClick(v);
                });
            }

            mContainer.addView(premiumWidgetView);

        } else if (customItem instanceof HtmlWidget) {
            HtmlWidget htmlWidget = (HtmlWidget) customItem;
            String url = htmlWidget.getUrlMobile();
            String urlTablet = htmlWidget.getUrlTablet();
            int heightMobile = htmlWidget.getHeightMobile();

            ElementWebView webView = new ElementWebView(url, null);
            // A tablet uses the tablet URL and height only when a tablet URL is set; otherwise the
            // mobile URL and mobile height apply even on a tablet.
            if(itemView.getResources().getBoolean(R.bool.device_is_tablet) && !TextUtils.isEmpty(urlTablet)){
                webView.setContentUrl(urlTablet);
                heightMobile = htmlWidget.getHeightTablet();
            }

            // The nested web view holder is created against mContainer but added to it by hand
            // below, with a fixed height.
            WebViewCellViewHolder webViewCellViewHolder = (WebViewCellViewHolder) WebViewCellViewHolder.onCreateViewHolderWebViewCell(mContainer);

            // The configured height is passed straight to the layout params, so it is taken as
            // pixels, not dp.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightMobile);

            mContainer.addView(webViewCellViewHolder.itemView, params);

            // Binding happens after the view is attached so the web view already has its
            // fixed-size parent when content is set.
            webViewCellViewHolder.onBindViewHolderWebViewCell(webView);

        } else if (customItem instanceof BlogsWidget) {

            //SOLO CARGAMOS SI HAY URL DE DATOS
            if (UEMaster.getMaster(getContext()).getConfigExtraParam("blogs_url") != null) {
                // Without the blogs_url config value nothing is inflated and the cell stays empty.
                View blogsWidgetView = View.inflate(getContext(), R.layout.ue_cell_blogs_widget, null);
                mContainer.addView(blogsWidgetView);

                TextView title = blogsWidgetView.findViewById(R.id.blogs_widget_title);
                title.setText(R.string.blogs_title);
                final View progress = blogsWidgetView.findViewById(R.id.progress_blogs_widget);
                final View err = blogsWidgetView.findViewById(R.id.blogs_widget_err);
                final LinearLayout containerWidget = blogsWidgetView.findViewById(R.id.container_blogs_widget);
                // Clears the blog rows so each bind rebuilds them from the current blog map.
                containerWidget.removeAllViews();

                progress.setVisibility(View.VISIBLE);
                err.setVisibility(View.GONE);

                // Blogs already held by UEMaster are rendered at once; otherwise they are loaded
                // first and rendered in the success callback.
                if (UEMaster.getBlogs(getContext()) != null) {
                    loadBlogItems(containerWidget, err, progress, mListener);
                } else {
                    UEMaster.loadBlogs(getContext(), new ConnectionsInterface() {

                        @Override
                        public void onSuccess(String data) {
                            loadBlogItems(containerWidget, err, progress, mListener);
                        }

                        @Override
                        public void onError(String error) {
                            err.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                        }
                    });
                }
            }

        } else if (customItem instanceof StoriesWidget) {
            // Reuse the same bar if it was created less than 20 seconds ago
            long now = Calendar.getInstance().getTimeInMillis();
            // A bar is reused only when one exists and the new widget has the same bar id as the
            // last one built; a different id always rebuilds.
            if (avatarBarView != null && TextUtils.equals(this.lastIdBarLoaded, ((StoriesWidget) customItem).getIdBar())) {
                boolean isMoreThan20Seconds = false;
                if (this.lastStoriesWidgetLoaded != -1) {
                    // Whole seconds are compared after integer division; for example, 19,999 ms
                    // gives 19 and the bar is reused, while 20,000 ms gives 20 and it is rebuilt.
                    long elapsedSeconds = (now - this.lastStoriesWidgetLoaded) / 1000;
                    isMoreThan20Seconds = elapsedSeconds >= 20;
                }
                if (!isMoreThan20Seconds) {
                    // A view can have only one parent, and adding it again would throw
                    // IllegalStateException, so the old parent is emptied before the bar is
                    // re-added.
                    if (avatarBarView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) avatarBarView.getParent()).removeAllViews();
                    }
                    mContainer.addView(avatarBarView);
                    // Returns early so the listener is not asked to build a new bar.
                    return;
                }
            }
            //INFLAR VISTA
            StoriesWidget storiesWidget = (StoriesWidget) customItem;
            // The id and time are recorded before the listener runs, so the next bind measures its
            // 20 seconds from this attempt even if the listener returns null.
            this.lastIdBarLoaded = storiesWidget.getIdBar();
            this.lastStoriesWidgetLoaded = Calendar.getInstance().getTimeInMillis();
            if (mListener != null) {
                // The listener owns how the bar is built. With no listener, no bar is created and
                // the cell stays empty.
                avatarBarView = mListener.onCreateViewStoriesWidget(storiesWidget);
                if (avatarBarView != null) {
                    mContainer.addView(avatarBarView);
                }
            }
        }
    }

    /**
     * Renders every blog entry held by UEMaster into the widget container. A missing map shows the
     * error view, and the spinner is hidden in every case except when there is no context.
     */
    private void loadBlogItems(LinearLayout containerWidget, View err, View progress, UECMSListInteractionListener mListener) {

        // Returns with the spinner still visible, because an asynchronous load may finish after
        // the view has lost its context.
        if (getContext() == null) return;


        Map<String, BlogItem> blogItems = UEMaster.getBlogs(getContext());
        if (blogItems != null) {
            // Rows appear in the map's iteration order, which depends on the Map implementation
            // UEMaster returns.
            for (final BlogItem blogItem : blogItems.values()) {


                if (blogItem != null) {
                    //INFLAMOS VISTA
                    View blogItemView = View.inflate(getContext(), R.layout.ue_cell_blog_widget_item, null);
                    ImageView image = blogItemView.findViewById(R.id.blog_widget_item_image);
                    TextView title = blogItemView.findViewById(R.id.blog_widget_item_title);
                    TextView subtitle = blogItemView.findViewById(R.id.blog_widget_item_subtitle);
                    TextView section = blogItemView.findViewById(R.id.blog_widget_item_section);

                    // Entries not flagged for the module are inflated but never added, so they do
                    // not appear and get no click listener.
                    if (blogItem.getShowInModule()) {
                        if (!TextUtils.isEmpty(blogItem.getImage())) {
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), blogItem.getImage(), image);
                        }
                        title.setText(blogItem.getName());
                        subtitle.setText(blogItem.getAuthor());
                        section.setText(blogItem.getSection());

                        //AÑADIMOS A CONTENEDOR
                        containerWidget.addView(blogItemView);

                        blogItemView.setOnClickListener(v -> {
                            if (mListener != null) {
                                mListener.onBlogWidgetItemClick(blogItem);
                            }
                        });
                    }
                }
            }

        } else {
            // Shown only when no blog map exists; an empty map shows no rows and no error.
            err.setVisibility(View.VISIBLE);
        }

        progress.setVisibility(View.GONE);
    }


    /**
     * Turns a flex widget JSON array into columns of rows item views. The params map says which
     * JSON field holds each item's title, subtitle, image and URL. Bad data shows an error text,
     * and a JSON parse failure also removes the cached entry.
     */
    private void loadFlexWidgetItems(String data, LinearLayout containerWidget, View progress, FlexWidget flexWidget, UECMSListInteractionListener mListener) {

        // Removes any earlier error text or items so a repeated call does not duplicate the
        // content.
        containerWidget.removeAllViews();
        progress.setVisibility(View.GONE);
        LinearLayout linearLayoutWidget = new LinearLayout(getContext());
        linearLayoutWidget.setOrientation(LinearLayout.VERTICAL);

        int rows = flexWidget.getRows();
        String cellDesign = flexWidget.getCellDesign();
        String textCellColor = flexWidget.getTextCellColor();
        String bgCellColor = flexWidget.getBgCellColor();

        // An empty response, whether cached or fetched, shows the error message instead of items.
        if (TextUtils.isEmpty(data)) {//SE HA VENIDO ABAJO LA BUENA
            TextView message = new TextView(getContext());
            message.setText(getContext().getString(R.string.no_carga_info_error));
            containerWidget.addView(message);
            return;
        }

        try {
            JSONArray items = new JSONArray(data);

            // Without a field mapping no item can be read, so the error message is shown.
            if (flexWidget.getParams() == null) {//SE HA VENIDO ABAJO LA BUENA
                TextView message = new TextView(getContext());
                message.setText(getContext().getString(R.string.no_carga_info_error));
                containerWidget.addView(message);
                return;
            }

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {

                    // isNull is true for both a missing key and an explicit JSON null, so either
                    // gives an empty string instead of the text null.
                    String title = item.isNull(flexWidget.getParams().get("texto1")) ? "" : item.optString(flexWidget.getParams().get("texto1"), "");
                    String subtitle = item.isNull(flexWidget.getParams().get("texto2")) ? "" : item.optString(flexWidget.getParams().get("texto2"), "");
                    String image = item.isNull(flexWidget.getParams().get("imagen")) ? "" : item.optString(flexWidget.getParams().get("imagen"), "");
                    String url = item.isNull(flexWidget.getParams().get("url")) ? "" : item.optString(flexWidget.getParams().get("url"), "");

                    // Items without a title are skipped completely and do not count toward the
                    // rows per column.
                    if (!TextUtils.isEmpty(title)) {
                        View flexWidgetItemView = null;

                        // Only the exact value vertical picks the vertical item layout; any other
                        // value uses the default item layout.
                        if (cellDesign.equals("vertical")) {
                            flexWidgetItemView = View.inflate(getContext(), R.layout.ue_cell_flex_widget_item_vertical, null);
                        } else {
                            flexWidgetItemView = View.inflate(getContext(), R.layout.ue_cell_flex_widget_item, null);
                        }

                        if (flexWidgetItemView != null) {
                            TextView titleView = flexWidgetItemView.findViewById(R.id.flex_widget_item_title);
                            LinearLayout widget_item_layout = flexWidgetItemView.findViewById(R.id.widget_item_layout);

                            if (titleView != null) {
                                titleView.setText(title);
                                // An empty text color keeps the layout's own color; any other
                                // value goes through parseColor and must be valid.
                                if (!textCellColor.isEmpty()) {
                                    titleView.setTextColor(Color.parseColor(textCellColor));
                                }
                            }

                            TextView subtitleView = flexWidgetItemView.findViewById(R.id.flex_widget_item_subtitle);
                            if (subtitleView != null) {
                                subtitleView.setText(subtitle);
                                if (!textCellColor.isEmpty()) {
                                    subtitleView.setTextColor(Color.parseColor(textCellColor));
                                }
                            }

                            if (widget_item_layout != null) {
                                // An empty background color falls back to a light grey default.
                                widget_item_layout.setBackgroundColor(Color.parseColor(bgCellColor.isEmpty() ? "#f3f3f3" : bgCellColor));
                            }


                            ImageView iconView = flexWidgetItemView.findViewById(R.id.flex_widget_item_image);
                            if (!TextUtils.isEmpty(image)) {
                                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), image, iconView);
                            }

                            // Items without a URL get no click listener and are not clickable.
                            if (!TextUtils.isEmpty(url)) {
                                final String itemUrl = url;
                                flexWidgetItemView.setOnClickListener(v -> {
                                    if (mListener != null) {
                                        mListener.onFlexWidgetItemClick(itemUrl);
                                    }
                                });
                            }


                            linearLayoutWidget.addView(flexWidgetItemView);
                            int numChild = linearLayoutWidget.getChildCount();

                            // Starts a new column each time the current one reaches rows items;
                            // for example, rows = 3 and 7 titled items give columns of 3, 3 and 1.
                            // When rows is zero or negative the count never matches, so all items
                            // end up in one column.
                            if (numChild == rows) {
                                containerWidget.addView(linearLayoutWidget);

                                linearLayoutWidget = new LinearLayout(getContext());
                                linearLayoutWidget.setOrientation(LinearLayout.VERTICAL);
                            }
                        }
                    }
                }
            }

            // Adds the last, partly filled column that the loop did not add.
            int numChild = linearLayoutWidget.getChildCount();
            if (numChild > 0) {
                containerWidget.addView(linearLayoutWidget);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A response that fails to parse is dropped from the cache so the next bind fetches it
            // again.
            dataWidget.remove(String.valueOf(flexWidget.getPosition()));
            TextView message = new TextView(getContext());
            message.setText(getContext().getString(R.string.no_carga_info_error));
            containerWidget.addView(message);
        }

    }

    /**
     * Static, so one cache of raw JSON keyed by widget position is shared by every holder
     * instance.
     */
    private static Map<String, String> dataWidget = new HashMap<>();

    /**
     * Replaces the map rather than clearing it, so later binds refetch every flex widget.
     */
    public static void clear() {
        dataWidget = new HashMap<>();
    }
}
