/*
 * Binds the ue_cell_dailymotion layout: a FrameLayout root holding a UEWidthMeasuredImageView and
 * a play ImageView. inflate inflates the layout and hands the root to bind. bind requires both
 * children before the private constructor stores them.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.main.R;

public final class UeCellDailymotionBinding implements ViewBinding {
  /**
   * FrameLayout root, so getRoot returns that type. bind casts to FrameLayout only at its return,
   * after both lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as UEWidthMeasuredImageView, so the view with this id must be that class or a
   * subclass. Any other type throws ClassCastException in bind.
   */
  @NonNull
  public final UEWidthMeasuredImageView ueCmsItemDetailDailymotion;

  @NonNull
  public final ImageView ueCmsItemDetailDailymotionPlay;

  private UeCellDailymotionBinding(@NonNull FrameLayout rootView,
      @NonNull UEWidthMeasuredImageView ueCmsItemDetailDailymotion,
      @NonNull ImageView ueCmsItemDetailDailymotionPlay) {
    this.rootView = rootView;
    this.ueCmsItemDetailDailymotion = ueCmsItemDetailDailymotion;
    this.ueCmsItemDetailDailymotionPlay = ueCmsItemDetailDailymotionPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellDailymotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellDailymotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ue_cell_dailymotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellDailymotionBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.ue_cms_item_detail_dailymotion;
      // The generic findChildViewById casts to the declared type on assignment. This view is
      // looked up first, so if both children are absent its id is the one reported.
      UEWidthMeasuredImageView ueCmsItemDetailDailymotion = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailDailymotion == null) {
        break missingId;
      }
      id = R.id.ue_cms_item_detail_dailymotion_play;
      ImageView ueCmsItemDetailDailymotionPlay = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailDailymotionPlay == null) {
        break missingId;
      }

      // Reached only when both children were found. A root that is not a FrameLayout fails at this
      // cast.
      return new UeCellDailymotionBinding((FrameLayout) rootView, ueCmsItemDetailDailymotion,
          ueCmsItemDetailDailymotionPlay);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
