package consent;

/**
 * Callback invoked when a consent form fails to load.
 */
public interface ConsentFormLoadFailureListener {
    /**
     * @param formError A {@link ConsentError} object specifying the reason for the failure.
     */
    void onConsentFormLoadFailure(ConsentError formError);
}
