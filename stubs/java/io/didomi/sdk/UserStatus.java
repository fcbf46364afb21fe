// Stand-in for the Didomi consent SDK: not served on Maven Central;
// the user's consent status: enabled/disabled purposes and vendors, and the consent string.
package io.didomi.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

public class UserStatus {
    private final Purposes purposes = new Purposes();
    private final Vendors vendors = new Vendors();
    private String consentString;

    public Purposes getPurposes() {
        return purposes;
    }

    public Vendors getVendors() {
        return vendors;
    }

    /**
     * Nothing sets consentString or fills the Ids sets here, so this gives null; the Didomi SDK
     * returns the stored consent string.
     */
    public String getConsentString() {
        return consentString;
    }

    public static class Ids {
        private final Set<String> enabled = new LinkedHashSet<>();
        private final Set<String> disabled = new LinkedHashSet<>();

        public Set<String> getEnabled() {
            return enabled;
        }

        public Set<String> getDisabled() {
            return disabled;
        }
    }

    public static class Purposes {
        private final Ids global = new Ids();
        private final Ids consent = new Ids();

        public Ids getGlobal() {
            return global;
        }

        public Ids getConsent() {
            return consent;
        }
    }

    public static class Vendors {
        private final Ids global = new Ids();

        public Ids getGlobal() {
            return global;
        }
    }
}
