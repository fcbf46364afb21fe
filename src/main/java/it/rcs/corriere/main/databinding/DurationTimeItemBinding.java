/*
 * Binds the duration_time_item layout, a RelativeLayout root holding four TextViewCustomFont
 * labels and two ImageViews. The inflate overloads build the tree and call bind, which finds those
 * six views by id in order and stores the root again as timeContainer. It then returns the
 * binding; a missing view instead ends in a NullPointerException naming its id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class DurationTimeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont guiatvProgramaDuracion;

  @NonNull
  public final TextViewCustomFont guiatvProgramaHorario;

  @NonNull
  public final TextViewCustomFont guiatvProgramaName;

  @NonNull
  public final TextViewCustomFont guiatvProgramaType;

  @NonNull
  public final ImageView imagenCanal;

  @NonNull
  public final ImageView imagenPrograma;

  /**
   * The root itself, so timeContainer and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout timeContainer;

  /**
   * Only bind calls this, after all six lookups succeed.
   */
  private DurationTimeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont guiatvProgramaDuracion,
      @NonNull TextViewCustomFont guiatvProgramaHorario,
      @NonNull TextViewCustomFont guiatvProgramaName,
      @NonNull TextViewCustomFont guiatvProgramaType, @NonNull ImageView imagenCanal,
      @NonNull ImageView imagenPrograma, @NonNull RelativeLayout timeContainer) {
    this.rootView = rootView;
    this.guiatvProgramaDuracion = guiatvProgramaDuracion;
    this.guiatvProgramaHorario = guiatvProgramaHorario;
    this.guiatvProgramaName = guiatvProgramaName;
    this.guiatvProgramaType = guiatvProgramaType;
    this.imagenCanal = imagenCanal;
    this.imagenPrograma = imagenPrograma;
    this.timeContainer = timeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is handled below, so the inflater is told never to attach and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.duration_time_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationTimeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // The four labels are checked before the two images, so a missing label is reported ahead of
      // a missing image.
      id = R.id.guiatv_programa_duracion;
      TextViewCustomFont guiatvProgramaDuracion = ViewBindings.findChildViewById(rootView, id);
      if (guiatvProgramaDuracion == null) {
        break missingId;
      }

      id = R.id.guiatv_programa_horario;
      TextViewCustomFont guiatvProgramaHorario = ViewBindings.findChildViewById(rootView, id);
      if (guiatvProgramaHorario == null) {
        break missingId;
      }

      id = R.id.guiatv_programa_name;
      TextViewCustomFont guiatvProgramaName = ViewBindings.findChildViewById(rootView, id);
      if (guiatvProgramaName == null) {
        break missingId;
      }

      id = R.id.guiatv_programa_type;
      TextViewCustomFont guiatvProgramaType = ViewBindings.findChildViewById(rootView, id);
      if (guiatvProgramaType == null) {
        break missingId;
      }

      id = R.id.imagen_canal;
      ImageView imagenCanal = ViewBindings.findChildViewById(rootView, id);
      if (imagenCanal == null) {
        break missingId;
      }

      id = R.id.imagen_programa;
      ImageView imagenPrograma = ViewBindings.findChildViewById(rootView, id);
      if (imagenPrograma == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and only after all six lookups pass, so a root
      // that is not a RelativeLayout throws ClassCastException only when every child exists.
      RelativeLayout timeContainer = (RelativeLayout) rootView;

      return new DurationTimeItemBinding((RelativeLayout) rootView, guiatvProgramaDuracion,
          guiatvProgramaHorario, guiatvProgramaName, guiatvProgramaType, imagenCanal,
          imagenPrograma, timeContainer);
    }
    // For example, a row missing only imagen_programa passes five lookups and reports that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
