package Classes;

import javax.microedition.rms.RecordStore;

/**
 * Saved texts by key, each in a record store of its own, so they survive a restart.
 */
public final class Storage {

	/**
	 * Gives the saved text, or "" when nothing is saved under the key.
	 */
	public static String load(String key) {

		String value = "";
		try {

			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {

				value = new String(store.getRecord(1), "UTF-8");
			}
			store.closeRecordStore();
		} catch (Exception e) {

			;
		}
		return value;
	}

	public static void save(String key, String value) {

		try {

			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes("UTF-8");
			if (store.getNumRecords() > 0) {

				store.setRecord(1, data, 0, data.length);
			} else {

				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {

			System.out.println("Exception in save " + e);
		}
	}
}
