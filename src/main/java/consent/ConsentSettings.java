package consent;

public final class ConsentSettings {
    public final boolean enabled;
    public final int mode;

    public ConsentSettings(boolean enabled, l1.e_2 parameters) {
        this.enabled = enabled;
        // mode takes parameters.b once, at construction.
        this.mode = parameters.b;
    }
}
