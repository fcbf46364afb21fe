/*
 * Binds the podcast player cell layout: a ConstraintLayout root holding a card, an inner
 * container, current and length time labels, a play/pause button, a seek bar, a title, and an
 * included buttons layout exposed as its own ViewPodcastButtonsLayoutBinding. bind looks the views
 * up one by one in a fixed order, and the first one not found leaves a labeled block, so only a
 * complete set produces a binding. The id being searched is kept in a single variable, so the
 * shared error path can name exactly which view was missing. Once built, every field is final and
 * non-null.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class PodcastPlayerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView currentTime;

  /**
   * Held as a nested binding rather than a raw View, so callers reach the included layout's views
   * through it.
   */
  @NonNull
  public final ViewPodcastButtonsLayoutBinding includeLabelAscoltaArticoloLayout;

  /**
   * The field name follows the layout id lenghtTime exactly as it is spelled there.
   */
  @NonNull
  public final TextView lenghtTime;

  @NonNull
  public final AppCompatImageButton playPauseButton;

  @NonNull
  public final AppCompatSeekBar podcastProgress;

  @NonNull
  public final TextView podcastTitle;

  /**
   * Private: instances come only from bind, which guarantees every argument was found.
   */
  private PodcastPlayerCellBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout container, @NonNull TextView currentTime,
      @NonNull ViewPodcastButtonsLayoutBinding includeLabelAscoltaArticoloLayout,
      @NonNull TextView lenghtTime, @NonNull AppCompatImageButton playPauseButton,
      @NonNull AppCompatSeekBar podcastProgress, @NonNull TextView podcastTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
    this.currentTime = currentTime;
    this.includeLabelAscoltaArticoloLayout = includeLabelAscoltaArticoloLayout;
    this.lenghtTime = lenghtTime;
    this.playPauseButton = playPauseButton;
    this.podcastProgress = podcastProgress;
    this.podcastTitle = podcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastPlayerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastPlayerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent only for layout params, so the root is the cell's own
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.podcast_player_cell, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastPlayerCellBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that was not found.
    int id;
    // Labeled block: each failed lookup breaks out past the return and falls through to the throw
    // below.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.include_label_ascolta_articolo_layout;
      View includeLabelAscoltaArticoloLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLabelAscoltaArticoloLayout == null) {
        break missingId;
      }
      // The included view is bound right after it is found, before the remaining lookups run.
      ViewPodcastButtonsLayoutBinding binding_includeLabelAscoltaArticoloLayout = ViewPodcastButtonsLayoutBinding.bind(includeLabelAscoltaArticoloLayout);

      id = R.id.lenghtTime;
      TextView lenghtTime = ViewBindings.findChildViewById(rootView, id);
      if (lenghtTime == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      AppCompatImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.podcastProgress;
      AppCompatSeekBar podcastProgress = ViewBindings.findChildViewById(rootView, id);
      if (podcastProgress == null) {
        break missingId;
      }

      id = R.id.podcastTitle;
      TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeed; the root is cast to ConstraintLayout.
      return new PodcastPlayerCellBinding((ConstraintLayout) rootView, cardView, container,
          currentTime, binding_includeLabelAscoltaArticoloLayout, lenghtTime, playPauseButton,
          podcastProgress, podcastTitle);
    }
    // For example, if podcastProgress is absent, id still equals R.id.podcastProgress and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
