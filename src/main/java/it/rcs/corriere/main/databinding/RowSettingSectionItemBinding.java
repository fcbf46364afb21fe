/*
 * Binds a settings-section row whose root is a CardView, exposing an info button, a state image,
 * an icon image and a title text. Each inflate overload creates the row detached, attaches it only
 * on request, and delegates to bind. bind looks up the four child views in a fixed order and stops
 * at the first one that is missing. The card root is also exposed as rowInboxCardviewContent, so
 * that field and getRoot return one object. After construction the public final fields are the
 * only way to reach the views; nothing is looked up again.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class RowSettingSectionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton pageSettingSectionButtonInfo;

  @NonNull
  public final AppCompatImageView pageSettingSectionButtonState;

  @NonNull
  public final AppCompatImageView pageSettingSectionImg;

  @NonNull
  public final TextView pageSettingSectionLabelTitle;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final CardView rowInboxCardviewContent;

  private RowSettingSectionItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageButton pageSettingSectionButtonInfo,
      @NonNull AppCompatImageView pageSettingSectionButtonState,
      @NonNull AppCompatImageView pageSettingSectionImg,
      @NonNull TextView pageSettingSectionLabelTitle,
      @NonNull CardView rowInboxCardviewContent) {
    this.rootView = rootView;
    this.pageSettingSectionButtonInfo = pageSettingSectionButtonInfo;
    this.pageSettingSectionButtonState = pageSettingSectionButtonState;
    this.pageSettingSectionImg = pageSettingSectionImg;
    this.pageSettingSectionLabelTitle = pageSettingSectionLabelTitle;
    this.rowInboxCardviewContent = rowInboxCardviewContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into LayoutParams, so
    // whoever adds the row later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the LayoutParams, and bind runs on
    // the same root whether or not addView attached it.
    View root = inflater.inflate(R.layout.row_setting_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingSectionItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported.
    int id;
    // The lookup order decides which ID is reported when several views are missing: if both the
    // info button and the title are absent, the button's ID is reported, because the block breaks
    // at the first null.
    missingId: {
      id = R.id.page_setting_section__button_info;
      AppCompatImageButton pageSettingSectionButtonInfo = ViewBindings.findChildViewById(rootView, id);
      if (pageSettingSectionButtonInfo == null) {
        break missingId;
      }

      id = R.id.page_setting_section__button_state;
      AppCompatImageView pageSettingSectionButtonState = ViewBindings.findChildViewById(rootView, id);
      if (pageSettingSectionButtonState == null) {
        break missingId;
      }

      id = R.id.page_setting_section__img;
      AppCompatImageView pageSettingSectionImg = ViewBindings.findChildViewById(rootView, id);
      if (pageSettingSectionImg == null) {
        break missingId;
      }

      id = R.id.page_setting_section__label__title;
      TextView pageSettingSectionLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageSettingSectionLabelTitle == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails with ClassCastException on this
      // line, before the constructor runs.
      CardView rowInboxCardviewContent = (CardView) rootView;

      return new RowSettingSectionItemBinding((CardView) rootView, pageSettingSectionButtonInfo,
          pageSettingSectionButtonState, pageSettingSectionImg, pageSettingSectionLabelTitle,
          rowInboxCardviewContent);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view as it is declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
