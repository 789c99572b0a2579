/*
 * Robolectric tests for StoreUtils, which opens Play Store and web pages and asks for storage
 * permissions. Robolectric lets startActivity succeed for any intent until checkActivities(true)
 * is set. After that, an intent fails unless a matching activity was registered with viewerFor,
 * and this is how the tests steer the code between the market link and the browser link.
 */
package mobile.fxmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreUtilsTest
{
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and no
     * started intents carry over.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** Lets an app view the given address. */
    private void viewerFor(String url)
    {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        // Registers a viewer for a VIEW intent on this URL so that the package manager resolves
        // it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private String startedAddress()
    {
        // Throws NullPointerException when no activity was started, because getNextStartedActivity
        // then gives null.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void developerPageOpensMarketLinkElseBrowserLink()
    {
        assertTrue(StoreUtils.openDeveloperPage(activity, "Dev"));
        assertEquals("market://dev?id=Dev", startedAddress());

        // From here the market link has no handler and fails, so openDeveloperPage falls back to
        // the http Play address registered on the next line.
        shadowOf(context).checkActivities(true);
        viewerFor("http://play.google.com/store/apps/dev?id=Dev");
        assertTrue(StoreUtils.openDeveloperPage(activity, "Dev"));
        assertEquals("http://play.google.com/store/apps/dev?id=Dev", startedAddress());

        // An empty developer name gives false and starts nothing, as the null check below
        // confirms.
        assertFalse(StoreUtils.openDeveloperPage(activity, ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateAppOpensThisAppsMarketPage()
    {
        StoreUtils.rateApp(activity);
        assertEquals("market://details?id=mobile.fxmanager", startedAddress());
    }

    @Test
    public void homepageTellsWhetherAnAppCanViewIt()
    {
        // With no viewer registered nothing resolves the homepage address, so the result is false.
        assertFalse(StoreUtils.openHomepage(context));
        viewerFor("http://developer.example");
        assertTrue(StoreUtils.openHomepage(context));
    }

    @Test
    public void developerUrlNamesTheDeveloper()
    {
        // The https form, unlike the http address that openDeveloperPage falls back to.
        assertEquals("https://play.google.com/store/apps/dev?id=Dev", StoreUtils.getDeveloperUrl(context, "Dev"));
    }

    @Test
    public void storagePermissionIsAskedUntilWriteIsGranted()
    {
        StoreUtils.requestStoragePermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Only WRITE_EXTERNAL_STORAGE is granted, yet the second activity makes no request, so
        // this one grant is enough to stop asking.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity granted = Robolectric.setupActivity(Activity.class);
        StoreUtils.requestStoragePermission(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
