package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.SerieDetailRow;

/**
 * The Class PodcastSeriesEpisodesBinding.
 *
 */
public abstract class PodcastSeriesEpisodesBinding extends ViewDataBinding {

  /** The layout top. */
    @NonNull
    public final LinearLayout layoutTop;

  /** The tab layout. */
    @NonNull
    public final TabLayout tabLayout;

  /** The text title. */
    @NonNull
    public final TextView textTitle;

  /** The view pager serie seasons. */
    @NonNull
    public final ViewPager2 viewPagerSerieSeasons;

  /** The detail row. */
    @Bindable protected SerieDetailRow mDetailRow;

    /**
     * Instantiates a new podcast series episodes binding.
     *  @param root
     *            the root
     * @param bindingComponent
     *            the binding component
     * @param layoutTop
     *            the layout top
     * @param tabLayout
     *            the tab layout
     * @param textTitle
     *            the text title
     * @param viewPagerSerieSeasons
     *            the view pager serie seasons
     * @param localFieldCount
     *            the local field count
     */
    protected PodcastSeriesEpisodesBinding(
      final Object bindingComponent,
      final View root,
      final int localFieldCount,
      final LinearLayout layoutTop,
      final TabLayout tabLayout,
      final TextView textTitle,
      final ViewPager2 viewPagerSerieSeasons) {
        // localFieldCount sizes the observer slots. The Impl passes 0 because this layout observes
        // no LiveData or observable fields.
        super(bindingComponent, root, localFieldCount);
        this.layoutTop = layoutTop;
        this.tabLayout = tabLayout;
        this.textTitle = textTitle;
        this.viewPagerSerieSeasons = viewPagerSerieSeasons;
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
     * Inflate.
     *
     * @param inflater
     *            the inflater
     * @return the podcast series episodes binding
     */
    @NonNull
    public static PodcastSeriesEpisodesBinding inflate(@NonNull final LayoutInflater inflater) {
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
     * @return the podcast series episodes binding
     */
  @NonNull
  @Deprecated
  public static PodcastSeriesEpisodesBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final Object bindingComponent) {
        // With no parent the root's layout_* attributes have nothing to resolve against, and the
        // view is returned unattached.
        return (PodcastSeriesEpisodesBinding) inflateInternal(inflater, R.layout.podcast_series_episodes, null, false, bindingComponent);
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
     * @return the podcast series episodes binding
     */
    @NonNull
    public static PodcastSeriesEpisodesBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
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
     * @return the podcast series episodes binding
     */
  @NonNull
  @Deprecated
  public static PodcastSeriesEpisodesBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
                                                     final boolean attachToRoot, @NonNull final Object bindingComponent) {
        // The cast holds only because this layout id maps to PodcastSeriesEpisodesBinding.
        return (PodcastSeriesEpisodesBinding)inflateInternal(inflater, R.layout.podcast_series_episodes, root, attachToRoot, bindingComponent);
    }
  /**
   * Bind.
   *
   * @param view the view
   * @return the podcast series episodes binding
   */
  @NonNull
    public static PodcastSeriesEpisodesBinding bind(@NonNull final View view) {
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
  /**
   * Bind.
   *
   * @param view the view
   * @param bindingComponent the binding component
   *
   * @return the podcast series episodes binding
   */
  @NonNull
  @Deprecated
  public static PodcastSeriesEpisodesBinding bind(@NonNull final View view, @NonNull final Object bindingComponent) {
        // The view must have been inflated from podcast_series_episodes, otherwise the returned
        // binding is not of this type.
        return (PodcastSeriesEpisodesBinding)bind(bindingComponent, view, R.layout.podcast_series_episodes);
    }
}
