/*
 * Gives typed access to the views of the activity_impostazioni layout, so activity code can read
 * and change them without its own lookups. Callers enter through either inflate overload, which
 * builds the view tree and passes its root to bind, or call bind directly on a tree that already
 * exists. bind resolves every required id under the root and stops at the first one that is
 * absent, reporting it by resource name. When every id is found, the private constructor stores
 * the views in final fields, so a binding never changes after construction. getRoot hands the root
 * RelativeLayout back for the activity to display.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is
 * therefore already resolved when a caller first sees it, and it keeps pointing at the same view
 * for the life of the binding.
 */
public final class ActivityImpostazioniBinding implements ViewBinding {
  /**
   * This is the root element of the inflated layout, narrowed to RelativeLayout by the cast in
   * bind. It is private, so callers reach it through getRoot, which is the accessor the
   * ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is named after its layout id in camel case, with underscores removed. For
   * example, abbonamento_txt becomes abbonamentoTxt, and the field's type is the widget class that
   * bind expects at that id.
   */
  @NonNull
  public final TextView abbonamentoTxt;

  @NonNull
  public final LinearLayout abbonamentoView;

  @NonNull
  public final TextView abbonatiTxt;

  @NonNull
  public final LinearLayout abbonatiView;

  @NonNull
  public final TextView accessibilityTxt;

  @NonNull
  public final LinearLayout accessibilityView;

  /**
   * Unlike the other container fields, which are LinearLayouts, this one must be a RelativeLayout
   * in the layout, because bind assigns the lookup result to a RelativeLayout variable.
   */
  @NonNull
  public final RelativeLayout accountHeaderView;

  @NonNull
  public final LinearLayout accountView;

  @NonNull
  public final TextView assistenzaTxt;

  @NonNull
  public final LinearLayout assistenzaView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout deleteAccount;

  @NonNull
  public final TextView deleteAccountTxt;

  @NonNull
  public final TextView dimensioneTestoTxt;

  @NonNull
  public final LinearLayout dimensioneTestoView;

  @NonNull
  public final TextView faqTxt;

  @NonNull
  public final LinearLayout faqView;

  @NonNull
  public final TextView generaliTxt;

  @NonNull
  public final LinearLayout generaliView;

  @NonNull
  public final TextView gestioneTxt;

  @NonNull
  public final LinearLayout gestioneView;

  @NonNull
  public final ImageView imageUser;

  /**
   * The field name comes from the id impostazioni_pb__list_item. The double underscore collapses
   * like a single one, giving impostazioniPbListItem.
   */
  @NonNull
  public final ProgressBar impostazioniPbListItem;

  @NonNull
  public final LinearLayout laRedazioneLayout;

  @NonNull
  public final TextView loginTxt;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final TextView nickUserTxt;

  @NonNull
  public final LinearLayout privacyPreference;

  @NonNull
  public final TextView privacyPreferenceTxt;

  @NonNull
  public final TextView privacyTxt;

  @NonNull
  public final LinearLayout privacyView;

  @NonNull
  public final TextView registratiTxt;

  @NonNull
  public final LinearLayout registratiView;

  @NonNull
  public final TextView regolazioneTxt;

  @NonNull
  public final LinearLayout regolazioneView;

  @NonNull
  public final TextView restorePurchaseTxt;

  @NonNull
  public final LinearLayout restorePurchaseView;

  @NonNull
  public final TextView terminiTxt;

  @NonNull
  public final LinearLayout terminiView;

  @NonNull
  public final TextView tvLaRedazione;

  @NonNull
  public final TextView tvXalocMaster;

  @NonNull
  public final LinearLayout upsellingView;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userTxt;

  @NonNull
  public final LinearLayout xalocMasterLayout;

  /**
   * The parameters follow the same order as the fields, and bind passes its locals in exactly that
   * order. Reordering either list without the other would swap views of the same type silently,
   * with no compile error. The constructor does no null checks of its own; it relies on bind
   * having rejected every missing id.
   */
  private ActivityImpostazioniBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView abbonamentoTxt, @NonNull LinearLayout abbonamentoView,
      @NonNull TextView abbonatiTxt, @NonNull LinearLayout abbonatiView,
      @NonNull TextView accessibilityTxt, @NonNull LinearLayout accessibilityView,
      @NonNull RelativeLayout accountHeaderView, @NonNull LinearLayout accountView,
      @NonNull TextView assistenzaTxt, @NonNull LinearLayout assistenzaView,
      @NonNull ImageView backBtn, @NonNull LinearLayout deleteAccount,
      @NonNull TextView deleteAccountTxt, @NonNull TextView dimensioneTestoTxt,
      @NonNull LinearLayout dimensioneTestoView, @NonNull TextView faqTxt,
      @NonNull LinearLayout faqView, @NonNull TextView generaliTxt,
      @NonNull LinearLayout generaliView, @NonNull TextView gestioneTxt,
      @NonNull LinearLayout gestioneView, @NonNull ImageView imageUser,
      @NonNull ProgressBar impostazioniPbListItem,
      @NonNull LinearLayout laRedazioneLayout, @NonNull TextView loginTxt,
      @NonNull LinearLayout loginView, @NonNull TextView nickUserTxt,
      @NonNull LinearLayout privacyPreference, @NonNull TextView privacyPreferenceTxt,
      @NonNull TextView privacyTxt, @NonNull LinearLayout privacyView,
      @NonNull TextView registratiTxt, @NonNull LinearLayout registratiView,
      @NonNull TextView regolazioneTxt, @NonNull LinearLayout regolazioneView,
      @NonNull TextView restorePurchaseTxt, @NonNull LinearLayout restorePurchaseView,
      @NonNull TextView terminiTxt, @NonNull LinearLayout terminiView,
      @NonNull TextView tvLaRedazione, @NonNull TextView tvXalocMaster,
      @NonNull LinearLayout upsellingView, @NonNull ImageView userImage,
      @NonNull TextView userTxt, @NonNull LinearLayout xalocMasterLayout) {
    this.rootView = rootView;
    this.abbonamentoTxt = abbonamentoTxt;
    this.abbonamentoView = abbonamentoView;
    this.abbonatiTxt = abbonatiTxt;
    this.abbonatiView = abbonatiView;
    this.accessibilityTxt = accessibilityTxt;
    this.accessibilityView = accessibilityView;
    this.accountHeaderView = accountHeaderView;
    this.accountView = accountView;
    this.assistenzaTxt = assistenzaTxt;
    this.assistenzaView = assistenzaView;
    this.backBtn = backBtn;
    this.deleteAccount = deleteAccount;
    this.deleteAccountTxt = deleteAccountTxt;
    this.dimensioneTestoTxt = dimensioneTestoTxt;
    this.dimensioneTestoView = dimensioneTestoView;
    this.faqTxt = faqTxt;
    this.faqView = faqView;
    this.generaliTxt = generaliTxt;
    this.generaliView = generaliView;
    this.gestioneTxt = gestioneTxt;
    this.gestioneView = gestioneView;
    this.imageUser = imageUser;
    this.impostazioniPbListItem = impostazioniPbListItem;
    this.laRedazioneLayout = laRedazioneLayout;
    this.loginTxt = loginTxt;
    this.loginView = loginView;
    this.nickUserTxt = nickUserTxt;
    this.privacyPreference = privacyPreference;
    this.privacyPreferenceTxt = privacyPreferenceTxt;
    this.privacyTxt = privacyTxt;
    this.privacyView = privacyView;
    this.registratiTxt = registratiTxt;
    this.registratiView = registratiView;
    this.regolazioneTxt = regolazioneTxt;
    this.regolazioneView = regolazioneView;
    this.restorePurchaseTxt = restorePurchaseTxt;
    this.restorePurchaseView = restorePurchaseView;
    this.terminiTxt = terminiTxt;
    this.terminiView = terminiView;
    this.tvLaRedazione = tvLaRedazione;
    this.tvXalocMaster = tvXalocMaster;
    this.upsellingView = upsellingView;
    this.userImage = userImage;
    this.userTxt = userTxt;
    this.xalocMasterLayout = xalocMasterLayout;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so a caller that needs
   * layout-specific methods on the root can use them without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false. The root is therefore not attached anywhere, and
   * its XML layout parameters are not resolved against any container. This suits an activity that
   * hands the root to setContentView itself.
   */
  @NonNull
  public static ActivityImpostazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImpostazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, but
    // attachment is always false here. That way the inflater returns the layout's own root rather
    // than the parent. When attachToParent is true, the parent must not be null, because addView
    // is then called on it directly.
    View root = inflater.inflate(R.layout.activity_impostazioni, parent, false);
    if (attachToParent) {
      // This adds the root to the parent only after inflation, so the value handed to bind on the
      // next line is still the layout root in both branches.
      parent.addView(root);
    }
    // binding the inflated root rather than the parent keeps lookups limited to this layout's
    // subtree, so same-named ids elsewhere in the parent cannot be picked up.
    return bind(root);
  }

  /**
   * The method works on any existing view tree whose root is this layout, for example one inflated
   * elsewhere. It resolves the ids in the fixed order written below. If several ids are absent,
   * only the first absent one in that order is reported.
   */
  @NonNull
  public static ActivityImpostazioniBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every failed lookup a single exit. A break skips the return and
    // lands on the error code after the block. The variable id is set just before each lookup, so
    // at that point it holds the id that was not found.
    missingId: {
      id = R.id.abbonamento_txt;
      // The lookup searches under rootView and returns null when nothing carries the id. Its
      // generic result is converted to the declared variable type at this assignment. A view that
      // exists but has a different class therefore fails with ClassCastException here, instead of
      // being treated as missing.
      TextView abbonamentoTxt = ViewBindings.findChildViewById(rootView, id);
      if (abbonamentoTxt == null) {
        break missingId;
      }

      id = R.id.abbonamento_view;
      LinearLayout abbonamentoView = ViewBindings.findChildViewById(rootView, id);
      if (abbonamentoView == null) {
        break missingId;
      }

      id = R.id.abbonati_txt;
      TextView abbonatiTxt = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiTxt == null) {
        break missingId;
      }

      id = R.id.abbonati_view;
      LinearLayout abbonatiView = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiView == null) {
        break missingId;
      }

      id = R.id.accessibility_txt;
      TextView accessibilityTxt = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTxt == null) {
        break missingId;
      }

      id = R.id.accessibility_view;
      LinearLayout accessibilityView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityView == null) {
        break missingId;
      }

      // This lookup expects a RelativeLayout. A LinearLayout or any other class at
      // account_header_view would throw ClassCastException on assignment rather than take the
      // missing-id path.
      id = R.id.account_header_view;
      RelativeLayout accountHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (accountHeaderView == null) {
        break missingId;
      }

      id = R.id.account_view;
      LinearLayout accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.assistenza_txt;
      TextView assistenzaTxt = ViewBindings.findChildViewById(rootView, id);
      if (assistenzaTxt == null) {
        break missingId;
      }

      id = R.id.assistenza_view;
      LinearLayout assistenzaView = ViewBindings.findChildViewById(rootView, id);
      if (assistenzaView == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete_account;
      LinearLayout deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_account_txt;
      TextView deleteAccountTxt = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTxt == null) {
        break missingId;
      }

      id = R.id.dimensione_testo_txt;
      TextView dimensioneTestoTxt = ViewBindings.findChildViewById(rootView, id);
      if (dimensioneTestoTxt == null) {
        break missingId;
      }

      id = R.id.dimensione_testo_view;
      LinearLayout dimensioneTestoView = ViewBindings.findChildViewById(rootView, id);
      if (dimensioneTestoView == null) {
        break missingId;
      }

      id = R.id.faq_txt;
      TextView faqTxt = ViewBindings.findChildViewById(rootView, id);
      if (faqTxt == null) {
        break missingId;
      }

      id = R.id.faq_view;
      LinearLayout faqView = ViewBindings.findChildViewById(rootView, id);
      if (faqView == null) {
        break missingId;
      }

      id = R.id.generali_txt;
      TextView generaliTxt = ViewBindings.findChildViewById(rootView, id);
      if (generaliTxt == null) {
        break missingId;
      }

      id = R.id.generali_view;
      LinearLayout generaliView = ViewBindings.findChildViewById(rootView, id);
      if (generaliView == null) {
        break missingId;
      }

      id = R.id.gestione_txt;
      TextView gestioneTxt = ViewBindings.findChildViewById(rootView, id);
      if (gestioneTxt == null) {
        break missingId;
      }

      id = R.id.gestione_view;
      LinearLayout gestioneView = ViewBindings.findChildViewById(rootView, id);
      if (gestioneView == null) {
        break missingId;
      }

      id = R.id.image_user;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      // This check, like every other one in the block, is unconditional. A layout variant that
      // omits the progress bar, or any other listed view, cannot be bound at all.
      id = R.id.impostazioni_pb__list_item;
      ProgressBar impostazioniPbListItem = ViewBindings.findChildViewById(rootView, id);
      if (impostazioniPbListItem == null) {
        break missingId;
      }

      id = R.id.la_redazione_layout;
      LinearLayout laRedazioneLayout = ViewBindings.findChildViewById(rootView, id);
      if (laRedazioneLayout == null) {
        break missingId;
      }

      id = R.id.login_txt;
      TextView loginTxt = ViewBindings.findChildViewById(rootView, id);
      if (loginTxt == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.nick_user_txt;
      TextView nickUserTxt = ViewBindings.findChildViewById(rootView, id);
      if (nickUserTxt == null) {
        break missingId;
      }

      id = R.id.privacy_preference;
      LinearLayout privacyPreference = ViewBindings.findChildViewById(rootView, id);
      if (privacyPreference == null) {
        break missingId;
      }

      id = R.id.privacy_preference_txt;
      TextView privacyPreferenceTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyPreferenceTxt == null) {
        break missingId;
      }

      id = R.id.privacy_txt;
      TextView privacyTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyTxt == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      LinearLayout privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.registrati_txt;
      TextView registratiTxt = ViewBindings.findChildViewById(rootView, id);
      if (registratiTxt == null) {
        break missingId;
      }

      id = R.id.registrati_view;
      LinearLayout registratiView = ViewBindings.findChildViewById(rootView, id);
      if (registratiView == null) {
        break missingId;
      }

      id = R.id.regolazione_txt;
      TextView regolazioneTxt = ViewBindings.findChildViewById(rootView, id);
      if (regolazioneTxt == null) {
        break missingId;
      }

      id = R.id.regolazione_view;
      LinearLayout regolazioneView = ViewBindings.findChildViewById(rootView, id);
      if (regolazioneView == null) {
        break missingId;
      }

      id = R.id.restore_purchase_txt;
      TextView restorePurchaseTxt = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseTxt == null) {
        break missingId;
      }

      id = R.id.restore_purchase_view;
      LinearLayout restorePurchaseView = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseView == null) {
        break missingId;
      }

      id = R.id.termini_txt;
      TextView terminiTxt = ViewBindings.findChildViewById(rootView, id);
      if (terminiTxt == null) {
        break missingId;
      }

      id = R.id.termini_view;
      LinearLayout terminiView = ViewBindings.findChildViewById(rootView, id);
      if (terminiView == null) {
        break missingId;
      }

      id = R.id.tv_la_redazione;
      TextView tvLaRedazione = ViewBindings.findChildViewById(rootView, id);
      if (tvLaRedazione == null) {
        break missingId;
      }

      id = R.id.tv_xaloc_master;
      TextView tvXalocMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvXalocMaster == null) {
        break missingId;
      }

      id = R.id.upselling_view;
      LinearLayout upsellingView = ViewBindings.findChildViewById(rootView, id);
      if (upsellingView == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_txt;
      TextView userTxt = ViewBindings.findChildViewById(rootView, id);
      if (userTxt == null) {
        break missingId;
      }

      id = R.id.xaloc_master_layout;
      LinearLayout xalocMasterLayout = ViewBindings.findChildViewById(rootView, id);
      if (xalocMasterLayout == null) {
        break missingId;
      }

      // This is reached only when all 45 lookups succeeded. The cast requires the layout's root
      // element to be a RelativeLayout; a root of another class throws ClassCastException here,
      // even though every child was found.
      return new ActivityImpostazioniBinding((RelativeLayout) rootView, abbonamentoTxt,
          abbonamentoView, abbonatiTxt, abbonatiView, accessibilityTxt, accessibilityView,
          accountHeaderView, accountView, assistenzaTxt, assistenzaView, backBtn, deleteAccount,
          deleteAccountTxt, dimensioneTestoTxt, dimensioneTestoView, faqTxt, faqView, generaliTxt,
          generaliView, gestioneTxt, gestioneView, imageUser, impostazioniPbListItem, laRedazioneLayout, loginTxt,
          loginView, nickUserTxt, privacyPreference, privacyPreferenceTxt, privacyTxt, privacyView,
          registratiTxt, registratiView, regolazioneTxt, regolazioneView, restorePurchaseTxt,
          restorePurchaseView, terminiTxt, terminiView, tvLaRedazione, tvXalocMaster, upsellingView,
          userImage, userTxt, xalocMasterLayout);
    }
    // The missing id is turned into its full resource name in the form package:type/entry. For
    // instance, if back_btn were absent, the message would end with id/back_btn, which points to
    // the exact layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised as a NullPointerException carrying the id name, so a broken layout fails
    // while binding instead of returning a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
