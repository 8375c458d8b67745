/*
 * Holds the message text of a consent failure, fixed at construction.
 */
package consent;

public final class ConsentError {
    public final String message;

    public ConsentError(String message) {
        this.message = message;
    }
}
