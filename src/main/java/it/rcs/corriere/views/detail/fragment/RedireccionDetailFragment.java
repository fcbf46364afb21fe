/*
 * Shows a CMS item reached through a redirect inside the framework's redirect detail screen,
 * building a news or album detail child fragment for it. Image and favourite callbacks from that
 * child are forwarded to a listener pair taken in onAttach, from the parent fragment first and the
 * host context second, and dropped in onDetach. When loading fails, showErrorView puts a card for
 * the item into a padded container before the superclass shows its own error view. Links are
 * opened from cmsItemURL, falling back to the item's redirect link.
 */
package it.rcs.corriere.views.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsService;
import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UEPortadillaViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

import it.rcs.corriere.R;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.views.home.viewholder.AlbumItemViewHolder;
import it.rcs.corriere.views.home.viewholder.NoticiaItemViewHolder;
import it.rcs.corriere.views.home.viewholder.OpinionItemViewHolder;

public class RedireccionDetailFragment extends com.ue.projects.framework.uecoreeditorial.noticias.RedireccionDetailFragment implements NoticiaDetailFragment.OnNoticiaDetailListener, AlbumDetailFragment.OnAlbumDetailListener, CustomTabActivityHelper.CustomTabFallback {

    /**
     * Set in onAttach and cleared in onDetach; the news callbacks below forward to it.
     */
    private NoticiaDetailFragment.OnNoticiaDetailListener mOnNoticiaDetailListener;
    private AlbumDetailFragment.OnAlbumDetailListener mOnAlbumDetailListener;

    /**
     * Looked up in onViewCreated; showErrorView empties and refills it with one item card.
     */
    private ViewGroup mRedireccionErrorCMSItemContainer;

    /**
     * All values go through the superclass's getBundleArgs into the fragment arguments, so they
     * are kept when Android recreates the fragment.
     */
    public static RedireccionDetailFragment newInstance(CMSItem item, String url, String nextTitle, String previousTitle, boolean enableUserAction, String seccion, String pageSection) {
        RedireccionDetailFragment fragment = new RedireccionDetailFragment();
        fragment.setArguments(getBundleArgs(item, url, nextTitle, previousTitle, enableUserAction, seccion, pageSection));
        return fragment;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_redireccion;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getDimension returns pixels as a float and the cast drops the fraction, so 12.7px
        // becomes 12. That amount is added on top of the container's existing top padding, and the
        // other three sides are kept.
        int padding = (int) getResources().getDimension(getTopPaddingResource());
        mRedireccionErrorCMSItemContainer = view.findViewById(R.id.redireccion_portadilla_noticia_item);
        mRedireccionErrorCMSItemContainer.setPadding(mRedireccionErrorCMSItemContainer.getPaddingLeft(), mRedireccionErrorCMSItemContainer.getPaddingTop() + padding, mRedireccionErrorCMSItemContainer.getPaddingRight(), mRedireccionErrorCMSItemContainer.getPaddingBottom());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment wins when it implements both interfaces. The context is used only if
        // it implements both as well. If neither does, attaching fails with a ClassCastException
        // naming the context.
        if (getParentFragment() != null && getParentFragment() instanceof NoticiaDetailFragment.OnNoticiaDetailListener && getParentFragment() instanceof AlbumDetailFragment.OnAlbumDetailListener) {
            mOnNoticiaDetailListener = (NoticiaDetailFragment.OnNoticiaDetailListener) getParentFragment();
            mOnAlbumDetailListener = (AlbumDetailFragment.OnAlbumDetailListener) getParentFragment();
        } else if (context instanceof NoticiaDetailFragment.OnNoticiaDetailListener && context instanceof AlbumDetailFragment.OnAlbumDetailListener) {
            mOnNoticiaDetailListener = (NoticiaDetailFragment.OnNoticiaDetailListener) context;
            mOnAlbumDetailListener = (AlbumDetailFragment.OnAlbumDetailListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement NoticiaDetailFragment.OnNoticiaDetailListener and AlbumDetailFragment.OnAlbumDetailListener");
        }
    }

    @Override
    public void onDetach() {
        // Both listeners are cleared before the superclass detach, so the fragment keeps no
        // reference to its host afterwards.
        mOnNoticiaDetailListener = null;
        mOnAlbumDetailListener = null;
        super.onDetach();
    }

    @Override
    public void reloadAllData() {

    }

    /**
     * Clips a view to its own bounds with 4dp rounded corners. At a display density of 2.0 the
     * radius works out to 8px.
     */
    protected ViewOutlineProvider createImageOutlineProvider() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Resources r = getResources();
                float radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4.0F,
                        r.getDisplayMetrics()
                );
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
    }

    @Override
    public void openUri(Activity activity, Uri uri) {
        // The uri parameter is not read. The URL is cmsItemURL, or the item's redirect link when
        // that is empty and an item exists.
        String url = cmsItemURL;
        if (TextUtils.isEmpty(url) && cmsItem != null) {
            url = cmsItem.getLinkRedireccion();
        }
        // The link text inside errorView is passed along with the URL, so errorView must already
        // be inflated.
        Utils.openOnWeb(getActivity(), errorView.findViewById(R.id.ue_cms_item_link_error_text), url);
    }

    @Override
    public String getCustomAction() {
        return CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION;
    }

    @Override
    public void refreshDataChildren() {
        super.refreshDataChildren();
        // After the superclass refresh, the CMS item is initialised again.
        initCMSItem();
    }

    @Override
    public void onClickOpenLink(View view) {
        // Same URL choice as openUri, but the result opens in the app's web view instead.
        String url = cmsItemURL;
        if (TextUtils.isEmpty(url) && cmsItem != null) {
            url = cmsItem.getLinkRedireccion();
        }
        Utils.openDetailOnWebView(getActivity(), url, null, false, true);
    }

    @Override
    protected boolean isFromPortal() {
        return Utils.isFromPortal(cmsItemURL);
    }

    @Override
    protected Fragment getNewFragment() {
        // A NoticiaItem gets a news detail fragment whether or not its type is "opinion", since
        // both branches build the same call. An AlbumItem gets an album detail fragment. A null or
        // other item falls back to a news detail fragment with no item.
        if (cmsItem != null) {
            if (cmsItem instanceof NoticiaItem) {
                if(cmsItem.getType().equals("opinion")) {
                    return NoticiaDetailFragment.newInstance((NoticiaItem) cmsItem, nextTitle, previousTitle,false, mSeccion, null);
                } else {
                    return NoticiaDetailFragment.newInstance((NoticiaItem) cmsItem, nextTitle, previousTitle,false, mSeccion, null);
                }
            } else if (cmsItem instanceof AlbumItem) {
                return AlbumDetailFragment.newInstance((AlbumItem) cmsItem, nextTitle, previousTitle, false, mSeccion, null);
            }
        }
        return NoticiaDetailFragment.newInstance((NoticiaItem) null);
    }

    @Override
    public void onNoticiaImageClick(View image, MultimediaImagen multimedia) {
        // This and the other forwarders call the listener without a null check, unlike
        // onNoticiaFavClick.
        mOnNoticiaDetailListener.onNoticiaImageClick(image, multimedia);
    }

    @Override
    public void onAlbumImageClick(View image, MultimediaImagen multimediaImagen) {
        mOnAlbumDetailListener.onAlbumImageClick(image, multimediaImagen);
    }

    @Override
    public void onNoticiaShowFavSnackBar(View v) {
        mOnNoticiaDetailListener.onNoticiaShowFavSnackBar(v);
    }

    @Override
    public void onAlbumShowFavSnackBar(View v) {
        mOnAlbumDetailListener.onAlbumShowFavSnackBar(v);
    }

    @Override
    public boolean onNoticiaFavClick(CMSItem noticia, String tag) {
        // Returns false when no listener is attached.
        return mOnNoticiaDetailListener != null && mOnNoticiaDetailListener.onNoticiaFavClick(noticia, tag);
    }

    @Override
    public boolean onAlbumFavClick(CMSItem album, String tag) {
        return mOnAlbumDetailListener.onAlbumFavClick(album, tag);
    }

    @Override
    protected void showErrorView() {
        if(mRedireccionErrorCMSItemContainer != null){
            // Old cards are removed first, so repeated errors never stack cards.
            mRedireccionErrorCMSItemContainer.removeAllViews();

            // 0 is a plain news card and also covers a null item or any other type, 1 is a news
            // item whose type is "opinion", 2 is an album. For example, a NoticiaItem of type
            // "opinion" gives 1 and is bound with the three-argument opinion onBind.
            int itemType = 0;
            if(cmsItem instanceof NoticiaItem && cmsItem.getType().equals("opinion")) {
                itemType = 1;
            } else if(cmsItem instanceof AlbumItem) {
                itemType = 2;
            }

            UEPortadillaViewHolder portadillaVh;
            if(itemType == 0) {
                portadillaVh = NoticiaItemViewHolder.onCreate(mRedireccionErrorCMSItemContainer, 0);
                ((NoticiaItemViewHolder)portadillaVh).onBind(getContext(), 0, cmsItem, null, null);
            } else if(itemType == 2) {
                portadillaVh = AlbumItemViewHolder.onCreate(mRedireccionErrorCMSItemContainer, 0);
                ((AlbumItemViewHolder)portadillaVh).onBind(getContext(), 0, cmsItem, null, null);
            } else {
                portadillaVh = OpinionItemViewHolder.onCreate(mRedireccionErrorCMSItemContainer, 0);
                ((OpinionItemViewHolder)portadillaVh).onBind(0, cmsItem, null);
            }

            // The holder's root view is added to the container, which is then made visible.
            mRedireccionErrorCMSItemContainer.addView(portadillaVh.itemView);
            mRedireccionErrorCMSItemContainer.setVisibility(View.VISIBLE);
        }

        // Runs after the card is in place, whether or not the container exists.
        super.showErrorView();
    }

    @Override
    public void onShowRecommendationView() {

    }

    @DrawableRes
    private int getPlayIconResource() {
        // Drawable for the video play icon.
        return R.drawable.ic_icon_video;
    }
}
