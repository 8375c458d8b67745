// Stand-in for a Google Mobile Ads internal checksum listener (used by MediaCompat);
// kept apart from zzatu so MediaCompat's two overloads stay distinct.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageManager;

public interface zzaxt extends PackageManager.OnChecksumsReadyListener {
}
