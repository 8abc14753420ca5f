package net.nend.android.b.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.junit.Before;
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
    private final Network network = ShadowNetwork.newInstance(7);
    private final NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
    private ShadowConnectivityManager shadowManager;
    private int heard;

    @Before
    public void setUp() {
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowManager = shadowOf(manager);
        shadowManager.setNetworkCapabilities(network, wifi);
    }

    private ConnectivityManager.NetworkCallback callback() {
        assertEquals(1, shadowManager.getNetworkCallbacks().size());
        return shadowManager.getNetworkCallbacks().iterator().next();
    }

    @Test
    public void followsCallbacksAndNotifiesUntilStopped() {
        checker.start(context);
        checker.startListening(context, () -> heard++);
        assertTrue(checker.isAvailable());
        assertFalse(checker.hasInternet());

        callback().onAvailable(network);
        assertTrue(checker.hasInternet());
        assertTrue(checker.hasWifiTransport());
        assertEquals(1, heard);

        callback().onLost(network);
        assertFalse(checker.hasInternet());
        assertFalse(checker.hasWifiTransport());

        checker.stop(context);
        callback().onAvailable(network);
        assertEquals(1, heard);
    }

    @Test
    public void capabilityChangesAndLosingUpdateStateWithoutNotifying() {
        checker.start(context);
        checker.startListening(context, () -> heard++);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        callback().onCapabilitiesChanged(network, cellular);
        assertTrue(checker.hasInternet());
        assertFalse(checker.hasWifiTransport());
        callback().onLosing(network, 1000);
        assertFalse(checker.hasInternet());
        assertEquals(0, heard);
    }

    @Test
    public void restartKeepsOneCallbackAndClearsState() {
        checker.start(context);
        callback().onAvailable(network);
        checker.start(context);
        callback();
        assertFalse(checker.hasInternet());
    }
}
