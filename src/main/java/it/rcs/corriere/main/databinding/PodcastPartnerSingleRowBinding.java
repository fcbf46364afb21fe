/*
 * Declares the data-binding contract for a single partner row: one ImageView plus a bindable
 * Partner value that a concrete subclass turns into view content. Every static inflate and bind
 * entry point ends in ViewDataBinding's inflateInternal or bind with the
 * podcast_partner_single_row layout, and the overloads without a component pass DataBindingUtil's
 * default one. Callers obtain a subclass instance, set a partner through setPartner, and can read
 * the last stored value back with getPartner.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.Partner;

public abstract class PodcastPartnerSingleRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePartner;

  /**
   * Written only through the subclass's setPartner; getPartner hands it back unchanged, so it
   * reads null until a partner is set.
   */
  @Bindable
  protected Partner mPartner;

  protected PodcastPartnerSingleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePartner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePartner = imagePartner;
  }

  /**
   * Left abstract so the concrete binding can store the value and schedule a rebind together; the
   * base class only keeps the field.
   */
  public abstract void setPartner(@Nullable Partner partner);

  @Nullable
  public Partner getPartner() {
    return mPartner;
  }

  @NonNull
  public static PodcastPartnerSingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload: fills in the default binding component and keeps the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PodcastPartnerSingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating with a parent but attachToRoot false still lets the parent's layout params apply
    // without adding the view.
    return ViewDataBinding.<PodcastPartnerSingleRowBinding>inflateInternal(inflater, R.layout.podcast_partner_single_row, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastPartnerSingleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is always inflated detached, because the overload below passes a
    // null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PodcastPartnerSingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PodcastPartnerSingleRowBinding>inflateInternal(inflater, R.layout.podcast_partner_single_row, null, false, component);
  }

  @NonNull
  public static PodcastPartnerSingleRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PodcastPartnerSingleRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the podcast_partner_single_row
    // layout for the cast to hold.
    return (PodcastPartnerSingleRowBinding)bind(component, view, R.layout.podcast_partner_single_row);
  }
}
