/*
 * Binds the views of the activity_ajustes layout to typed fields so callers reach them without
 * their own lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up each required child by id and wraps the connectivity_info child in its own
 * ConnectivityOffInfoBinding. It builds the object only when all four children are found, and
 * otherwise throws a NullPointerException naming the missing id, so an existing binding holds
 * every view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivityAjustesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView ueWebviewContent;

  @NonNull
  public final FrameLayout ueWebviewProgress;

  private ActivityAjustesBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull Toolbar toolbar,
      @NonNull WebView ueWebviewContent, @NonNull FrameLayout ueWebviewProgress) {
    this.rootView = rootView;
    this.connectivityInfo = connectivityInfo;
    this.toolbar = toolbar;
    this.ueWebviewContent = ueWebviewContent;
    this.ueWebviewProgress = ueWebviewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjustesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjustesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false; with true the inflater would return the parent instead of the root, and bind
    // needs the root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_ajustes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjustesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.connectivity_info;
      // Searches the views below rootView; a null result means the layout has no view with this
      // id.
      View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectivityInfo == null) {
        break missingId;
      }
      ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ue_webview_content;
      WebView ueWebviewContent = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewContent == null) {
        break missingId;
      }

      id = R.id.ue_webview_progress;
      FrameLayout ueWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityAjustesBinding((RelativeLayout) rootView, binding_connectivityInfo, toolbar,
          ueWebviewContent, ueWebviewProgress);
    }
    // id still holds the value set just before the break, which is the failing one; for example, a
    // missing toolbar leaves R.id.toolbar here, and the message names it by its full resource name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
