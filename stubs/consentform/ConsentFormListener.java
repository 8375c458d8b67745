// Stand-in for a UMP SDK consent-form callback, only so the consent remnants compile.
package consentform;

public interface ConsentFormListener {
    void onValue(ConsentFormError consentFormError, int value);
}
