/*
 * Holds typed references to the views of the corriere_cell_multimedia_video layout: a LinearLayout
 * root with a frame container, a footer container, a title text, two images and a WebView. Both
 * inflate overloads end in bind, which can also be handed an already inflated root. bind looks up
 * each child by id in a fixed order and throws with the resource name of the first one it cannot
 * find, so a binding only exists once all six views are present.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class CorriereCellMultimediaVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout nativeLayout;

  @NonNull
  public final LinearLayout ueCmsItemDetailFootContainer;

  @NonNull
  public final TextView ueCmsItemDetailMultimediaTitle;

  @NonNull
  public final ImageView ueCmsItemDetailMultimediaVideo;

  @NonNull
  public final ImageView ueCmsItemDetailMultimediaVideoPlay;

  @NonNull
  public final WebView webView;

  /**
   * Private so that bind is the only way in; it only stores the references bind has already
   * checked for null.
   */
  private CorriereCellMultimediaVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout nativeLayout, @NonNull LinearLayout ueCmsItemDetailFootContainer,
      @NonNull TextView ueCmsItemDetailMultimediaTitle, @NonNull ImageView ueCmsItemDetailMultimediaVideo,
      @NonNull ImageView ueCmsItemDetailMultimediaVideoPlay, @NonNull WebView webView) {
    this.rootView = rootView;
    this.nativeLayout = nativeLayout;
    this.ueCmsItemDetailFootContainer = ueCmsItemDetailFootContainer;
    this.ueCmsItemDetailMultimediaTitle = ueCmsItemDetailMultimediaTitle;
    this.ueCmsItemDetailMultimediaVideo = ueCmsItemDetailMultimediaVideo;
    this.ueCmsItemDetailMultimediaVideoPlay = ueCmsItemDetailMultimediaVideoPlay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorriereCellMultimediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and it is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorriereCellMultimediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, while
    // attaching is left false and done by addView below; with attachToParent true the parent must
    // not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.corriere_cell_multimedia_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorriereCellMultimediaVideoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // looking for, so the code after the block knows which one was missing.
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the first;
      // for example, if native_layout is found but the foot container is not, id holds
      // R.id.ue_cms_item_detail_foot_container when the block is left.
      id = R.id.native_layout;
      FrameLayout nativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeLayout == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_foot_container;
      LinearLayout ueCmsItemDetailFootContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailFootContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_multimedia_title;
      TextView ueCmsItemDetailMultimediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailMultimediaTitle == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_multimedia_video;
      ImageView ueCmsItemDetailMultimediaVideo = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailMultimediaVideo == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_multimedia_video_play;
      ImageView ueCmsItemDetailMultimediaVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailMultimediaVideoPlay == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root of the layout to be
      // a LinearLayout.
      return new CorriereCellMultimediaVideoBinding((LinearLayout) rootView, nativeLayout,
          ueCmsItemDetailFootContainer, ueCmsItemDetailMultimediaTitle,
          ueCmsItemDetailMultimediaVideo, ueCmsItemDetailMultimediaVideoPlay, webView);
    }
    // id still holds the id of the lookup that failed, turned here into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
