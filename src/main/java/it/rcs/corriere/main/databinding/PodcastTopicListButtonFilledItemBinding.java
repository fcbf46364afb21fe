/*
 * Declares the typed binding for the podcast_topic_list_button_filled_item layout: a button, a
 * bottom divider image and four bindable inputs (separator flag, button text, a JSON URL string
 * and a click listener). Getters read the protected fields directly. The setters are abstract so
 * that the concrete binding can record which input changed and schedule a rebind. Static inflate
 * and bind overloads create instances for this layout and use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener;

public abstract class PodcastTopicListButtonFilledItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonAction;

  @NonNull
  public final ImageView dividerBottom;

  /**
   * Nullable. The concrete binding unboxes null as false when it computes the divider visibility.
   */
  @Bindable
  protected Boolean mSeparator;

  @Bindable
  protected String mButtonText;

  /**
   * Handed to the listener when the button is clicked. The concrete binding hides the whole item
   * when this value is null or empty.
   */
  @Bindable
  protected String mJsonUrl;

  /**
   * Read at the moment of a click rather than being bound to any view.
   */
  @Bindable
  protected PodcastTopicInteractionListener mListener;

  protected PodcastTopicListButtonFilledItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton buttonAction, ImageView dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.dividerBottom = dividerBottom;
  }

  /**
   * Implementations must store the value in mSeparator so that getSeparator reflects it.
   */
  public abstract void setSeparator(@Nullable Boolean separator);

  @Nullable
  public Boolean getSeparator() {
    return mSeparator;
  }

  public abstract void setButtonText(@Nullable String ButtonText);

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  public abstract void setJsonUrl(@Nullable String JsonUrl);

  @Nullable
  public String getJsonUrl() {
    return mJsonUrl;
  }

  public abstract void setListener(@Nullable PodcastTopicInteractionListener Listener);

  @Nullable
  public PodcastTopicInteractionListener getListener() {
    return mListener;
  }

  @NonNull
  public static PodcastTopicListButtonFilledItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListButtonFilledItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params, and the view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<PodcastTopicListButtonFilledItemBinding>inflateInternal(inflater, R.layout.podcast_topic_list_button_filled_item, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastTopicListButtonFilledItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListButtonFilledItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root view with no parent, which the caller must attach.
    return ViewDataBinding.<PodcastTopicListButtonFilledItemBinding>inflateInternal(inflater, R.layout.podcast_topic_list_button_filled_item, null, false, component);
  }

  @NonNull
  public static PodcastTopicListButtonFilledItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastTopicListButtonFilledItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result, so the view should have been inflated from this layout.
    return (PodcastTopicListButtonFilledItemBinding)bind(component, view, R.layout.podcast_topic_list_button_filled_item);
  }
}
