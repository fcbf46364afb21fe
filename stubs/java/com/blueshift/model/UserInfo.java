// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// the identified user (e-mail, customer id), saved in SharedPreferences.
package com.blueshift.model;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {
    private static final String PREFS = "blueshift_user_info";
    private static UserInfo instance;

    /**
     * Only the e-mail and customer id are kept and saved here; Blueshift's UserInfo also holds
     * further profile fields, such as first and last name.
     */
    private String email;
    private String retailerCustomerId;

    private UserInfo() {
    }

    public static synchronized UserInfo getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfo();
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            instance.email = prefs.getString("email", null);
            instance.retailerCustomerId = prefs.getString("retailer_customer_id", null);
        }
        return instance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRetailerCustomerId() {
        return retailerCustomerId;
    }

    public void setRetailerCustomerId(String retailerCustomerId) {
        this.retailerCustomerId = retailerCustomerId;
    }

    public void save(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("email", email)
                .putString("retailer_customer_id", retailerCustomerId)
                .apply();
    }

    public void clear(Context context) {
        email = null;
        retailerCustomerId = null;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
