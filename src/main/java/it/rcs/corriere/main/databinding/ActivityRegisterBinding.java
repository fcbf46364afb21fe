/*
 * Maps the activity_register layout onto typed fields. These include text views, two
 * AppCompatEditText fields, and three Switch, three expand ImageView and three description text
 * views that share the suffixes cominicazione, dati and rcs. Containers are bound too, and the two
 * included layouts, connectivity_info and progress_layout, are exposed as their own bindings.
 * inflate creates the tree and passes its root to bind, which checks 27 children one by one and
 * constructs the binding only when every one exists. A single missing id aborts with a
 * NullPointerException that names it, so the layout and this class must list the same ids.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

/**
 * Every public field is final and set from a non-null lookup, so once bind returns, callers need
 * no null checks on them.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The 27 public fields follow the alphabetical order of their ids, which is the same order
     * bind checks them and the constructor takes them.
     */
    @NonNull
    public final TextViewCustomFont accettoComunicazioneText;

    @NonNull
    public final TextViewCustomFont accettoNavegazioneText;

    @NonNull
    public final TextViewCustomFont accettoTratamentoText;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final TextViewCustomFont completandoLaRegistrazioniTxt;

    /**
     * This is a ConnectivityOffInfoBinding for the included layout, not a view, and its own fields
     * give access to the include's children.
     */
    @NonNull
    public final ConnectivityOffInfoBinding connectivityInfo;

    @NonNull
    public final CardView contentPassword;

    @NonNull
    public final TextViewCustomFont creaAccountBtn;

    @NonNull
    public final TextViewCustomFont descriptionCominicazione;

    @NonNull
    public final TextViewCustomFont descriptionDati;

    @NonNull
    public final TextViewCustomFont descriptionRcs;

    @NonNull
    public final AppCompatEditText emailEt;

    @NonNull
    public final ImageView expandCominicazione;

    @NonNull
    public final ImageView expandDati;

    @NonNull
    public final ImageView expandRcs;

    @NonNull
    public final TextViewCustomFont loginBtn;

    @NonNull
    public final LinearLayout loginView;

    @NonNull
    public final LinearLayout mailRegisterLayout;

    @NonNull
    public final AppCompatEditText passEt;

    /**
     * Like connectivityInfo, this is a LoadingLockViewBinding built by that class's bind on the
     * root of the progress_layout include.
     */
    @NonNull
    public final LoadingLockViewBinding progressLayout;

    @NonNull
    public final LinearLayout registrationFieldsLayout;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final Switch switchCominicazione;

    @NonNull
    public final Switch switchDati;

    @NonNull
    public final Switch switchRcs;

    @NonNull
    public final TextViewCustomFont validationErrorData;

    @NonNull
    public final TextViewCustomFont validationErrorPass;

    /**
     * Many parameters share a type: eleven TextViewCustomFont, four ImageView, three LinearLayout
     * and three Switch. Swapped arguments would still compile, so the order must match the call at
     * the end of bind exactly.
     */
    private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
            @NonNull TextViewCustomFont accettoComunicazioneText,
            @NonNull TextViewCustomFont accettoNavegazioneText,
            @NonNull TextViewCustomFont accettoTratamentoText, @NonNull ImageView closeBtn,
            @NonNull TextViewCustomFont completandoLaRegistrazioniTxt,
            @NonNull ConnectivityOffInfoBinding connectivityInfo,
            @NonNull CardView contentPassword, @NonNull TextViewCustomFont creaAccountBtn,
            @NonNull TextViewCustomFont descriptionCominicazione,
            @NonNull TextViewCustomFont descriptionDati, @NonNull TextViewCustomFont descriptionRcs,
            @NonNull AppCompatEditText emailEt, @NonNull ImageView expandCominicazione,
            @NonNull ImageView expandDati, @NonNull ImageView expandRcs,
            @NonNull TextViewCustomFont loginBtn, @NonNull LinearLayout loginView,
            @NonNull LinearLayout mailRegisterLayout, @NonNull AppCompatEditText passEt,
            @NonNull LoadingLockViewBinding progressLayout,
            @NonNull LinearLayout registrationFieldsLayout, @NonNull ScrollView scrollview,
            @NonNull Switch switchCominicazione, @NonNull Switch switchDati,
            @NonNull Switch switchRcs, @NonNull TextViewCustomFont validationErrorData,
            @NonNull TextViewCustomFont validationErrorPass) {
        this.rootView = rootView;
        this.accettoComunicazioneText = accettoComunicazioneText;
        this.accettoNavegazioneText = accettoNavegazioneText;
        this.accettoTratamentoText = accettoTratamentoText;
        this.closeBtn = closeBtn;
        this.completandoLaRegistrazioniTxt = completandoLaRegistrazioniTxt;
        this.connectivityInfo = connectivityInfo;
        this.contentPassword = contentPassword;
        this.creaAccountBtn = creaAccountBtn;
        this.descriptionCominicazione = descriptionCominicazione;
        this.descriptionDati = descriptionDati;
        this.descriptionRcs = descriptionRcs;
        this.emailEt = emailEt;
        this.expandCominicazione = expandCominicazione;
        this.expandDati = expandDati;
        this.expandRcs = expandRcs;
        this.loginBtn = loginBtn;
        this.loginView = loginView;
        this.mailRegisterLayout = mailRegisterLayout;
        this.passEt = passEt;
        this.progressLayout = progressLayout;
        this.registrationFieldsLayout = registrationFieldsLayout;
        this.scrollview = scrollview;
        this.switchCominicazione = switchCominicazione;
        this.switchDati = switchDati;
        this.switchRcs = switchRcs;
        this.validationErrorData = validationErrorData;
        this.validationErrorPass = validationErrorPass;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The one-argument form produces a tree with no parent and no parent layout params.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated detached and attached with addView, so bind sees the same
        // root either way. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns any failed lookup into a jump to the error path. id is updated
        // before each lookup, so it names the view that was absent.
        missingId: {
            id = R.id.accetto_comunicazione_text;
            TextViewCustomFont accettoComunicazioneText = ViewBindings.findChildViewById(rootView, id);
            if (accettoComunicazioneText == null) {
                break missingId;
            }

            id = R.id.accetto_navegazione_text;
            TextViewCustomFont accettoNavegazioneText = ViewBindings.findChildViewById(rootView, id);
            if (accettoNavegazioneText == null) {
                break missingId;
            }

            id = R.id.accetto_tratamento_text;
            TextViewCustomFont accettoTratamentoText = ViewBindings.findChildViewById(rootView, id);
            if (accettoTratamentoText == null) {
                break missingId;
            }

            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.completando_la_registrazioni_txt;
            TextViewCustomFont completandoLaRegistrazioniTxt = ViewBindings.findChildViewById(rootView, id);
            if (completandoLaRegistrazioniTxt == null) {
                break missingId;
            }

            id = R.id.connectivity_info;
            // This is found as a plain View because it is the root of an include, and the nested
            // bind below handles that include's children.
            View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
            if (connectivityInfo == null) {
                break missingId;
            }
            ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

            // The id content__password has a double underscore, yet it is stored in the field
            // contentPassword.
            id = R.id.content__password;
            CardView contentPassword = ViewBindings.findChildViewById(rootView, id);
            if (contentPassword == null) {
                break missingId;
            }

            id = R.id.crea_account_btn;
            TextViewCustomFont creaAccountBtn = ViewBindings.findChildViewById(rootView, id);
            if (creaAccountBtn == null) {
                break missingId;
            }

            id = R.id.description_cominicazione;
            TextViewCustomFont descriptionCominicazione = ViewBindings.findChildViewById(rootView, id);
            if (descriptionCominicazione == null) {
                break missingId;
            }

            id = R.id.description_dati;
            TextViewCustomFont descriptionDati = ViewBindings.findChildViewById(rootView, id);
            if (descriptionDati == null) {
                break missingId;
            }

            id = R.id.description_rcs;
            TextViewCustomFont descriptionRcs = ViewBindings.findChildViewById(rootView, id);
            if (descriptionRcs == null) {
                break missingId;
            }

            id = R.id.email_et;
            AppCompatEditText emailEt = ViewBindings.findChildViewById(rootView, id);
            if (emailEt == null) {
                break missingId;
            }

            id = R.id.expand_cominicazione;
            ImageView expandCominicazione = ViewBindings.findChildViewById(rootView, id);
            if (expandCominicazione == null) {
                break missingId;
            }

            id = R.id.expand_dati;
            ImageView expandDati = ViewBindings.findChildViewById(rootView, id);
            if (expandDati == null) {
                break missingId;
            }

            id = R.id.expand_rcs;
            ImageView expandRcs = ViewBindings.findChildViewById(rootView, id);
            if (expandRcs == null) {
                break missingId;
            }

            id = R.id.login_btn;
            TextViewCustomFont loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.login_view;
            LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
            if (loginView == null) {
                break missingId;
            }

            id = R.id.mail_register_layout;
            LinearLayout mailRegisterLayout = ViewBindings.findChildViewById(rootView, id);
            if (mailRegisterLayout == null) {
                break missingId;
            }

            id = R.id.pass_et;
            AppCompatEditText passEt = ViewBindings.findChildViewById(rootView, id);
            if (passEt == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            // This is the second include. It is looked up as a View and wrapped by
            // LoadingLockViewBinding.bind, so anything about its inner children is left to that
            // call.
            View progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            LoadingLockViewBinding binding_progressLayout = LoadingLockViewBinding.bind(progressLayout);

            id = R.id.registration_fields_layout;
            LinearLayout registrationFieldsLayout = ViewBindings.findChildViewById(rootView, id);
            if (registrationFieldsLayout == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.switch_cominicazione;
            Switch switchCominicazione = ViewBindings.findChildViewById(rootView, id);
            if (switchCominicazione == null) {
                break missingId;
            }

            id = R.id.switch_dati;
            Switch switchDati = ViewBindings.findChildViewById(rootView, id);
            if (switchDati == null) {
                break missingId;
            }

            id = R.id.switch_rcs;
            Switch switchRcs = ViewBindings.findChildViewById(rootView, id);
            if (switchRcs == null) {
                break missingId;
            }

            id = R.id.validation_error_data;
            TextViewCustomFont validationErrorData = ViewBindings.findChildViewById(rootView, id);
            if (validationErrorData == null) {
                break missingId;
            }

            id = R.id.validation_error_pass;
            TextViewCustomFont validationErrorPass = ViewBindings.findChildViewById(rootView, id);
            if (validationErrorPass == null) {
                break missingId;
            }

            // The arguments follow constructor order exactly. The two include bindings are passed
            // instead of their raw views, and the root is cast to RelativeLayout without a check.
            return new ActivityRegisterBinding((RelativeLayout) rootView, accettoComunicazioneText,
                    accettoNavegazioneText, accettoTratamentoText, closeBtn,
                    completandoLaRegistrazioniTxt, binding_connectivityInfo, contentPassword,
                    creaAccountBtn, descriptionCominicazione, descriptionDati, descriptionRcs,
                    emailEt, expandCominicazione, expandDati, expandRcs, loginBtn, loginView,
                    mailRegisterLayout, passEt, binding_progressLayout, registrationFieldsLayout,
                    scrollview, switchCominicazione, switchDati, switchRcs, validationErrorData,
                    validationErrorPass);
        }
        // Example: if pass_et is absent, id still equals R.id.pass_et here, and the message ends
        // with a name of the form package:id/pass_et.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
