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
        // Network type 4 selects this controller.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Unconstrained only when a and d are both true.
        if (networkState.isConnected() && networkState.isNotRoaming()) {
            return false;
        }
        return true;
    }

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }
}
