/*
 * A CMS cell that carries a list of AdemasItem entries for a holder to render, plus the callback
 * type the holder fires with a row's view, title and link when that row is tapped.
 */
package it.rcs.corriere.views.news.holder;

import android.view.View;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;

import java.util.List;

public class AditionalCMSItem extends CMSCell {

    private List<AdemasItem> ademasItems;

    public AditionalCMSItem(List<AdemasItem> ademasItems) {
        this.ademasItems = ademasItems;
    }

    public List<AdemasItem> getAdemasItems() {
        return ademasItems;
    }

    public void setAdemasItems(List<AdemasItem> ademasItems) {
        this.ademasItems = ademasItems;
    }

    public interface OnAditionalItemListener {
        void onAditionalItemClickListener(View view, String title, String enlace);
    }
}
