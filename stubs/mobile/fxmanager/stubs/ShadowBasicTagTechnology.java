/*
 * Test shadow for android.nfc.tech.BasicTagTechnology, named in robolectric.properties. It
 * replaces Robolectric's own, whose connect() only sets a flag, so that the framework's real
 * connect, close and isConnected run against the tag's service (NfcTagChip) and Ndef and
 * NdefFormatable get past "Call connect() first!".
 */
package mobile.fxmanager.stubs;

import org.robolectric.annotation.Implements;

@Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
public class ShadowBasicTagTechnology
{
}
