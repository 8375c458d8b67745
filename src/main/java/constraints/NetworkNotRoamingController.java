package constraints;

import K0.j_2;

import androidx.work.Logger;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    @Override
    public final boolean hasConstraint(j_2 workSpec) {
        // Network type 4 selects this controller.
        return workSpec.j.a == 4;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        G0.a_2 networkState = (G0.a_2) obj;
        // Unconstrained only when a and d are both true.
        if (networkState.a && networkState.d) {
            return false;
        }
        return true;
    }

    public NetworkNotRoamingController(I0.d_2 tracker) {
        super(tracker);
    }
}
