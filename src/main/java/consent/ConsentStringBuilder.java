/*
 * Collects values reported through onValue into comma-separated text.
 */
package consent;

import consentform.ConsentFormError;
import consentform.ConsentFormListener;

public final class ConsentStringBuilder implements ConsentFormListener {
    public ConsentSettings settings;
    public StringBuilder text;
    public boolean first;

    @Override
    public final void onValue(ConsentFormError consentFormError, int value) {
        // first suppresses the separator once. With first set and values 3 then 5, text reads "3,
        // 5". text must be set before the first call.
        if (this.first) {
            this.first = false;
        } else {
            this.text.append(", ");
        }
        this.text.append(value);
    }
}
