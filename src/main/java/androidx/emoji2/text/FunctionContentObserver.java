package androidx.emoji2.text;

import android.database.ContentObserver;
import android.os.Handler;

import kotlin.jvm.functions.Function0;

/**
 * Runs the given function on every change of the observed content.
 */
public final class FunctionContentObserver extends ContentObserver {
    public final Function0 function;

    public FunctionContentObserver(Handler handler, Function0 function) {
        super(handler);
        this.function = function;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.function.invoke();
    }
}
