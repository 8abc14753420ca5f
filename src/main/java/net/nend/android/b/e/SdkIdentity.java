/*
 * Exposes the string form of SdkHelper's default value to this package.
 */
package net.nend.android.b.e;

import com.tornelor.fast.utils.SdkHelper;

public final class SdkIdentity {

    static String getIdentity() {
        return SdkHelper.getDefault().toString();
    }
}
