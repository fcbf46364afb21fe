/*
 * Gson model for a memory status record; each public field maps to the JSON key in its annotation,
 * so renaming a Java field leaves the JSON key unchanged.
 */
package com.almetix.sdk.api.services;

import com.google.gson.annotations.SerializedName;

    public class AdApiService$MemStatusModel {

        @SerializedName("appId")
        public int appId;

        /**
         * Held as long, so values above Integer.MAX_VALUE still fit.
         */
        @SerializedName("available")
        public long available;

        @SerializedName("brand")
        public String brand;

        @SerializedName("model")
        public String model;

        @SerializedName("os")
        public String os;

        @SerializedName("percentage")
        public long percentage;

        @SerializedName("status")
        public int status;

        @SerializedName("threshold")
        public long threshold;

        @SerializedName("totalReq")
        public long totalReq;

        @SerializedName("version")
        public String version;
    }
