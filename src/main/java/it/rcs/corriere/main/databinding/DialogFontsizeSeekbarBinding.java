/*
 * Holds the views of the dialog_fontsize_seekbar layout: a LinearLayout root with a button,
 * decrement and increment images, a RelativeLayout container, a custom-font text view and a
 * SeekBar. Both inflate overloads lead to bind, which looks up the six children by id in a fixed
 * order. The first lookup that returns null ends the search, and that id's resource name goes into
 * the thrown exception. A binding is only created when all six were found, so every field is
 * non-null.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class DialogFontsizeSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonFontsize;

  @NonNull
  public final ImageView fontDecrement;

  @NonNull
  public final ImageView fontIncrement;

  @NonNull
  public final RelativeLayout fontsizeSeekbar;

  @NonNull
  public final TextViewCustomFont fontsizeText;

  @NonNull
  public final SeekBar seekbarControl;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private DialogFontsizeSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonFontsize, @NonNull ImageView fontDecrement,
      @NonNull ImageView fontIncrement, @NonNull RelativeLayout fontsizeSeekbar,
      @NonNull TextViewCustomFont fontsizeText, @NonNull SeekBar seekbarControl) {
    this.rootView = rootView;
    this.buttonFontsize = buttonFontsize;
    this.fontDecrement = fontDecrement;
    this.fontIncrement = fontIncrement;
    this.fontsizeSeekbar = fontsizeSeekbar;
    this.fontsizeText = fontsizeText;
    this.seekbarControl = seekbarControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontsizeSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontsizeSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, when asked, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fontsize_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontsizeSeekbarBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Each break skips the rest of the lookups and the constructor, leaving id set to the lookup
    // that failed.
    missingId: {
      id = R.id.button_fontsize;
      AppCompatButton buttonFontsize = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontsize == null) {
        break missingId;
      }

      id = R.id.font_decrement;
      ImageView fontDecrement = ViewBindings.findChildViewById(rootView, id);
      if (fontDecrement == null) {
        break missingId;
      }

      id = R.id.font_increment;
      ImageView fontIncrement = ViewBindings.findChildViewById(rootView, id);
      if (fontIncrement == null) {
        break missingId;
      }

      // If the views before it exist but this one does not, id is R.id.fontsize_seekbar when the
      // block is left and the message names it.
      id = R.id.fontsize_seekbar;
      RelativeLayout fontsizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeSeekbar == null) {
        break missingId;
      }

      id = R.id.fontsize_text;
      TextViewCustomFont fontsizeText = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeText == null) {
        break missingId;
      }

      id = R.id.seekbar_control;
      SeekBar seekbarControl = ViewBindings.findChildViewById(rootView, id);
      if (seekbarControl == null) {
        break missingId;
      }

      return new DialogFontsizeSeekbarBinding((LinearLayout) rootView, buttonFontsize, fontDecrement,
          fontIncrement, fontsizeSeekbar, fontsizeText, seekbarControl);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
