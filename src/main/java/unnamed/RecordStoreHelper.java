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
	private RecordStore store = null;
	private String storeName = null;

	public RecordStoreHelper(String name)
	{
		storeName = name;
	}


	public final int addRecord(String data) throws RecordStoreException
	{
		int num = 0;
		byte[] b = encodeUtf(data);

		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			int recordId = store.addRecord(b, 0, b.length);
			return recordId;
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
			if(store != null)
			{
				store.closeRecordStore();
			}

		}
		return num;
		
	}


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


	public static String decodeUtf(byte[] data)
	{
		String str = null;

		try
		{
			ByteArrayInputStream ba = new ByteArrayInputStream(data);
			DataInputStream is = new DataInputStream(ba);
			str = is.readUTF();
			is.close();
			ba.close();
		}
		catch(Exception e)
		{
			str = null;
		}
		return str;
	}


	private static byte[] encodeUtf(String str)
	{
		byte[] b = null;
		try
		{
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream ds = new DataOutputStream(os);
			ds.writeUTF(str);
			b = os.toByteArray();
			ds.close();
			os.close();
		}
		catch(Exception e)
		{
			b = null;
		}
		return b;
	}
}
