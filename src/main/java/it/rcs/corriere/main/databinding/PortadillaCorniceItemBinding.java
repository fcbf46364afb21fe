/*
 * Binds the portadilla_cornice_item layout: a LinearLayout root holding a main container, two
 * custom-font texts, a measured image inside a FrameLayout, and a title. Callers either use
 * inflate, which builds the view tree and passes it to bind, or call bind directly on a tree they
 * already have. bind looks up each required child by id and returns a binding only when all six
 * are found. Otherwise it throws a NullPointerException that names the missing resource. The
 * layout and this class must therefore agree on every id and view type.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UE169MeasuredImageView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class PortadillaCorniceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainerView;

  @NonNull
  public final TextViewCustomFont portadillaItemAntetituloText;

  @NonNull
  public final TextViewCustomFont portadillaItemAuthorText;

  @NonNull
  public final UE169MeasuredImageView ueCmsListItemImage;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  private PortadillaCorniceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainerView,
      @NonNull TextViewCustomFont portadillaItemAntetituloText,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull UE169MeasuredImageView ueCmsListItemImage,
      @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.mainContainerView = mainContainerView;
    this.portadillaItemAntetituloText = portadillaItemAntetituloText;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaCorniceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaCorniceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching afterwards keeps the returned root as the
    // layout root, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.portadilla_cornice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaCorniceItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that was not
    // found, so the shared error code below can name it. The lookups run in a fixed order, so when
    // several views are missing only the first in that order is reported.
    missingId: {
      id = R.id.main_container_view;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none has the id. A view of another type fails with ClassCastException at the
      // assignment.
      LinearLayout mainContainerView = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerView == null) {
        break missingId;
      }

      id = R.id.portadilla_item_antetitulo_text;
      TextViewCustomFont portadillaItemAntetituloText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAntetituloText == null) {
        break missingId;
      }

      id = R.id.portadilla_item_author_text;
      TextViewCustomFont portadillaItemAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAuthorText == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image;
      UE169MeasuredImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_imagen_container;
      FrameLayout ueCmsListItemImagenContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImagenContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_title;
      TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new PortadillaCorniceItemBinding((LinearLayout) rootView, mainContainerView,
          portadillaItemAntetituloText, portadillaItemAuthorText, ueCmsListItemImage,
          ueCmsListItemImagenContainer, ueCmsListItemTitle);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message pinpoints
    // which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
