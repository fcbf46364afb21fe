// Stand-in for the Melsadex inRead SDK (tv.melsadex.*, public part the tree lacks): not served on Maven Central;
// request settings (page URL, user consent).
package tv.melsadex.sdk.android;

public class AdSettings {
    public final String pageUrl;
    public final String subjectToGdpr;
    public final String consent;

    private AdSettings(Builder builder) {
        this.pageUrl = builder.pageUrl;
        this.subjectToGdpr = builder.subjectToGdpr;
        this.consent = builder.consent;
    }

    public static class Builder {
        private String pageUrl;
        private String subjectToGdpr;
        private String consent;

        public Builder pageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder userConsent(String subjectToGdpr, String consent) {
            this.subjectToGdpr = subjectToGdpr;
            this.consent = consent;
            return this;
        }

        public AdSettings build() {
            return new AdSettings(this);
        }
    }
}
