/*
 * Binds fragment_corriere_noticia_detail, whose root is a RelativeLayout, to typed references for
 * ten child views. The view found under banner_layout is not kept as a plain View but wrapped in
 * its own DfpTopleftBinding. inflate creates the root detached and calls bind. bind resolves the
 * ids in a fixed order, stops at the first one it cannot find and throws a NullPointerException
 * naming it. The binding keeps only these final references, so every view is resolved once, when
 * the binding is built, and never looked up again.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.ScrollViewObservable;
import com.ue.projects.framework.ueviews.canvas.UEUnderlineView;

import it.rcs.corriere.main.R;

public final class FragmentCorriereNoticiaDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by calling DfpTopleftBinding.bind on the view with id banner_layout, rather than holding
   * that view directly.
   */
  @NonNull
  public final DfpTopleftBinding bannerLayout;

  @NonNull
  public final FrameLayout bottomRcsContainer;

  @NonNull
  public final UEUnderlineView imageFooterSeparator;

  @NonNull
  public final View lockView;

  @NonNull
  public final ImageView premiumHeader;

  @NonNull
  public final LinearLayout ueCmsItemDetailContainer;

  @NonNull
  public final ScrollViewObservable ueCmsItemDetailScroll;

  @NonNull
  public final RelativeLayout ueNoticiaDetailImagePrincipalContainer;

  @NonNull
  public final ConstraintLayout ueTopSubscribersOnly;

  @NonNull
  public final FrameLayout youtubeView;

  private FragmentCorriereNoticiaDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull DfpTopleftBinding bannerLayout, @NonNull FrameLayout bottomRcsContainer,
      @NonNull UEUnderlineView imageFooterSeparator, @NonNull View lockView,
      @NonNull ImageView premiumHeader, @NonNull LinearLayout ueCmsItemDetailContainer,
      @NonNull ScrollViewObservable ueCmsItemDetailScroll,
      @NonNull RelativeLayout ueNoticiaDetailImagePrincipalContainer,
      @NonNull ConstraintLayout ueTopSubscribersOnly, @NonNull FrameLayout youtubeView) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bottomRcsContainer = bottomRcsContainer;
    this.imageFooterSeparator = imageFooterSeparator;
    this.lockView = lockView;
    this.premiumHeader = premiumHeader;
    this.ueCmsItemDetailContainer = ueCmsItemDetailContainer;
    this.ueCmsItemDetailScroll = ueCmsItemDetailScroll;
    this.ueNoticiaDetailImagePrincipalContainer = ueNoticiaDetailImagePrincipalContainer;
    this.ueTopSubscribersOnly = ueTopSubscribersOnly;
    this.youtubeView = youtubeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorriereNoticiaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorriereNoticiaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching happens by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_corriere_noticia_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCorriereNoticiaDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run top to bottom and stop at the first null. If both premium_header and
    // youtube_view are absent, id is R.id.premium_header at the break, so only that name reaches
    // the message.
    missingId: {
      id = R.id.banner_layout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as banner_layout is found, before later ids are
      // checked. If a later id is then missing, this nested binding is dropped along with
      // everything else when the exception is thrown.
      DfpTopleftBinding binding_bannerLayout = DfpTopleftBinding.bind(bannerLayout);

      id = R.id.bottom_rcs_container;
      FrameLayout bottomRcsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRcsContainer == null) {
        break missingId;
      }

      id = R.id.image_footer_separator;
      UEUnderlineView imageFooterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imageFooterSeparator == null) {
        break missingId;
      }

      id = R.id.lock_view;
      View lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.premium_header;
      ImageView premiumHeader = ViewBindings.findChildViewById(rootView, id);
      if (premiumHeader == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_container;
      LinearLayout ueCmsItemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_scroll;
      ScrollViewObservable ueCmsItemDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailScroll == null) {
        break missingId;
      }

      id = R.id.ue_noticia_detail_image_principal_container;
      RelativeLayout ueNoticiaDetailImagePrincipalContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalContainer == null) {
        break missingId;
      }

      id = R.id.ue_top_subscribers_only;
      ConstraintLayout ueTopSubscribersOnly = ViewBindings.findChildViewById(rootView, id);
      if (ueTopSubscribersOnly == null) {
        break missingId;
      }

      id = R.id.youtube_view;
      FrameLayout youtubeView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the nested banner binding in
      // second place. The cast requires the inflated root to be a RelativeLayout, or
      // ClassCastException is thrown here.
      return new FragmentCorriereNoticiaDetailBinding((RelativeLayout) rootView,
          binding_bannerLayout, bottomRcsContainer, imageFooterSeparator, lockView, premiumHeader,
          ueCmsItemDetailContainer, ueCmsItemDetailScroll, ueNoticiaDetailImagePrincipalContainer,
          ueTopSubscribersOnly, youtubeView);
    }
    // getResourceName turns the int id left in id into its resource name, so the message tells
    // which view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
