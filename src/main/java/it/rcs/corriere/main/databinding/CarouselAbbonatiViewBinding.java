/*
 * Gives typed access to the fifteen views of the carousel_abbonati_view layout and to its
 * ConstraintLayout root. The views are four buttons, an image button, a header image and overlay,
 * a progress bar, a RecyclerView, four text views and two separators. inflate creates the layout
 * and always passes it to bind, which walks the ids in a fixed order and stops at the first one it
 * cannot find. A returned instance has every field set. A failed bind throws NullPointerException
 * naming that id and never returns a partial holder.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class CarouselAbbonatiViewBinding implements ViewBinding {
    /**
     * The inflated root returned by getRoot; bind stores the same object in abbonatiViewRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind assigns the root itself here, so code using this field and code
     * using getRoot act on one view.
     */
    @NonNull
    public final ConstraintLayout abbonatiViewRoot;

    @NonNull
    public final Button btnAbbonatiLogin;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final Button btnRipristinaAbbonamento;

    @NonNull
    public final Button btnTerms;

    @NonNull
    public final ImageView ivHeader;

    /**
     * Typed as plain View, so only View methods are available without a cast; the same holds for
     * vSeparator and vSeparator2.
     */
    @NonNull
    public final View ivHeaderOverlay;

    @NonNull
    public final ProgressBar pbProducts;

    @NonNull
    public final RecyclerView rvProducts;

    @NonNull
    public final TextView subscriptionDisclaimer;

    @NonNull
    public final TextView tvAbbonatiSubtitle;

    @NonNull
    public final TextView tvAbbonatiTitle;

    @NonNull
    public final TextView tvProductDescription;

    @NonNull
    public final View vSeparator;

    @NonNull
    public final View vSeparator2;

    /**
     * Private, so the only way to get an instance is through bind, which null-checks every view
     * argument before calling it.
     */
    private CarouselAbbonatiViewBinding(@NonNull final ConstraintLayout rootView,
                                        @NonNull final ConstraintLayout abbonatiViewRoot,
                                        @NonNull final Button btnAbbonatiLogin,
                                        @NonNull final ImageButton btnClose, @NonNull final Button btnContinue,
                                        @NonNull final Button btnRipristinaAbbonamento,
                                        @NonNull final Button btnTerms, @NonNull final ImageView ivHeader,
                                        @NonNull final View ivHeaderOverlay, @NonNull final ProgressBar pbProducts,
                                        @NonNull final RecyclerView rvProducts,
                                        @NonNull final TextView subscriptionDisclaimer,
                                        @NonNull final TextView tvAbbonatiSubtitle,
                                        @NonNull final TextView tvAbbonatiTitle,
                                        @NonNull final TextView tvProductDescription,
                                        @NonNull final View vSeparator, @NonNull final View vSeparator2) {
        this.rootView = rootView;
        this.abbonatiViewRoot = abbonatiViewRoot;
        this.btnAbbonatiLogin = btnAbbonatiLogin;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.btnRipristinaAbbonamento = btnRipristinaAbbonamento;
        this.btnTerms = btnTerms;
        this.ivHeader = ivHeader;
        this.ivHeaderOverlay = ivHeaderOverlay;
        this.pbProducts = pbProducts;
        this.rvProducts = rvProducts;
        this.subscriptionDisclaimer = subscriptionDisclaimer;
        this.tvAbbonatiSubtitle = tvAbbonatiSubtitle;
        this.tvAbbonatiTitle = tvAbbonatiTitle;
        this.tvProductDescription = tvProductDescription;
        this.vSeparator = vSeparator;
        this.vSeparator2 = vSeparator2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no layout params from a container until a
     * caller adds it.
     */
    @NonNull
    public static CarouselAbbonatiViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarouselAbbonatiViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false so that inflate returns the layout root and not
        // the parent. The parent still supplies layout params, and addView below attaches the root
        // when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.carousel_abbonati_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselAbbonatiViewBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // ViewBindings.findChildViewById looks only among the root's descendants and never matches
        // the root itself, which is why the root is taken by cast. Lookups run top to bottom. If
        // btn_close and rv_products are both absent, the break happens at btn_close and the
        // message names only that id.
        missingId: {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any id is checked.
            ConstraintLayout abbonatiViewRoot = (ConstraintLayout) rootView;

            id = R.id.btn_abbonati_login;
            Button btnAbbonatiLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnAbbonatiLogin == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_ripristina_abbonamento;
            Button btnRipristinaAbbonamento = ViewBindings.findChildViewById(rootView, id);
            if (btnRipristinaAbbonamento == null) {
                break missingId;
            }

            id = R.id.btn_terms;
            Button btnTerms = ViewBindings.findChildViewById(rootView, id);
            if (btnTerms == null) {
                break missingId;
            }

            id = R.id.iv_header;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.iv_header_overlay;
            View ivHeaderOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderOverlay == null) {
                break missingId;
            }

            id = R.id.pb_products;
            ProgressBar pbProducts = ViewBindings.findChildViewById(rootView, id);
            if (pbProducts == null) {
                break missingId;
            }

            id = R.id.rv_products;
            RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
            if (rvProducts == null) {
                break missingId;
            }

            id = R.id.subscription_disclaimer;
            TextView subscriptionDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionDisclaimer == null) {
                break missingId;
            }

            id = R.id.tv_abbonati_subtitle;
            TextView tvAbbonatiSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAbbonatiSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_abbonati_title;
            TextView tvAbbonatiTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAbbonatiTitle == null) {
                break missingId;
            }

            id = R.id.tv_product_description;
            TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvProductDescription == null) {
                break missingId;
            }

            id = R.id.v_separator;
            View vSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vSeparator == null) {
                break missingId;
            }

            id = R.id.v_separator2;
            View vSeparator2 = ViewBindings.findChildViewById(rootView, id);
            if (vSeparator2 == null) {
                break missingId;
            }

            // The root goes in twice, once as the getRoot value and once as abbonatiViewRoot; the
            // second cast cannot fail because the first already succeeded.
            return new CarouselAbbonatiViewBinding((ConstraintLayout) rootView, abbonatiViewRoot,
                    btnAbbonatiLogin, btnClose, btnContinue, btnRipristinaAbbonamento, btnTerms,
                    ivHeader, ivHeaderOverlay, pbProducts, rvProducts, subscriptionDisclaimer,
                    tvAbbonatiSubtitle, tvAbbonatiTitle, tvProductDescription, vSeparator,
                    vSeparator2);
        }
        // id still holds the value assigned just before the failed lookup. If only v_separator2 is
        // absent, it is R.id.v_separator2, and getResourceName turns that into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
