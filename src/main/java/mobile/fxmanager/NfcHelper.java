/*
 * Builds, reads, writes, formats and describes NFC tags and NDEF records for an Android app, all
 * through static methods that keep no state between calls. createTextMessage wraps a text record
 * whose status byte, language code and text layout is the one readTextRecord parses back. writeTag
 * writes through Ndef when the tag offers it and otherwise hands the same message to formatTag.
 * Both report the outcome with short toasts built from string resources. getTagInfo composes a
 * display string from the tag ID, rendered by bytesToHex, and from each recognized technology.
 */
package mobile.fxmanager;

import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;

public class NfcHelper {		
	//--------------------------------------------------------------
	public static String bytesToHex(byte[] bytes, boolean prefixed) {
		// Each byte is turned into two uppercase hex digits, high nibble first, and they are
		// appended after the optional prefix.
		StringBuilder sb = new StringBuilder();
		if (prefixed){ sb.append("0x");}
		if (bytes != null && bytes.length > 0) {
			char[] c = new char[2];
			for (int i = 0; i < bytes.length; i++) {	
				// For the byte 0xA5 the sign-extended int shifted right by four and masked with
				// 0xF gives 0xA, and the low nibble gives 0x5, so "A5" is appended.
				c[0]=Character.toUpperCase(Character.forDigit((bytes[i] >>> 4) & 0xF, 16));					
				c[1]=Character.toUpperCase(Character.forDigit(bytes[i] & 0xF, 16));				
                System.out.println(c);                                
				sb.append(c);
			}
			return sb.toString();
		} else {
			// Null or empty input returns null, even when the prefix was requested.
			return null;
		}		
	}
	//--------------------------------------------------------------
	public static NdefMessage createTextMessage(String text){
	    // The message holds exactly one record, built by createTextRecord.
	    NdefRecord ndefRecord = createTextRecord(text);
	    return new NdefMessage(new NdefRecord[]{ndefRecord});
	}
	//--------------------------------------------------------------
	public static NdefRecord createTextRecord(String payload) {
	    try {
	        // With a default language of "en", the payload is the status byte 0x02, the two bytes
	        // "en", and then the UTF-8 text. The stream is presized to that total length.
	        byte[] languageCodeBytes = Locale.getDefault().getLanguage().getBytes("UTF-8");
	        byte[] textBytes = payload.getBytes("UTF-8");
	        int languageLength = languageCodeBytes.length;
	        int textLength = textBytes.length;
	        ByteArrayOutputStream data = new ByteArrayOutputStream(languageLength + 1 + textLength);
	        // status byte: UTF-8 flag clear, language code length in the low bits
	        data.write((byte) (languageLength & 0x1F));
	        data.write(languageCodeBytes, 0, languageLength);
	        data.write(textBytes, 0, textLength);
	        // The record uses an empty ID, well-known TNF and the text record type.
	        NdefRecord textRecord = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data.toByteArray());	        
	        return textRecord;
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	//--------------------------------------------------------------
	public static void formatTag(Tag tag, NdefMessage ndefMessage, Context ctx) {
	    try {
	        NdefFormatable ndefFormat = NdefFormatable.get(tag);	         
	        // A tag that cannot be formatted returns here without showing any toast.
	        if (ndefFormat == null) {
	            return;
	        }	        
	        // The connection must be open before format, and the finally block closes it even when
	        // format throws.
	        ndefFormat.connect();	        
	        try {
	            ndefFormat.format(ndefMessage);
	        } finally {
	            ndefFormat.close();
	        }
	        // The toast is reached only after format succeeds; a failure is printed and reported.
	        Toast.makeText(ctx,ctx.getString(R.string.TagWritten) , Toast.LENGTH_SHORT).show();	        
	    } catch (Exception e) {	        
	        e.printStackTrace();
	        Toast.makeText(ctx,ctx.getString(R.string.TagNotWritten) , Toast.LENGTH_SHORT).show();
	    }
	}
	//--------------------------------------------------------------
	public static String getTagInfo(Tag tag,Context ctx){	 
		 String strInfo = "ID: "+bytesToHex(tag.getId(), true)+ "\n"; 
	     String[] sTechList = tag.getTechList();	  
	     String sTechLbl= ctx.getString(R.string.technologies) + "\n";	 
	     for (String sTech: sTechList) {
	    	 // The first 17 characters are dropped, turning "android.nfc.tech.NfcA" into "NfcA",
	    	 // and each name is followed by " ,".
	    	 sTechLbl+= sTech.substring(17)+ " ,";	    	
	     }
	     // Only the last character is removed, so "NfcA ,Ndef ," becomes "NfcA ,Ndef " before the
	     // newline is added.
	     sTechLbl= sTechLbl.substring(0, sTechLbl.length()-1);
	     sTechLbl+="\n";	
	     strInfo += sTechLbl;
	     
	     //card type
		 String s = "";
		 strInfo+= ctx.getString(R.string.CardType) +"\n";
		 // sType is shared across loop iterations and is replaced only when a known type constant
		 // matches, so an unmatched type shows "Unknown" or a value set by an earlier technology.
		 String sType = ctx.getString(R.string.Unknown);
		 for (String sTech: sTechList) {			
			if (sTech.equals(MifareClassic.class.getName())) {
				// Size, sector count and block count are read from the MifareClassic handle for
				// this tag.
				s += " Mifare Classic "; MifareClassic mifare = MifareClassic.get(tag); 
				int type = mifare.getType(); 
		        switch (type) { 
		            case MifareClassic.TYPE_CLASSIC: sType =" Classic "; break; 
		            case MifareClassic.TYPE_PLUS: sType =" Plus "; break; 
		            case MifareClassic.TYPE_PRO: sType = " Pro "; break; 
		        } 
		        s+= " Mifare " + sType +"\n";   
		        s+= ctx.getString(R.string.Size) + mifare.getSize() + " bytes \n" ;  	        
		        s+= ctx.getString(R.string.Sectors) + mifare.getSectorCount() +"\n"; 	
		        s+= ctx.getString(R.string.Blocks) + mifare.getBlockCount()+"\n";	   
			} else if (sTech.equals(MifareUltralight.class.getName())) {
				s += " Mifare UltraLight";  
				MifareUltralight mifare = MifareUltralight.get(tag); 
				int type = mifare.getType(); 
		        switch (type) { 
		            case MifareUltralight.TYPE_ULTRALIGHT: sType =" Ultralight "; break; 
		            case MifareUltralight.TYPE_ULTRALIGHT_C: sType =" Ultralight C "; break; 			            
		        }
		        s+= " Mifare " + sType+"\n";
			} else if (sTech.equals(IsoDep.class.getName())) {
				s+= " IsoDep "; IsoDep.get(tag);
				s+= " IsoDep "+"\n"; 
			} else if (sTech.equals(Ndef.class.getName())) {  
				Ndef ndef = Ndef.get(tag);
		        // Writability and the ability to lock the tag are shown with the localized yes and
		        // no strings.
		        s+=ctx.getString(R.string.NDEFwritable) +" : " + (ndef.isWritable() ? ctx.getString(R.string.yes): ctx.getString(R.string.no))+ "\n";  
		        s+= ctx.getString(R.string.MakeReadonly) + " : " + (ndef.canMakeReadOnly()? ctx.getString(R.string.yes) : ctx.getString(R.string.no))+"\n";    					   
			} else if (sTech.equals(NdefFormatable.class.getName())) {
				NdefFormatable.get(tag);
			}	
		  } 
	     strInfo+=s;			 
		return strInfo;
	}
	//--------------------------------------------------------------
	public static void makeTagReadOnly(Tag tag) {
	    if (tag == null) {
	        return;
	    }	    
	    Ndef ndef;	        
	    
	    try {
	        ndef = Ndef.get(tag);
	        if (ndef != null) {
	            // Connect must come before canMakeReadOnly and makeReadOnly. The lock is applied
	            // only when the tag supports it, and an IOException is printed with no user
	            // feedback.
	            ndef.connect();	
	            try {
	            	if( ndef.canMakeReadOnly())
	            		ndef.makeReadOnly();	            
	            } finally {
	            	ndef.close();
	            }
	        }
	        	      		    
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	//--------------------------------------------------------------
	public static String readTextRecord(NdefRecord record) throws UnsupportedEncodingException {			
	    String textRecord = "";
	    byte[] payload=null, type=null; 
	    type =record.getType();
	    payload = record.getPayload(); 
	    
	    if( Arrays.equals(type, NdefRecord.RTD_TEXT)) {
	    	if(payload.length > 0){
	    		String encoding;	    		
	    		// Bit 7 of the status byte selects UTF-16 over UTF-8, and the low six bits give
	    		// the language code length.
	    		encoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
	            int languageLen =payload[0] & 0x3F;	           
	            if (languageLen + 1 <= payload.length) {
	            	// For the payload 0x02 'e' 'n' 'H' 'i', languageLen is 2, so decoding starts
	            	// at offset 3 with length 2 and gives "Hi".
	            	textRecord = new String(payload, languageLen+1,payload.length - languageLen - 1,encoding);
	            }
	    	}         	      
	    }	    
	        // A non-text record, an empty payload or a language length longer than the payload
	        // returns the empty string.
	        return textRecord;
	}
	//--------------------------------------------------------------
	public static String getPayloadAsString(NdefRecord r) {
	    byte[] payload = null;
	    String sPayload=null;
	   	    
	    try {
	    	payload=r.getPayload();
	    	// The whole payload is decoded with the platform default charset, so a text record
	    	// keeps its status byte and language code. If an exception occurs, null is returned.
	    	sPayload= new String(payload);    
	       
	    } catch(Exception e) {
	    	e.printStackTrace();
	    } 
	    return sPayload;
	}
	//--------------------------------------------------------------
	public static byte[] getPayload(NdefRecord r) {
	    return r.getPayload();
	}
	//--------------------------------------------------------------
	public static void writeTag(Tag tag, NdefMessage ndefMessage,Context ctx) {
	   
	    if (tag == null) {
	        return;
	    }	    
	    Ndef ndef;	        
	    
	    try {
	        ndef = Ndef.get(tag);
	        if (ndef == null) {	        	
	            // Without Ndef support the same message goes to formatTag, which shows its own
	            // toast.
	            formatTag(tag, ndefMessage, ctx);
	        
	        } else {
	            ndef.connect();
				// For a read-only tag, a toast is shown and the connection is closed before
				// returning.
				if (!ndef.isWritable()) {
					Toast.makeText(ctx,ctx.getString(R.string.TagNotWritable) ,
							Toast.LENGTH_SHORT).show();					
					ndef.close();
					return;
				}
				try {
					// The finally block closes the tag whether or not the write throws. The
					// success toast is shown only after the write returns, and a failure in
					// connect or write reaches the catch and shows TagNotWritten.
					ndef.writeNdefMessage(ndefMessage);
				} finally {
					ndef.close();
				}
			
				Toast.makeText(ctx,ctx.getString(R.string.TagWritten) ,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {		
			e.printStackTrace();
			Toast.makeText(ctx,ctx.getString(R.string.TagNotWritten) ,
					Toast.LENGTH_SHORT).show();
		}
	}
	//--------------------------------------------------------------	
	
}
