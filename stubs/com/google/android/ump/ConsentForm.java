// Stand-in for Google's UMP ConsentForm: only its dismissed listener; no form is ever shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
