/*
 * A controller for work specs that require a METERED network, fed NetworkState values by its
 * tracker. hasConstraint picks those specs. isConstrained reports true unless the network
 * qualifies, with a connection-only test below API 26.
 */
package constraints;

import androidx.work.impl.model.WorkSpec;

import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkMeteredController extends ConstraintController {
    /**
     * A prefixed log tag used for the pre-26 debug message.
     */
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    /**
     * From API 26 on, unconstrained only when the network is both connected and metered. Earlier
     * levels check the connection alone and log on every call.
     */
    @Override
    public final boolean isConstrained(Object obj) {
        boolean constrained;
        NetworkState networkState = (NetworkState) obj;
        if (Build.VERSION.SDK_INT >= 26) {
            if (networkState.isConnected() && networkState.isMetered()) {
                constrained = false;
            } else {
                constrained = true;
            }
        } else {
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            // XOR with true negates the flag: connected gives false and disconnected gives true,
            // whether or not the network is metered.
            constrained = true ^ networkState.isConnected();
        }
        return constrained;
    }

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
    }
}
