/*
 * Checked exception for record store failures, with or without a message.
 */
package android.api.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String s) {
		super(s);
	}
	public RecordStoreException(){
		super();
	}

}
