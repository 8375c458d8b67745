/*
 * Holds the ComponentName for WorkManager's SystemJobService, built from the application context,
 * along with a log tag that carries WorkManager's prefix.
 */
package compat;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.Logger;

public final class SystemJobComponent {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName component;

    public SystemJobComponent(Context context) {
        Context appContext = context.getApplicationContext();
        this.component = new ComponentName(appContext, SystemJobService.class);
    }
}
