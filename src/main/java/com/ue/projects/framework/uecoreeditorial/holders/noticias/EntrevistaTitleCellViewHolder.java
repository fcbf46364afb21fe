/*
 * Shows the interview title in a list cell, rendered from HTML, and hides the view when the title
 * is empty. The constructor records the title's default pixel size in a static field shared by
 * every instance. When resizing is enabled, bind sets the size to that base plus the user's
 * modifier, so repeated binds give the same size. recycleHolder clears the text for reuse.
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class EntrevistaTitleCellViewHolder extends UEViewHolder
{
	protected final TextView mEntrevistaTitle;
	/**
	 * Static and overwritten by each construction, so every holder uses the most recently read
	 * layout default.
	 */
	protected static float initialEntrevistaTitleFontSize;

	public EntrevistaTitleCellViewHolder(View view)
	{
		super(view);

		mEntrevistaTitle = view.findViewById(R.id.noticia_detail_entrevista_cell_title);
		if (mEntrevistaTitle != null)
		{
			initialEntrevistaTitleFontSize = mEntrevistaTitle.getTextSize();
		}
	}

	public static RecyclerView.ViewHolder onCreateViewHolderEntrevistaTitleCell(ViewGroup parent)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.ue_cell_entrevista_title, parent, false);
		return new EntrevistaTitleCellViewHolder(view);
	}

	@Override
	public void recycleHolder()
	{
		if (mEntrevistaTitle != null)
		{
			// Drops any composing span and the text, so a reused cell starts blank.
			mEntrevistaTitle.clearComposingText();
			mEntrevistaTitle.setText(null);
		}
	}

	public void onBindViewHolderEntrevistaTitleCell(CMSCell cmsCell)
	{
		ElementEntrevistaTitle elementEntrevistaTitle = (ElementEntrevistaTitle) cmsCell;
		if (mEntrevistaTitle != null)
		{
			if (!TextUtils.isEmpty(elementEntrevistaTitle.getTitle()))
			{
				mEntrevistaTitle.setText(Html.fromHtml(elementEntrevistaTitle.getTitle()));

				if (hasToResizeTextSize())
				{
					// The modifier is added to the recorded base, not to the current size. A
					// second bind therefore yields the same pixel size instead of growing it
					// again.
					mEntrevistaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialEntrevistaTitleFontSize + Utils.spToPx(mEntrevistaTitle.getContext(), getTextSizeMod()));
				}

				mEntrevistaTitle.setVisibility(View.VISIBLE);
			}
			else
			{
				// GONE rather than INVISIBLE, so the cell takes no space when there is no title.
				mEntrevistaTitle.setVisibility(View.GONE);
			}
		}
	}

	@Keep
	public TextView getEntrevistaTitle()
	{
		return mEntrevistaTitle;
	}

	@Override
	public boolean hasToPreload()
	{
		return true;
	}
}
