package constraints;

import K0.j_2;

import android.os.Build;

import androidx.work.Logger;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    @Override
    public final boolean hasConstraint(j_2 workSpec) {
        return workSpec.j.a == 5;
    }

    /**
     * From API 26 on, unconstrained only when a and c are both true. Earlier levels check a alone
     * and log on every call.
     */
    @Override
    public final boolean isConstrained(Object obj) {
        boolean z;
        G0.a_2 networkState = (G0.a_2) obj;
        if (Build.VERSION.SDK_INT >= 26) {
            if (networkState.a && networkState.c) {
                z = false;
            } else {
                z = true;
            }
        } else {
            Logger.get().c(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            z = true ^ networkState.a;
        }
        return z;
    }

    public NetworkMeteredController(I0.d_2 tracker) {
        super(tracker);
    }
}
