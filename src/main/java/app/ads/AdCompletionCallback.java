package app.ads;

/**
 * Called once the ad step is over, whether an ad was shown or not.
 */
public interface AdCompletionCallback {
    void onComplete();
}
