/*
 * Robolectric tests for the static helpers in AppUtils: network state, opening a URL, writing a
 * file, toasts, permission checks and the StrictMode VM policy. Each test puts the device into a
 * known state through a Robolectric shadow and calls one helper. It then reads the outcome back
 * through the shadow or the file system.
 */
package mobile.fxmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.view.Gravity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest
{
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so
     * writeFileWritesText leaves no file behind.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void networkConnectedFollowsActiveNetwork()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as the active one; the null set below checks that no
        // active network gives false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppUtils.isNetworkConnected(context));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkConnected(context));
    }

    @Test
    public void openUrlStartsViewIntentOrGivesFalse()
    {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertTrue(AppUtils.openUrl("https://example.com", activity));
        // getNextStartedActivity removes the intent it returns, so each started intent can be read
        // only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com", started.getDataString());

        // With activity checking on, an intent that no activity resolves fails to start, and the
        // assert shows that openUrl then gives false.
        shadowOf(context).checkActivities(true);
        assertFalse(AppUtils.openUrl("https://example.com", activity));
    }

    @Test
    public void writeFileWritesText() throws Exception
    {
        File file = new File(folder.getRoot(), "tag.txt");
        AppUtils.writeFile(file.getPath(), "tag data");
        // The bytes are decoded with the platform default charset, which gives the same result for
        // this ASCII text.
        assertEquals("tag data", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void toastsShowMessageAndCentredOneIsCentred()
    {
        AppUtils.showToast(context, "plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());

        // Only the latest toast can be read, so the plain toast is checked before the centred one
        // is shown.
        AppUtils.showCenteredToast(context, "centred");
        assertEquals("centred", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void hasPermissionFollowsGrant()
    {
        // Robolectric grants no permissions by default, so the first check is false.
        assertFalse(AppUtils.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE, context));
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(AppUtils.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE, context));
    }

    @Test
    public void relaxVmPolicyDetectsNothing()
    {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        AppUtils.relaxVmPolicy();
        // A mask of 0 means none of the detections or penalties set above with detectAll and
        // penaltyLog remain.
        assertEquals("[StrictMode.VmPolicy; mask=0]", StrictMode.getVmPolicy().toString());
    }
}
