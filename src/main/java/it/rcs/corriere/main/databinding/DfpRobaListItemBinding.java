/*
 * Binds the dfp_roba_list_item layout: a LinearLayout root with one banner view child. Inflating
 * through either overload ends in bind, which looks the banner up by id and throws with that id's
 * resource name if it is not there.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;

import it.rcs.corriere.main.R;

public final class DfpRobaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UEBannerView bannerview;

  private DfpRobaListItemBinding(@NonNull LinearLayout rootView, @NonNull UEBannerView bannerview) {
    this.rootView = rootView;
    this.bannerview = bannerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfpRobaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfpRobaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is deferred to addView; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dfp_roba_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfpRobaListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // With a single lookup, leaving this block always means bannerview was missing.
    missingId: {
      id = R.id.bannerview;
      UEBannerView bannerview = ViewBindings.findChildViewById(rootView, id);
      if (bannerview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, which runs only after the banner was found.
      return new DfpRobaListItemBinding((LinearLayout) rootView, bannerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
