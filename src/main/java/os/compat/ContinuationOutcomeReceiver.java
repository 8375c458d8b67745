/*
 * Turns a one-shot OutcomeReceiver callback into a resumption of a Kotlin continuation. The
 * inherited boolean records whether an outcome has arrived, and compareAndSet lets only the first
 * of onResult or onError resume; later calls do nothing.
 */
package os.compat;

import kotlin.ResultKt;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public void onError(Throwable error) {
        if (compareAndSet(false, true)) {
            // createFailure wraps the error so the resumed coroutine sees it thrown.
            continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override
    public void onResult(Object result) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(result);
        }
    }

    @Override
    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
