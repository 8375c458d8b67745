package callbacks;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;

import quasavel.ui.BlackListFragment;

/**
 * Mode 25 logs a failed remote-config fetch of the splash, mode 26 shows the black list in its
 * fragment, mode 27 only names the white-list fragment as the owner of its list.
 */
public final class FragmentCallback implements Observer, OnFailureListener {
    public final Object owner;
    public final int mode;

    public FragmentCallback(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object value) {
        ((BlackListFragment) owner).adapter.setItems((List) value);
    }

    @Override
    public final void onFailure(Exception e) {
        Log.d("TAG", "fetch failed: " + e);
    }
}
