/*
 * Holds typed references to the views of the ue_cell_card_player_big layout, so callers can fill a
 * player card without looking up each view themselves. Both inflate overloads inflate the layout
 * and pass its root to bind. bind can also be called on a view that was inflated elsewhere. bind
 * checks that every required child id is present before the private constructor stores the
 * references. All fields are final and set once, and rootView and container refer to the same
 * LinearLayout.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellCardPlayerBigBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given view to LinearLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the cast of the root, not from a child lookup, so
   * no child id is checked for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView ueCardAge;

  @NonNull
  public final TextView ueCardCards;

  @NonNull
  public final TextView ueCardCardsAvg;

  @NonNull
  public final TextView ueCardCompetition;

  @NonNull
  public final TextView ueCardGoals;

  @NonNull
  public final TextView ueCardGoalsAvg;

  @NonNull
  public final ImageView ueCardImage;

  @NonNull
  public final TextView ueCardName;

  @NonNull
  public final TextView ueCardNationality;

  @NonNull
  public final TextView ueCardNumber;

  @NonNull
  public final TextView ueCardPlayed;

  @NonNull
  public final TextView ueCardPlayedTotal;

  @NonNull
  public final TextView ueCardPosition;

  /**
   * Found by R.id.ue_card_stats_layout. Like every view field here, bind has already ensured it is
   * non-null, so callers need no null check.
   */
  @NonNull
  public final LinearLayout ueCardStatsLayout;

  @NonNull
  public final TextView ueCardTeam;

  @NonNull
  public final ImageView ueCardTeamIcon;

  /**
   * Private, so instances come only from bind, which has already checked each argument. It only
   * copies the references into the matching fields.
   */
  private UeCellCardPlayerBigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView showMore, @NonNull TextView ueCardAge, @NonNull TextView ueCardCards,
      @NonNull TextView ueCardCardsAvg, @NonNull TextView ueCardCompetition,
      @NonNull TextView ueCardGoals, @NonNull TextView ueCardGoalsAvg,
      @NonNull ImageView ueCardImage, @NonNull TextView ueCardName,
      @NonNull TextView ueCardNationality, @NonNull TextView ueCardNumber,
      @NonNull TextView ueCardPlayed, @NonNull TextView ueCardPlayedTotal,
      @NonNull TextView ueCardPosition, @NonNull LinearLayout ueCardStatsLayout,
      @NonNull TextView ueCardTeam, @NonNull ImageView ueCardTeamIcon) {
    this.rootView = rootView;
    this.container = container;
    this.showMore = showMore;
    this.ueCardAge = ueCardAge;
    this.ueCardCards = ueCardCards;
    this.ueCardCardsAvg = ueCardCardsAvg;
    this.ueCardCompetition = ueCardCompetition;
    this.ueCardGoals = ueCardGoals;
    this.ueCardGoalsAvg = ueCardGoalsAvg;
    this.ueCardImage = ueCardImage;
    this.ueCardName = ueCardName;
    this.ueCardNationality = ueCardNationality;
    this.ueCardNumber = ueCardNumber;
    this.ueCardPlayed = ueCardPlayed;
    this.ueCardPlayedTotal = ueCardPlayedTotal;
    this.ueCardPosition = ueCardPosition;
    this.ueCardStatsLayout = ueCardStatsLayout;
    this.ueCardTeam = ueCardTeam;
    this.ueCardTeamIcon = ueCardTeamIcon;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   * The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static UeCellCardPlayerBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and only serves the inflater for building layout params.
   */
  @NonNull
  public static UeCellCardPlayerBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, and
    // bind needs that root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.ue_cell_card_player_big, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation has already given it layout
      // params from that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id when a required child is missing.
   * Throws ClassCastException when rootView or a found child does not have the expected type.
   */
  @NonNull
  public static UeCellCardPlayerBigBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails here even if
    // all its children exist.
    LinearLayout container = (LinearLayout) rootView;
    // Assigned just before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A break leaves this block, skips the return and falls through to the error path below. The
    // return at the end of the block is the only normal exit.
    missingId: {
      id = R.id.show_more;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when the id is absent. The assignment casts the result to TextView.
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }
      id = R.id.ue_card_age;
      TextView ueCardAge = ViewBindings.findChildViewById(rootView, id);
      if (ueCardAge == null) {
        break missingId;
      }
      id = R.id.ue_card_cards;
      TextView ueCardCards = ViewBindings.findChildViewById(rootView, id);
      if (ueCardCards == null) {
        break missingId;
      }
      // Lookups run in a fixed order, so only the first gap is reported. If both ue_card_cardsAvg
      // and ue_card_team are absent, id equals R.id.ue_card_cardsAvg at the break, and that name
      // goes into the message.
      id = R.id.ue_card_cardsAvg;
      TextView ueCardCardsAvg = ViewBindings.findChildViewById(rootView, id);
      if (ueCardCardsAvg == null) {
        break missingId;
      }
      id = R.id.ue_card_competition;
      TextView ueCardCompetition = ViewBindings.findChildViewById(rootView, id);
      if (ueCardCompetition == null) {
        break missingId;
      }
      id = R.id.ue_card_goals;
      TextView ueCardGoals = ViewBindings.findChildViewById(rootView, id);
      if (ueCardGoals == null) {
        break missingId;
      }
      id = R.id.ue_card_goalsAvg;
      TextView ueCardGoalsAvg = ViewBindings.findChildViewById(rootView, id);
      if (ueCardGoalsAvg == null) {
        break missingId;
      }
      id = R.id.ue_card_image;
      // Typed as ImageView, so a view with this id but of another type throws ClassCastException
      // instead of the missing-id error.
      ImageView ueCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCardImage == null) {
        break missingId;
      }
      id = R.id.ue_card_name;
      TextView ueCardName = ViewBindings.findChildViewById(rootView, id);
      if (ueCardName == null) {
        break missingId;
      }
      id = R.id.ue_card_nationality;
      TextView ueCardNationality = ViewBindings.findChildViewById(rootView, id);
      if (ueCardNationality == null) {
        break missingId;
      }
      id = R.id.ue_card_number;
      TextView ueCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (ueCardNumber == null) {
        break missingId;
      }
      id = R.id.ue_card_played;
      TextView ueCardPlayed = ViewBindings.findChildViewById(rootView, id);
      if (ueCardPlayed == null) {
        break missingId;
      }
      id = R.id.ue_card_playedTotal;
      TextView ueCardPlayedTotal = ViewBindings.findChildViewById(rootView, id);
      if (ueCardPlayedTotal == null) {
        break missingId;
      }
      id = R.id.ue_card_position;
      TextView ueCardPosition = ViewBindings.findChildViewById(rootView, id);
      if (ueCardPosition == null) {
        break missingId;
      }
      id = R.id.ue_card_stats_layout;
      LinearLayout ueCardStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ueCardStatsLayout == null) {
        break missingId;
      }
      id = R.id.ue_card_team;
      TextView ueCardTeam = ViewBindings.findChildViewById(rootView, id);
      if (ueCardTeam == null) {
        break missingId;
      }
      id = R.id.ue_card_team_icon;
      ImageView ueCardTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ueCardTeamIcon == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root is passed twice: as rootView
      // and, through the earlier cast, as container.
      return new UeCellCardPlayerBigBinding((LinearLayout) rootView, container, showMore, ueCardAge,
          ueCardCards, ueCardCardsAvg, ueCardCompetition, ueCardGoals, ueCardGoalsAvg, ueCardImage,
          ueCardName, ueCardNationality, ueCardNumber, ueCardPlayed, ueCardPlayedTotal,
          ueCardPosition, ueCardStatsLayout, ueCardTeam, ueCardTeamIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
