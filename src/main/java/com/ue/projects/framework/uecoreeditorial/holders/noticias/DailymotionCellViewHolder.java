/*
 * Shows a video thumbnail with a play icon in a list cell and reports taps to the detail screen's
 * listener. A bind hides the icon, builds the thumbnail URL by formatting a string resource with
 * the video id, and asks the shared image loader to fetch it. The click handler and the icon are
 * added only when the load succeeds; a failed load hides both views. recycleHolder clears the
 * image so a reused cell does not flash the previous thumbnail.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class DailymotionCellViewHolder extends UEViewHolder
{
	protected ImageView image;
	protected ImageView play;

	public DailymotionCellViewHolder(View itemView)
	{
		super(itemView);
		this.image = itemView.findViewById(R.id.ue_cms_item_detail_dailymotion);
		this.play  = itemView.findViewById(R.id.ue_cms_item_detail_dailymotion_play);
	}

	public static RecyclerView.ViewHolder onCreateViewHolderDailymotionCell(ViewGroup parent)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.ue_cell_dailymotion, parent, false);
		return new DailymotionCellViewHolder(view);
	}

	@Override
	public void recycleHolder()
	{
		if (image != null)
		{
			image.setImageDrawable(null);
		}
	}

	public void onBindViewHolderDailymotionCell(CMSCell cmsCell, final UECMSItemDetailFragment.OnCMSHolderActionListener listener)
	{
		// Throws ClassCastException if the adapter passes a cell of another type.
		final ElementDailymotion elementDailymotion = (ElementDailymotion) cmsCell;

		if (play != null)
		{
			// The icon stays hidden until a thumbnail has loaded, so it never appears over an
			// empty image.
			play.setVisibility(View.GONE);
		}

		if (image != null)
		{
			if (!TextUtils.isEmpty(elementDailymotion.getVideoId()))
			{
				image.setVisibility(View.VISIBLE);
				// The string resource is used as a format pattern, with the video id as its
				// argument.
				String imageUrl = String.format(getContext().getString(R.string.dailymotion_thumb_url), elementDailymotion.getVideoId());
				if (!TextUtils.isEmpty(imageUrl))
				{
					// Solicito la carga de la miniatura del vídeo
					UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imageUrl, image, 500, new AsyncLoadInterface()
					{
						@Override
						public void onSuccess()
						{
							// Taps are wired only after a successful load. A null listener makes
							// taps do nothing.
							image.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									Utils.preventMultiClick(v);
									if (null != listener)
									{
										listener.onDailymotionVideoClick(elementDailymotion.getVideoId());
									}
								}
							});
							if (play != null)
							{
								play.setVisibility(View.VISIBLE);
								// The drawable comes from the overridable getVideoIconResource, so
								// subclasses can swap the icon.
								play.setImageResource(getVideoIconResource());
							}
						}

						@Override
						public void onError()
						{
							// Both views are hidden on failure, so no broken thumbnail or lone
							// play icon is left in the list.
							if (image != null)
							{
								image.setVisibility(View.GONE);
							}
							if (play != null)
							{
								play.setVisibility(View.GONE);
							}
						}
					});
				}
			}
			else
			{
				// With no video id, no load is requested and the thumbnail collapses out of the
				// layout.
				image.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Obtenemos el imageView
	 *
	 * @return
	 */
	public ImageView getImage()
	{
		return image;
	}

	/**
	 * Obtenemos el imageView de Play
	 *
	 * @return
	 */
	@Keep
	public ImageView getPlay()
	{
		return play;
	}

	/**
	 * Resource para la imagen de play cuando se carga el video
	 *
	 * @return ID del recurso
	 */
	public int getVideoIconResource()
	{
		return R.drawable.ic_icon_video_xl;
	}

	@Override
	public boolean hasToPreload()
	{
		return false;
	}
}
