/*
 * Gson model for application init data, carrying account, application and section ids, location
 * and device text, feature flags, messaging settings, a cache map and several integer settings.
 */
package com.almetix.sdk.api.services;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

    public class ApplicationApiService$InitModel {
        /**
         * Each field is read from or written to the JSON key in its annotation; a missing key
         * leaves 0, false or null.
         */
        @SerializedName("accountId")
        public int accountId;

        @SerializedName("applicationId")
        public int applicationId;

        @SerializedName("sectionId")
        public int sectionId;

        /**
         * Stored as long, unlike every other numeric field here, which is an int.
         */
        @SerializedName("timestamp")
        public long timestamp;

        @SerializedName("countryCode")
        public String countryCode;

        @SerializedName("regionCode")
        public String regionCode;

        @SerializedName("browser")
        public String browser;

        @SerializedName("deviceType")
        public String deviceType;

        @SerializedName("operatingSystem")
        public String operatingSystem;

        @SerializedName("errorTrackingEnabled")
        public boolean errorTrackingEnabled;

        @SerializedName("messagingEnabled")
        public boolean messagingEnabled;

        @SerializedName("handleCreativeWrapper")
        public boolean handleCreativeWrapper;

        @SerializedName("messagingMode")
        public int messagingMode;

        @SerializedName("messagingUrl")
        public String messagingUrl;

        /**
         * Maps string keys to Integer values; stays null if the JSON has no cacheMap key.
         */
        @SerializedName("cacheMap")
        public Map<String, Integer> cacheMap;

        @SerializedName("firstImpressionDuration")
        public int firstImpressionDuration;

        @SerializedName("potentialRotationDuration")
        public int potentialRotationDuration;

        @SerializedName("memPercentage")
        public int memPercentage;

        @SerializedName("idleTime")
        public int idleTime;
    }
