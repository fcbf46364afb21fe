/*
 * Binds the activity_cms_detail layout, whose RelativeLayout root doubles as the
 * activityNoticiciaLayout field. bind looks up seven required children in a fixed order and wraps
 * connectivity_info in a ConnectivityOffInfoBinding. It throws a NullPointerException naming the
 * first id it cannot find. The error view ue_cms_item_error_view is the one optional member: when
 * present it is wrapped in a UeCmsItemErrorBinding, and when absent the field is null and binding
 * still succeeds. Both inflate overloads inflate the layout and hand its root to bind.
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

public final class ActivityCmsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityNoticiciaLayout;

  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout navigationNoticiasDetailDrawer;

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

  @Nullable
  public final UeCmsItemErrorBinding ueCmsItemErrorView;

  private ActivityCmsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNoticiciaLayout,
      @NonNull ConnectivityOffInfoBinding connectivityInfo,
      @NonNull FrameLayout navigationNoticiasDetailDrawer,
      @NonNull TextViewCustomFont noticiaDetailExpandedImageText,
      @NonNull FrameLayout noticiasDetailActivityContent,
      @NonNull ImageView noticiasDetailExpandedImage,
      @NonNull ImageView noticiasDetailExpandedImageBackground, @NonNull Toolbar toolbar,
      @Nullable UeCmsItemErrorBinding ueCmsItemErrorView) {
    this.rootView = rootView;
    this.activityNoticiciaLayout = activityNoticiciaLayout;
    this.connectivityInfo = connectivityInfo;
    this.navigationNoticiasDetailDrawer = navigationNoticiasDetailDrawer;
    this.noticiaDetailExpandedImageText = noticiaDetailExpandedImageText;
    this.noticiasDetailActivityContent = noticiasDetailActivityContent;
    this.noticiasDetailExpandedImage = noticiasDetailExpandedImage;
    this.noticiasDetailExpandedImageBackground = noticiasDetailExpandedImageBackground;
    this.toolbar = toolbar;
    this.ueCmsItemErrorView = ueCmsItemErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the root itself for bind. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_cms_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // rather than the missing-view exception.
      RelativeLayout activityNoticiciaLayout = (RelativeLayout) rootView;

      id = R.id.connectivity_info;
      View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectivityInfo == null) {
        break missingId;
      }
      // Wraps the found child so its inner views are reached through the nested binding type.
      ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

      id = R.id.navigation_noticias_detail_drawer;
      FrameLayout navigationNoticiasDetailDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationNoticiasDetailDrawer == null) {
        break missingId;
      }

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

      // Unlike the ids above, a miss here does not leave the block. id is still reassigned, but
      // nothing on the success path reads it afterwards.
      id = R.id.ue_cms_item_error_view;
      View ueCmsItemErrorView = ViewBindings.findChildViewById(rootView, id);
      UeCmsItemErrorBinding binding_ueCmsItemErrorView;
      if (ueCmsItemErrorView != null) {
        binding_ueCmsItemErrorView = UeCmsItemErrorBinding.bind(ueCmsItemErrorView);
      }
      else {
        binding_ueCmsItemErrorView = null;
      }

      // The root is passed twice, as rootView and as activityNoticiciaLayout, and the error
      // binding may be null here.
      return new ActivityCmsDetailBinding((RelativeLayout) rootView, activityNoticiciaLayout,
          binding_connectivityInfo, navigationNoticiasDetailDrawer, noticiaDetailExpandedImageText,
          noticiasDetailActivityContent, noticiasDetailExpandedImage,
          noticiasDetailExpandedImageBackground, toolbar, binding_ueCmsItemErrorView);
    }
    // The name reported is that of the first failing lookup in the order above. For example, if
    // both the drawer and the toolbar are missing, navigation_noticias_detail_drawer is reported
    // because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
