/*
 * Renders one interview question-and-answer pair into a container inside a list cell. The
 * constructor inflates a throwaway copy of the item layout only to record the default pixel text
 * sizes, which are stored in static fields shared by every instance. Each bind inflates a fresh
 * item and fills the question and answer from HTML, with "P - " and "R - " prefixes coloured by an
 * accent span. When resizing is enabled, the user's size modifier is added to the recorded
 * defaults, and the item is then appended to the container. recycleHolder empties the container so
 * items from earlier binds do not pile up.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class EntrevistaCellViewHolder extends UEViewHolder
{
	protected LinearLayout mEntrevistaContainer;
	/**
	 * These are static, so each construction overwrites them for all instances. They hold the
	 * layout defaults, so adding the modifier never compounds across binds.
	 */
	protected static float initialItemQuestionFontSize;
	protected static float initialItemAnswerFontSize;

	public EntrevistaCellViewHolder(View view)
	{
		super(view);

		mEntrevistaContainer = view.findViewById(R.id.noticia_detail_entrevista_cell_container);

		if (mEntrevistaContainer != null)
		{
			// Inflated with a null root and never attached; it exists only to read the default
			// text sizes before anything changes them.
			View insideContainer = LayoutInflater.from(mEntrevistaContainer.getContext()).inflate(getItemLayout(), null);
			if (insideContainer != null)
			{
				TextView itemQuestionTextView = insideContainer.findViewById(R.id.noticia_detail_entrevista_cell_item_question_text);
				if (itemQuestionTextView != null)
				{
					initialItemQuestionFontSize = itemQuestionTextView.getTextSize();
				}

				TextView itemAnswerTextView = insideContainer.findViewById(R.id.noticia_detail_entrevista_cell_item_answer_text);
				if (itemAnswerTextView != null)
				{
					initialItemAnswerFontSize = itemAnswerTextView.getTextSize();
				}
			}
		}
	}

	public static RecyclerView.ViewHolder onCreateViewHolderEntrevistaCell(ViewGroup parent, int viewType)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		View view = inflater.inflate(R.layout.ue_cell_entrevista, parent, false);
		return new EntrevistaCellViewHolder(view);
	}

	@Override
	public void recycleHolder()
	{
		if (mEntrevistaContainer != null)
		{
			mEntrevistaContainer.removeAllViews();
		}
	}

	public void onBindViewHolderEntrevistaCell(int position, CMSCell cmsCell)
	{
		ElementEntrevistaPreguntaRespuesta elementEntrevistaPreguntaRespuesta = (ElementEntrevistaPreguntaRespuesta) cmsCell;

		if (mEntrevistaContainer != null)
		{
			String questionString = elementEntrevistaPreguntaRespuesta.getQuestion();
			String answerString = elementEntrevistaPreguntaRespuesta.getAnswer();
			// A new item is inflated and added on every bind. Without recycleHolder's
			// removeAllViews, a rebound cell would show several pairs.
			View insideContainer = LayoutInflater.from(mEntrevistaContainer.getContext()).inflate(getItemLayout(), null);

			if (insideContainer != null)
			{
				TextView itemQuestionTextView = insideContainer.findViewById(R.id.noticia_detail_entrevista_cell_item_question_text);
				if (itemQuestionTextView != null)
				{
					int colorID = com.pspdfkit.R.color.accent_material_light;
					String prefixQuestion = "P - ";
					// BufferType.SPANNABLE makes getText() return a Spannable, so the cast below
					// succeeds. concat keeps the spans from Html.fromHtml, and LinkMovementMethod
					// makes any links in them tappable.
					itemQuestionTextView.setText(TextUtils.concat(prefixQuestion, Html.fromHtml(questionString)), TextView.BufferType.SPANNABLE);
					itemQuestionTextView.setMovementMethod(LinkMovementMethod.getInstance());

					if (hasToResizeTextSize())
					{
						// Sizes are in pixels because the base came from getTextSize. Example: a
						// 42 px default plus a modifier that spToPx turns into 6 px gives 48 px.
						itemQuestionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemQuestionFontSize + Utils.spToPx(itemQuestionTextView.getContext(), getTextSizeMod()));
					}
					Spannable s = (Spannable) itemQuestionTextView.getText();
					// The span covers indexes 0 to 4, exactly the prefix "P - ", so the question
					// text keeps its normal colour.
					s.setSpan(new ForegroundColorSpan(itemQuestionTextView.getContext().getResources().getColor(colorID)), 0, prefixQuestion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				TextView itemAnswerTextView = (TextView) insideContainer.findViewById(R.id.noticia_detail_entrevista_cell_item_answer_text);
				if (itemAnswerTextView != null)
				{
					int colorID = com.pspdfkit.R.color.accent_material_light;
					String prefixAnswer = "R - ";
					itemAnswerTextView.setText(TextUtils.concat(prefixAnswer, Html.fromHtml(answerString)), TextView.BufferType.SPANNABLE);
					itemAnswerTextView.setMovementMethod(LinkMovementMethod.getInstance());

					if (hasToResizeTextSize())
					{
						// Same rule as the question: the recorded answer default plus the modifier
						// in pixels.
						itemAnswerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemAnswerFontSize + Utils.spToPx(itemAnswerTextView.getContext(), getTextSizeMod()));
					}
					Spannable s = (Spannable) itemAnswerTextView.getText();
					s.setSpan(new ForegroundColorSpan(itemAnswerTextView.getContext().getResources().getColor(colorID)), 0, prefixAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// The item is added whenever it inflated, even if one of its text views was not
				// found.
				mEntrevistaContainer.addView(insideContainer);
			}
		}
	}

	@Keep
	public LinearLayout getEntrevistaContainer()
	{
		return mEntrevistaContainer;
	}

	@Override
	public boolean hasToPreload()
	{
		return true;
	}

	/**
	 * Overridable layout hook. A replacement layout must keep the question and answer ids, or both
	 * size capture and binding skip those views.
	 */
	public int getItemLayout()
	{
		return R.layout.ue_cell_entrevista_item;
	}
}
