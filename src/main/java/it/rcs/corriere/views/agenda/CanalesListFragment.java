/*
 * Builds and configures a list fragment for one editorial section, choosing the view holders that
 * draw the section header and the news, opinion and album rows. Two factories fill the argument
 * Bundle: one stores a given MenuItem and turns auto loading on, the other assembles a MenuItem
 * from id, name and url and can add a preloaded CMSList and an origin tag. The inherited list
 * machinery then calls the create and bind hooks below. Every create hook passes the inherited
 * menuItem's id to its holder, so menuItem must be set before rows are created.
 */
package it.rcs.corriere.views.agenda;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.R;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;
import it.rcs.corriere.views.home.viewholder.AlbumCanalesItemViewHolder;
import it.rcs.corriere.views.home.viewholder.NoticiaCanalesItemViewHolder;
import it.rcs.corriere.views.home.viewholder.OpinionCanalesItemViewHolder;
import it.rcs.corriere.views.home.viewholder.WebSectionPortadillaHolder;

public class CanalesListFragment extends PortadillaListFragment {


    /**
     * Retrieve a CanalesListFragment for section given by a menuItem and the contentType provided.
     *
     * @param menuItem    menuItem for section
     * @param contentType content type of the section, may be null.
     * @return CanalesListFragment fragment to be used
     */
    public static CanalesListFragment newInstance(MenuItem menuItem, String contentType) {
        CanalesListFragment fragment = new CanalesListFragment();
        Bundle args = new Bundle();
        // The string keys are written here as literals, so whatever reads these arguments back has
        // to use exactly the same keys.
        args.putParcelable("arg_menu_item", menuItem);
        args.putString("ARG_CONTENT_TYPE", contentType);
        // Only this factory sets the auto-load flag; the other factory leaves the key out
        // entirely.
        args.putBoolean("arg_auto_load", true);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Retrieve a CanalesListFragment instance for a section built from the given values.
     *
     * @param cmsList List of CMS items, may be null.
     * @param idSeccion Value id menuItem.
     * @param urlCMSList MenuItem url.
     * @param name MenuItem name.
     * @param from Origin of the list, may be null.
     * @return CanalesListFragment fragment to be used.
     */
    public static CanalesListFragment newInstance(CMSList cmsList, String idSeccion, String urlCMSList, String name, String from) {
        CanalesListFragment fragment = new CanalesListFragment();
        Bundle args = new Bundle();
        // Only id, name and url are set on this MenuItem, so any other MenuItem field stays at its
        // default.
        MenuItem menuItem = new MenuItem();
        menuItem.setId(idSeccion);
        menuItem.setName(name);
        menuItem.setUrl(urlCMSList);
        args.putParcelable("arg_menu_item", menuItem);
        // A null list or origin is left out of the Bundle rather than stored as null, so a reader
        // sees the key as absent.
        if(cmsList != null) {
            args.putParcelable("arg_cms_list", cmsList);
        }
        if(from != null) {
            args.putString("arg_cms_list_from", from);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
        return WebSectionPortadillaHolder.onCreateViewHolderSection(parent);
    }

    @Override
    protected void onBindViewHolderSection(RecyclerView.ViewHolder holder, int getItemViewType, CMSItem cmsItem, UECMSListInteractionListener listener) {
        // The header is bound only for the web-section holder and only when the section has a
        // name. The name is upper-cased with the default locale, so "Esteri" is shown as "ESTERI".
        if (holder instanceof WebSectionPortadillaHolder && menuItem.getName() != null) {
            WebSectionPortadillaHolder webSectionHolder = (WebSectionPortadillaHolder) holder;
            webSectionHolder.onBindViewHolderSection(menuItem.getName().toUpperCase(), menuItem.getId());
        }
    }

    @Override
    protected boolean isTheSameSection(Object singleItem, Object newValue) {
        // Any CMSItem counts as the same section; newValue is never consulted, so the result
        // depends only on the first argument's type.
        return singleItem instanceof CMSItem;
    }

    @Override
    protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int getItemViewType) {
        // The section id lets the holder know which section its row belongs to; the opinion and
        // album hooks pass it the same way.
        return NoticiaCanalesItemViewHolder.onCreate(parent, getItemViewType, menuItem.getId());
    }

    @Override
    protected void onBindViewHolderNoticiaItem(NoticiaViewHolder holder, int position, CMSItem singleItem, UECMSListInteractionListener listener) {
        // The cast is unchecked and relies on onCreateViewHolderNoticiaItem having built this
        // holder type; any other holder would throw ClassCastException.
        NoticiaCanalesItemViewHolder noticiaHolder = (NoticiaCanalesItemViewHolder) holder;
        // The fragment passes itself as the last argument, as the album binding also does; the
        // opinion binding does not.
        noticiaHolder.onBind(getContext(), position, singleItem, listener, this);
    }

    @Override
    protected OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup parent, int getItemViewType) {
        return OpinionCanalesItemViewHolder.onCreate(parent, getItemViewType, menuItem.getId());
    }

    @Override
    protected void onBindViewHolderOpinionItem(OpinionViewHolder holder, int position, CMSItem singleItem, UECMSListInteractionListener listener) {
        OpinionCanalesItemViewHolder opinionHolder = (OpinionCanalesItemViewHolder) holder;
        opinionHolder.onBind(getContext(), position, singleItem, listener);
    }

    @Override
    protected AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup parent, int getItemViewType) {
        return AlbumCanalesItemViewHolder.onCreate(parent, getItemViewType, menuItem.getId());
    }

    @Override
    protected void onBindViewHolderAlbumItem(AlbumViewHolder holder, int position, CMSItem singleItem, UECMSListInteractionListener listener) {
        // Unlike the news and opinion bindings, the album binding checks the holder type first, so
        // a holder of another type is simply left unbound.
        if (holder instanceof AlbumCanalesItemViewHolder) {
            AlbumCanalesItemViewHolder albumHolder = (AlbumCanalesItemViewHolder) holder;
            albumHolder.onBind(getContext(), position, singleItem, listener, this);
        }
    }

    @Override
    protected int getColorDividerResource() {
        // Colour resource the inherited list uses for the lines between rows.
        return R.color.loc_main_dark;
    }
}
