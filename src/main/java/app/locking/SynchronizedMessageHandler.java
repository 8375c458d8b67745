/*
 * Only messages with what 0 are handled. obj must be non-null, and under the LockedState's lock
 * value must be non-null, before a NullPointerException is thrown; other messages return false.
 */
package app.locking;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;

import sync.LockedState;

public final class SynchronizedMessageHandler implements Handler.Callback {
    /**
     * Its lock object guards value, and the null check on value runs while that lock is held.
     */
    public final LockedState holder;

    public SynchronizedMessageHandler(LockedState holder) {
        this.holder = holder;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        LockedState state = this.holder;
        Objects.requireNonNull(msg.obj);
        synchronized (state.lock) {
            Objects.requireNonNull(state.value);
            throw null;
        }
    }
}
