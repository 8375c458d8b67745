/*
 * Pairs an enabled flag with the mode read from ConsentParameters when the settings are built.
 */
package consent;

import consentform.ConsentParameters;

public final class ConsentSettings {
    public final boolean enabled;
    public final int mode;

    public ConsentSettings(boolean enabled, ConsentParameters parameters) {
        this.enabled = enabled;
        // mode takes parameters.mode once, at construction.
        this.mode = parameters.mode;
    }
}
