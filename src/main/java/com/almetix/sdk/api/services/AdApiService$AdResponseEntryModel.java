/*
 * Gson model for one ad response entry; each public field is filled from the JSON key named in its
 * annotation.
 */
package com.almetix.sdk.api.services;

import com.google.gson.annotations.SerializedName;

    public class AdApiService$AdResponseEntryModel {

        /**
         * Keys absent from the JSON leave numbers at 0, text at null and rotationAllowed at false.
         */
        @SerializedName("height")
        public int height;

        @SerializedName("adUnitId")
        public String adUnitId;

        @SerializedName("creativeId")
        public int creativeId;

        @SerializedName("lineId")
        public int lineId;

        @SerializedName("network")
        public String network;

        @SerializedName("script")
        public String script;

        @SerializedName("rotationAllowed")
        public boolean rotationAllowed;

        @SerializedName("width")
        public int width;

        @SerializedName("impressionDuration")
        public int impressionDuration;
    }
