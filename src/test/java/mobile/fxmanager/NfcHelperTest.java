/*
 * Robolectric tests for NfcHelper's tag description, writing, formatting and locking, run against
 * the in-memory NfcTagChip. Each test builds a chip in a chosen state and hands NfcHelper a Tag
 * from chip.tag with the technologies to expose. It then checks the chip's fields and the latest
 * toast.
 */
package mobile.fxmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;

import mobile.fxmanager.stubs.NfcTagChip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NfcHelperTest
{
    /**
     * getTagInfo prints these four bytes as hex after 0x, giving 0x0102ABCD.
     */
    private static final byte[] ID = {0x01, 0x02, (byte) 0xAB, (byte) 0xCD};

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the first record of the message on the chip, and throws NullPointerException if
     * nothing was written.
     */
    private String storedText(NfcTagChip chip) throws Exception
    {
        return NfcHelper.readTextRecord(chip.message.getRecords()[0]);
    }

    @Test
    public void tagInfoOfMifareClassicWithNdef()
    {
        // Listing MIFARE_CLASSIC makes the chip put SAK 0x08 in the NfcA extras, so the tag reads
        // as a 1K Classic: 16 sectors × 4 blocks = 64 blocks of 16 bytes = 1024 bytes.
        Tag tag = new NfcTagChip(true, true).tag(ID, TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC, TagTechnology.NDEF);

        assertEquals("ID: 0x0102ABCD\n"
                + "Technologies:\nNfcA ,MifareClassic ,Ndef \n"
                + "Card type:\n Mifare Classic  Mifare  Classic \n"
                + "Size: 1024 bytes \nSectors: 16\nBlocks: 64\n"
                + "NDEF writable : yes\nCan be made read-only : yes\n",
                NfcHelper.getTagInfo(tag, context));
    }

    @Test
    public void writeTagStoresTextOnWritableTag() throws Exception
    {
        NfcTagChip chip = new NfcTagChip(true, true);

        NfcHelper.writeTag(chip.tag(ID, TagTechnology.NDEF), NfcHelper.createTextMessage("hello"), context);

        assertEquals("hello", storedText(chip));
        assertEquals("Tag written", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writeTagLeavesReadOnlyTag()
    {
        // Formatted but not writable, so the NDEF extras carry the read-only card state and
        // ndefWrite would fail.
        NfcTagChip chip = new NfcTagChip(true, false);

        NfcHelper.writeTag(chip.tag(ID, TagTechnology.NDEF), NfcHelper.createTextMessage("hello"), context);

        assertNull(chip.message);
        assertEquals("Tag is not writable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writeTagFormatsTagWithoutNdef() throws Exception
    {
        // The chip is not NDEF-formatted and exposes only NDEF_FORMATABLE, so writeTag must take
        // the format path. The chip's formatNdef sets formatted, and the message still ends up
        // stored.
        NfcTagChip chip = new NfcTagChip(false, true);

        NfcHelper.writeTag(chip.tag(ID, TagTechnology.NDEF_FORMATABLE), NfcHelper.createTextMessage("hello"), context);

        assertTrue(chip.formatted);
        assertEquals("hello", storedText(chip));
        assertEquals("Tag written", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void makeTagReadOnlyLocksChip()
    {
        NfcTagChip chip = new NfcTagChip(true, true);

        NfcHelper.makeTagReadOnly(chip.tag(ID, TagTechnology.NDEF));

        assertFalse(chip.writable);
    }

    @Test
    public void readTextRecordOfOtherRecordIsEmpty() throws Exception
    {
        // A URI record is not a text record, so readTextRecord gives an empty string.
        assertEquals("", NfcHelper.readTextRecord(NdefRecord.createUri("http://example.com")));
    }
}
