/*
 * Adds editing calls to a DataSource and lists the supported drivers. The edit methods pass
 * mNative to native begin, save, stop and operation calls. Results of 1 become true and every
 * other value becomes false.
 */
package mapwork.swift.system;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FeatureDataSource extends DataSource {

	public enum SaveMode{
		SMFast,
		SMCompress,
	}
	
	/**
	 * Builds a new list on each call from the driver constants in Parameters, in the order shape,
	 * DXF, KSP, OOG, MEM, so a caller may change the list without affecting later calls.
	 */
	public static List<String> GetSupportDriverList()
	{
		List<String> listDrivers = new ArrayList<String>();
		
		listDrivers.add( Parameters.VALUES_DATASOURCE_DRIVER_SHAPE );
		listDrivers.add( Parameters.VALUES_DATASOURCE_DRIVER_DXF );
		listDrivers.add( Parameters.VALUES_DATASOURCE_DRIVER_KSP );
		listDrivers.add( Parameters.VALUES_DATASOURCE_DRIVER_OOG );
		listDrivers.add( Parameters.VALUES_DATASOURCE_DRIVER_MEM );
		
		return listDrivers;
	}
	
	/**
	 * Private, so instances come from native code, with the given value stored in mNative.
	 */
	private FeatureDataSource(int nNativeHandle) {
		
		Log.d("FeatureDataSource", "new");
		
		this.mNative = nNativeHandle;
	}
	
	public Boolean StartEdit()
	{
		if( 1==FeatureDataSource.beginEdit(this.mNative) )
			return true;
		else
			return false;
	}
	
	public void SaveEdit()
	{
		FeatureDataSource.saveEdit(this.mNative);
	}
	
	public Boolean StopEdit(Boolean issave)
	{
		// Native stopEdit gets 1 for true and 0 for false; a null issave throws when unboxed.
		int nSave = 0;
		if( issave )
			nSave = 1;
		
		if( 1==FeatureDataSource.stopEdit(this.mNative, nSave) )
			return true;
		else
			return false;
	}
	
	public Boolean IsStartEdit()
	{
		if( 1==FeatureDataSource.isStartEdit(this.mNative) )
			return true;
		else
			return false;
	}
	
	public void StartEditOperation()
	{
		FeatureDataSource.beginEditOperation(this.mNative); 
	}
	
	public void StopEditOperation()
	{
		FeatureDataSource.stopEditOperation(this.mNative);
	}
	
	public Boolean BackEditOperation()
	{
		if( 1==FeatureDataSource.backEditOperation(this.mNative) )
			return true;
		else
			return false;
	}
	
	public Boolean RepeatEditOperation()
	{
		if( 1==FeatureDataSource.repeatEditOperation(this.mNative) )
			return true;
		else
			return false;
	}
	
	public int GetEditOperationCount()
	{
		return FeatureDataSource.getEditOperationCount(this.mNative);
	}
	
	static private native int beginEdit(int nNative);
	
	static private native void saveEdit(int nNative);
	
	static private native int stopEdit(int nNative,int nSave);
	
	static private native int isStartEdit(int nNative);
	
	static private native void beginEditOperation(int nNative);
	
	static private native void stopEditOperation(int nNative);
	
	static private native int backEditOperation(int nNative);
	
	static private native int repeatEditOperation(int nNative);
	
	static private native int getEditOperationCount(int nNative);
}
