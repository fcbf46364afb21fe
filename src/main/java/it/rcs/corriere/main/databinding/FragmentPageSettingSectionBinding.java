/*
 * Binds the fragment_page_setting_section layout, whose NestedScrollView root holds a
 * FilterComponent, a search field, a description label, two RecyclerViews and a separator view.
 * Inflation ends in bind, which first takes the root as the scroll container and then looks up the
 * six remaining views by ID in order. A failed lookup exits the labelled block and is reported
 * with the missing ID's resource name; getRoot() and inboxNestedScrollContainer end up returning
 * the same object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.FilterComponent;

public final class FragmentPageSettingSectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as the root, assigned from the cast root in bind rather than found by ID.
   */
  @NonNull
  public final NestedScrollView inboxNestedScrollContainer;

  @NonNull
  public final FilterComponent settingSectionFilterComponent;

  @NonNull
  public final EditText settingSectionInputSearch;

  @NonNull
  public final TextView settingSectionLabelDescription;

  @NonNull
  public final RecyclerView settingSectionListActives;

  @NonNull
  public final RecyclerView settingSectionListDesActive;

  /**
   * Typed as a plain View, so callers get only View methods on the separator without casting.
   */
  @NonNull
  public final View settingSectionViewSepList;

  private FragmentPageSettingSectionBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView inboxNestedScrollContainer,
      @NonNull FilterComponent settingSectionFilterComponent,
      @NonNull EditText settingSectionInputSearch,
      @NonNull TextView settingSectionLabelDescription,
      @NonNull RecyclerView settingSectionListActives,
      @NonNull RecyclerView settingSectionListDesActive, @NonNull View settingSectionViewSepList) {
    this.rootView = rootView;
    this.inboxNestedScrollContainer = inboxNestedScrollContainer;
    this.settingSectionFilterComponent = settingSectionFilterComponent;
    this.settingSectionInputSearch = settingSectionInputSearch;
    this.settingSectionLabelDescription = settingSectionLabelDescription;
    this.settingSectionListActives = settingSectionListActives;
    this.settingSectionListDesActive = settingSectionListDesActive;
    this.settingSectionViewSepList = settingSectionViewSepList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageSettingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageSettingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the NestedScrollView root itself; attaching, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_page_setting_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageSettingSectionBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a root of the wrong type throws ClassCastException at once,
    // before the missing-view checks run.
    NestedScrollView inboxNestedScrollContainer = (NestedScrollView) rootView;

    int id;

    // id holds the ID of the most recent lookup, so a break leaves it pointing at the view that
    // returned null.
    missingId: {
      id = R.id.setting_section__filter_component;
      FilterComponent settingSectionFilterComponent = ViewBindings.findChildViewById(rootView, R.id.setting_section__filter_component);
      if (settingSectionFilterComponent == null) {
        break missingId;
      }

      id = R.id.setting_section__input__search;
      EditText settingSectionInputSearch = ViewBindings.findChildViewById(rootView, R.id.setting_section__input__search);
      if (settingSectionInputSearch == null) {
        break missingId;
      }

      id = R.id.setting_section__label__description;
      TextView settingSectionLabelDescription = ViewBindings.findChildViewById(rootView, R.id.setting_section__label__description);
      if (settingSectionLabelDescription == null) {
        break missingId;
      }

      id = R.id.setting_section__list__actives;
      RecyclerView settingSectionListActives = ViewBindings.findChildViewById(rootView, R.id.setting_section__list__actives);
      if (settingSectionListActives == null) {
        break missingId;
      }

      id = R.id.setting_section__list__des_active;
      RecyclerView settingSectionListDesActive = ViewBindings.findChildViewById(rootView, R.id.setting_section__list__des_active);
      if (settingSectionListDesActive == null) {
        break missingId;
      }

      id = R.id.setting_section__view__sep_list;
      View settingSectionViewSepList = ViewBindings.findChildViewById(rootView, R.id.setting_section__view__sep_list);
      if (settingSectionViewSepList == null) {
        break missingId;
      }

      // Passing the cast root twice makes getRoot() and inboxNestedScrollContainer return the same
      // NestedScrollView.
      return new FragmentPageSettingSectionBinding(inboxNestedScrollContainer,
          inboxNestedScrollContainer, settingSectionFilterComponent, settingSectionInputSearch,
          settingSectionLabelDescription, settingSectionListActives, settingSectionListDesActive,
          settingSectionViewSepList);
    }
    // Example: with the search EditText absent, the filter lookup succeeds, id is then set to
    // R.id.setting_section__input__search, that lookup returns null, and its name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
