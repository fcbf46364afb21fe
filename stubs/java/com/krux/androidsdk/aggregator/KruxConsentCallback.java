// Stand-in for Salesforce Audience Studio (Krux) SDK: not served on Maven Central;
// receives the answers to consent and consumer requests.
package com.krux.androidsdk.aggregator;

public interface KruxConsentCallback {
    void handleConsentGetResponse(String consentGetResponse);

    void handleConsentGetError(String consentGetError);

    void handleConsentSetResponse(String consentSetResponse);

    void handleConsentSetError(String consentSetError);

    void handleConsumerRemoveResponse(String consumerRemoveResponse);

    void handleConsumerRemoveError(String consumerRemoveError);

    void handleConsumerPortabilityResponse(String consumerPortabilityResponse);

    void handleConsumerPortabilityError(String consumerPortabilityError);
}
