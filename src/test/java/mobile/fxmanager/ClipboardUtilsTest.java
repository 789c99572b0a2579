/*
 * Robolectric test that ClipboardUtils.copyToClipboard reports success and leaves the given text
 * as the first item of the primary clip, read back through ClipboardManager.
 */
package mobile.fxmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilsTest
{
    @Test
    public void copyPutsTextOnClipboard()
    {
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(ClipboardUtils.copyToClipboard(context, "tag id"));

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Robolectric keeps the clip in memory, so it can be read back within the same test.
        assertEquals("tag id", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
