package app.locking;

import android.os.Handler;
import android.os.Message;

import com.applovin.impl.adview.A_2;

public final class FailingMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        // Only codes 0 and 1 are taken here; any other code returns false to the Handler.
        if (msg.what != 0) {
            if (msg.what == 1) {
                A_2.s(msg.obj);
                throw null;
            }
            return false;
        }
        A_2.s(msg.obj);
        throw null;
    }
}
