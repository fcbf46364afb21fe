/*
 * Gson model for an ad response; entries stays null, not empty, if the JSON omits that key.
 */
package com.almetix.sdk.api.services;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

    public class AdApiService$AdResponseModel {

        @SerializedName("entries")
        public ArrayList<AdApiService$AdResponseEntryModel> entries;
    }
