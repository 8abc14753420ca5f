/*
 * Checks that the request endpoint follows the RedirectTraffic.Hosts map from StaticHelper, and
 * that SdkIdentity returns the default SdkHelper's string on every call.
 */
package net.nend.android.b.e;

import static org.junit.Assert.assertEquals;

import com.tornelor.fast.utils.SdkHelper;
import com.tornelor.fast.utils.StaticHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndpointUrlTest {

    @Test
    public void endpointHostIsRedirectedWhenListed() throws Exception {
        JSONObject hosts = StaticHelper.getObjectElement("RedirectTraffic.Hosts");
        // The returned JSONObject is shared state, so this entry must be in place before
        // EndpointUrl is first loaded and must be removed afterwards.
        hosts.put("vdapp.nend.net", "http://127.0.0.1:8089");
        try {
            // The URL is built once, when EndpointUrl loads; only this test loads it.
            assertEquals("http://127.0.0.1:8089/v2/ad/sdk", EndpointUrl.endpointUrl);
        } finally {
            hosts.remove("vdapp.nend.net");
        }
    }

    @Test
    public void identityIsTheSharedHelperStringOnEachCall() {
        assertEquals(SdkHelper.getDefault().toString(), SdkIdentity.getIdentity());
        assertEquals(SdkIdentity.getIdentity(), SdkIdentity.getIdentity());
    }
}
