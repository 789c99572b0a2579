/*
 * Stand-in for the device, for tests: one NFC tag chip with its NFC service, in memory, since
 * Robolectric has no NFC hardware or service. It holds the tag's NDEF message, whether the tag is
 * writable and whether it is NDEF-formatted; the framework's Ndef and NdefFormatable calls change
 * that state, and each Tag that tag() hands out carries it in its tech extras.
 */
package mobile.fxmanager.stubs;

import android.nfc.ErrorCodes;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.Arrays;

public class NfcTagChip extends INfcTag.Default
{
    //---------------------------------------------------------------------------------------------
    public NdefMessage message;
    public boolean     writable;
    public boolean     formatted;

    //---------------------------------------------------------------------------------------------
    public NfcTagChip(boolean formatted, boolean writable)
    {
        this.formatted = formatted;
        this.writable  = writable;
    }

    //---------------------------------------------------------------------------------------------
    /** A tag on this chip with the given id and TagTechnology numbers, as an NFC intent gives it. */
    public Tag tag(byte[] id, int... techs)
    {
        boolean classic = Arrays.stream(techs).anyMatch(tech -> tech == TagTechnology.MIFARE_CLASSIC);
        Bundle[] extras = new Bundle[techs.length];
        for (int i = 0; i < techs.length; i++)
        {
            extras[i] = new Bundle();
            if (techs[i] == TagTechnology.NFC_A)
            {
                // SAK 0x08 is a MIFARE Classic 1K; 0 with an NXP id (0x04...) a MIFARE Ultralight.
                extras[i].putShort(NfcA.EXTRA_SAK, (short) (classic ? 0x08 : 0));
                extras[i].putByteArray(NfcA.EXTRA_ATQA, new byte[] {0x44, 0x00});
            }
            else if (techs[i] == TagTechnology.NDEF)
            {
                extras[i].putInt(Ndef.EXTRA_NDEF_CARDSTATE, writable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
                extras[i].putParcelable(Ndef.EXTRA_NDEF_MSG, message);
            }
        }
        return new Tag(id, techs, extras, 1, 1, this);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public boolean isTagUpToDate(long cookie)
    {
        // Every cookie counts as current here, whereas the platform NFC service reports false once
        // the tag that issued the cookie has gone.
        return true;
    }

    @Override
    public boolean isNdef(int serviceHandle)
    {
        return formatted;
    }

    @Override
    public boolean canMakeReadOnly(int ndefType)
    {
        return writable;
    }

    @Override
    public int ndefWrite(int serviceHandle, NdefMessage msg)
    {
        if (!writable) return ErrorCodes.ERROR_IO;
        message = msg;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int ndefMakeReadOnly(int serviceHandle)
    {
        // Locking always succeeds here, whereas the platform service returns an error when the
        // chip cannot be locked.
        writable = false;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int formatNdef(int serviceHandle, byte[] key)
    {
        // The key is ignored, and formatting always succeeds and leaves no message.
        formatted = true;
        message   = null;
        return ErrorCodes.SUCCESS;
    }
}
