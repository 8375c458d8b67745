package sync;

/**
 * A value guarded by its own lock object.
 */
public final class LockedState {
    public final Object lock = new Object();
    public Object value;
}
