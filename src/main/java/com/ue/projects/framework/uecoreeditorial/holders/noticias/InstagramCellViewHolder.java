/*
 * Shows an embedded Instagram post in an article list. Binding builds an API request URL from the
 * post URL plus a configured app id and client token, then fetches it through the core connection
 * layer. The reply, or an error cell built from a string resource, goes to onInstagramResult,
 * which fills the image, caption and author views and makes taps on them open the post. Each bind
 * stores a fresh token object, so replies to an earlier bind are dropped once the holder has been
 * reused.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEFacebookConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.noticias.InstagramCell;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

import it.rcs.corriere.R;

public class InstagramCellViewHolder extends UEViewHolder {

    protected ImageView mInstagramImage;
    protected TextView mInstagramText;
    protected TextView mInstagramAuthor;
    /**
     * Identity marker of the latest bind. Callbacks compare the token they captured with this
     * field by reference and do nothing when the two differ.
     */
    private Object mBindToken;

    public InstagramCellViewHolder(View itemView) {
        super(itemView);

        mInstagramImage = itemView.findViewById(R.id.ue_cell_instagram_image);
        mInstagramText = itemView.findViewById(R.id.ue_cell_instagram_text);
        mInstagramAuthor = itemView.findViewById(R.id.ue_cell_instagram_user);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderInstagramCell(ViewGroup parent) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutToLoad(), parent, false);
        return new InstagramCellViewHolder(mView);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
        if (mInstagramText != null) {
            mInstagramText.clearComposingText();
            mInstagramText.setText(null);
        }
        if (mInstagramAuthor != null) {
            mInstagramAuthor.clearComposingText();
            mInstagramAuthor.setText(null);
        }

        if (mInstagramImage != null) {
            mInstagramImage.setImageDrawable(null);
        }
    }

    /**
     * The cell is cast to ElementInstagram, so any other cell type throws ClassCastException.
     * Nothing is requested and no view changes when the URL is empty, the master is not
     * initialized or it has no config. Only a config that lacks the Facebook app id or client
     * token leads to the error cell.
     */
    public void onBindViewHolderInstagramCell(CMSCell item) {
        final ElementInstagram instagram = (ElementInstagram) item;
        final String originalUrl = instagram.getUrl();
        // Each bind creates a new object. If the holder is rebound before the reply arrives,
        // mBindToken then points to the newer token and the older callback returns early, so stale
        // data never lands in a reused row.
        final Object bindToken = new Object();
        mBindToken = bindToken;

        if (!TextUtils.isEmpty(originalUrl)) {
            if (UEMaster.isInitialized()) {
                UEConfig config = UEMaster.getMaster(getContext()).getmConfig();
                if (config != null) {
                    final UEFacebookConfig ueFacebookConfig = config.getUeFacebookConfig();
                    if (ueFacebookConfig != null &&
                            !TextUtils.isEmpty(ueFacebookConfig.getAppId()) &&
                            !TextUtils.isEmpty(ueFacebookConfig.getClientToken())) {
                        // Joins the app id and the client token with a pipe, e.g. 123 and abc give
                        // 123|abc. The result and the post URL are passed as format arguments to
                        // the API URL resource.
                        String token = ueFacebookConfig.getAppId() + "|" + ueFacebookConfig.getClientToken();
                        String instagramUrl = getContext().getString(R.string.url_instagram_api, originalUrl, token);
                        // Commas are percent-encoded only in this copy, e.g. a,b becomes a%2Cb.
                        // This copy is what the InstagramCell receives, while getStringRequest is
                        // passed instagramUrl.
                        final String finalUrl = instagramUrl.replaceAll(",", "%2C");
                        UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(instagramUrl, true, new ConnectionsInterface() {

                            @Override
                            public void onSuccess(String data) {
                                if (bindToken != mBindToken) {
                                    return;
                                }
                                onInstagramResult(new InstagramCell(
                                        data,
                                        finalUrl,
                                        instagram.getUrl()));
                            }

                            @Override
                            public void onError(String message) {
                                if (bindToken != mBindToken) {
                                    return;
                                }
                                showError(instagram.getUrl());
                            }
                        });
                        return;
                    }

                    showError(instagram.getUrl());
                }
            }
        }
    }

    /**
     * The error cell takes its text from a string resource and carries the post URL, so the author
     * tap can still open the post.
     */
    private void showError(String originalUrl) {
        InstagramCell instagramCell = new InstagramCell(getContext().getString(R.string.error_instagram_load));
        instagramCell.setOriginalUrl(originalUrl);
        onInstagramResult(instagramCell);
    }

    /**
     * Opens the post URL in a custom tab. The fallback ignores its uri argument and fires an
     * ACTION_VIEW intent for the cell's original URL. Any exception is caught and printed, e.g.
     * the cast failing when the context is not an Activity.
     */
    protected void onImageClick(final InstagramCell instagramCell) {
        try {
            Utils.openOnChromeCustomTab((Activity) itemView.getContext(), instagramCell.getOriginalUrl(), new CustomTabActivityHelper.CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramCell.getOriginalUrl())));
                }

                @Override
                public String getCustomAction() {
                    return "android.support.customtabs.action.CustomTabsService";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as onImageClick but without the try/catch, so an exception from the cast or from
     * the launch reaches the click listener.
     */
    protected void onAuthorClick(final InstagramCell instagramCell) {
        Utils.openOnChromeCustomTab((Activity) itemView.getContext(), instagramCell.getOriginalUrl(), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramCell.getOriginalUrl())));
            }

            @Override
            public String getCustomAction() {
                return "android.support.customtabs.action.CustomTabsService";
            }
        });

    }

    /**
     * The image and caption are set only when the cell has a non-empty image URL or title;
     * otherwise they keep what recycleHolder cleared. The author view is filled whenever it
     * exists. Each click listener calls preventMultiClick on the tapped view before opening the
     * post.
     */
    private void onInstagramResult(final InstagramCell instagramCell) {
        if (instagramCell != null) {
            if (mInstagramImage != null && !TextUtils.isEmpty(instagramCell.getUrlImage())) {
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), instagramCell.getUrlImage(), mInstagramImage);
                mInstagramImage.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    onImageClick(instagramCell);
                });
            }
            if (mInstagramText != null && !TextUtils.isEmpty(instagramCell.getTitle())) {
                mInstagramText.setText(Html.fromHtml(instagramCell.getTitle()));
            }

            if (mInstagramAuthor != null) {
                mInstagramAuthor.setText(Html.fromHtml(instagramCell.getAuthor()));
                mInstagramAuthor.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    onAuthorClick(instagramCell);
                });
            }
        }
    }

    protected static int getLayoutToLoad() {
        return R.layout.ue_cell_instagram;
    }

}
