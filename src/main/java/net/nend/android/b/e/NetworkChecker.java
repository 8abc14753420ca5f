/*
 * Tracks whether the device has internet access or Wi-Fi, and tells one registered listener when
 * connectivity returns. start must run first: it stores the ConnectivityManager and, on Android P
 * and later, registers a callback that keeps the latest NetworkCapabilities in a shared field read
 * by hasInternet and hasWifiTransport. Below P those queries read the active NetworkInfo instead,
 * and startListening registers a connectivity broadcast receiver for change events. stop drops the
 * listener and that receiver.
 */
package net.nend.android.b.e;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.tornelor.fast.utils.SdkHelper;

import net.nend.android.internal.utilities.SdkLogger;

/**
 * Network status class implementation.
 * Singleton object made by {@link #getInstance}
 */
public class NetworkChecker {

    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same cached
     * capabilities and listener.
     */
    private static NetworkChecker instance = new NetworkChecker();
    private ConnectivityManager.NetworkCallback networkCallback;
    @Nullable
    private NetworkListener listener;
    @Nullable
    private BroadcastReceiver receiver;
    /**
     * Null until a P+ callback reports an available network, and reset to null when the network is
     * losing, lost or unavailable; while it is null, both capability queries report false.
     */
    @Nullable
    private NetworkCapabilities capabilities;
    @VisibleForTesting
    ConnectivityManager connectivityManager;

    private NetworkChecker() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private NetworkCapabilities getNetworkCapabilities(Network network) {
        return connectivityManager == null ? null : connectivityManager.getNetworkCapabilities(network);
    }

    private NetworkInfo getActiveNetworkInfo() {
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Returns the singleton instance.
     */
    public static NetworkChecker getInstance() {
        return instance;
    }

    /**
     * False before start has run, because the active network info is then null.
     */
    private boolean isConnectedOrConnecting() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private boolean isWifiConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void unregisterCallback() {
        if (networkCallback != null) {
            // The callback is only created on P and later, so it is only unregistered there;
            // clearing the field stops a later call from unregistering it twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
        }
    }

    /**
     * Start capturing data.
     */
    public void start(Context context) {
        // Removing the earlier callback and clearing the old capabilities first means a repeated
        // start leaves one callback, and queries report no internet until the new callback reports
        // a network.
        unregisterCallback();
        capabilities = null;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            NetworkRequest request = builder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    capabilities = getNetworkCapabilities(network);
                    if (listener != null) {
                        // Only onAvailable notifies the listener; capability changes and losses
                        // just update the cache.
                        listener.onNetworkChanged();
                    }
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    capabilities = networkCapabilities;
                }

                @Override
                public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    capabilities = getNetworkCapabilities(network);
                }

                @Override
                public void onLosing(@NonNull Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    capabilities = null;
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    capabilities = null;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    capabilities = null;
                }
            };
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    /**
     * Start tracking network changes.
     *
     * @param context  context
     * @param listener Listener for network change events.
     */
    public void startListening(Context context, @NonNull NetworkListener listener) {
        this.listener = listener;
        // No receiver is needed on P and later because the callback from start already notifies
        // the listener, so on those versions events arrive only after start has run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast is forwarded only while internet is available, so the listener
                    // hears about reconnections but not disconnections.
                    if (NetworkChecker.this.hasInternet() && NetworkChecker.this.listener != null) {
                        NetworkChecker.this.listener.onNetworkChanged();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            SdkHelper.registerReceiver(context, receiver, filter);
        }
    }

    /**
     * Stop retrieving data for network changes.
     *
     * @param context context
     */
    public void stop(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                }
            } catch (IllegalArgumentException e) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the finally block still clears the field.
                SdkLogger.debug("NetworkChecker receiver is already unregistered");
            } finally {
                receiver = null;
            }
        }
        // This makes isListening false on every version; on P and later the network callback stays
        // registered, so the cache keeps updating but no one is notified.
        listener = null;
    }

    /**
     * Get the flag of whether Internet access is available or not.
     *
     * @return true or false.
     */
    public boolean hasInternet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Reading the field once into a local keeps the null check and the capability check on
            // the same object, even if a callback replaces the field between them.
            NetworkCapabilities current = capabilities;
            return current != null && current.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            return isConnectedOrConnecting();
        }
    }

    public boolean isListening() {
        return listener != null;
    }

    public boolean isAvailable() {
        return connectivityManager != null;
    }

    /**
     * Like hasInternet, this uses the cached capabilities on P and later and the active network's
     * type below P, and reports false before start.
     */
    boolean hasWifiTransport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NetworkCapabilities current = capabilities;
            return current != null && current.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            return isWifiConnected();
        }
    }

    public interface NetworkListener {

        void onNetworkChanged();
    }
}
