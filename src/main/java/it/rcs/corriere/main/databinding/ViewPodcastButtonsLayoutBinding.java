/*
 * Holds the view_podcast_buttons_layout LinearLayout and its single required child, a TextView.
 * The root is exposed twice, through getRoot and as viewPodcastInfo, because bind passes the same
 * cast root for both. inflate creates the root and optionally attaches it. bind then checks for
 * label_ascolta_articolo_txt and throws if it is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ViewPodcastButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelAscoltaArticoloTxt;

  /**
   * Same object as rootView, so changes to it apply to the whole layout.
   */
  @NonNull
  public final LinearLayout viewPodcastInfo;

  private ViewPodcastButtonsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelAscoltaArticoloTxt, @NonNull LinearLayout viewPodcastInfo) {
    this.rootView = rootView;
    this.labelAscoltaArticoloTxt = labelAscoltaArticoloTxt;
    this.viewPodcastInfo = viewPodcastInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPodcastButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPodcastButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_podcast_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPodcastButtonsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.label_ascolta_articolo_txt;
      // This is the only lookup, so any absent-view error names this id.
      TextView labelAscoltaArticoloTxt = ViewBindings.findChildViewById(rootView, id);
      if (labelAscoltaArticoloTxt == null) {
        break missingId;
      }

      // Cast without a lookup; throws ClassCastException when the root is not a LinearLayout.
      LinearLayout viewPodcastInfo = (LinearLayout) rootView;

      return new ViewPodcastButtonsLayoutBinding((LinearLayout) rootView, labelAscoltaArticoloTxt,
          viewPodcastInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
