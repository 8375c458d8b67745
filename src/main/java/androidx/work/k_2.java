package androidx.work;

/**
 * Holder set in a mode-4 CallScreeningHelper's primary slot; nothing reads it.
 */
public final class k_2 {
    public k_2(int i) {
    }
}
