/*
 * Gson model for a mapping response; each field is read from its annotated JSON key, and missing
 * keys give 0 or false.
 */
package com.almetix.sdk.api.services;

import com.google.gson.annotations.SerializedName;

    public class AdApiService$MappingResponseModel {

        @SerializedName("adUnitId")
        public int adUnitId;

        @SerializedName("impressionDuration")
        public int impressionDuration;

        @SerializedName("rotationAllowed")
        public boolean rotationAllowed;
    }
