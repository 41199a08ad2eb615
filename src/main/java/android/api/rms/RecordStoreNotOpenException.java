/*
 * Subclass of RecordStoreException, so catching the base type catches it too.
 */
package android.api.rms;

public class RecordStoreNotOpenException extends RecordStoreException {

	 public RecordStoreNotOpenException(String s) {
		super(s);
	}	
	 public RecordStoreNotOpenException(){
		 super();
	 }
}
