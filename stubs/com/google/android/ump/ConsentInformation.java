// Stand-in for Google's User Messaging Platform (not served here).
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Calls onSuccess at once, on the calling thread, and never calls onFailure; it also
        // ignores the activity and the parameters. The real UMP SDK fetches the consent status
        // from the network and reports later, possibly through onFailure.
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
