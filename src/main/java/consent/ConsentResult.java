/*
 * A snapshot of a ConsentStringBuilder. It copies the builder's flag and settings and turns its
 * text into a String, which is null when the builder's text is null.
 */
package consent;

import java.util.Objects;

public final class ConsentResult {
    public final String text;
    public final ConsentSettings settings;
    public final boolean first;

    public ConsentResult(ConsentStringBuilder consentStringBuilder) {
        this.first = consentStringBuilder.first;
        this.text = Objects.toString(consentStringBuilder.text, null);
        this.settings = consentStringBuilder.settings;
    }
}
