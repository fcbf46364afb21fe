/*
 * Builds a fact-sheet cell: an optional image followed by one row per subtitle/text pair, all
 * appended to one container. The constructor inflates a spare item only to record the default row
 * text size in a static field shared by every instance. A bind loads the image through the shared
 * image loader when an image URL exists, then pairs subtitles and texts by index up to the longer
 * list. Each row gets the HTML "subtitle   text" at base size plus the user's modifier, with the
 * subtitle part in the accent colour. recycleHolder removes every row so the next bind starts
 * empty.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class FichaCellViewHolder extends UEViewHolder
{
	private LinearLayout mFichaContainer;
	/**
	 * Static and overwritten by each construction; read on every bind as the base row size.
	 */
	private static float initialItemTextFontSize;

	public FichaCellViewHolder(View view)
	{
		super(view);

		mFichaContainer = (LinearLayout) view.findViewById(R.id.noticia_detail_ficha_cell_container);

		if (mFichaContainer != null)
		{
			View insideContainer = LayoutInflater.from(mFichaContainer.getContext()).inflate(getItemLayout(), null);
			if (insideContainer != null)
			{
				TextView itemTextView = (TextView) insideContainer.findViewById(R.id.noticia_detail_ficha_cell_item_text);
				if (itemTextView != null)
				{
					initialItemTextFontSize = itemTextView.getTextSize();
				}
			}
		}
	}

	public static float getInitialItemTextFontSize()
	{
		return initialItemTextFontSize;
	}

	public static RecyclerView.ViewHolder onCreateViewHolderFichaCell(ViewGroup parent)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.ue_cell_ficha, parent, false);
		return new FichaCellViewHolder(view);
	}

	public LinearLayout getmFichaContainer()
	{
		return mFichaContainer;
	}

	@Override
	public void recycleHolder()
	{
		if (mFichaContainer != null)
		{
			mFichaContainer.removeAllViews();
		}
	}

	public void onBindViewHolderFichaCell(CMSCell cmsCell)
	{
		ElementFicha elementFicha = (ElementFicha) cmsCell;
		if (mFichaContainer != null)
		{
			MultimediaImagen elementImagen = elementFicha.getMultimediaImagen();
			// The image layout is inflated on every bind but added only when there is an image
			// URL. Being added first, it sits above the rows.
			View imageContainer = LayoutInflater.from(mFichaContainer.getContext()).inflate(getImageLayout(), null);
			ImageView mImageView = (ImageView) imageContainer.findViewById(R.id.noticia_detail_ficha_cell_item_image);

			if (mImageView != null && (elementImagen != null && !TextUtils.isEmpty(elementImagen.getUrl())))
			{
				UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), elementImagen.getUrl(), mImageView, 300);
				mFichaContainer.addView(imageContainer);
			}

			// The row count is the size of the longer list, with a null list counted as empty.
			// Example: 3 subtitles and 2 texts give 3 rows; 2 null lists give none.
			int itemCount = 0;
			if (elementFicha.getSubtitles() == null)
			{
				if (elementFicha.getTexts() == null)
				{
					itemCount = 0;
				}
				else
				{
					itemCount = elementFicha.getTexts().size();
				}
			}
			else{
				if (elementFicha.getTexts() == null)
				{
					itemCount = elementFicha.getSubtitles().size();
				}
				else {
					if (elementFicha.getSubtitles().size() > elementFicha.getTexts().size()) {
						itemCount = elementFicha.getSubtitles().size();
					}
					else {
						itemCount = elementFicha.getTexts().size();
					}
				}
			}

			if (itemCount > 0)
			{
				for (int i = 0; i < itemCount; i++)
				{
					View insideContainer = LayoutInflater.from(mFichaContainer.getContext()).inflate(getItemLayout(), null);
					// Missing entries default to "", so the extra rows of the longer list show
					// only their own half.
					String textSubtitles = "";
					if (elementFicha.getSubtitles() != null && elementFicha.getSubtitles().size() > i)
					{
						textSubtitles = elementFicha.getSubtitles().get(i);
					}

					String textTexts = "";
					if (elementFicha.getTexts() != null && elementFicha.getTexts().size() > i)
					{
						textTexts = elementFicha.getTexts().get(i);
					}

					if (insideContainer != null)
					{
						TextView itemTextView = (TextView) insideContainer.findViewById(R.id.noticia_detail_ficha_cell_item_text);
						if (itemTextView != null)
						{
							int colorID = R.color.ue_accent;
							itemTextView.setText(Html.fromHtml(textSubtitles + "   " + textTexts), TextView.BufferType.SPANNABLE);
							itemTextView.setMovementMethod(LinkMovementMethod.getInstance());
							// Applied on every bind with no hasToResizeTextSize check. Because the
							// base is fixed, repeated binds do not compound.
							itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTextFontSize + Utils.spToPx(itemTextView.getContext(), getTextSizeMod()));
							Spannable s = (Spannable) itemTextView.getText();
							// The colour ends at the rendered length of the subtitle alone, since
							// tags vanish on conversion. The cap keeps setSpan within the text.
							// Example: "<b>Age</b>" renders as "Age", so 3 characters are
							// coloured.
							int stopIndex = Html.fromHtml(textSubtitles).length();
							if (stopIndex > s.length())
							{
								stopIndex = s.length();
							}
							s.setSpan(new ForegroundColorSpan(itemTextView.getContext().getResources().getColor(colorID)), 0, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						// The row is added even if its text view was missing, so the row count
						// always equals itemCount.
						mFichaContainer.addView(insideContainer);
					}
				}
			}
		}
	}

	@Override
	public boolean hasToPreload()
	{
		return true;
	}

	/**
	 * Overridable layout hooks. Replacement layouts must keep the same view ids, or the image and
	 * text binding skip them.
	 */
	protected int getItemLayout()
	{
		return R.layout.ue_cell_ficha_item;
	}

	protected int getImageLayout()
	{
		return R.layout.ue_cell_ficha_image_item;
	}
}
