/*
 * Hands the Parameters straight to a static native method, which builds and returns the
 * DataSource.
 */
package mapwork.swift.system;

import android.app.Activity;

public class DataSourceFactory {
	
	public DataSource CreateDataSource(Parameters parameters)
	{
		return createDataSource(parameters);
	}
	
	@Override
	protected void finalize()
	{

	}
	
	static private native DataSource createDataSource(Parameters parameters);
	
	static private native void registerALL(Activity activity);
}
