/*
 * Shows a list of editorial items inside a menu, with one entry highlighted as selected,
 * pull-to-refresh disabled and no ad slots. newInstance packs the menu item, the selected position
 * and the CMS list into the arguments. onCreate hands the list to the base class before the base
 * class's own creation runs, and populateCMSList drops unsupported items before the base class
 * fills the list. onViewCreated takes the selected position from the arguments or from saved state
 * and calls select. select scrolls to that row when it is not fully visible and rebinds the old
 * and new rows, and binding marks a holder activated when its position matches.
 */
package it.rcs.corriere.views.menu.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UEPortadillaViewHolder;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.views.home.fragment.PortadillaListFragment;
import it.rcs.corriere.views.home.viewholder.menu.AlbumMenuItemViewHolder;
import it.rcs.corriere.views.home.viewholder.menu.NoticiaMenuItemViewHolder;
import it.rcs.corriere.views.home.viewholder.menu.OpinionMenuItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PortadillaMenuFragment extends PortadillaListFragment
{

	private static final String ARG_CMS_LIST = "arg_cms_list";
	public static final String ARG_ITEM_SELECTED = "arg_item_selected";
	private static final String KEY_ITEM_SELECTED = "key_item_selected";
	/**
	 * -1 means no selection has been recorded yet; onViewCreated checks for it before reading
	 * saved state.
	 */
	private int noticiaSeleccionada = -1;

	public static PortadillaMenuFragment newInstance(MenuItem menuItem, int itemSeleccionado, CMSList cmsList)
	{
		PortadillaMenuFragment fragment = new PortadillaMenuFragment();
		Bundle args = new Bundle();
		args.putParcelable("arg_menu_item", menuItem);
		args.putInt(ARG_ITEM_SELECTED, itemSeleccionado);
		args.putParcelable(ARG_CMS_LIST, cmsList);
		args.putBoolean("arg_auto_load", true);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		Bundle b = getArguments();
		if(b != null){
			// Runs before super.onCreate so that the list is in place when the base class's
			// creation logic runs.
			setCMSList(b.getParcelable(ARG_CMS_LIST));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_ITEM_SELECTED, noticiaSeleccionada);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Disabled because onRefresh is empty, so a pull would reload nothing.
		refreshContainer.setEnabled(false);
		if (getArguments() != null)
		{
			// On first creation the position from the arguments wins. After re-creation the saved
			// position is used only while the field is still -1, so a value already set on this
			// instance, for example through setNoticiaSeleccionada, is kept.
			if (savedInstanceState == null)
			{
				noticiaSeleccionada = getArguments().getInt(ARG_ITEM_SELECTED);
			}
			else if (noticiaSeleccionada == -1)
			{
				noticiaSeleccionada = savedInstanceState.getInt(KEY_ITEM_SELECTED);
			}
		}
		select(noticiaSeleccionada);
	}

	@Override
	public void onRefresh()
	{ // Vista de selección de noticia, no se refresca

	}

	@Override
	protected void populateCMSList()
	{
		// Replaces mCMSList with a filtered copy before the base class builds rows from it.
		mCMSList = correctCMSItems(mCMSList);
		super.populateCMSList();
	}

	/**
	 * Builds a new list with the same title, section id and id, keeping in order only the items
	 * that isCMSItemSoportado accepts. For example, items A, B and C with B unsupported give A and
	 * C, so every position after a removed item shifts down by one.
	 */
	private CMSList correctCMSItems(CMSList cmsList)
	{
		CMSList cmsList_ = new CMSList(new ArrayList<>(), cmsList.getTitulo(), cmsList.getIdSeccion());
		cmsList_.setId(cmsList.getId());
		for (int i = 0; i < cmsList.size(); i++) {
			if(isCMSItemSoportado(cmsList.get(i))){
				cmsList_.add(cmsList.get(i));
			}
		}
		return cmsList_;
	}

	public int getNoticiaSeleccionada() {
		return noticiaSeleccionada;
	}

	public void setNoticiaSeleccionada(int pos) {
		this.noticiaSeleccionada = pos;
	}

	public void select(int pos)
	{
		// Posted to the list's queue so the visible positions are read after any pending layout
		// pass.
		mCMSItemRecyclerView.post(() -> {
			if (mCMSItemRecyclerView != null) {
				final int first = ((LinearLayoutManager)Objects.requireNonNull(mCMSItemRecyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
				final int end = ((LinearLayoutManager) mCMSItemRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
				// For example, with rows 3 to 7 fully visible, position 10 causes a scroll and
				// position 5 does not.
				if (pos < first || pos > end) {
					mCMSItemRecyclerView.scrollToPosition(pos);
				}
				// The old position is captured before it is overwritten so that both rows are
				// rebound: the previous row to clear its highlight and the new one to show it.
				// When the two are equal, only one notification is sent.
				int oldPos = noticiaSeleccionada;
				noticiaSeleccionada = pos;
				if (mCMSItemRecyclerView != null && mCMSItemRecyclerView.getAdapter() != null) {
					if (oldPos != pos) {
						mCMSItemRecyclerView.getAdapter().notifyItemChanged(oldPos);
					}
					mCMSItemRecyclerView.getAdapter().notifyItemChanged(pos);
				}
			}
		});
	}

	// Override

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType)
	{
		// Each plain view type shares a holder factory with its header type. Any other type gets a
		// null holder.
		// The header types are set at runtime, so they are compared with if rather than switch cases.
		if (viewType == 0 || viewType == TYPE_HEADER_NOTICIA) {
			return onCreateViewHolderNoticiaItem(parent, viewType);
		} else if (viewType == 1 || viewType == TYPE_HEADER_OPINION) {
			return onCreateViewHolderOpinionItem(parent, viewType);
		} else if (viewType == 2 || viewType == TYPE_HEADER_ALBUM) {
			return onCreateViewHolderAlbumItem(parent, viewType);
		}

		return null;
	}

	@Override
	protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem cmsItem)
	{
		// Only portadilla holders carry the activated state; other holders are bound without it.
		if(holder instanceof UEPortadillaViewHolder) {
			((UEPortadillaViewHolder)holder).setActivated(noticiaSeleccionada == position);
		}
		super.onBindViewHolderItem(holder, position, cmsItem);
	}

	@Override
	protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int viewType) {
		return NoticiaMenuItemViewHolder.onCreate(parent, viewType);
	}

	@Override
	protected OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup parent, int viewType) {
		return OpinionMenuItemViewHolder.onCreate(parent);
	}

	@Override
	protected AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup parent, int viewType) {
		return AlbumMenuItemViewHolder.onCreate(parent, viewType);
	}

	/**
	 * A height of 0 means the rows are drawn without a visible divider.
	 */
	@Override
	protected int getDividerHeight() {
		return 0;
	}

	@Override
	public void sendAnalytics() {

	}

	/**
	 * The ad hooks from here on supply no view, list, positions or class, so this fragment
	 * requests no ad slots.
	 */
	@Override
	protected View getHuecoView(int positionInList, UEAdItem adItem, ViewGroup parent) {
		return null;
	}

	@Override
	protected List<UEAdItem> getHuecosList() {
		return null;
	}

	@Override
	protected Integer[] getHuecosPositions() {
		return null;
	}

	@Override
	protected Class<UEAdItem> getHuecosClass() {
		return null;
	}
}
