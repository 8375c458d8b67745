package observers;

import androidx.lifecycle.Observer;

import app.ads.AdCompletionCallback;
import app.calllog.ui.ContactListAdapter;

import com.simple.quasavel.Activites.SplashActivity;

import java.util.List;

import quasavel.ui.CallListFragment;
import quasavel.ui.WhiteListFragment;

/**
 * Mode 23 opens the next screen once the splash ad step is over, mode 24 shows the call log and
 * mode 25 the white list in their fragments.
 */
public final class LiveDataObserver implements Observer, AdCompletionCallback {
    public final Object owner;
    public final int mode;

    public LiveDataObserver(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 24:
                ContactListAdapter adapter = ((CallListFragment) owner).callLogAdapter;
                adapter.allEntries = (List) value;
                adapter.applyFilter();
                return;
            default:
                ((WhiteListFragment) owner).adapter.setItems((List) value);
                return;
        }
    }

    @Override
    public final void onComplete() {
        ((SplashActivity) owner).openNextScreen();
    }
}
