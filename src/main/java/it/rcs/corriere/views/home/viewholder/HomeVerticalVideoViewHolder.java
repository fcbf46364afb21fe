/*
 * Binds a news item into a vertical-video card on the home list. The static onCreate inflates the
 * card layout, the constructor looks up the cover and title views, and onBind fills them and sets
 * the tap action. Only items of the expected news subtype are bound; any other CMSItem leaves the
 * card as the layout draws it.
 */
package it.rcs.corriere.views.home.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;

import it.rcs.corriere.R;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.utils.HomepageTitleSpannableUtil;
import it.rcs.corriere.utils.Utils;

public class HomeVerticalVideoViewHolder extends NoticiaViewHolder {

    /**
     * Either view is null if the inflated layout lacks its id, so onBind checks both before use.
     */
    private ImageView videoCoverImage;
    private TextView videoTitle;

    private HomeVerticalVideoViewHolder(View itemView) {
        super(itemView);
        initializeViews();
    }

    private void initializeViews() {
        videoCoverImage = itemView.findViewById(R.id.video_cover_image);
        videoTitle = itemView.findViewById(R.id.video_title);
    }

    /**
     * viewType is ignored and every call inflates the same layout. attachToRoot is false so the
     * RecyclerView can add the view itself.
     */
    public static HomeVerticalVideoViewHolder onCreate(ViewGroup parent, int viewType) {
        View v;

        Context context = parent.getContext();
        v = LayoutInflater.from(context).inflate(R.layout.portadilla_vertical_video_item, parent, false);

        return new HomeVerticalVideoViewHolder(v);
    }

    public void onBind(final int position, CMSItem item, final UECMSListInteractionListener mListener) {
        // Keeps the RecyclerView from handing this view to another position while the cover load
        // below may still target it.
        setIsRecyclable(false);

        if (item instanceof CorriereNoticiaItem) {
            CorriereNoticiaItem noticiaItem = (CorriereNoticiaItem) item;

            // A tap anywhere on the card opens the bound item's article, after passing the tapped
            // view to Utils.preventMultiClick.
            itemView.setOnClickListener(view -> {
                Utils.preventMultiClick(view);
                new HomepageTitleSpannableUtil().openArticleFromCmsItem(item, getContext(), itemView);
            });

            // An empty title leaves the previous text untouched.
            if (videoTitle != null && !TextUtils.isEmpty(noticiaItem.getTitulo())) {
                videoTitle.setText(Html.fromHtml(noticiaItem.getTitulo(), Html.FROM_HTML_MODE_LEGACY));
            }

            if (videoCoverImage != null && noticiaItem.getThumbnail() != null && noticiaItem.getThumbnail() instanceof MultimediaImagen) {
                MultimediaImagen thumbnail = (MultimediaImagen) noticiaItem.getThumbnail();

                // The cover loads only for an image thumbnail with a non-empty URL. Both Picasso
                // callbacks are empty, so a failed load leaves the view as it was.
                if (!TextUtils.isEmpty(thumbnail.getUrl())) {
                    Picasso.with(getContext())
                            .load(thumbnail.getUrl())
                            .into(videoCoverImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                }
                            });
                }
            }
        }
    }
}
