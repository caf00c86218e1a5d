/*
 * Forwards each call to a static native method with the inherited mNative value, so every result,
 * including the layer, data source and coordinate system objects, comes from native code.
 */
package mapwork.swift.system;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;

public class DataSet extends NativeObject {
	
	public Layer CreateLayer(Parameters parameters)
	{
		return createLayer(this.mNative,parameters);
	}
	
	public DataSource GetDataSource()
	{
		return getDataSource(this.mNative);
	}
	
	public String GetName()
	{
		return getName(this.mNative);
	}
	
	public CoordinateReferenceSystem GetCoordinateReferenceSystem()
	{
		return getCoordinateReferenceSystem(this.mNative);
	}
	
	/**
	 * Both offsets are set in one call but are read back one at a time through GetOffsetX and
	 * GetOffsetY.
	 */
	public void SetOffset(double offx,double offy)
	{
		setOffset(this.mNative,offx,offy);
	}
	
	public double GetOffsetX()
	{
		return getOffsetX(this.mNative);
	}
	
	public double GetOffsetY()
	{
		return getOffsetY(this.mNative);
	}
	
	static private native Layer createLayer(int nNative,Parameters parameters);
	
	static private native DataSource getDataSource(int nNative);
	
	static private native String getName(int nNative);
	
	static private native CoordinateReferenceSystem getCoordinateReferenceSystem(int nNative);
	
	static private native void setOffset(int nNative,double offx,double offy);
	
	static private native double getOffsetX(int nNative);
	
	static private native double getOffsetY(int nNative);
}
