/*
 * Holds typed references to the views of the ue_cell_card_player_small layout. Either inflate
 * overload inflates the layout and passes the root to bind. bind verifies seven required children
 * before the private constructor stores them, and rootView and container are the same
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

public final class UeCellCardPlayerSmallBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as container, and both come from casting the
   * view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView ueCardAge;

  @NonNull
  public final TextView ueCardName;

  @NonNull
  public final TextView ueCardNationality;

  @NonNull
  public final TextView ueCardNumber;

  @NonNull
  public final TextView ueCardPosition;

  @NonNull
  public final TextView ueCardTeam;

  @NonNull
  public final ImageView ueCardTeamIcon;

  /**
   * Reached only through bind, after every argument has been found. It stores the references
   * unchanged.
   */
  private UeCellCardPlayerSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView ueCardAge, @NonNull TextView ueCardName,
      @NonNull TextView ueCardNationality, @NonNull TextView ueCardNumber,
      @NonNull TextView ueCardPosition, @NonNull TextView ueCardTeam,
      @NonNull ImageView ueCardTeamIcon) {
    this.rootView = rootView;
    this.container = container;
    this.ueCardAge = ueCardAge;
    this.ueCardName = ueCardName;
    this.ueCardNationality = ueCardNationality;
    this.ueCardNumber = ueCardNumber;
    this.ueCardPosition = ueCardPosition;
    this.ueCardTeam = ueCardTeam;
    this.ueCardTeamIcon = ueCardTeamIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellCardPlayerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellCardPlayerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back for bind. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ue_cell_card_player_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellCardPlayerSmallBinding bind(@NonNull View rootView) {
    // The cast precedes the lookups, so a root of another type fails with ClassCastException
    // before any id is checked.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    // Each lookup sets id first, so a break exits with id still naming the missing view, and the
    // error path below reports it.
    missingId: {
      // Only these seven ids are required, so a layout without show_more or the stats views still
      // binds. The first absent id in this order is the one reported: with ue_card_age present but
      // ue_card_name absent, the message names ue_card_name.
      id = R.id.ue_card_age;
      TextView ueCardAge = ViewBindings.findChildViewById(rootView, id);
      if (ueCardAge == null) {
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
      id = R.id.ue_card_position;
      TextView ueCardPosition = ViewBindings.findChildViewById(rootView, id);
      if (ueCardPosition == null) {
        break missingId;
      }
      id = R.id.ue_card_team;
      TextView ueCardTeam = ViewBindings.findChildViewById(rootView, id);
      if (ueCardTeam == null) {
        break missingId;
      }
      id = R.id.ue_card_team_icon;
      // Typed as ImageView, so a child with this id of another type throws ClassCastException
      // rather than the missing-id error.
      ImageView ueCardTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ueCardTeamIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new UeCellCardPlayerSmallBinding((LinearLayout) rootView, container, ueCardAge,
          ueCardName, ueCardNationality, ueCardNumber, ueCardPosition, ueCardTeam, ueCardTeamIcon);
    }
    // Converts the numeric id to its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
