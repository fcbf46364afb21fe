/*
 * Renders one interview question-and-answer pair as a single row inside the base holder's
 * container. Each bind empties the container, inflates the item layout from getItemLayout and
 * sizes both text views. It then writes each view through setTitleEntrevista, which adds a header
 * such as "P. " or "R. " in bold and a dark color. The two factories inflate the same cell layout;
 * the second also stores seccion in a static field shared by every instance.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;
import it.rcs.corriere.utils.CustomTypefaceSpan;

public class EntrevistaCMSItemViewHolder extends EntrevistaCellViewHolder {

    /**
     * This field is static, so the last seccion passed to a factory replaces it for all holders.
     */
    private static String mSeccion;

    private EntrevistaCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    private boolean isDefault = false;


    public static EntrevistaCellViewHolder onCreateViewHolderOtherCMSItem (ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.noticia_detail_entrevista_cell, parent, false);
        return new EntrevistaCMSItemViewHolder(view);
    }

    /**
     * Works like the one-argument factory, except that it records seccion first.
     */
    public static EntrevistaCellViewHolder onCreateViewHolderOtherCMSItem (ViewGroup parent, String seccion) {
        mSeccion = seccion;
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.noticia_detail_entrevista_cell, parent, false);
        return new EntrevistaCMSItemViewHolder(view);
    }

    @Override
    public void onBindViewHolderEntrevistaCell(int position, CMSCell cmsCell) {
        ElementEntrevistaPreguntaRespuesta element = (ElementEntrevistaPreguntaRespuesta) cmsCell;

        if (mEntrevistaContainer != null) {
            // Removing the old views first keeps a recycled holder at exactly one row.
            mEntrevistaContainer.removeAllViews();

            // Both the question and the answer are trimmed, so both must be non-null.
            String question = element.getQuestion().trim();
            String answer = element.getAnswer().trim();
            final View v = LayoutInflater.from(mEntrevistaContainer.getContext()).inflate(getItemLayout(), null);
            if(v != null){
                TextView questionTextView = v.findViewById(R.id.noticia_detail_entrevista_cell_item_question_text);
                // setTextSize(18) means 18 sp. The next line reads the size back in pixels and
                // adds the converted modifier, so the question always starts from 18 sp. For
                // example, at a scale of 3 the base is 54 px, and a modifier that converts to 6 px
                // gives 60 px.
                questionTextView.setTextSize(18);
                questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionTextView.getTextSize() + Utils.spToPx(questionTextView.getContext(), UEViewHolder.getTextSizeMod()));
                TextView answerTextView = v.findViewById(R.id.noticia_detail_entrevista_cell_item_answer_text);
                // The answer is resized only when hasToResizeTextSize is true; otherwise it keeps
                // the size from the layout.
                if (hasToResizeTextSize()) {
                    answerTextView.setTextSize(18);
                }
                if (hasToResizeTextSize()) {
                    answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerTextView.getTextSize() + Utils.spToPx(answerTextView.getContext(), UEViewHolder.getTextSizeMod()));
                }

                if (questionTextView != null) {
                    String preguntaText = "P. ";
                    // Both headers switch to the long form only when isDefault is true and this is
                    // paragraph 1.
                    if(isDefault && element.getNumParrafo() == 1){
                        preguntaText = "PREGUNTA: ";
                    }
                    setTitleEntrevista(questionTextView, preguntaText, question);
                }

                if (answerTextView != null) {
                    String respuestaText = "R. ";
                    if(isDefault && element.getNumParrafo() == 1){
                        respuestaText = "RESPUESTA: ";
                    }
                    setTitleEntrevista(answerTextView, respuestaText, answer);
                }

                mEntrevistaContainer.addView(v);
            }
        }
    }

    private void setTitleEntrevista(TextView textView, String header, String text){

        // The bold font is loaded from assets on every call.
        Typeface typefaceBold = Typeface.createFromAsset(getContext().getResources().getAssets(), "fonts/RobotoCondensed-Bold.ttf");

        String finalText = header.concat(text);

        // The spans cover the first header.length() characters of the parsed text. With header "P.
        // " and text "Why?", the first 3 characters, "P. ", get the bold font and the color, and
        // the question stays plain.
        SpannableString textSpannable = new SpannableString(Html.fromHtml(finalText));
        textSpannable.setSpan (new CustomTypefaceSpan("", typefaceBold), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpannable.setSpan(new ForegroundColorSpan( getContext().getResources().getColor(R.color.primary_color_dark_2)), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(textSpannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getItemLayout() {
        return R.layout.noticia_detail_entrevista_cell_item;
    }
}
