/*
 * Gives typed access to the views of the activity_single_cms_detail layout. The inflate methods
 * build R.layout.activity_single_cms_detail, optionally attach it to a parent, and hand the root
 * to bind. bind reuses the root itself as activityNoticiciaLayout, finds the remaining children by
 * id in a fixed order, and wraps connectivity_info in a ConnectivityOffInfoBinding. A missing
 * child ends binding with a NullPointerException carrying its resource name, so a returned
 * instance never has a null field.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class ActivitySingleCmsDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as activityNoticiciaLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind assigns the cast root here, so this field and rootView always refer to
   * one view.
   */
  @NonNull
  public final RelativeLayout activityNoticiciaLayout;

  /**
   * Binding for the included connectivity_info layout; its children are accessed through its own
   * fields.
   */
  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  /**
   * Text view from the ue views library, looked up like any other child and typed as
   * TextViewCustomFont.
   */
  @NonNull
  public final TextViewCustomFont noticiaDetailExpandedImageText;

  @NonNull
  public final FrameLayout noticiasDetailActivityContent;

  @NonNull
  public final ImageView noticiasDetailExpandedImage;

  @NonNull
  public final ImageView noticiasDetailExpandedImageBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes arguments it has already checked for null.
   */
  private ActivitySingleCmsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNoticiciaLayout,
      @NonNull ConnectivityOffInfoBinding connectivityInfo,
      @NonNull TextViewCustomFont noticiaDetailExpandedImageText,
      @NonNull FrameLayout noticiasDetailActivityContent,
      @NonNull ImageView noticiasDetailExpandedImage,
      @NonNull ImageView noticiasDetailExpandedImageBackground, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityNoticiciaLayout = activityNoticiciaLayout;
    this.connectivityInfo = connectivityInfo;
    this.noticiaDetailExpandedImageText = noticiaDetailExpandedImageText;
    this.noticiasDetailActivityContent = noticiasDetailActivityContent;
    this.noticiasDetailExpandedImage = noticiasDetailExpandedImage;
    this.noticiasDetailExpandedImageBackground = noticiasDetailExpandedImageBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleCmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleCmsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than parent,
    // while parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_single_cms_detail, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleCmsDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block; id then names the view that was not found.
    int id;
    missingId: {
      // The root is cast before any id is set. A root that is not a RelativeLayout throws
      // ClassCastException here, ahead of every child lookup.
      RelativeLayout activityNoticiciaLayout = (RelativeLayout) rootView;

      // connectivity_info is searched first. If it is absent, id holds R.id.connectivity_info when
      // the block is left, and no later id is looked up.
      id = R.id.connectivity_info;
      View viewconnectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewconnectivityInfo == null) {
        break missingId;
      }
      // Child views of the included layout are bound at this point, before the lookups for the
      // detail image and toolbar.
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(viewconnectivityInfo);

      id = R.id.noticia_detail_expanded_image_text;
      TextViewCustomFont noticiaDetailExpandedImageText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailExpandedImageText == null) {
        break missingId;
      }

      id = R.id.noticias_detail_activity_content;
      FrameLayout noticiasDetailActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (noticiasDetailActivityContent == null) {
        break missingId;
      }

      id = R.id.noticias_detail_expanded_image;
      ImageView noticiasDetailExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (noticiasDetailExpandedImage == null) {
        break missingId;
      }

      id = R.id.noticias_detail_expanded_image_background;
      ImageView noticiasDetailExpandedImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (noticiasDetailExpandedImageBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all five child lookups succeed; the root appears twice, once as rootView
      // and once as activityNoticiciaLayout.
      return new ActivitySingleCmsDetailBinding((RelativeLayout) rootView, activityNoticiciaLayout,
          connectivityInfo, noticiaDetailExpandedImageText, noticiasDetailActivityContent,
          noticiasDetailExpandedImage, noticiasDetailExpandedImageBackground, toolbar);
    }
    // id still holds the last value assigned before the break, so the message names the first view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
