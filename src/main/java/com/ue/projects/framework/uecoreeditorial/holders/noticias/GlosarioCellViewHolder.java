/*
 * Renders a glossary cell as a vertical list of title/text rows, each inflated from the item
 * layout and added to one container. The constructor inflates a throwaway row only to read the
 * default text sizes of its two text views into static fields, which every instance then shares.
 * On bind, the container is cleared and one row is built per index, up to the longer of the
 * subtitles and texts lists. A missing entry on either side becomes an empty string. Recycling
 * also empties the container.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosario;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * <h1>GlosarioCellViewHolder</h1>
 * <p>
 * ViewHolder que se muestra en el RecyclerView para los objetos ElementGlosario
 */
public class GlosarioCellViewHolder extends UEViewHolder {

    /**
     * Container donde se ańaden los glosarios (linearlayout 1 para cada par title-subtitle
     */
    protected LinearLayout mGlosarioContainer;

    /**
     * Default pixel size of the row texts, read from a throwaway row in each constructor. Because
     * the fields are static, every holder uses the value set by the most recently constructed one.
     * Bind adds the user's size modifier to this base, not to the view's current size.
     */
    protected static float initialItemTextFontSize;
    protected static float initialItemTitleTextFontSize;

    /**
     * Constructor para un ViewHolder de tipo Glosario
     *
     * @param itemView View asociada al ViewHolder
     */
    public GlosarioCellViewHolder(View itemView) {
        super(itemView);
        mGlosarioContainer = itemView.findViewById(R.id.noticia_detail_glosario_cell_container);
        if(mGlosarioContainer != null) {
            // Inflated with a null parent only to measure its text views; this row is never added
            // to the container.
            View child = LayoutInflater.from(mGlosarioContainer.getContext()).inflate(getItemLayout(), null);
            if (child != null) {
                TextView itemTitleTextView = child.findViewById(R.id.noticia_detail_glosario_cell_item_title_text);

                if (itemTitleTextView != null) {
                    initialItemTitleTextFontSize = itemTitleTextView.getTextSize();
                }

                TextView itemTextView = child.findViewById(R.id.noticia_detail_glosario_cell_item_text);

                if (itemTextView != null) {
                    initialItemTextFontSize = itemTextView.getTextSize();
                }
            }
        }
    }

    /**
     * Sobrecarga del metodo que devuelve un nuevo GlosarioCellViewHolder
     * @param parent container general donde esta el RecyclerView
     * @param viewType tipo de la vista
     * @return el nuevo GlosarioCellViewHolder
     */
    public static RecyclerView.ViewHolder onCreateViewHolderGlosarioCell(ViewGroup parent, int viewType){
        return new GlosarioCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_glosario, parent, false));
    }

    /**
     * Drops every row so a recycled holder keeps no views from its previous item.
     */
    @Override
    public void recycleHolder() {

        if(mGlosarioContainer != null){
            mGlosarioContainer.removeAllViews();
        }
    }

    /**
     *  Rellena el View con datos de la celda
     * @param position int de la posicion en la lista que ocupa el objeto dentro del array general
     * @param item (CMSCell ) objeto a mostrar
     */
    public void onBindViewHolderGlosarioCell(int position, CMSCell item){
        // The item must be an ElementGlosario, or the cast throws ClassCastException.
        ElementGlosario glosario = (ElementGlosario) item;

        if(mGlosarioContainer != null) {
            // The holder is reused across items, so without this the rows from an earlier bind
            // would stay above the new ones.
            mGlosarioContainer.removeAllViews();

            // Row count is the size of the longer list; a null list counts as empty. For example,
            // 3 subtitles and 2 texts give 3 rows, and the third row has an empty text. If both
            // lists are null, no rows are added.
            int maxItems = 0;
            if (glosario.getSubtitles() == null) {
                if (glosario.getTexts() != null) {
                    maxItems = glosario.getTexts().size();
                }
            } else {
                if (glosario.getTexts() == null) {
                    maxItems = glosario.getSubtitles().size();
                } else {
                    if (glosario.getSubtitles().size() > glosario.getTexts().size()) {
                        maxItems = glosario.getSubtitles().size();
                    } else {
                        maxItems = glosario.getTexts().size();
                    }
                }
            }

            for (int i = 0; i < maxItems; i++) {

                String subtitle = "";
                if (glosario.getSubtitles() != null && glosario.getSubtitles().size() > i) {
                    subtitle = glosario.getSubtitles().get(i);
                }

                String text = "";
                if (glosario.getTexts() != null && glosario.getTexts().size() > i) {
                    text = glosario.getTexts().get(i);
                }

                // Each row is freshly inflated from getItemLayout, so a subclass can supply
                // another layout. Any view id missing from that layout is simply left unset.
                View child = LayoutInflater.from(mGlosarioContainer.getContext()).inflate(getItemLayout(), null);
                if (child != null) {
                    TextView itemTitleTextView = child.findViewById(R.id.noticia_detail_glosario_cell_item_title_text);

                    if (itemTitleTextView != null) {
                        // Parsed as HTML, and the link movement method makes any anchors in it
                        // tappable.
                        itemTitleTextView.setText(Html.fromHtml(subtitle));
                        itemTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());

                        if (hasToResizeTextSize()) {
                            // New size in px is the initial size plus the modifier converted from
                            // sp. For example, a modifier of 2 adds whatever 2 sp is on this
                            // screen to the layout default.
                            float textSize = UEViewHolder.getTextSizeMod();
                            itemTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTitleTextFontSize + Utils.spToPx(itemTitleTextView.getContext(), textSize));
                        }
                    }

                    TextView itemTextView = child.findViewById(R.id.noticia_detail_glosario_cell_item_text);

                    if (itemTextView != null) {
                        itemTextView.setText(Html.fromHtml(text));
                        itemTextView.setMovementMethod(LinkMovementMethod.getInstance());

                        if (hasToResizeTextSize()) {
                            float textSize = UEViewHolder.getTextSizeMod();
                            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTextFontSize + Utils.spToPx(itemTextView.getContext(), textSize));
                        }
                    }

                    // A row is added only when inflation returned a view.
                    mGlosarioContainer.addView(child);
                }
            }
        }
    }

    /**
     * Getter del mGlosarioContainer de este objeto
     * @return LinearLayout del container asociado a la view del item
     */
    public LinearLayout getGlosarioContainer() {
        return mGlosarioContainer;
    }

    /**
     * Row layout used both for measuring in the constructor and for every bound row; the title and
     * text ids are looked up in it.
     */
    public int getItemLayout() {
        return R.layout.ue_cell_glosario_item;
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
