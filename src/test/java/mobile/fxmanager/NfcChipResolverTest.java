/*
 * Robolectric tests of the order in which NfcChipResolver picks a chip name. It tries the secure
 * bluetooth_name setting first, then Build.MODEL, and otherwise falls back to "NXP". The @Before
 * method sets model, device and brand to a value the resolver does not know, so each test controls
 * which step can match.
 */
package mobile.fxmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NfcChipResolverTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void unknownDevice()
    {
        ShadowBuild.setModel("Zork");
        ShadowBuild.setDevice("Zork");
        ShadowBuild.setBrand("Zork");
    }

    private void bluetoothName(String name)
    {
        // Written into Robolectric's in-memory Settings.Secure, where getDeviceChipModel looks
        // first.
        Settings.Secure.putString(context.getContentResolver(), "bluetooth_name", name);
    }

    @Test
    public void knownBluetoothNameGivesItsChip()
    {
        bluetoothName("Nexus 5");
        assertEquals("Broadcom BCM20793M", NfcChipResolver.getDeviceChipModel(context));
    }

    @Test
    public void unknownNameFallsThroughToModel()
    {
        bluetoothName("My phone");
        ShadowBuild.setModel("LG G3");
        assertEquals("NXP PN547", NfcChipResolver.getDeviceChipModel(context));
    }

    @Test
    public void nothingKnownGivesNxp()
    {
        assertEquals("NXP", NfcChipResolver.getDeviceChipModel(context));
    }
}
