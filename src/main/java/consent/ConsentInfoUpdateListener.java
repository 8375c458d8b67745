package consent;

/**
 * Listener invoked when updating the consent information fails.
 */
public interface ConsentInfoUpdateListener {
    /**
     * @param formError A {@link ConsentError} specifying the error.
     */
    void onConsentInfoUpdateFailure(ConsentError formError);
}
