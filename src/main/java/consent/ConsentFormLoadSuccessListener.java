package consent;

import com.google.android.ump.ConsentForm;

/**
 * Callback invoked when a consent form successfully loads.
 */
public interface ConsentFormLoadSuccessListener {
    /**
     * @param consentForm Consent form that loaded.
     */
    void onConsentFormLoadSuccess(ConsentForm consentForm);
}
