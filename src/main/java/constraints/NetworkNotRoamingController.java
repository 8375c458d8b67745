/*
 * A controller for work specs that require a NOT_ROAMING network. The base class routes
 * NetworkState values from the given tracker into isConstrained.
 */
package constraints;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        // The NOT_ROAMING network type selects this controller.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        // For example, a network that is connected while roaming gives true, so the matching specs
        // are reported as not met.
        NetworkState networkState = (NetworkState) obj;
        // Unconstrained only when the network is both connected and not roaming.
        if (networkState.isConnected() && networkState.isNotRoaming()) {
            return false;
        }
        return true;
    }

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }
}
