/*
 * Customises the framework's navigation drawer for this app. setMenuConfiguration rewrites the
 * server's item list before passing it to the superclass: it puts fixed entries and separators in
 * front, moves the podcast subtree, and adds a version row at the end. getTopHeaderView builds a
 * login and settings header whose clicks go through onClick. refreshSessionData, which also runs
 * from refreshData, fills that header from SessionData. The view hooks pick layouts and icons by
 * element type and hide the subscription entry for subscribers. Submenu opens are forwarded to an
 * OnSubMenuOpenListener taken from the activity or the parent fragment.
 */
package it.rcs.corriere.views.menu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.R;
import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigKey;
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigSingleton;
import it.rcs.corriere.utils.ExtensionKt;
import it.rcs.corriere.views.settings.activity.ImpostazioniActivity;

import java.util.ArrayList;

public class MenuFragment extends com.ue.projects.framework.uemenu.fragments.MenuFragment implements View.OnClickListener{

	/**
	 * Set in onAttach; when both the activity and the parent fragment implement the interface, the
	 * parent fragment wins because it is checked second.
	 */
	private OnSubMenuOpenListener mOnSubMenuOpenListener;

	/**
	 * Prebuilt settings item sent to mCallbacks when the configuration header button is tapped.
	 */
	private MenuItem mConfItem;
	private MenuItem mNotifItem;

	private ArrayList<MenuItem> mInitialItems;

	/**
	 * Replaced each time getTopHeaderView runs; refreshSessionData reads it without a null check,
	 * so callers must make sure it exists.
	 */
	private View mTopHeaderView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the same element type 15 and argument layout as createMenuItem, but its action
		// type, id and analytics label are set directly.
		mConfItem = new MenuItem("impostazioni", 15, "Impostazioni", -1, -1, -1, null, "impostazioni", "", "ajustes", "", "", "", "", null, true);
		mConfItem.setIcono("impostazioni");
		mNotifItem = new MenuItem("notifiche", 15, "Notifiche", -1, -1, -1, null, "notifiche", "", "notificaciones", "", "", "", "", null, true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void showContent() {
		super.showContent();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		if (activity instanceof OnSubMenuOpenListener){
			mOnSubMenuOpenListener = (OnSubMenuOpenListener) activity;
		}

		if (getParentFragment() instanceof OnSubMenuOpenListener){
			mOnSubMenuOpenListener = (OnSubMenuOpenListener) getParentFragment();
		}
	}

	protected void navigateSubMenu(Context mContext, MenuItem currentItem) {
		// Acts only when a submenu listener is attached, and forwards the item to that listener.
		if (mOnSubMenuOpenListener != null) {
			mOnSubMenuOpenListener.onOpenSubMenuClickListener(currentItem);
			closeDrawer();
		}
	}

	@Override
	public void onClick(View v) {
		Utils.preventMultiClick(v);
		int id = v.getId();
		if (id == R.id.login_view) {
			// Clears the checked row, since login is not one of the list's items.
			setItemChecked(-1);
			MenuItem item = createMenuItem("login", "login", "", "", "");
			item.setSelectable(false);
			if (mCallbacks != null) {
				mCallbacks.onMenuItemSelected(item);
			}
			closeDrawer();
		} else if (id == R.id.menu_configuracion) {
			setItemChecked(-1);
			if(mCallbacks != null){
				mCallbacks.onMenuItemSelected(mConfItem);
			}
			closeDrawer();
		} else if (id == R.id.menu_header_impostazioni) {
			// The settings header button opens ImpostazioniActivity directly instead of going
			// through mCallbacks like the configuration button.
			if(getActivity() != null) {
				Intent setIntent = new Intent(getActivity(), ImpostazioniActivity.class);
				getActivity().startActivity(setIntent);
			}
			closeDrawer();
		} else {
			// Any other clicked id only shows a toast before closing the drawer.
			Toast.makeText(getContext(), "In sviluppo", Toast.LENGTH_SHORT).show();
			closeDrawer();
		}
	}

	@Override
	public View getTopHeaderView() {
		if (getActivity() == null) return null;

		// A new header is inflated on every call; its three buttons all route to onClick.
		mTopHeaderView = getActivity().getLayoutInflater().inflate(R.layout.menu_top_header_item, null);
		mTopHeaderView.findViewById(R.id.login_view).setOnClickListener(this);
		mTopHeaderView.findViewById(R.id.menu_configuracion).setOnClickListener(this);
		mTopHeaderView.findViewById(R.id.menu_header_impostazioni).setOnClickListener(this);

		refreshSessionData();

		return mTopHeaderView;
	}

	@Override
	public View getHighlightView(MenuItem currentItem, View convertView) {
		return super.getHighlightView(currentItem, convertView);
	}

	@Override
	public boolean isTheSameSection(MenuItem pastItem, MenuItem currentItem) {
		// Types 15 and 18 next to each other in either order count as not a new section. Otherwise
		// the result is true only when both items exist and their types differ. Example: 15 then
		// 16 gives true, 15 then 18 gives false, and 16 then 16 gives false.
		if((pastItem != null && pastItem.getElementType() == 15 && (currentItem != null && currentItem.getElementType() == 18))
				|| (pastItem != null && pastItem.getElementType() == 18 && (currentItem != null && currentItem.getElementType() == 15))){
			return false;
		}
		return pastItem != null && currentItem != null && pastItem.getElementType() != currentItem.getElementType();
	}

	@Override
	public View getSectionView(int position, MenuItem item, View convertView, ViewGroup parent) {
		if (getActivity() == null) return super.getSectionView(position, item, convertView, parent);

		// A new divider view is inflated each time; the recycled convertView is ignored.
		convertView = View.inflate(getActivity(), R.layout.menu_divider_item, null);
		convertView.setBackgroundResource(R.color.primary_color_brand);
		return convertView;
	}

	@Override
	public View getNormalView(MenuItem currentItem, View convertView) {
		if (getActivity() != null){
			// For a subscriber the subscription entry is replaced by an empty FrameLayout, so it
			// takes no visible space.
			if(currentItem.getId().equals("mAbbonati") && SessionData.INSTANCE.isAbbonati(getActivity())){
				return new FrameLayout(getActivity());
			}
			else if (currentItem.getElementType() == 18){
				// Type 18 rows use the second-level layout; a new view is inflated rather than
				// reusing convertView.
				convertView = View.inflate(getActivity(), R.layout.menu_nivel2_item, null);
			}
			else{
				convertView = View.inflate(getActivity(), R.layout.menu_normal_item, null);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.menu_item_icon);
			// The superclass binds the item into the freshly inflated view first, so the selected
			// state checked below reflects that binding.
			super.getNormalView(currentItem, convertView);
			int icon = getIconResource(currentItem);


			if (icon != 0) {
				img.setImageDrawable(ActivityCompat.getDrawable(getActivity(), icon));
				if(convertView.isSelected()){
					img.setColorFilter(ActivityCompat.getColor(getActivity(), R.color.ue_white));
				}
				img.setVisibility(View.VISIBLE);
			}
			else{
				img.setImageDrawable(null);
				img.setVisibility(View.GONE);
			}

			return convertView;

		}
		else{
			return super.getNormalView(currentItem, convertView);
		}
	}

	@Override
	public int getIconResource(MenuItem currentItem) {
		// Prefers the superclass's resource, then falls back to a drawable whose name equals the
		// item's icon string in the app package. Returns 0 when the icon string is empty, there is
		// no context, or no such drawable exists; 0 makes getNormalView hide the icon.
		if (!TextUtils.isEmpty(currentItem.getIcono()) && getContext() != null) {
			int imgIdDrawable = super.getIconResource(currentItem);

			if (imgIdDrawable != 0) {
				return imgIdDrawable;
			} else if (getActivity() != null) {
				return getResources().getIdentifier(currentItem.getIcono(), "drawable", getActivity().getPackageName());
			}
		}

		return 0;
	}

	@Override
	protected void selectItem(int position) {
		super.selectItem(position);
	}

	@Override
	public void setMenuConfiguration(final MenuConfiguration menuConfiguration) {
		// The list is rewritten only for a non-empty configuration while the fragment is added;
		// otherwise the configuration reaches super unchanged. The resulting order is
		// subscription, restore purchase, separator, notifications, saved, optional podcast, club,
		// newsletter, conversations, games, optional advent calendar, separator, digital edition,
		// separator, server items, version row.
		if (menuConfiguration != null && !menuConfiguration.isEmpty() && isAdded()) {
			// Keep a copy of the items as received
			mInitialItems = new ArrayList<>();
			mInitialItems.addAll(menuConfiguration.getItems());

			ArrayList<MenuItem> menuList = new ArrayList<>();
			MenuItem item = createMenuItem("mAbbonati", "mAbbonati", getString(R.string.abbonati_txt), "abbonati", "ic_abbonati");
			item.setSelectable(false);
			menuList.add(item);
			item = createMenuItem("restore_purchase", "restore_purchase", getString(R.string.restore_purchase_title), "restore_purchase", "ic_guida");
			item.setSelectable(false);
			menuList.add(item);
			item = createMenuItem("", "", "", "", "");
			// Element type 16 with empty fields serves as a separator row.
			item.setElementType(16);
			menuList.add(item);

			menuList.add(createMenuItem("notifiche", "notifiche", getString(R.string.menu_notificaciones), "notifiche", "ic_notif"));
			menuList.add(createMenuItem("salvati", "salvati", getString(R.string.fav_limit_title), "salvati", "fav_active"));

			// The podcast-tabs entry's children move to a new tabs item, and the original is
			// removed from the server list so it does not appear twice.
			MenuItem podcastItem = ExtensionKt.findMenuItemWithId(menuConfiguration.getItems(), "podcast-tabs");
			if (podcastItem != null) {
				MenuItem m = createMenuItem("Podcast", "tabs", getString(R.string.podcast_title), "", "ic_menu_podcast");
				m.setmChildren(podcastItem.getChildren());
				menuList.add(m);
				menuConfiguration.getItems().remove(podcastItem);
			}

			MenuItem club = createMenuItem("club_corriere", "action_club_corriere", getString(R.string.club_corriere_title), "", "ic_menu_regalo");
			club.setUrl("https://club.news.example/?intcmp=Appnewsmenu_nd_280622_nd_ss_nd");
			menuList.add(club);

			MenuItem newsletter = createMenuItem("newsletter", "web", getString(R.string.newsletter_title), "", "ic_menu_newsletter");
			newsletter.setUrl("https://www.news.example/newsletter/?app_v2=true");
			menuList.add(newsletter);

			MenuItem conversazioni = createMenuItem("speech", "web", getString(R.string.speech_title), "", "ic_speechbubble");
			conversazioni.setUrl("https://eventi.news.example/video-live/le-conversazioni/?app_v2=true&intcmp=menu_app");
			menuList.add(conversazioni);

			menuList.add(createMenuItem("giochi", "giochi", getString(R.string.menu_giochi), "giochi", "ic_giochi_white"));

			Boolean isShowXmasEventVisible = RemoteConfigSingleton.INSTANCE.getBoolean(RemoteConfigKey.calendario_avvento_show);
			String xmasEventLink = RemoteConfigSingleton.INSTANCE.getString(RemoteConfigKey.calendario_avvento_link);
			// The advent calendar item is added only when the remote flag is on, its link is not
			// blank, and the user is a subscriber.
			if (isShowXmasEventVisible){
				if(xmasEventLink != null && !xmasEventLink.isBlank()){
					if(SessionData.INSTANCE.isAbbonati(requireContext())){
						MenuItem calesdario = createMenuItem("calendario_avvento", "web", "Calendario del Quotidiano", "", "icon_xmas_tree");
						calesdario.setUrl(xmasEventLink);
						menuList.add(calesdario);
					}
				}
			}

			item = createMenuItem("", "", "", "", "");
			item.setElementType(16);
			menuList.add(item);
			menuList.add(createMenuItem("digitalEdition", "mDigitalEd", getString(R.string.dig_edit_title), "digital_edition", "ic_digital_edition"));
			item = createMenuItem("", "", "", "", "");
			item.setElementType(16);
			menuList.add(item);

			menuList.addAll(menuConfiguration.getItems());

			// Covers both the fixed entries and the server items, so any settings or digital
			// edition action is never marked selected.
			for (MenuItem i : menuList) {
				if (TextUtils.equals(i.getActionType(), "impostazioni")  || TextUtils.equals(i.getActionType(), "mDigitalEd")) {
					i.setSelectable(false);
				}
			}
			// Type 17 row whose text is "Version <name> (<code>)" followed by a newline; unlike
			// the other items, its final flag is false.
			MenuItem itemVersion = new MenuItem("anidado", 17, "Version " + it.rcs.corriere.utils.Utils.getAppVersionName(getContext()) + " (" + it.rcs.corriere.utils.Utils.getAppVersionCode(getContext()) + ")\n", -1, -1, -1, null, "version", "", "", "", "", "", "", null, false);
			menuList.add(itemVersion);

			menuConfiguration.setItems(menuList);
		}

		super.setMenuConfiguration(menuConfiguration);
	}

	@Override
	protected String getMainMenuItem() {
		return "tabs-portada";
	}

	@Override
	protected boolean isMenuNavigable() {
		return true;
	}

	@Override
	protected int getLayoutToLoad() {
		return R.layout.fragment_menu;
	}

	@Override
	public int getSpecialViewResource() {
		return R.layout.menu_special_item;
	}

	@Override
	public int getHeaderResource() {
		return R.layout.menu_header_item;
	}

	@Override
	public int getNormalResource() {
		return R.layout.menu_normal_item;
	}

	@Override
	public int getNivel2Resource() {
		return R.layout.menu_nivel2_item;
	}


	@Override
	public int getHeader2Resource() {
		return R.layout.menu_header_item;
	}

	@Override
	public int getSeparatorResource() {
		return R.layout.menu_separator_item;
	}

	@Override
	public int getHighlightResource() {
		return R.layout.menu_hightlight_item;
	}

	/**
	 * The argument order differs from the MenuItem constructor: actionType goes first and id
	 * eighth, with element type 15 and the analytics label tenth.
	 */
	private MenuItem createMenuItem(String id, String actionType, String name, String analiticsLabel, String icon){
		MenuItem item = new MenuItem(actionType, 15, name, -1, -1, -1, null, id, "", analiticsLabel, "", "", "", "", null, true);
		item.setIcono(icon);
		return item;
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// Updates the header only after getTopHeaderView has built it.
		if(mTopHeaderView != null) refreshSessionData();
	}

	private void refreshSessionData(){
		// A logged-in user sees their email and a subscriber or plain logged-in icon; everyone
		// else sees the login text and icon. The list is then redrawn.
		if (getContext() != null){
			TextView textSubName = mTopHeaderView.findViewById(R.id.nick_user_txt);
			ImageView imageLogo = mTopHeaderView.findViewById(R.id.image_user);
			if (SessionData.INSTANCE.isLogged(getContext())){
				textSubName.setText(SessionData.INSTANCE.getUserEmail(getContext()));
				imageLogo.setImageResource(SessionData.INSTANCE.isAbbonati(getContext()) ? R.mipmap.ic_loggato_abbonato : R.mipmap.ic_loggato);
			}
			else{
				textSubName.setText(getString(R.string.login_txt));
				imageLogo.setImageResource(R.drawable.ic_login);
			}
			notifyDataSetChanged();
		}
	}


	/**
	 * Implemented by the activity or parent fragment to receive the item whose submenu should
	 * open.
	 */
	public interface OnSubMenuOpenListener{
		void onOpenSubMenuClickListener(MenuItem afterOpenJSon);
	}
}
