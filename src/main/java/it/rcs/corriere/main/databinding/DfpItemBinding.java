/*
 * Wraps the dfp_item layout, whose root is itself a BannerDFPView, so bind makes no child lookups.
 * bind casts the given root and stores it twice, so getRoot and bannerview return the same object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.dfplibrary.dfp.views.BannerDFPView;

import it.rcs.corriere.main.R;

public final class DfpItemBinding implements ViewBinding {
  @NonNull
  private final BannerDFPView rootView;

  @NonNull
  public final BannerDFPView bannerview;

  private DfpItemBinding(@NonNull BannerDFPView rootView, @NonNull BannerDFPView bannerview) {
    this.rootView = rootView;
    this.bannerview = bannerview;
  }

  @Override
  @NonNull
  public BannerDFPView getRoot() {
    return rootView;
  }

  @NonNull
  public static DfpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dfp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfpItemBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a BannerDFPView; any other view type throws
    // ClassCastException.
    BannerDFPView bannerview = (BannerDFPView) rootView;

    // Both constructor arguments are the same cast root.
    return new DfpItemBinding((BannerDFPView) rootView, bannerview);
  }
}
