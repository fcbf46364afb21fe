/*
 * Binds the fragment_notifications_list layout, giving typed access to three RecyclerViews, their
 * labels, a progress bar, an image, a settings row and a text view under a RelativeLayout root.
 * Inflation always goes through bind, which looks each required view up by ID in a fixed order.
 * The first lookup that returns null ends the search and is reported with its resource name; the
 * binding is built only if every lookup succeeds.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentNotificationsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView inboxEditorialList;

  @NonNull
  public final RecyclerView inboxInitiativeList;

  @NonNull
  public final TextView inboxLabelDescription;

  @NonNull
  public final TextView inboxLabelInitiative;

  @NonNull
  public final TextView inboxLabelOffers;

  /**
   * Refers to the same object as the root; bind takes it from the root view rather than from an ID
   * lookup.
   */
  @NonNull
  public final RelativeLayout inboxNestedScrollContainer;

  @NonNull
  public final RecyclerView inboxOffersList;

  @NonNull
  public final ProgressBar inboxPbListMessage;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llBtnSettings;

  @NonNull
  public final TextView tv;

  private FragmentNotificationsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView inboxEditorialList, @NonNull RecyclerView inboxInitiativeList,
      @NonNull TextView inboxLabelDescription, @NonNull TextView inboxLabelInitiative,
      @NonNull TextView inboxLabelOffers, @NonNull RelativeLayout inboxNestedScrollContainer,
      @NonNull RecyclerView inboxOffersList, @NonNull ProgressBar inboxPbListMessage,
      @NonNull ImageView iv, @NonNull LinearLayout llBtnSettings, @NonNull TextView tv) {
    this.rootView = rootView;
    this.inboxEditorialList = inboxEditorialList;
    this.inboxInitiativeList = inboxInitiativeList;
    this.inboxLabelDescription = inboxLabelDescription;
    this.inboxLabelInitiative = inboxLabelInitiative;
    this.inboxLabelOffers = inboxLabelOffers;
    this.inboxNestedScrollContainer = inboxNestedScrollContainer;
    this.inboxOffersList = inboxOffersList;
    this.inboxPbListMessage = inboxPbListMessage;
    this.iv = iv;
    this.llBtnSettings = llBtnSettings;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, not the parent; when
    // attachToParent is true the root is added manually, which throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_notifications_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so when a lookup fails the code after the labelled
    // block knows which view was missing.
    int id;
    // Each failed lookup breaks out of this block; if no lookup fails, the method returns from
    // inside it and the code after it never runs.
    missingId: {
      id = R.id.inbox_editorial_list;
      RecyclerView inboxEditorialList = ViewBindings.findChildViewById(rootView, R.id.inbox_editorial_list);
      if (inboxEditorialList == null) {
        break missingId;
      }

      id = R.id.inbox_initiative_list;
      RecyclerView inboxInitiativeList = ViewBindings.findChildViewById(rootView, R.id.inbox_initiative_list);
      if (inboxInitiativeList == null) {
        break missingId;
      }

      id = R.id.inbox_label_description;
      TextView inboxLabelDescription = ViewBindings.findChildViewById(rootView, R.id.inbox_label_description);
      if (inboxLabelDescription == null) {
        break missingId;
      }

      id = R.id.inbox_label_initiative;
      TextView inboxLabelInitiative = ViewBindings.findChildViewById(rootView, R.id.inbox_label_initiative);
      if (inboxLabelInitiative == null) {
        break missingId;
      }

      id = R.id.inbox_label_offers;
      TextView inboxLabelOffers = ViewBindings.findChildViewById(rootView, R.id.inbox_label_offers);
      if (inboxLabelOffers == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, so id is not updated, and a root that is
      // not a RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout inboxNestedScrollContainer = (RelativeLayout) rootView;

      id = R.id.inbox_offers_list;
      RecyclerView inboxOffersList = ViewBindings.findChildViewById(rootView, R.id.inbox_offers_list);
      if (inboxOffersList == null) {
        break missingId;
      }

      id = R.id.inbox__pb__list_message;
      ProgressBar inboxPbListMessage = ViewBindings.findChildViewById(rootView, R.id.inbox__pb__list_message);
      if (inboxPbListMessage == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, R.id.iv);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll_btn_settings;
      LinearLayout llBtnSettings = ViewBindings.findChildViewById(rootView, R.id.ll_btn_settings);
      if (llBtnSettings == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, R.id.tv);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast again and also passed as the
      // container, so both fields hold one object.
      return new FragmentNotificationsListBinding((RelativeLayout) rootView, inboxEditorialList,
          inboxInitiativeList, inboxLabelDescription, inboxLabelInitiative, inboxLabelOffers,
          inboxNestedScrollContainer, inboxOffersList, inboxPbListMessage, iv, llBtnSettings, tv);
    }
    // Example: if inbox_label_offers is absent, the first four lookups succeed, id stays at
    // R.id.inbox_label_offers, and the exception message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
