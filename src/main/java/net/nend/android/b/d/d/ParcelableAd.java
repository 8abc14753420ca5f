package net.nend.android.b.d.d;

import android.os.Parcelable;

/**
 * An ad that can be handed to an activity.
 */
public abstract class ParcelableAd implements Parcelable {
}
