/*
 * Binds a fact-sheet cell whose rows each pair a subtitle with a text. Two static factories
 * inflate the same cell layout. On each call, the bind method rebuilds the row container from
 * scratch, inflating one getItemLayout row per index and filling its title and text views from
 * HTML with tappable links. The number of rows follows the longer of the two lists. The container
 * stays hidden unless at least one row has a non-empty subtitle or text.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class FichaCMSItemViewHolder extends FichaCellViewHolder {

    private static String mSection;


    private FichaCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static FichaCellViewHolder onCreateViewHolderOtherCMSItem(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticia_detail_ficha_cell, parent, false);
        mSection = null;
        return new FichaCMSItemViewHolder(view);
    }

    /**
     * Inflates the same layout as the one-argument factory, because getDetailCell returns that
     * resource too.
     */
    public static FichaCellViewHolder onCreateViewHolderOtherCMSItem(ViewGroup parent, String mSeccion) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getDetailCell(), parent, false);
        mSection = mSeccion;
        return new FichaCMSItemViewHolder(view);
    }

    @Override
    public void onBindViewHolderFichaCell(CMSCell cmsCell) {
        // The cast throws ClassCastException for any cell that is not an ElementFicha.
        ElementFicha itemFicha = (ElementFicha) cmsCell;
        // If the layout has no container, the call binds nothing at all.
        if (getmFichaContainer() != null) {
            itemFicha.getMultimediaImagen();
            View view;
            int textsLines = 0;

            view = LayoutInflater.from(getmFichaContainer().getContext()).inflate(getImageLayout(), null);
            ImageView imageView = (ImageView) view.findViewById(R.id.noticia_detail_ficha_cell_item_image);

            // For example, 3 subtitles and 5 texts give 5 rows, and rows 3 and 4 get an empty
            // subtitle. Two null lists give 0 rows, leaving the container empty and hidden.
            if (itemFicha.getSubtitles() == null) {
                textsLines = itemFicha.getTexts() == null ? 0 : itemFicha.getTexts().size();
            } else if (itemFicha.getTexts() == null) {
                textsLines = itemFicha.getSubtitles() == null ? 0 : itemFicha.getSubtitles().size();
            } else {
                textsLines = itemFicha.getSubtitles().size() > itemFicha.getTexts().size() ? itemFicha.getSubtitles().size() : itemFicha.getTexts().size();
            }

            //El numero de lineas debe ser el mismo para titulos y textos, y si fuera solo uno de estos
            // el numero de lineas coincide con dicha lista de datos

            String itemText;
            String itemSubtitle;

            // The container is cleared and hidden once, then shown when any row fills a view.
            getmFichaContainer().removeAllViews();
            getmFichaContainer().setVisibility(View.GONE);
            for(int i = 0; i < textsLines; i ++){
                // Indexes past the end of the shorter list become empty strings. The checks below
                // treat these as absent, so that view keeps the visibility it has in the item
                // layout.
                itemSubtitle = itemFicha.getSubtitles() != null && itemFicha.getSubtitles().size() > i ? itemFicha.getSubtitles().get(i) : "";
                itemText = itemFicha.getTexts() != null && itemFicha.getTexts().size() > i ? itemFicha.getTexts().get(i) : "";

                // With a null parent, the root element's layout_ attributes are not applied, so
                // addView gives the row default layout params.
                view = LayoutInflater.from(getmFichaContainer().getContext()).inflate(getItemLayout(), null);
                // A row is added even when both of its strings are empty. Only the container's
                // visibility depends on content.
                if (view != null) {
                    TextView titleTextView = ((TextView) view.findViewById(R.id.noticia_detail_ficha_cell_item_title_text));
                    TextView textTextView = ((TextView) view.findViewById(R.id.noticia_detail_ficha_cell_item_text));
                    // Only the title view is switched to VISIBLE here. The text view below keeps
                    // the visibility set in its layout.
                    if (titleTextView != null && !itemSubtitle.isEmpty()) {
                        getmFichaContainer().setVisibility(View.VISIBLE);
                        titleTextView.setVisibility(View.VISIBLE);
                        titleTextView.setText(Html.fromHtml(itemSubtitle));
                        // LinkMovementMethod makes the links inside the HTML tappable.
                        titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        // There is no hasToResizeTextSize check in this holder. Each filled view
                        // gets getInitialItemTextFontSize plus the converted modifier, in pixels.
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getInitialItemTextFontSize() + Utils.spToPx(titleTextView.getContext(), getTextSizeMod()));
                    }
                    if (textTextView != null && !itemText.isEmpty()) {
                        getmFichaContainer().setVisibility(View.VISIBLE);
                        textTextView.setText(Html.fromHtml(itemText));
                        textTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        textTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getInitialItemTextFontSize() + Utils.spToPx(textTextView.getContext(), getTextSizeMod()));
                    }

                    // Rows are appended after the children from an earlier bind were cleared.
                    getmFichaContainer().addView(view);
                }
            }
        }
    }

    private static int getDetailCell(){
        return R.layout.noticia_detail_ficha_cell;
    }

    @Override
    public int getItemLayout(){
        return R.layout.noticia_detail_ficha_cell_item;
    }
}
