/*
 * Binds the activity_guiatv_canales_list layout under a RelativeLayout root. It holds a
 * connectivity_info child wrapped in its own ConnectivityOffInfoBinding, a FrameLayout
 * fragment_list and a toolbar, all found by id. bind fills them in order and throws a
 * NullPointerException naming the first missing id. Both inflate overloads end in bind.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivityGuiatvCanalesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout fragmentList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGuiatvCanalesListBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull FrameLayout fragmentList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.connectivityInfo = connectivityInfo;
    this.fragmentList = fragmentList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuiatvCanalesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuiatvCanalesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that bind receives the root and not the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_guiatv_canales_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuiatvCanalesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.connectivity_info;
      // Kept as a raw View because it is only used to build the nested binding on the next step.
      View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectivityInfo == null) {
        break missingId;
      }
      ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

      id = R.id.fragment_list;
      FrameLayout fragmentList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires a RelativeLayout root and
      // throws ClassCastException otherwise.
      return new ActivityGuiatvCanalesListBinding((RelativeLayout) rootView, binding_connectivityInfo,
          fragmentList, toolbar);
    }
    // For example, a missing fragment_list with the other two present leaves id as
    // R.id.fragment_list, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
