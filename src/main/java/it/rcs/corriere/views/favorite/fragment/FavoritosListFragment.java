/*
 * Shows the user's saved favourites as a list grouped under month headers, and lets the user open
 * an entry, remove one after a confirmation, or select several and remove them together. A
 * FavoritosAsyncTask reads the favourites from the database into mFavoritosList, and populate
 * wraps that list in a new FavoritosListAdapter, which builds the headers from each item's
 * published date and picks a row layout from its type. Multi-selection runs through the controller
 * from MultiSelectionUtil, whose callbacks keep favoritosSeleccionados in step with the checked
 * rows. Every removal goes through the Database and is followed by a fresh load. On recreation the
 * list and, during a selection, the selected items are restored from the saved bundle.
 */
package it.rcs.corriere.views.favorite.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadAdapter;
import com.ue.projects.framework.uecoreeditorial.UEBaseListFragment;
import com.ue.projects.framework.videos.utils.UtilsKaltura;

import it.rcs.corriere.R;
import it.rcs.corriere.configuration.Configuration;
import it.rcs.corriere.data.database.Database;
import it.rcs.corriere.data.database.favoritos.FavoritosAsyncTask;
import it.rcs.corriere.data.database.favoritos.FavoritosClickAsyncTask;
import it.rcs.corriere.data.datatypes.favoritos.FavoritosItem;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager;
import it.rcs.corriere.utils.MultiSelectionUtil;
import it.rcs.corriere.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FavoritosListFragment extends UEBaseListFragment {


    /**
     * Type names matched without regard to case in getItemViewTypeCustomization. Any other
     * non-null type gets the video view type.
     */
    public static final String FAVORITOS_NOTICIA_TYPE_NAME = "news";
    public static final String FAVORITOS_ALBUM_TYPE_NAME = "fotogallery";

    /**
     * View type ids returned by getItemViewTypeCustomization. They must stay within 0..2, because
     * getViewTypeCountCustomization reports 3 types.
     */
    public static final int FAVORITOS_NOTICIA_TYPE = 0;
    public static final int FAVORITOS_ALBUM_TYPE = 1;
    public static final int FAVORITOS_VIDEO_TYPE = 2;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated.
     */
    private static final String KEY_FAVORITOS_LIST = "favoritosList";
    private static final String KEY_FAVORITOS_LIST_SELECCIONADOS = "favoritosListSelec";

    /**
     * The last list delivered by the database load or restored from the bundle. It can be null or
     * empty. Positions mapped through the adapter's getOriginalItemPosition index into it.
     */
    private CMSList mFavoritosList;
    private OnFavoritosInteractionListener mOnFavListener;
    /**
     * Read from the "viewitem" argument only the first time onAttach finds it null, and handed to
     * the host listener.
     */
    private com.ue.projects.framework.uemenu.datatypes.MenuItem menuItem;
    private ListView mListView;
    /**
     * The load currently in flight. launchFavAsyncTask cancels it before starting another, so an
     * older result does not arrive after a newer one.
     */
    private FavoritosAsyncTask mFavAsync;
    /**
     * Kept from onCreateOptionsMenu so that mostrarOpcionesDelMenu can show or hide the edit item
     * after a load finishes.
     */
    private Menu menuOptions;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode or finishActionMode.
     * onSaveInstanceState saves the selection only while it is set.
     */
    private ActionMode mActionMode = null;
    /**
     * The items currently checked. It is created empty in onViewCreated when nothing was restored,
     * and the selection callbacks and populateItem rely on that.
     */
    private CMSList favoritosSeleccionados;
    /**
     * Assigned in onCreateActionMode. changeSelectMenuIcon dereferences it, so that method works
     * only while the selection menu exists.
     */
    private MenuItem mSelectAllItem;
    /**
     * The status bar colour in use before selection mode darkened it, put back in
     * onDestroyActionMode.
     */
    private int mStatusBarColor;
    /**
     * True between onMenuOpened and onMenuClosed. While it is set, mostrarOpcionesDelMenu hides
     * the edit item.
     */
    private boolean menuOpened = false;
    /**Multi selecion de listas*/
    private MultiSelectionUtil.MultiChoiceModeListener multipleSelectionListenerMultiChoiceModeListener = new MultiSelectionUtil.MultiChoiceModeListener() {

        // The position given here counts header rows, so getOriginalItemPosition turns it into an
        // index into mFavoritosList. The contains checks keep an item from being added twice or
        // removed when it is absent. After the update, a full selection flips the toggle to
        // deselect. For example, with 3 favourites and 2 already checked, checking the third gives
        // 3 == 3, so the icon becomes ic_select_empty and allSelected becomes true.
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

            FavoritosListAdapter adapter = (FavoritosListAdapter) mListView.getAdapter();
            int originalPosition = adapter.getOriginalItemPosition(position);

            // Negative indexes are ignored, and so is a call that arrives before both lists exist.
            if(originalPosition >= 0 && originalPosition <= mListView.getAdapter().getCount() && mFavoritosList!= null && favoritosSeleccionados != null) {

                /**SI EL ITEM ESTA SELECCIONADO LO METEMOS EN LA LISTA DE SELECCIONADOS*/
                if(checked){
                    if (!favoritosSeleccionados.getCMSList().contains(mFavoritosList.get(originalPosition))){
                        favoritosSeleccionados.add(mFavoritosList.get(originalPosition));
                    }
                    //SI NO ESTA SELECCIONADO LO SACAMOS DE LA LISTA DE SELECCIONADOS
                }else{
                    if (favoritosSeleccionados.getCMSList().contains(mFavoritosList.get(originalPosition))){
                        favoritosSeleccionados.remove(mFavoritosList.get(originalPosition));

                        // Once any item is unchecked the list is no longer fully selected, so the
                        // toggle goes back to offering select-all.
                        if(adapter.allSelected){
                            changeSelectMenuIcon(R.drawable.ic_select_all, getString(R.string.favoritos_select_all_items));
                            adapter.allSelected = false;
                        }
                    }
                }

                mostrarTextoSeleccion(mode);

                // The size check stops an empty list, where 0 == 0, from showing as fully
                // selected.
                if(favoritosSeleccionados.size() == mFavoritosList.size() && mFavoritosList.size() > 0){
                    changeSelectMenuIcon(R.drawable.ic_select_empty, getString(R.string.favoritos_deselect_all_items));
                    adapter.allSelected = true;
                }
            }
        }

        // Inflates the selection menu and keeps its select-all item for changeSelectMenuIcon. It
        // titles the mode with the current count and records the mode so that onSaveInstanceState
        // knows a selection is active. It also saves the current status bar colour before
        // darkening it.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            if(getActivity() != null) {
                getActivity().getMenuInflater().inflate(R.menu.menu_favoritos_seleccionar_varios, menu);
            }

            mSelectAllItem = menu.findItem(R.id.action_select_all_fav);
            mostrarTextoSeleccion(mode);

            mActionMode = mode;

            mStatusBarColor = getActivity().getWindow().getStatusBarColor();
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.corriere_blue_dark));

            return true;
        }

        // Nothing in the selection menu depends on state, so no update is needed here.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        // Removal deletes the selection first and only then finishes the mode. The order matters
        // because finishing calls onDestroyActionMode, which clears favoritosSeleccionados.
        // Select-all flips allSelected and rebuilds the selection from scratch. Item ids not
        // handled here are still reported as consumed.
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()){
                case R.id.action_rem_fav:
                    eliminarVariosFavoritos(favoritosSeleccionados);
                    mode.finish();
                    return true;
                case R.id.action_select_all_fav:

                    FavoritosListAdapter adapter = (FavoritosListAdapter) mListView.getAdapter();
                    adapter.allSelected = !adapter.allSelected;
                    String title;
                    int icon;
                    // The selection is emptied before it is refilled, so selecting all never
                    // leaves duplicate entries.
                    favoritosSeleccionados.clear();

                    if(adapter.allSelected){

                        favoritosSeleccionados.addAll(mFavoritosList.getCMSList());
                        title = getString(R.string.favoritos_deselect_all_items);
                        icon = R.drawable.ic_select_empty;
                    }else{
                        title = getString(R.string.favoritos_select_all_items);
                        icon = R.drawable.ic_select_all;
                        // Deselecting also clears the controller's own record of checked rows, not
                        // just this fragment's list.
                        MultiSelectionUtil.getContoller().clearItemsChecked();
                    }

                    changeSelectMenuIcon(icon,title);

                    mostrarTextoSeleccion(mode);
                    // Rebinding every visible row makes populateItem set each row's checked state
                    // from allSelected and favoritosSeleccionados.
                    adapter.notifyDataSetChanged();

                    return true;
            }
            return true;
        }

        // Clears the selection in both the controller and this fragment and resets the select-all
        // toggle. The rebind then shows every row unchecked. The status bar colour is put back
        // only if the fragment still has an activity.
        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            MultiSelectionUtil.getContoller().clearItemsChecked();
            favoritosSeleccionados.clear();

            mActionMode = null;
            FavoritosListAdapter adapter = (FavoritosListAdapter) mListView.getAdapter();
            adapter.allSelected = false;
            adapter.notifyDataSetChanged();

            if(getActivity() != null) {
                getActivity().getWindow().setStatusBarColor(mStatusBarColor);
            }
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments go in
     * through newInstance instead.
     */
    public FavoritosListFragment(){}

    /**
     * Stores the menu item under "viewitem", the key that onAttach reads back.
     */
    public static FavoritosListFragment newInstance(com.ue.projects.framework.uemenu.datatypes.MenuItem item){

        FavoritosListFragment fragment = new FavoritosListFragment();

        Bundle args = new Bundle();
        args.putParcelable("viewitem", item);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reloads from the database. It runs on first display, after every removal, and when
     * onActivityResult receives result code 2.
     */
    @Override
    public void refreshDataChildren() {
        launchFavAsyncTask();
    }

    /**
     * The host context must implement OnFavoritosInteractionListener. If it does not, the cast
     * fails and the exception is rethrown with a message naming the context. The listener is told
     * of the attach only when arguments exist.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            mOnFavListener = (OnFavoritosInteractionListener) context;

            if(getArguments() != null) {

                if(menuItem == null)
                    menuItem = getArguments().getParcelable("viewitem");
                mOnFavListener.onFavoritosFragmentAttached(menuItem);
            }

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFavoritosInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BlueshiftTrackingManager.INSTANCE.setView(getContext(), "Salvati");
        setHasOptionsMenu(true);
        mListView = view.findViewById(R.id.favoritos_list_recycler);
        // A list with headers or footers wraps its adapter in a HeaderViewListAdapter, so the
        // wrapped adapter is taken out before checking for FavoritosListAdapter. Taps on section
        // header rows are ignored.
        mListView.setOnItemClickListener((parent, itemView, position, id) -> {

            Adapter adapter = parent.getAdapter();
            if(adapter instanceof HeaderViewListAdapter){
                adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
            }

            if(adapter instanceof FavoritosListAdapter){
                FavoritosListAdapter fAdapter = (FavoritosListAdapter) adapter;

                if(!fAdapter.isSection(position)) {
                    final FavoritosItem fItem = (FavoritosItem) fAdapter.getItem(position);
                    onFavoritosClick(fItem, itemView);
                }
            }
        });

        // A divider height of 0 removes the ListView's built-in dividers between rows.
        mListView.setDividerHeight(0);

        setEmptyView(mListView, view);

        // On recreation, the list and selection come from the bundle instead of the database, and
        // the list is loaded only if none was saved. A fresh start loads them asynchronously.
        if(savedInstanceState!=null){
            mFavoritosList = savedInstanceState.getParcelable(KEY_FAVORITOS_LIST);
            favoritosSeleccionados = savedInstanceState.getParcelable(KEY_FAVORITOS_LIST_SELECCIONADOS);
            if(mFavoritosList == null) {
                refreshDataChildren();
            }
        } else {
            refreshDataChildren();
        }

        // A restored list is shown at once. On a fresh start the load callback calls populate
        // instead.
        if(mFavoritosList != null && getActivity() != null) {
            populate(mFavoritosList);
        }

        // The selection callbacks and populateItem both dereference this list, so it must exist
        // before the controller is attached below.
        if (favoritosSeleccionados == null) {
            favoritosSeleccionados = new CMSList();
        }

        /**Inicialización y configuración para la multiseleccion de listas*/
        MultiSelectionUtil.attachMultiSelectionController(new MultiSelectionUtil.OnMultiSelectionListener() {
            @Override
            public Context getActivity() {
                return FavoritosListFragment.this.getContext();
            }
            @Override
            public ListView getListView() {
                return mListView;
            }
        }, multipleSelectionListenerMultiChoiceModeListener);

        // A saved selection exists only if selection mode was active at save time, so the
        // controller's checked state is restored only then. This runs after the controller has
        // been attached above.
        if(savedInstanceState != null && favoritosSeleccionados.size()>0){
            MultiSelectionUtil.getContoller().restoreInstanceState(savedInstanceState);
        }

    }

    /**
     * Removing the adapter before detaching means the ListView no longer refers to an adapter
     * built on this activity.
     */
    @Override
    public void onDetach() {

        if(mListView!=null){
            mListView.setAdapter(null);
        }

        super.onDetach();

    }

    /**
     * The list is always saved, even when null. The selection and the controller's state are saved
     * only while selection mode is active, and onViewCreated's restore depends on that pairing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_FAVORITOS_LIST,mFavoritosList);

        if(mActionMode!=null){
            outState.putParcelable(KEY_FAVORITOS_LIST_SELECCIONADOS, favoritosSeleccionados);
            MultiSelectionUtil.getContoller().saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Swaps the select-all item's icon and title, using the activity theme to resolve the
     * drawable. It requires mSelectAllItem to have been set by onCreateActionMode.
     */
    private void changeSelectMenuIcon(int selecIconIdRes, String title){
        Drawable drawable = getResources().getDrawable(selecIconIdRes, requireActivity().getTheme());
        mSelectAllItem.setIcon(drawable);
        mSelectAllItem.setTitle(title);
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_favoritos_list;
    }

    /**
     * A non-empty result while the fragment is added is stored and shown. A null or empty result,
     * or a result arriving while the fragment is not added but its view exists, is stored and
     * replaced by the empty-state view, and the edit item is hidden. For example, removing the
     * last favourite yields an empty list, so the empty state appears and the edit option goes
     * away.
     */
    private void launchFavAsyncTask(){

        if(mFavAsync!=null){
            mFavAsync.cancel(true);
        }

        mFavAsync = new FavoritosAsyncTask(cmsList -> {

            if(isAdded() && cmsList != null && cmsList.getCMSList() != null && !cmsList.getCMSList().isEmpty()){
                mListView.setVisibility(View.VISIBLE);
                mFavoritosList = cmsList;
                populate(cmsList);
                return;
            }

            if(getView() != null) {
                mFavoritosList = cmsList;
                mostrarOpcionesDelMenu();
                getView().findViewById(R.id.empty_state).setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

        });
        // Runs on the thread pool executor instead of AsyncTask's default serial one, so this load
        // does not wait behind other AsyncTasks.
        mFavAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,getContext());

    }

    /**
     * A new adapter is built on every call. Invalidating the options menu makes
     * onCreateOptionsMenu run again, so the edit item's visibility follows the new list.
     * requireActivity throws when detached, which is why callers check isAdded or getActivity
     * first.
     */
    private void populate(CMSList cmsList){

        // Refrescar las opciones del menu para que se muestre u oculte el item de editar fav
        requireActivity().invalidateOptionsMenu();

        FavoritosListAdapter adapter = new FavoritosListAdapter(getActivity(),
                cmsList.getCMSList(),
                CMSItem.class,
                UEAdItem.class);

        if(mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 2){
            refreshDataChildren();
        }
    }

    /**
     * The edit item starts selection mode with the controller's callback, which forwards to the
     * listener defined above. Any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_edit_fav:{

                if(getActivity()!=null) {
                    ((AppCompatActivity)getActivity()).startSupportActionMode(MultiSelectionUtil.getContoller().getCallback());
                }
                return true;
            } default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflating the menu here and storing it lets later loads toggle the edit item through
     * mostrarOpcionesDelMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if(inflater != null) {
            inflater.inflate(R.menu.menu_favoritos, menu);
            menuOptions = menu;
            mostrarOpcionesDelMenu();
        }
    }

    /**
     * The edit item shows only when the host menu is closed and the list has at least one entry. A
     * null or empty list, or an open menu, hides it.
     */
    private void mostrarOpcionesDelMenu(){

        if(menuOptions!=null){
            if (isMenuOpened()) {
                menuOptions.findItem(R.id.action_edit_fav).setVisible(false);
            } else if(mFavoritosList!=null && mFavoritosList.size() > 0){
                menuOptions.findItem(R.id.action_edit_fav).setVisible(true);
            } else {
                menuOptions.findItem(R.id.action_edit_fav).setVisible(false);
            }

        }
    }

    /**
     * Uses the singular string only for exactly one item and the plural otherwise. With 0 items
     * the title reads "0 " followed by the plural text. Nothing happens while the selection is
     * null.
     */
    private void mostrarTextoSeleccion(ActionMode mode){
        if(favoritosSeleccionados!=null){
            if(favoritosSeleccionados.size()!=1) {
                mode.setTitle(favoritosSeleccionados.size() + " " + getResources().getString(R.string.fav_seleccionados));
            }else{
                mode.setTitle(favoritosSeleccionados.size() + " " + getResources().getString(R.string.fav_seleccionado));

            }
        }
    }

    /**
     * The delete runs on the calling thread between open and close. The menu update that follows
     * still sees the old mFavoritosList, and the reload's callback updates the menu again once the
     * new list arrives.
     */
    private void eliminarVariosFavoritos(CMSList cmsList){
        Database bd = new Database(getActivity());
        bd.open();
        Database.deleteFavoritosList(bd,cmsList);
        bd.close();
        mostrarOpcionesDelMenu();
        refreshDataChildren();

    }


    /**
     * Opening the host menu ends any selection in progress, so selection mode and the menu are
     * never active together.
     */
    @Override
    public void onMenuOpened() {
        super.onMenuOpened();
        menuOpened = true;
        finishActionMode();
    }

    @Override
    public void onMenuClosed() {
        super.onMenuClosed();
        menuOpened = false;
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    /**
     * Clears mActionMode even when no controller exists, so that onSaveInstanceState stops saving
     * a selection.
     */
    public void finishActionMode(){

        if(MultiSelectionUtil.getContoller()!=null){
            MultiSelectionUtil.getContoller().finish();
        }

        mActionMode = null;
    }

    /**
     * A video, matched by the exact lower-case type "video", opens straight in the native player
     * when it has a Kaltura id and the "video_native" edition setting passes. Its Kaltura id goes
     * into the mp4 field and its multimedia URL into m3u8. Everything else is looked up by id in
     * the background. The result may be null; when present it gets the favourite's URL, and then
     * it is passed to the host. The callback does nothing once the fragment is detached.
     */
    public void onFavoritosClick(final FavoritosItem favoritosItem, final View filaFavorito) {

        if(favoritosItem.getType().equals("video")
                && !TextUtils.isEmpty(favoritosItem.getKalturaId())
                && Configuration.Companion.checkEditionConf(getContext(), "video_native")){

            CorriereNoticiaItem noticiaItem = new CorriereNoticiaItem();
            noticiaItem.setId(favoritosItem.getId());
            noticiaItem.setMp4(favoritosItem.getKalturaId());
            noticiaItem.setM3u8(favoritosItem.getMultimediaUrl());
            noticiaItem.setTitulo(favoritosItem.getTitulo());
            noticiaItem.setLinkRedireccion(favoritosItem.getLinkRedireccion());
            Utils.launchVideoActivity(getContext(), noticiaItem, false);

        } else {

            new FavoritosClickAsyncTask(itemfav -> {

                if (!isAdded()) {
                    return;
                }

                if (itemfav != null) {
                    itemfav.setLink(favoritosItem.getItemUrl());
                }

                mOnFavListener.onFavoritosIndexClicked(itemfav, favoritosItem.getItemUrl(), filaFavorito);
            }, favoritosItem.getId()).execute(getContext());

        }
    }

    /**
     * Implemented by the host activity, as enforced in onAttach. The click callback receives the
     * looked-up item, which may be null, together with the favourite's URL and the tapped row.
     */
    public interface OnFavoritosInteractionListener {
        public void onFavoritosFragmentAttached(com.ue.projects.framework.uemenu.datatypes.MenuItem menuItem);
        public void onFavoritosIndexClicked(CMSItem cmsItem, String link, View filaFavorito);
    }

    /**
     * Builds month headers and typed rows for the favourites, and produces no ad slot views. Its
     * allSelected flag is shared with the fragment's selection callbacks, which set and clear it.
     */
    class FavoritosListAdapter extends SectionablePublicidadAdapter<CMSItem,UEAdItem>{

        /**
         * While true, populateItem marks every bound row as checked, whatever
         * favoritosSeleccionados holds.
         */
        private boolean allSelected = false;

        private FavoritosListAdapter(Context context, List<CMSItem> list, Class<CMSItem> sClass, Class<UEAdItem> hClass) {
            super(context, R.id.text,list, sClass, hClass);
        }

        @Override
        public View getHuecoView(int position,UEAdItem item,ViewGroup parent){
            return null;
        }

        /**
         * Headers come from comparing each item with the one before it, so items from the same
         * month share a header only when they are adjacent. Items with unparseable dates all get
         * -1 and so group together.
         */
        @Override
        public boolean isTheSameSection(CMSItem item0, CMSItem item1){
            // The first item has no previous one (null) and always opens a section.
            return item0 != null && sectionIndex(item0) == sectionIndex(item1);
        }

        /**
         * Returns 0 for the current month, 1 for the previous month, 2 for anything else including
         * future months, and -1 when the date does not parse. Subtracting a month from the current
         * time handles the year change: in January, an item from the previous December gets 1.
         */
        private int sectionIndex(CMSItem item){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            try {
                cal.setTime(sdf.parse(item.getPublishedAt("yyyy-MM-dd'T'HH:mm:ssZ")));
            } catch (ParseException e) {
                return -1;
            }
            if(now.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) return 0;
            now.add(Calendar.MONTH, -1);
            if(now.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) return 1;
            return 2;
        }

        /**
         * Reuses the recycled header view when there is one, but always sets its label again,
         * because a reused header may belong to another month.
         */
        @Override
        public View getSectionView(int position, CMSItem item, View separatorView, ViewGroup parent) {

            if(separatorView==null){
                separatorView = createViewSection(parent);
            }

            populateSection(separatorView,item);

            return separatorView;

        }
        private View createViewSection(ViewGroup parent){
            return  getInflater().inflate(R.layout.favoritos_section_item, parent, false);
        }
        /**
         * Uses the same rule as sectionIndex, but works out the previous month by hand: month
         * index 0 wraps to 11 and the year drops by one. If the date does not parse, the label is
         * left as it was.
         */
        private void populateSection(View view, CMSItem item){
            TextView tSection = view.findViewById(R.id.favoritos_section_item_text);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            Calendar calCMS = Calendar.getInstance();
            String sectionName = "";
            try {
                cal.setTime(sdf.parse(item.getPublishedAt("yyyy-MM-dd'T'HH:mm:ssZ")));
                if(calCMS.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && calCMS.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                    sectionName = getString(R.string.favoritos_list_current_month_text);
                } else {
                    int lastMonthIdx = calCMS.get(Calendar.MONTH)-1;
                    int lastMonthYear = calCMS.get(Calendar.YEAR);
                    if(lastMonthIdx < 0) {
                        lastMonthIdx = 11;
                        --lastMonthYear;
                    }
                    if(lastMonthIdx == cal.get(Calendar.MONTH) && lastMonthYear == cal.get(Calendar.YEAR)) {
                        sectionName = getString(R.string.favoritos_list_last_month_text);
                    } else {
                        sectionName = getString(R.string.favoritos_list_previous_dates_text);
                    }
                }
                tSection.setText(sectionName);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        /**
         * Video rows reuse the news layout. The ListView recycles views per view type, so a
         * recycled view always matches the layout for this position and is filled again.
         */
        @Override
        public View getItemView(int position, int subPosition, CMSItem aItem, View view, ViewGroup parent) {

            if(view == null){

                switch (getItemViewTypeCustomization(position)){
                    case FAVORITOS_NOTICIA_TYPE:
                        view = getInflater().inflate(R.layout.favoritos_noticia_item, parent, false);
                        break;
                    case FAVORITOS_ALBUM_TYPE:
                        view = getInflater().inflate(R.layout.favoritos_album_item, parent, false);
                        break;
                    case FAVORITOS_VIDEO_TYPE:
                        view = getInflater().inflate(R.layout.favoritos_noticia_item, parent, false);
                        break;
                }
            }

            if(view != null) {
                populateItem(position, (FavoritosItem) aItem, view);
            }
            return view;
        }
        /**
         * Album and news are matched by name. Any other non-null type counts as video, and a
         * missing item or type falls back to the base class.
         */
        @Override
        public int getItemViewTypeCustomization(int position) {

            CMSItem inCMSItem = getItem(position);

            if(inCMSItem != null && inCMSItem.getType() != null) {

                if(inCMSItem.getType().equalsIgnoreCase(FAVORITOS_ALBUM_TYPE_NAME)) return FAVORITOS_ALBUM_TYPE;
                if(inCMSItem.getType().equalsIgnoreCase(FAVORITOS_NOTICIA_TYPE_NAME)) return FAVORITOS_NOTICIA_TYPE;
                else return FAVORITOS_VIDEO_TYPE;
            } else {
                return super.getItemViewTypeCustomization(position);
            }
        }

        @Override
        public int getViewTypeCountCustomization() {
            return 3;
        }

        /**
         * Rows are recycled, so the checked state is set again on every bind. The image comes from
         * the multimedia URL, or for a video with a Kaltura id from a still URL built to the list
         * image size. Failing both, the image is hidden. The title carries a prefix taken from the
         * cintillo or, when that is empty, from the section name.
         */
        private void populateItem(int position,final FavoritosItem fItem, View view){

            /**Aqui forzamos a que se seleccione/deseleccione en la lista el item cuando le toque*/

            if (allSelected) {
                mListView.setItemChecked(position,true);
            }else if (favoritosSeleccionados.contains(fItem)) {
                mListView.setItemChecked(position,true);
            }else{
                mListView.setItemChecked(position,false);
            }

            ImageView icon = view.findViewById(R.id.favoritos_item_image);
            TextView tTitle = view.findViewById(R.id.favoritos_item_title_text);
            TextView tAutor = view.findViewById(R.id.favoritos_item_author_text);
            ImageView imgPlay = view.findViewById(R.id.favoritos_item_play_image);
            ImageView albumIcon = view.findViewById(R.id.favoritos_item_album_image);
            View favItemImageContainer = view.findViewById(R.id.favoritos_item_image_container);
            TextView tAntetitulo = view.findViewById(R.id.favoritos_item_antetitulo_text);

            View favoriteBtn = view.findViewById(R.id.portadilla_item_favorite);

            if(favItemImageContainer != null) {
                favItemImageContainer.setVisibility(View.VISIBLE);
            }
            if(icon!=null) {
                if(!TextUtils.isEmpty(fItem.getMultimediaUrl())) {
                    icon.setVisibility(View.VISIBLE);

                    // Picasso treats a height of 0 as proportional, so the image is scaled to 800
                    // px wide and keeps its aspect ratio.
                    RequestCreator prepareToLoadImage = Picasso.with(getContext()).load(fItem.getMultimediaUrl())
                            .placeholder(getResources().getDrawable(R.drawable.load_drawable))
                            .resize(800, 0);
                    prepareToLoadImage.into(icon, new Callback() {
                        @Override
                        public void onSuccess() {
                            if(fItem.hasVideo()){
                                if(imgPlay != null) imgPlay.setVisibility(View.VISIBLE);
                            } else if(fItem.getType().equalsIgnoreCase(FAVORITOS_ALBUM_TYPE_NAME)) {
                                if(imgPlay != null) imgPlay.setVisibility(View.GONE);
                                if(albumIcon != null) albumIcon.setVisibility(View.VISIBLE);
                            } else {
                                if(imgPlay != null) imgPlay.setVisibility(View.GONE);
                                if(albumIcon != null) albumIcon.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            // On a failed load the whole image area is hidden, not just the image.
                            if(favItemImageContainer != null) favItemImageContainer.setVisibility(View.GONE);
                        }
                    });
                } else if(fItem.hasVideo() && !TextUtils.isEmpty(fItem.getKalturaId())) {
                    icon.setVisibility(View.VISIBLE);
                    int kalturaImagePortadillaWidth = getResources().getDimensionPixelSize(R.dimen.noticias_list_image_width);
                    int kalturaImagePortadillaHeight = getResources().getDimensionPixelSize(R.dimen.noticias_list_image_height);
                    // The published timestamp is passed to the still-URL builder together with the
                    // width and height.
                    String itemTimestamp = String.valueOf(fItem.getPublishedAtTimestamp());
                    String kalturaStillUrl = UtilsKaltura.generateImagenURLPXKaltura(fItem.getKalturaId(), kalturaImagePortadillaWidth, kalturaImagePortadillaHeight, itemTimestamp);

                    if(!TextUtils.isEmpty(kalturaStillUrl)) {
                        RequestCreator prepareToLoadImage = Picasso.with(getContext()).load(kalturaStillUrl)
                                .placeholder(getResources().getDrawable(R.drawable.load_drawable))
                                .resize(800, 0);
                        prepareToLoadImage.into(icon, new Callback() {
                            @Override
                            public void onSuccess() {
                                if(imgPlay != null){
                                    imgPlay.setVisibility(View.VISIBLE);
                                }
                            }
                            @Override
                            public void onError() {
                                icon.setVisibility(View.GONE);
                                imgPlay.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    icon.setVisibility(View.GONE);
                }
            } else if(favItemImageContainer != null) {
                favItemImageContainer.setVisibility(View.GONE);
            }

            // This runs before the image loads finish, so the play badge follows hasVideo at once,
            // and the load callbacks may change it again later.
            if(imgPlay != null) {
                if (fItem.hasVideo()) {
                    imgPlay.setImageDrawable(null);
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setImageResource(R.drawable.ic_icon_video);
                } else {
                    imgPlay.setVisibility(View.GONE);
                }
            }

            if(albumIcon != null) {
                // For albums only the tint is set here. The album badge becomes visible in the
                // image load's success callback, so an album without an image keeps whatever
                // visibility the recycled view had.
                if (fItem.getType().equalsIgnoreCase(FAVORITOS_ALBUM_TYPE_NAME)) {
                    if (!TextUtils.isEmpty(fItem.getSectionId())) {

                        switch (fItem.getSectionId()){
                            case "yodona":
                                albumIcon.setBackgroundColor(getResources().getColor(R.color.yodona_color_80_alfa));
                                break;
                            case "loc":
                                albumIcon.setBackgroundColor(getResources().getColor(R.color.loc_color_80_alfa));
                                break;
                            default:
                                albumIcon.setBackgroundColor(getResources().getColor(R.color.blue_80_alfa));
                        }
                    }
                } else {
                    albumIcon.setVisibility(View.GONE);
                }
            }

            if(tTitle!=null){

                String antetitulo = "";

                if(TextUtils.isEmpty(fItem.getCintillo())) {
                    antetitulo = fItem.getSectionName();
                } else {
                    antetitulo = fItem.getCintillo();
                }

                // When the row has no separate prefix view, the prefix is coloured and written
                // inline, ending with ". ". For example, "Sport" becomes "Sport. " and "Sport."
                // becomes "Sport. ", then the HTML title is appended.
                if(!TextUtils.isEmpty(antetitulo)) {

                    if(tAntetitulo != null) {
                        tAntetitulo.setVisibility(View.VISIBLE);
                        tAntetitulo.setText(antetitulo);
                        tTitle.setText(Html.fromHtml(fItem.getTitulo()));
                    } else {
                        if(!antetitulo.endsWith(".")){
                            antetitulo+=". ";
                        } else {
                            antetitulo+=" ";
                        }

                        SpannableString segundaParte = new SpannableString(antetitulo);
                        segundaParte.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color_brand_2)), 0,
                                segundaParte.length(), 0);
                        tTitle.setText(segundaParte);
                        tTitle.append(Html.fromHtml(fItem.getTitulo()));
                    }
                } else {
                    if(tAntetitulo != null) {
                        tAntetitulo.setVisibility(View.GONE);
                    }
                    tTitle.setText(Html.fromHtml(fItem.getTitulo()));
                }
            }

            // The author line is hidden when empty, so that recycled rows do not keep a previous
            // author.
            if (tAutor!=null){
                if (TextUtils.isEmpty(fItem.getAutor())){
                    tAutor.setVisibility(View.GONE);
                }else {
                    tAutor.setVisibility(View.VISIBLE);
                    tAutor.setText(Html.fromHtml(fItem.getAutor()));
                }
            }

            // The per-row remove button asks for confirmation before deleting.
            if(favoriteBtn != null) {
                favoriteBtn.setOnClickListener(v -> confirmRemoveFavorite(fItem));
            }

        }

        /**
         * Confirming deletes just this item through the same path as a multi-item removal, which
         * also reloads the list. Cancelling only dismisses the dialog.
         */
        private void confirmRemoveFavorite(FavoritosItem item) {
            Utils.createSimpleAlert(getContext(), null, R.string.confirm_remove_favorite)
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        CMSList removeFavoriteList = new CMSList();
                        removeFavoriteList.add(item);
                        eliminarVariosFavoritos(removeFavoriteList);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }

        /**
         * getHuecoView returns no view, so there is nothing to pause, resume or load in these ad
         * slot hooks.
         */
        @Override
        public void pauseHueco(View view) {

        }

        @Override
        public void resumeHueco(View view) {

        }

        @Override
        public void startLoadHueco(View view, UEAdItem item) {

        }

        /**
         * Tells the ListView that each id stays with its item when the data changes, which
         * ListView uses to keep checked ids in step across notifyDataSetChanged.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }
    }


}
