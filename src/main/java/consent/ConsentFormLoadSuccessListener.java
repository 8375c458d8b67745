package consent;

/**
 * Callback invoked when a consent form successfully loads.
 */
public interface ConsentFormLoadSuccessListener {
    /**
     * @param consentForm Consent form that loaded.
     */
    void onConsentFormLoadSuccess(H1.c_2 consentForm);
}
