/*
 * Forwards data set open, create and delete calls to native code with mNative, turns native 1
 * results into true, and closes the native object in Destory.
 */
package mapwork.swift.system;

import android.util.Log;

public class DataSource extends NativeObject {

	public DataSet OpenDataSet(String datasetname)
	{
		return openDataSet(this.mNative,datasetname);
	}
	
	public Boolean CreateDataSet(Parameters parameters)
	{
		// Only a result of 1 means success; any other native code gives false.
		if( 1==createDataSet(this.mNative,parameters) )
			return true;
		else
			return false;
	}
	
	public Boolean DeleteDataSet(String dsname)
	{
		if( 1==deleteDataSet(this.mNative,dsname) )
			return true;
		else
			return false;
	}
	
	public Parameters GetParameters()
	{
		return getParameters(this.mNative);
	}
	
	public void Destory()
	{
		Log.d("("+android.os.Process.myTid()+")DataSource", "Destory begin:"+this.mNative);
		// The guard and the zeroing make a second Destory log without closing again. Later calls
		// on this object pass 0 to native code.
		if( this.mNative!=0 )
		{
			close(this.mNative);
			this.mNative = 0;
		}
		Log.d("("+android.os.Process.myTid()+")DataSource", "Destory ok");
	}
	
	static private native DataSet openDataSet(int nNative,String datasetname);
	
	static private native Parameters getParameters(int nNative);
	
	static private native int createDataSet(int nNative,Parameters parameters);
	
	static private native int deleteDataSet(int nNative,String dsname);
	
	static private native void close(int nNative);
}
