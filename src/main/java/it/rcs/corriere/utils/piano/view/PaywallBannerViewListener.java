package it.rcs.corriere.utils.piano.view;

import io.piano.android.composer.model.Event;
import io.piano.android.composer.model.events.ShowTemplate;

/**
 * Receives the actions of a {@link PaywallBannerView}: sign in, subscribe (from the banner, a
 * catalogue offer or an up/cross-selling catalogue), close, open a link, and the change of the
 * catalogue it shows.
 */
public interface PaywallBannerViewListener {

    void onLoginButtonClicked();

    void onBannerAbbonatiButtonClicked();

    void onCatalogUpSellingButtonClicked(boolean isCrossSelling);

    void onAbbonatiButtonClicked(String offerId, String partnerIdAndroid, String offerName, String offerDesc,
                                 String offerPrice);

    void onBannerCloseButtonClicked();

    void onLinkClicked(String url);

    /**
     * The banner shows another catalogue; nothing to do by default.
     */
    default void onCatalogChange(PaywallBannerView view, Event<ShowTemplate> event) {
    }
}
