/*
 * Inflates and binds the title row of a glossary block. The factory inflates the layout without a
 * section argument. The bind method casts the cell, writes its HTML title into the inherited title
 * view, and optionally scales the font. It hides the view when the rendered title has no
 * characters.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class GlosarioTitleCMSItemViewHolder extends GlosarioTitleCellViewHolder {

    private GlosarioTitleCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static GlosarioTitleCMSItemViewHolder onCreateViewHolderGlosarioTitleCell (ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticia_detail_glosario_title_cell, parent, false);
        return new GlosarioTitleCMSItemViewHolder(view);
    }

    @Override
    public void onBindViewHolderGlosarioTitleCell(CMSCell cmsCell) {
        // The cast throws ClassCastException for any cell that is not an ElementGlosarioTitle.
        ElementGlosarioTitle glosarioTitle = (ElementGlosarioTitle) cmsCell;
        if (mGlosarioTitle != null) {
            // Emptiness is tested on the parsed HTML rather than the raw string, so markup that
            // renders to no characters hides the view. The title is parsed twice, once here and
            // once for setText.
            if (!TextUtils.isEmpty(Html.fromHtml(glosarioTitle.getTitle()))) {
                mGlosarioTitle.setText(Html.fromHtml(glosarioTitle.getTitle()));
                // Based on initialGlosarioTitleFontSize plus the converted modifier in pixels, so
                // repeated binds give the same size.
                if (hasToResizeTextSize()) mGlosarioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialGlosarioTitleFontSize + Utils.spToPx(mGlosarioTitle.getContext(), getTextSizeMod()));
                mGlosarioTitle.setVisibility(View.VISIBLE);
            } else {
                // GONE, so a recycled holder with no title leaves no gap.
                mGlosarioTitle.setVisibility(View.GONE);
            }
        }
    }
}
