/*
 * Messages with what 0 or 1 need a non-null obj and then always end in a thrown
 * NullPointerException. Any other what returns false, so the message stays unhandled.
 */
package app.locking;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;

public final class FailingMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            if (msg.what == 1) {
                Objects.requireNonNull(msg.obj);
                throw null;
            }
            return false;
        }
        Objects.requireNonNull(msg.obj);
        throw null;
    }
}
