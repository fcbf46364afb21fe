/*
 * Maps Android layout resource ids and view tags to the binding classes imported below, through
 * the AndroidX DataBinderMapper overrides. A static SparseIntArray turns each R.layout id into a
 * local number from 1 to 36. getDataBinder switches on that number, checks that the root view's
 * tag is the one expected string for that layout, and constructs the matching binding. getLayoutId
 * runs the reverse path, from tag string back to R.layout id, through a HashMap in a nested class,
 * while convertBrIdToString turns numeric binding-variable ids into their names. All tables are
 * static, written only in static initializers, and shared by every instance.
 */
package it.rcs.corriere.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.databinding.ActivityPodcastNotificationDetailBindingImpl;
import it.rcs.corriere.main.databinding.AudioSavedContentListItemBindingImpl;
import it.rcs.corriere.main.databinding.AudioSavedContentSectionLayoutBindingImpl;
import it.rcs.corriere.main.databinding.AudioSavedPlayerLayoutBindingImpl;
import it.rcs.corriere.main.databinding.BigHeaderTitleLayoutBindingImpl;
import it.rcs.corriere.main.databinding.FragmentCorrierePodcastBindingImpl;
import it.rcs.corriere.main.databinding.FragmentPodcastDetailBindingImpl;
import it.rcs.corriere.main.databinding.FragmentPodcastSeasonPageBindingImpl;
import it.rcs.corriere.main.databinding.FragmentPodcastTranscriptionBindingImpl;
import it.rcs.corriere.main.databinding.HeaderSelectableLayoutBindingImpl;
import it.rcs.corriere.main.databinding.PodcastDescriptionItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastHeaderItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastListEpisodesItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastListItemBigRowBindingImpl;
import it.rcs.corriere.main.databinding.PodcastListItemEpisodeBindingImpl;
import it.rcs.corriere.main.databinding.PodcastListItemOtherEpisodeBindingImpl;
import it.rcs.corriere.main.databinding.PodcastListItemSmallRowBindingImpl;
import it.rcs.corriere.main.databinding.PodcastListItemTabbedRowBindingImpl;
import it.rcs.corriere.main.databinding.PodcastPartnerImageBindingImpl;
import it.rcs.corriere.main.databinding.PodcastPartnerSingleRowBindingImpl;
import it.rcs.corriere.main.databinding.PodcastPlayerItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastPlayerPreviewItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastSeriesEpisodesBindingImpl;
import it.rcs.corriere.main.databinding.PodcastSeriesHeaderBindingImpl;
import it.rcs.corriere.main.databinding.PodcastTopicHeaderItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastTopicHeaderSmallItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastTopicListBigItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastTopicListButtonFilledItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastTopicListButtonUnfilledItemBindingImpl;
import it.rcs.corriere.main.databinding.PodcastTopicListSmallItemBindingImpl;
import it.rcs.corriere.main.databinding.PortadilaVideoBandListItemBindingImpl;
import it.rcs.corriere.main.databinding.PortadillaPodcastBandItemBindingImpl;
import it.rcs.corriere.main.databinding.PortadillaPodcastBandListItemBindingImpl;
import it.rcs.corriere.main.databinding.PortadillaVerticalVideoItemBindingImpl;
import it.rcs.corriere.main.databinding.PortadillaVideoBandItemBindingImpl;
import it.rcs.corriere.main.databinding.SkeletonPodcastHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own; every method reads the static tables, so any two
 * instances answer every call identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean a layout this mapper does not know. Each number must be unique and must be matched by
   * exactly one case in the switch of getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYPODCASTNOTIFICATIONDETAIL = 1;

  private static final int LAYOUT_AUDIOSAVEDCONTENTLISTITEM = 2;

  private static final int LAYOUT_AUDIOSAVEDCONTENTSECTIONLAYOUT = 3;

  private static final int LAYOUT_AUDIOSAVEDPLAYERLAYOUT = 4;

  private static final int LAYOUT_BIGHEADERTITLELAYOUT = 5;

  private static final int LAYOUT_FRAGMENTCORRIEREPODCAST = 6;

  private static final int LAYOUT_FRAGMENTPODCASTDETAIL = 7;

  private static final int LAYOUT_FRAGMENTPODCASTSEASONPAGE = 8;

  private static final int LAYOUT_FRAGMENTPODCASTTRANSCRIPTION = 9;

  private static final int LAYOUT_HEADERSELECTABLELAYOUT = 10;

  private static final int LAYOUT_PODCASTDESCRIPTIONITEM = 11;

  private static final int LAYOUT_PODCASTHEADERITEM = 12;

  private static final int LAYOUT_PODCASTLISTEPISODESITEM = 13;

  private static final int LAYOUT_PODCASTLISTITEMBIGROW = 14;

  private static final int LAYOUT_PODCASTLISTITEMEPISODE = 15;

  private static final int LAYOUT_PODCASTLISTITEMOTHEREPISODE = 16;

  private static final int LAYOUT_PODCASTLISTITEMSMALLROW = 17;

  private static final int LAYOUT_PODCASTLISTITEMTABBEDROW = 18;

  private static final int LAYOUT_PODCASTPARTNERIMAGE = 19;

  private static final int LAYOUT_PODCASTPARTNERSINGLEROW = 20;

  private static final int LAYOUT_PODCASTPLAYERITEM = 21;

  private static final int LAYOUT_PODCASTPLAYERPREVIEWITEM = 22;

  private static final int LAYOUT_PODCASTSERIESEPISODES = 23;

  private static final int LAYOUT_PODCASTSERIESHEADER = 24;

  private static final int LAYOUT_PODCASTTOPICHEADERITEM = 25;

  private static final int LAYOUT_PODCASTTOPICHEADERSMALLITEM = 26;

  private static final int LAYOUT_PODCASTTOPICLISTBIGITEM = 27;

  private static final int LAYOUT_PODCASTTOPICLISTBUTTONFILLEDITEM = 28;

  private static final int LAYOUT_PODCASTTOPICLISTBUTTONUNFILLEDITEM = 29;

  private static final int LAYOUT_PODCASTTOPICLISTSMALLITEM = 30;

  private static final int LAYOUT_PORTADILAVIDEOBANDLISTITEM = 31;

  private static final int LAYOUT_PORTADILLAPODCASTBANDITEM = 32;

  private static final int LAYOUT_PORTADILLAPODCASTBANDLISTITEM = 33;

  private static final int LAYOUT_PORTADILLAVERTICALVIDEOITEM = 34;

  private static final int LAYOUT_PORTADILLAVIDEOBANDITEM = 35;

  /**
   * The highest local number, 36, equals the layout count and the initial capacity passed to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys; those capacities are only starting
   * sizes, so an extra entry still fits by growing the table.
   */
  private static final int LAYOUT_SKELETONPODCASTHOME = 36;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above, so that the switch in
   * getDataBinder can use the private compile-time constants as case labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table;
    // for example R.layout.activity_podcast_notification_detail maps to 1 and
    // R.layout.skeleton_podcast_home maps to 36.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_podcast_notification_detail, LAYOUT_ACTIVITYPODCASTNOTIFICATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_saved_content_list_item, LAYOUT_AUDIOSAVEDCONTENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_saved_content_section_layout, LAYOUT_AUDIOSAVEDCONTENTSECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_saved_player_layout, LAYOUT_AUDIOSAVEDPLAYERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.big_header_title_layout, LAYOUT_BIGHEADERTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_corriere_podcast, LAYOUT_FRAGMENTCORRIEREPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_detail, LAYOUT_FRAGMENTPODCASTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_season_page, LAYOUT_FRAGMENTPODCASTSEASONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_transcription, LAYOUT_FRAGMENTPODCASTTRANSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_selectable_layout, LAYOUT_HEADERSELECTABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_description_item, LAYOUT_PODCASTDESCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_header_item, LAYOUT_PODCASTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_list_episodes_item, LAYOUT_PODCASTLISTEPISODESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_list_item_big_row, LAYOUT_PODCASTLISTITEMBIGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_list_item_episode, LAYOUT_PODCASTLISTITEMEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_list_item_other_episode, LAYOUT_PODCASTLISTITEMOTHEREPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_list_item_small_row, LAYOUT_PODCASTLISTITEMSMALLROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_list_item_tabbed_row, LAYOUT_PODCASTLISTITEMTABBEDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_partner_image, LAYOUT_PODCASTPARTNERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_partner_single_row, LAYOUT_PODCASTPARTNERSINGLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_player_item, LAYOUT_PODCASTPLAYERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_player_preview_item, LAYOUT_PODCASTPLAYERPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_series_episodes, LAYOUT_PODCASTSERIESEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_series_header, LAYOUT_PODCASTSERIESHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_topic_header_item, LAYOUT_PODCASTTOPICHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_topic_header_small_item, LAYOUT_PODCASTTOPICHEADERSMALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_topic_list_big_item, LAYOUT_PODCASTTOPICLISTBIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_topic_list_button_filled_item, LAYOUT_PODCASTTOPICLISTBUTTONFILLEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_topic_list_button_unfilled_item, LAYOUT_PODCASTTOPICLISTBUTTONUNFILLEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_topic_list_small_item, LAYOUT_PODCASTTOPICLISTSMALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portadila_video_band_list_item, LAYOUT_PORTADILAVIDEOBANDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portadilla_podcast_band_item, LAYOUT_PORTADILLAPODCASTBANDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portadilla_podcast_band_list_item, LAYOUT_PORTADILLAPODCASTBANDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portadilla_vertical_video_item, LAYOUT_PORTADILLAVERTICALVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portadilla_video_band_item, LAYOUT_PORTADILLAVIDEOBANDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skeleton_podcast_home, LAYOUT_SKELETONPODCASTHOME);
  }

  /**
   * Builds the binding for a single inflated root view. The layout id is first mapped to its local
   * number; an unknown id yields 0 and the method returns null without reading the tag. For a
   * known id the view's tag must equal the one string listed for that layout, otherwise an
   * exception is thrown instead of returning a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any resource id not put in the static block above comes back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every real local number is at least 1, so this single test separates the 36 known layouts
    // from all others.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so a view of an unrelated layout with no
      // tag reaches the null return instead of the exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name wrapped as layout/<name>_0; any
      // other value for a known layout, such as the same name ending in _1, ends in
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPODCASTNOTIFICATIONDETAIL: {
          // Example: layoutId R.layout.activity_podcast_notification_detail gives local number 1,
          // so this case runs; a root tag of "layout/activity_podcast_notification_detail_0"
          // returns a new binding, while a tag of "x" reaches the throw below.
          if ("layout/activity_podcast_notification_detail_0".equals(tag)) {
            return new ActivityPodcastNotificationDetailBindingImpl(component, view);
          }
          // String concatenation calls toString on the tag, so a tag object that is not a String
          // is still shown in the message.
          throw new IllegalArgumentException("The tag for activity_podcast_notification_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSAVEDCONTENTLISTITEM: {
          if ("layout/audio_saved_content_list_item_0".equals(tag)) {
            return new AudioSavedContentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_saved_content_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSAVEDCONTENTSECTIONLAYOUT: {
          if ("layout/audio_saved_content_section_layout_0".equals(tag)) {
            return new AudioSavedContentSectionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_saved_content_section_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSAVEDPLAYERLAYOUT: {
          if ("layout/audio_saved_player_layout_0".equals(tag)) {
            return new AudioSavedPlayerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_saved_player_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BIGHEADERTITLELAYOUT: {
          if ("layout/big_header_title_layout_0".equals(tag)) {
            return new BigHeaderTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for big_header_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCORRIEREPODCAST: {
          if ("layout/fragment_corriere_podcast_0".equals(tag)) {
            return new FragmentCorrierePodcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_corriere_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTDETAIL: {
          if ("layout/fragment_podcast_detail_0".equals(tag)) {
            return new FragmentPodcastDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTSEASONPAGE: {
          if ("layout/fragment_podcast_season_page_0".equals(tag)) {
            return new FragmentPodcastSeasonPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_season_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTTRANSCRIPTION: {
          if ("layout/fragment_podcast_transcription_0".equals(tag)) {
            return new FragmentPodcastTranscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_transcription is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSELECTABLELAYOUT: {
          if ("layout/header_selectable_layout_0".equals(tag)) {
            return new HeaderSelectableLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_selectable_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTDESCRIPTIONITEM: {
          if ("layout/podcast_description_item_0".equals(tag)) {
            return new PodcastDescriptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_description_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTHEADERITEM: {
          if ("layout/podcast_header_item_0".equals(tag)) {
            return new PodcastHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTLISTEPISODESITEM: {
          if ("layout/podcast_list_episodes_item_0".equals(tag)) {
            return new PodcastListEpisodesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_list_episodes_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTLISTITEMBIGROW: {
          if ("layout/podcast_list_item_big_row_0".equals(tag)) {
            return new PodcastListItemBigRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_list_item_big_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTLISTITEMEPISODE: {
          if ("layout/podcast_list_item_episode_0".equals(tag)) {
            return new PodcastListItemEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_list_item_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTLISTITEMOTHEREPISODE: {
          if ("layout/podcast_list_item_other_episode_0".equals(tag)) {
            return new PodcastListItemOtherEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_list_item_other_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTLISTITEMSMALLROW: {
          if ("layout/podcast_list_item_small_row_0".equals(tag)) {
            return new PodcastListItemSmallRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_list_item_small_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTLISTITEMTABBEDROW: {
          if ("layout/podcast_list_item_tabbed_row_0".equals(tag)) {
            return new PodcastListItemTabbedRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_list_item_tabbed_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTPARTNERIMAGE: {
          if ("layout/podcast_partner_image_0".equals(tag)) {
            return new PodcastPartnerImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_partner_image is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTPARTNERSINGLEROW: {
          if ("layout/podcast_partner_single_row_0".equals(tag)) {
            return new PodcastPartnerSingleRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_partner_single_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTPLAYERITEM: {
          if ("layout/podcast_player_item_0".equals(tag)) {
            return new PodcastPlayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_player_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTPLAYERPREVIEWITEM: {
          if ("layout/podcast_player_preview_item_0".equals(tag)) {
            return new PodcastPlayerPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_player_preview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTSERIESEPISODES: {
          if ("layout/podcast_series_episodes_0".equals(tag)) {
            return new PodcastSeriesEpisodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_series_episodes is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTSERIESHEADER: {
          if ("layout/podcast_series_header_0".equals(tag)) {
            return new PodcastSeriesHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_series_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTTOPICHEADERITEM: {
          if ("layout/podcast_topic_header_item_0".equals(tag)) {
            return new PodcastTopicHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_topic_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTTOPICHEADERSMALLITEM: {
          if ("layout/podcast_topic_header_small_item_0".equals(tag)) {
            return new PodcastTopicHeaderSmallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_topic_header_small_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTTOPICLISTBIGITEM: {
          if ("layout/podcast_topic_list_big_item_0".equals(tag)) {
            return new PodcastTopicListBigItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_topic_list_big_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTTOPICLISTBUTTONFILLEDITEM: {
          if ("layout/podcast_topic_list_button_filled_item_0".equals(tag)) {
            return new PodcastTopicListButtonFilledItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_topic_list_button_filled_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTTOPICLISTBUTTONUNFILLEDITEM: {
          if ("layout/podcast_topic_list_button_unfilled_item_0".equals(tag)) {
            return new PodcastTopicListButtonUnfilledItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_topic_list_button_unfilled_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTTOPICLISTSMALLITEM: {
          if ("layout/podcast_topic_list_small_item_0".equals(tag)) {
            return new PodcastTopicListSmallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_topic_list_small_item is invalid. Received: " + tag);
        }
        // Matching is by exact string, so this tag, the R.layout name, the constant and the
        // InnerLayoutIdLookup key must keep the same spelling, portadila_video_band_list_item, or
        // this case throws for a correctly inflated view.
        case  LAYOUT_PORTADILAVIDEOBANDLISTITEM: {
          if ("layout/portadila_video_band_list_item_0".equals(tag)) {
            return new PortadilaVideoBandListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for portadila_video_band_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PORTADILLAPODCASTBANDITEM: {
          if ("layout/portadilla_podcast_band_item_0".equals(tag)) {
            return new PortadillaPodcastBandItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for portadilla_podcast_band_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PORTADILLAPODCASTBANDLISTITEM: {
          if ("layout/portadilla_podcast_band_list_item_0".equals(tag)) {
            return new PortadillaPodcastBandListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for portadilla_podcast_band_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PORTADILLAVERTICALVIDEOITEM: {
          if ("layout/portadilla_vertical_video_item_0".equals(tag)) {
            return new PortadillaVerticalVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for portadilla_vertical_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PORTADILLAVIDEOBANDITEM: {
          if ("layout/portadilla_video_band_item_0".equals(tag)) {
            return new PortadillaVideoBandItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for portadilla_video_band_item is invalid. Received: " + tag);
        }
        // Adding a layout takes four matching edits: a new local constant, an
        // INTERNAL_LAYOUT_ID_LOOKUP entry, a case here with its tag, and an InnerLayoutIdLookup
        // entry. Without the case, a known layout falls out of the switch and the method returns
        // null.
        case  LAYOUT_SKELETONPODCASTHOME: {
          if ("layout/skeleton_podcast_home_0".equals(tag)) {
            return new SkeletonPodcastHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for skeleton_podcast_home is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not in INTERNAL_LAYOUT_ID_LOOKUP and for any local number with no case;
    // null tells the caller this mapper has no binding for the layout.
    return null;
  }

  /**
   * Overload for roots made of several views. For every input the result is null: a null or empty
   * array returns at once, and a known layout only adds the check that the first view carries a
   * tag, throwing RuntimeException if it does not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload; 0 again means the layout is unknown and skips
    // the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a tag such as "layout/podcast_header_item_0"
   * to R.layout.podcast_header_item. Returns 0 for a null tag or any string not in the table,
   * matching the value the SparseIntArray lookup gives for a miss.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here means a null tag never causes InnerLayoutIdLookup to be loaded.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer, so the map
    // is filled on the first non-null call. The result stays a boxed Integer so a miss can be
    // detected; unboxing a null straight into an int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding-variable name by numeric id, for example 13 gives "listener" and 0 gives
   * "_all". Ids outside 0..36 return null, since SparseArray.get returns null for a missing key
   * and no default is supplied.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call holding one new mapper instance from
   * androidx.databinding.library.baseAdapters; the capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable names indexed by id. Ids run without gaps from 0 to 36, 37 entries in all,
   * and after _all the names are sorted by character code, which is why
   * playToggleOnClickIsPauseAllowed, with its capital T, comes before playerExpanded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 37 equals the number of puts below, so the backing arrays need not grow while the
     * static block fills them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(37);

    static {
      // Id 0 is reserved for _all; every other id maps to exactly one variable name.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapterPosition");
      sKeys.put(2, "arrowVisible");
      sKeys.put(3, "author");
      sKeys.put(4, "buttonText");
      sKeys.put(5, "detailRow");
      sKeys.put(6, "episode");
      sKeys.put(7, "episodeExpandableInteractionListener");
      sKeys.put(8, "episodeLoading");
      sKeys.put(9, "episodeNumber");
      sKeys.put(10, "expandableLayout");
      sKeys.put(11, "itemPosition");
      sKeys.put(12, "jsonUrl");
      sKeys.put(13, "listener");
      sKeys.put(14, "listenerPodcast");
      sKeys.put(15, "listenerTopic");
      sKeys.put(16, "model");
      sKeys.put(17, "navControllerTag");
      sKeys.put(18, "notificationId");
      sKeys.put(19, "partner");
      sKeys.put(20, "playToggleOnClickIsPauseAllowed");
      sKeys.put(21, "playerExpanded");
      sKeys.put(22, "playerImageUrl");
      sKeys.put(23, "playerStatus");
      sKeys.put(24, "podcast");
      sKeys.put(25, "podcastId");
      sKeys.put(26, "portadaHpPosition");
      sKeys.put(27, "progressStatus");
      sKeys.put(28, "separator");
      sKeys.put(29, "serieEpisodePlayerListener");
      sKeys.put(30, "serieHeaderListener");
      sKeys.put(31, "showEpisodesLabel");
      sKeys.put(32, "showLoadMoreEpisodes");
      sKeys.put(33, "showSeasonsLabel");
      sKeys.put(34, "subtitle");
      sKeys.put(35, "title");
      sKeys.put(36, "transcription");
    }
  }

  /**
   * Kept in its own nested class so the map is built only when getLayoutId first reads it, not
   * when DataBinderMapperImpl itself is initialised.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 36, HashMap rounds the table up to 64 buckets and, at the
     * default load factor of 0.75, resizes only past 48 entries, so the 36 puts below never
     * trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each key must equal, character for character, the tag its layout's case in getDataBinder
      // accepts, so that getLayoutId and getDataBinder agree on which tags are valid.
      sKeys.put("layout/activity_podcast_notification_detail_0", R.layout.activity_podcast_notification_detail);
      sKeys.put("layout/audio_saved_content_list_item_0", R.layout.audio_saved_content_list_item);
      sKeys.put("layout/audio_saved_content_section_layout_0", R.layout.audio_saved_content_section_layout);
      sKeys.put("layout/audio_saved_player_layout_0", R.layout.audio_saved_player_layout);
      sKeys.put("layout/big_header_title_layout_0", R.layout.big_header_title_layout);
      sKeys.put("layout/fragment_corriere_podcast_0", R.layout.fragment_corriere_podcast);
      sKeys.put("layout/fragment_podcast_detail_0", R.layout.fragment_podcast_detail);
      sKeys.put("layout/fragment_podcast_season_page_0", R.layout.fragment_podcast_season_page);
      sKeys.put("layout/fragment_podcast_transcription_0", R.layout.fragment_podcast_transcription);
      sKeys.put("layout/header_selectable_layout_0", R.layout.header_selectable_layout);
      sKeys.put("layout/podcast_description_item_0", R.layout.podcast_description_item);
      sKeys.put("layout/podcast_header_item_0", R.layout.podcast_header_item);
      sKeys.put("layout/podcast_list_episodes_item_0", R.layout.podcast_list_episodes_item);
      sKeys.put("layout/podcast_list_item_big_row_0", R.layout.podcast_list_item_big_row);
      sKeys.put("layout/podcast_list_item_episode_0", R.layout.podcast_list_item_episode);
      sKeys.put("layout/podcast_list_item_other_episode_0", R.layout.podcast_list_item_other_episode);
      sKeys.put("layout/podcast_list_item_small_row_0", R.layout.podcast_list_item_small_row);
      sKeys.put("layout/podcast_list_item_tabbed_row_0", R.layout.podcast_list_item_tabbed_row);
      sKeys.put("layout/podcast_partner_image_0", R.layout.podcast_partner_image);
      sKeys.put("layout/podcast_partner_single_row_0", R.layout.podcast_partner_single_row);
      sKeys.put("layout/podcast_player_item_0", R.layout.podcast_player_item);
      sKeys.put("layout/podcast_player_preview_item_0", R.layout.podcast_player_preview_item);
      sKeys.put("layout/podcast_series_episodes_0", R.layout.podcast_series_episodes);
      sKeys.put("layout/podcast_series_header_0", R.layout.podcast_series_header);
      sKeys.put("layout/podcast_topic_header_item_0", R.layout.podcast_topic_header_item);
      sKeys.put("layout/podcast_topic_header_small_item_0", R.layout.podcast_topic_header_small_item);
      sKeys.put("layout/podcast_topic_list_big_item_0", R.layout.podcast_topic_list_big_item);
      sKeys.put("layout/podcast_topic_list_button_filled_item_0", R.layout.podcast_topic_list_button_filled_item);
      sKeys.put("layout/podcast_topic_list_button_unfilled_item_0", R.layout.podcast_topic_list_button_unfilled_item);
      sKeys.put("layout/podcast_topic_list_small_item_0", R.layout.podcast_topic_list_small_item);
      sKeys.put("layout/portadila_video_band_list_item_0", R.layout.portadila_video_band_list_item);
      sKeys.put("layout/portadilla_podcast_band_item_0", R.layout.portadilla_podcast_band_item);
      sKeys.put("layout/portadilla_podcast_band_list_item_0", R.layout.portadilla_podcast_band_list_item);
      sKeys.put("layout/portadilla_vertical_video_item_0", R.layout.portadilla_vertical_video_item);
      sKeys.put("layout/portadilla_video_band_item_0", R.layout.portadilla_video_band_item);
      // Last of 36 entries, one per local constant from LAYOUT_ACTIVITYPODCASTNOTIFICATIONDETAIL
      // to LAYOUT_SKELETONPODCASTHOME. Values here are the R.layout ids, not the local numbers,
      // because getLayoutId returns resource ids to its caller.
      sKeys.put("layout/skeleton_podcast_home_0", R.layout.skeleton_podcast_home);
    }
  }
}
