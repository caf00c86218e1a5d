package mapwork.swift.coordinatesystem;

import mapwork.swift.system.NativeObject;

/**
 * Named numeric projection parameter held natively. The constructor creates the native object from
 * the name and value, and GetValue reads the value back through the handle.
 */
public class ProjectedCoordinateSystemParameter extends NativeObject implements WktObject{
	private ProjectedCoordinateSystemParameter(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
	public ProjectedCoordinateSystemParameter(String name, double value)
	{
		mNative = initHandle(name,value);
	}
	public double GetValue()
	{
		return getValue(mNative);
	}
	@Override
	public String ToWKT() {
		return null;
	}
	private native static int initHandle(String name, double value);
	private native static double getValue(int nNativeHandle);
}
