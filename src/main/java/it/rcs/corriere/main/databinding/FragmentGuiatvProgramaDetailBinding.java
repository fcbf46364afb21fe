/*
 * Holds typed references to the twenty child views of the fragment_guiatv_programa_detail layout,
 * whose root is a FrameLayout. inflate builds the view tree from that layout and hands its root to
 * bind. bind looks up every required child by id and passes them to the private constructor only
 * when all are found. A missing child ends bind with a NullPointerException naming the id. The
 * resulting object never changes, so callers read the public fields and use getRoot for the tree
 * itself.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

/**
 * Final, and with a private constructor, so instances come only from the static bind and inflate
 * methods below.
 */
public final class FragmentGuiatvProgramaDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot so its declared type stays
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. bind never builds an instance
   * with a null argument, so the NonNull markers hold for the life of the binding.
   */
  @NonNull
  public final TextViewCustomFont programDetailPg;

  @NonNull
  public final TextViewCustomFont programaDetailChannel;

  @NonNull
  public final LinearLayout programaDetailContainer;

  @NonNull
  public final LinearLayout programaDetailContainerInfo;

  @NonNull
  public final TextViewCustomFont programaDetailDescripcionText;

  @NonNull
  public final TextViewCustomFont programaDetailDescripcionTitle;

  @NonNull
  public final TextViewCustomFont programaDetailDuracionText;

  @NonNull
  public final TextViewCustomFont programaDetailDuracionTitle;

  @NonNull
  public final ImageView programaDetailImage;

  @NonNull
  public final TextViewCustomFont programaDetailMore;

  @NonNull
  public final LinearLayout programaDetailMoreTimesContainer;

  @NonNull
  public final TextViewCustomFont programaDetailPaisText;

  @NonNull
  public final TextViewCustomFont programaDetailPaisTitle;

  /**
   * Declared as a RelativeLayout, so the layout entry with this id must be that class or a
   * subclass; otherwise the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout programaDetailProgress;

  @NonNull
  public final TextViewCustomFont programaDetailTimes;

  @NonNull
  public final TextViewCustomFont programaDetailTituloOriginalText;

  @NonNull
  public final TextViewCustomFont programaDetailTituloOriginalTitle;

  @NonNull
  public final TextViewCustomFont programaDetailTypeEpisode;

  @NonNull
  public final TextViewCustomFont programaDetailYearText;

  @NonNull
  public final TextViewCustomFont programaDetailYearTitle;

  /**
   * Private, so a binding can only come from bind, which guarantees every argument was found
   * beneath the same rootView.
   */
  private FragmentGuiatvProgramaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont programDetailPg,
      @NonNull TextViewCustomFont programaDetailChannel,
      @NonNull LinearLayout programaDetailContainer,
      @NonNull LinearLayout programaDetailContainerInfo,
      @NonNull TextViewCustomFont programaDetailDescripcionText,
      @NonNull TextViewCustomFont programaDetailDescripcionTitle,
      @NonNull TextViewCustomFont programaDetailDuracionText,
      @NonNull TextViewCustomFont programaDetailDuracionTitle, @NonNull ImageView programaDetailImage,
      @NonNull TextViewCustomFont programaDetailMore,
      @NonNull LinearLayout programaDetailMoreTimesContainer,
      @NonNull TextViewCustomFont programaDetailPaisText,
      @NonNull TextViewCustomFont programaDetailPaisTitle,
      @NonNull RelativeLayout programaDetailProgress,
      @NonNull TextViewCustomFont programaDetailTimes,
      @NonNull TextViewCustomFont programaDetailTituloOriginalText,
      @NonNull TextViewCustomFont programaDetailTituloOriginalTitle,
      @NonNull TextViewCustomFont programaDetailTypeEpisode,
      @NonNull TextViewCustomFont programaDetailYearText,
      @NonNull TextViewCustomFont programaDetailYearTitle) {
    this.rootView = rootView;
    this.programDetailPg = programDetailPg;
    this.programaDetailChannel = programaDetailChannel;
    this.programaDetailContainer = programaDetailContainer;
    this.programaDetailContainerInfo = programaDetailContainerInfo;
    this.programaDetailDescripcionText = programaDetailDescripcionText;
    this.programaDetailDescripcionTitle = programaDetailDescripcionTitle;
    this.programaDetailDuracionText = programaDetailDuracionText;
    this.programaDetailDuracionTitle = programaDetailDuracionTitle;
    this.programaDetailImage = programaDetailImage;
    this.programaDetailMore = programaDetailMore;
    this.programaDetailMoreTimesContainer = programaDetailMoreTimesContainer;
    this.programaDetailPaisText = programaDetailPaisText;
    this.programaDetailPaisTitle = programaDetailPaisTitle;
    this.programaDetailProgress = programaDetailProgress;
    this.programaDetailTimes = programaDetailTimes;
    this.programaDetailTituloOriginalText = programaDetailTituloOriginalText;
    this.programaDetailTituloOriginalTitle = programaDetailTituloOriginalTitle;
    this.programaDetailTypeEpisode = programaDetailTypeEpisode;
    this.programaDetailYearText = programaDetailYearText;
    this.programaDetailYearTitle = programaDetailYearTitle;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied to the root, and the tree
   * is left unattached for the caller to add or return.
   */
  @NonNull
  public static FragmentGuiatvProgramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuiatvProgramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout's own root instead of parent.
    // Passing parent still lets the inflater build layout params for the root that suit that
    // container.
    View root = inflater.inflate(R.layout.fragment_guiatv_programa_detail, parent, false);
    // Attachment is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was attached, so the lookups search the same
    // subtree either way.
    return bind(root);
  }

  /**
   * Checks and wraps an existing tree, which may come from inflate or from elsewhere. Each lookup
   * uses ViewBindings.findChildViewById, which searches only the root's descendants and returns
   * null when rootView is not a ViewGroup. In that case the first lookup already fails. A view
   * found under an id but of another class fails its typed assignment with a ClassCastException.
   */
  @NonNull
  public static FragmentGuiatvProgramaDetailBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so when a break leaves the block it still holds the id of the
    // view that was not found, and the error path can name it.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after it, while success
    // returns from inside. The code after the block therefore runs only for a missing view.
    missingId: {
      id = R.id.program_detail_pg;
      TextViewCustomFont programDetailPg = ViewBindings.findChildViewById(rootView, id);
      if (programDetailPg == null) {
        break missingId;
      }

      id = R.id.programa_detail_channel;
      // Lookups run in field order and stop at the first null. If program_detail_pg is present but
      // programa_detail_channel is absent, the check below breaks with id equal to
      // R.id.programa_detail_channel, and none of the later ids are checked or reported.
      TextViewCustomFont programaDetailChannel = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailChannel == null) {
        break missingId;
      }

      id = R.id.programa_detail_container;
      LinearLayout programaDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailContainer == null) {
        break missingId;
      }

      id = R.id.programa_detail_container_info;
      LinearLayout programaDetailContainerInfo = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailContainerInfo == null) {
        break missingId;
      }

      id = R.id.programa_detail_descripcion_text;
      TextViewCustomFont programaDetailDescripcionText = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailDescripcionText == null) {
        break missingId;
      }

      id = R.id.programa_detail_descripcion_title;
      TextViewCustomFont programaDetailDescripcionTitle = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailDescripcionTitle == null) {
        break missingId;
      }

      id = R.id.programa_detail_duracion_text;
      TextViewCustomFont programaDetailDuracionText = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailDuracionText == null) {
        break missingId;
      }

      id = R.id.programa_detail_duracion_title;
      TextViewCustomFont programaDetailDuracionTitle = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailDuracionTitle == null) {
        break missingId;
      }

      id = R.id.programa_detail_image;
      ImageView programaDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailImage == null) {
        break missingId;
      }

      id = R.id.programa_detail_more;
      TextViewCustomFont programaDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailMore == null) {
        break missingId;
      }

      id = R.id.programa_detail_more_times_container;
      LinearLayout programaDetailMoreTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailMoreTimesContainer == null) {
        break missingId;
      }

      id = R.id.programa_detail_pais_text;
      TextViewCustomFont programaDetailPaisText = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailPaisText == null) {
        break missingId;
      }

      id = R.id.programa_detail_pais_title;
      TextViewCustomFont programaDetailPaisTitle = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailPaisTitle == null) {
        break missingId;
      }

      id = R.id.programa_detail_progress;
      RelativeLayout programaDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailProgress == null) {
        break missingId;
      }

      id = R.id.programa_detail_times;
      TextViewCustomFont programaDetailTimes = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailTimes == null) {
        break missingId;
      }

      id = R.id.programa_detail_titulo_original_text;
      TextViewCustomFont programaDetailTituloOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailTituloOriginalText == null) {
        break missingId;
      }

      id = R.id.programa_detail_titulo_original_title;
      TextViewCustomFont programaDetailTituloOriginalTitle = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailTituloOriginalTitle == null) {
        break missingId;
      }

      id = R.id.programa_detail_type_episode;
      TextViewCustomFont programaDetailTypeEpisode = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailTypeEpisode == null) {
        break missingId;
      }

      id = R.id.programa_detail_year_text;
      TextViewCustomFont programaDetailYearText = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailYearText == null) {
        break missingId;
      }

      id = R.id.programa_detail_year_title;
      TextViewCustomFont programaDetailYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailYearTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast requires the layout root
      // to be a FrameLayout and throws a ClassCastException otherwise.
      return new FragmentGuiatvProgramaDetailBinding((FrameLayout) rootView, programDetailPg,
          programaDetailChannel, programaDetailContainer, programaDetailContainerInfo,
          programaDetailDescripcionText, programaDetailDescripcionTitle, programaDetailDuracionText,
          programaDetailDuracionTitle, programaDetailImage, programaDetailMore,
          programaDetailMoreTimesContainer, programaDetailPaisText, programaDetailPaisTitle,
          programaDetailProgress, programaDetailTimes, programaDetailTituloOriginalText,
          programaDetailTituloOriginalTitle, programaDetailTypeEpisode, programaDetailYearText,
          programaDetailYearTitle);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name. For the
    // example above, the message ends in ":id/programa_detail_channel".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time instead of on first use of the view, so a layout lacking any required
    // child fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
