// Stand-in for Prebid Mobile SDK: not served on Maven Central;
// targeting settings (GDPR, OMID partner, external user ids), kept in memory.
package org.prebid.mobile;

import java.util.ArrayList;
import java.util.List;

/**
 * setExternalUserIds stores a copy of its list, with null giving an empty list, and
 * getExternalUserIds returns that stored list itself.
 */
public class TargetingParams {
    private static Boolean subjectToGDPR;
    private static String gdprConsentString;
    private static String omidPartnerName;
    private static String omidPartnerVersion;
    private static List<ExternalUserId> externalUserIds = new ArrayList<>();

    private TargetingParams() {
    }

    public static void setSubjectToGDPR(Boolean subject) {
        subjectToGDPR = subject;
    }

    public static Boolean isSubjectToGDPR() {
        return subjectToGDPR;
    }

    public static void setGDPRConsentString(String consentString) {
        gdprConsentString = consentString;
    }

    public static String getGDPRConsentString() {
        return gdprConsentString;
    }

    public static void setOmidPartnerName(String name) {
        omidPartnerName = name;
    }

    public static String getOmidPartnerName() {
        return omidPartnerName;
    }

    public static void setOmidPartnerVersion(String version) {
        omidPartnerVersion = version;
    }

    public static String getOmidPartnerVersion() {
        return omidPartnerVersion;
    }

    public static void setExternalUserIds(List<ExternalUserId> ids) {
        externalUserIds = ids == null ? new ArrayList<ExternalUserId>() : new ArrayList<>(ids);
    }

    public static List<ExternalUserId> getExternalUserIds() {
        return externalUserIds;
    }
}
