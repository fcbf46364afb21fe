/*
 * Shows a fact-sheet title in a list cell, rendered from HTML, and collapses the view when the
 * title is empty. The constructor stores the title's default pixel size in a static field shared
 * by every instance. When resizing is enabled, bind applies that base plus the user's modifier, so
 * rebinding never grows the text further. recycleHolder clears the text and any composing span
 * before reuse.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class FichaTitleCellViewHolder extends UEViewHolder
{
	protected TextView mFichaTitle;
	/**
	 * Shared across all instances and overwritten on each construction with the layout's default
	 * size.
	 */
	protected static float initialFichaTitleFontSize;

	public FichaTitleCellViewHolder(View view)
	{
		super(view);
		
		mFichaTitle = (TextView) view.findViewById(R.id.noticia_detail_ficha_cell_title);
		if (mFichaTitle != null)
		{
			initialFichaTitleFontSize = mFichaTitle.getTextSize();
		}
	}

	public static RecyclerView.ViewHolder onCreateViewHolderFichaTitleCell(ViewGroup parent)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.ue_cell_ficha_title, parent, false);
		return new FichaTitleCellViewHolder(view);
	}

	@Override
	public void recycleHolder()
	{
		if (mFichaTitle != null)
		{
			mFichaTitle.clearComposingText();
			mFichaTitle.setText(null);
		}
	}

	public void onBindViewHolderFichaTitleCell(CMSCell cmsCell)
	{
		ElementFichaTitle elementFichaTitle = (ElementFichaTitle) cmsCell;
		if (mFichaTitle != null)
		{
			if (!TextUtils.isEmpty(elementFichaTitle.getTitle()))
			{
				mFichaTitle.setText(Html.fromHtml(elementFichaTitle.getTitle()));

				if (hasToResizeTextSize())
				{
					// Base plus modifier, in pixels. Example: a 60 px default with a modifier
					// worth 4 px gives 64 px on every bind.
					mFichaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialFichaTitleFontSize + Utils.spToPx(mFichaTitle.getContext(), getTextSizeMod()));
				}

				mFichaTitle.setVisibility(View.VISIBLE);
			}
			else
			{
				// With an empty or null title the view is removed from layout, so the cell shrinks
				// to nothing.
				mFichaTitle.setVisibility(View.GONE);
			}
		}
	}

	@Keep
	public TextView getFichaTitle()
	{
		return mFichaTitle;
	}

	@Override
	public boolean hasToPreload()
	{
		return true;
	}
}
