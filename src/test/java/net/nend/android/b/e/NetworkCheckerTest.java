/*
 * Exercises the NetworkChecker singleton against Robolectric's ConnectivityManager shadow. Calling
 * start registers one network callback, and the checker's internet and Wi-Fi state follow that
 * callback's events. A listener given to startListening is called on availability until stop.
 * Because getInstance returns a shared object, a second start must reset its state and replace the
 * callback rather than add another.
 */
package net.nend.android.b.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NetworkChecker checker = NetworkChecker.getInstance();
    private final ShadowConnectivityManager manager =
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    private final Network network = ShadowNetwork.newInstance(7);
    private int heard;

    private NetworkCapabilities internetOver(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(transport);
        return capabilities;
    }

    /**
     * Asserts that exactly one callback is registered, so the tests catch start adding a second
     * one.
     */
    private ConnectivityManager.NetworkCallback callback() {
        assertEquals(1, manager.getNetworkCallbacks().size());
        return manager.getNetworkCallbacks().iterator().next();
    }

    @Test
    public void followsCallbacksAndNotifiesUntilStopped() {
        // Set before start, because the Wi-Fi result after onAvailable comes only from the
        // capabilities the manager holds for this network.
        manager.setNetworkCapabilities(network, internetOver(NetworkCapabilities.TRANSPORT_WIFI));
        checker.start(context);
        checker.startListening(context, () -> heard++);
        assertTrue(checker.isAvailable());
        // isAvailable is true right after start, while hasInternet stays false until a callback
        // reports a network.
        assertFalse(checker.hasInternet());
        callback().onAvailable(network);
        assertTrue(checker.hasInternet());
        assertTrue(checker.hasWifiTransport());
        assertEquals(1, heard);
        callback().onLost(network);
        assertFalse(checker.hasInternet());
        checker.stop(context);
        // The callback is still registered after stop, yet the listener no longer hears about it.
        callback().onAvailable(network);
        assertEquals(1, heard);
    }

    @Test
    public void capabilityChangesUpdateStateAndRestartKeepsOneCallback() {
        checker.start(context);
        callback().onCapabilitiesChanged(network, internetOver(NetworkCapabilities.TRANSPORT_CELLULAR));
        assertTrue(checker.hasInternet());
        assertFalse(checker.hasWifiTransport());
        checker.start(context);
        callback();
        // The second start clears the internet state learned from the earlier callback.
        assertFalse(checker.hasInternet());
    }
}
