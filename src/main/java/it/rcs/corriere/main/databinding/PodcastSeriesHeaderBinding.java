package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.material.imageview.ShapeableImageView;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.ExpandableTextView;
import it.rcs.corriere.views.audio.model.SerieDetailRow;
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener;
import it.rcs.corriere.views.audio.view.listeners.SerieHeaderInteractionListener;

/**
 * The Class PodcastSeriesHeaderBinding.
 *
 */
public abstract class PodcastSeriesHeaderBinding extends ViewDataBinding {

  /** The card image podcast. */
    @NonNull
    public final CardView cardImagePodcast;

  /** The card text. */
    @NonNull
    public final CardView cardText;

  /** The divider bottom. */
    @NonNull
    public final ImageView dividerBottom;

  /** The image corner background. */
    @NonNull
    public final ShapeableImageView imageCornerBackground;

  /** The image podcast. */
    @NonNull
    public final ImageView imagePodcast;

  /** The layout buttons. */
    @NonNull
    public final LinearLayout layoutButtons;

  /** The layout seasons label. */
    @NonNull
    public final LinearLayout layoutSeasonsLabel;

  /** The layout subscribed only. */
    @NonNull
    public final ConstraintLayout layoutSubscribedOnly;

  /** The space bottom. */
    @NonNull
    public final Space spaceBottom;

  /** The text author. */
    @NonNull
    public final TextView textAuthor;

  /** The text description. */
    @NonNull
    public final ExpandableTextView textDescription;

  /** The text subtitle. */
    @NonNull
    public final TextView textSubtitle;

  /** The text title. */
    @NonNull
    public final TextView textTitle;

  /** The detail row. */
    @Bindable protected SerieDetailRow mDetailRow;

  /** The show seasons label. */
    @Bindable protected Boolean mShowSeasonsLabel;

  /** The listener. */
    @Bindable protected PodcastInteractionListener mListener;

  /** The serie header listener. */
    @Bindable protected SerieHeaderInteractionListener mSerieHeaderListener;

    /**
     * Instantiates a new podcast series header binding.
     *  @param root
     *            the root
     * @param bindingComponent
     *            the binding component
     * @param cardImagePodcast
     *            the card image podcast
     * @param cardText
     *            the card text
     * @param dividerBottom
     *            the divider bottom
     * @param imageCornerBackground
     *            the image corner background
     * @param imagePodcast
     *            the image podcast
     * @param layoutButtons
     *            the layout buttons
     * @param layoutSeasonsLabel
     *            the layout seasons label
     * @param layoutSubscribedOnly
     *            the layout subscribed only
     * @param spaceBottom
     *            the space bottom
     * @param textAuthor
     *            the text author
     * @param textDescription
     *            the text description
     * @param textSubtitle
     *            the text subtitle
     * @param textTitle
     *            the text title
     * @param localFieldCount
     *            the local field count
     */
    protected PodcastSeriesHeaderBinding(
      final Object bindingComponent,
      final View root,
      final int localFieldCount,
      final CardView cardImagePodcast,
      final CardView cardText,
      final ImageView dividerBottom,
      final ShapeableImageView imageCornerBackground,
      final ImageView imagePodcast,
      final LinearLayout layoutButtons,
      final LinearLayout layoutSeasonsLabel,
      final ConstraintLayout layoutSubscribedOnly,
      final Space spaceBottom,
      final TextView textAuthor,
      final ExpandableTextView textDescription,
      final TextView textSubtitle,
      final TextView textTitle) {
        // localFieldCount sizes the observer slots used by the subclass. The @Bindable fields stay
        // null until their setters run, so getShowSeasonsLabel can return a null Boolean rather
        // than false.
        super(bindingComponent, root, localFieldCount);
        // The view references are final and fixed for the life of the binding. The subclass must
        // pass them in this parameter order, each taken from its own bindings-array slot.
        this.cardImagePodcast = cardImagePodcast;
        this.cardText = cardText;
        this.dividerBottom = dividerBottom;
        this.imageCornerBackground = imageCornerBackground;
        this.imagePodcast = imagePodcast;
        this.layoutButtons = layoutButtons;
        this.layoutSeasonsLabel = layoutSeasonsLabel;
        this.layoutSubscribedOnly = layoutSubscribedOnly;
        this.spaceBottom = spaceBottom;
        this.textAuthor = textAuthor;
        this.textDescription = textDescription;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }

  /**
   * Sets the detail row.
   *
   * @param detailRow the new detail row
   */
  public abstract void setDetailRow(SerieDetailRow detailRow);

  /**
   * Gets the detail row.
   *
   * @return the detail row
   */
  public SerieDetailRow getDetailRow() { return mDetailRow; }

  /**
   * Sets the show seasons label.
   *
   * @param showSeasonsLabel the new show seasons label
   */
  public abstract void setShowSeasonsLabel(Boolean showSeasonsLabel);

  /**
   * Gets the show seasons label.
   *
   * @return the show seasons label
   */
  public Boolean getShowSeasonsLabel() { return mShowSeasonsLabel; }

  /**
   * Sets the listener.
   *
   * @param listener the new listener
   */
  public abstract void setListener(PodcastInteractionListener listener);

  /**
   * Gets the listener.
   *
   * @return the listener
   */
  public PodcastInteractionListener getListener() { return mListener; }

  /**
   * Sets the serie header listener.
   *
   * @param serieHeaderListener the new serie header listener
   */
  public abstract void setSerieHeaderListener(SerieHeaderInteractionListener serieHeaderListener);

  /**
   * Gets the serie header listener.
   *
   * @return the serie header listener
   */
  public SerieHeaderInteractionListener getSerieHeaderListener() { return mSerieHeaderListener; }

    /**
     * Inflate.
     *
     * @param inflater
     *            the inflater
     * @return the podcast series header binding
     */
    @NonNull
    public static PodcastSeriesHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Uses the globally set default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate.
     *
     * @param inflater
     *            the inflater
     * @param bindingComponent
     *            the binding component
     * @return the podcast series header binding
     */
  @NonNull
  @Deprecated
  public static PodcastSeriesHeaderBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final Object bindingComponent) {
        // With no parent the root's layout_* attributes are not applied, and the view is returned
        // unattached.
        return (PodcastSeriesHeaderBinding) inflateInternal(inflater, R.layout.podcast_series_header, null, false, bindingComponent);
    }
    /**
     * Inflate.
     *
     * @param inflater
     *            the inflater
     * @param root
     *            the root
     * @param attachToRoot
     *            whether the inflated layout is attached to root
     * @return the podcast series header binding
     */
    @NonNull
    public static PodcastSeriesHeaderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
                                                     final boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate.
     *
     * @param inflater
     *            the inflater
     * @param root
     *            the root
     * @param attachToRoot
     *            whether the inflated layout is attached to root
     * @param bindingComponent
     *            the binding component
     * @return the podcast series header binding
     */
  @NonNull
  @Deprecated
  public static PodcastSeriesHeaderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
                                                   final boolean attachToRoot, @NonNull final Object bindingComponent) {
        // The cast holds only because podcast_series_header maps to PodcastSeriesHeaderBinding.
        return (PodcastSeriesHeaderBinding)inflateInternal(inflater, R.layout.podcast_series_header, root, attachToRoot, bindingComponent);
    }
  /**
   * Bind.
   *
   * @param view the view
   * @return the podcast series header binding
   */
  @NonNull
    public static PodcastSeriesHeaderBinding bind(@NonNull final View view) {
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
  /**
   * Bind.
   *
   * @param view the view
   * @param bindingComponent the binding component
   *
   * @return the podcast series header binding
   */
  @NonNull
  @Deprecated
  public static PodcastSeriesHeaderBinding bind(@NonNull final View view, @NonNull final Object bindingComponent) {
        // The view must come from podcast_series_header, otherwise the returned binding is not of
        // this type.
        return (PodcastSeriesHeaderBinding)bind(bindingComponent, view, R.layout.podcast_series_header);
    }
}
