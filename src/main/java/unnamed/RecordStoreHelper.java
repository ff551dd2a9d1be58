/*
 * Wraps one named MIDP record store. Each add or load call opens the store, creating it if absent,
 * does its work, then closes it, so no handle stays open between calls. Strings are stored in
 * DataOutputStream.writeUTF form and read back with readUTF. Most failures are caught and turned
 * into a null or 0 result, not an exception.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * 记录库辅助类 - 封装RMS存储操作
 */
public final class RecordStoreHelper
{
	/**
	 * Holds the handle from the latest open, and is used only within the call that opened it.
	 */
	private RecordStore store = null;
	private String storeName = null;

	public RecordStoreHelper(String name)
	{
		storeName = name;
	}


	/**
	 * Returns the new record ID. RMS numbers records from 1, so a return of 0 means the add failed
	 * and the exception was caught.
	 */
	public final int addRecord(String data) throws RecordStoreException
	{
		byte[] bytes = encodeUtf(data);

		try
		{
			// Passing true creates the store if it does not exist yet.
			store = RecordStore.openRecordStore(storeName, true);
			return store.addRecord(bytes, 0, bytes.length);
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
		}
		catch(InvalidRecordIDException e)
		{
			e.printStackTrace();
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// MIDP counts each open of a store, and every open needs a matching close. This close
			// can still throw a RecordStoreException, which reaches the caller.
			if(store != null)
			{
				store.closeRecordStore();
			}

		}
		return 0;
		
	}


	/**
	 * Returns the record's bytes, or null when the store cannot be opened or the ID does not
	 * exist.
	 */
	public final byte[] loadRecord(int recordId) throws RecordStoreException
	{
		byte[] b = null;
		
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			b = store.getRecord(recordId);
			return b;
		}
		catch(RecordStoreNotOpenException e)
		{
		}
		catch(InvalidRecordIDException e)
		{
		}
		catch(RecordStoreException e)
		{
		}
		finally
		{
			if(store != null)
			{
				store.closeRecordStore();
			}
		}
		return b;
	}


	/**
	 * Failures are swallowed, including when the store does not exist or is still open. The caller
	 * cannot tell whether the delete happened.
	 */
	public final void deleteStore() throws RecordStoreException
	{
		try
		{
			RecordStore.deleteRecordStore(storeName);
		}
		catch(RecordStoreNotOpenException e)
		{
		}
		catch(InvalidRecordIDException e)
		{
		}
		catch(RecordStoreException e)
		{
		}
	}


	/**
	 * Reads a two-byte length followed by that many modified UTF-8 bytes. For example, the bytes
	 * 00 02 61 62 give "ab". Null, truncated or malformed input gives null.
	 */
	public static String decodeUtf(byte[] data)
	{
		String str = null;

		try
		{
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);
			str = in.readUTF();
			in.close();
			bytes.close();
		}
		catch(Exception e)
		{
			str = null;
		}
		return str;
	}


	/**
	 * Produces the two-byte length prefix followed by the encoded bytes. Any exception, such as a
	 * string longer than 65535 encoded bytes, gives null.
	 */
	private static byte[] encodeUtf(String str)
	{
		byte[] b = null;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(str);
			b = bytes.toByteArray();
			out.close();
			bytes.close();
		}
		catch(Exception e)
		{
			b = null;
		}
		return b;
	}
}
