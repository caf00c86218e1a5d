/*
 * Wraps a native prime meridian through the integer handle in mNative. Each constructor asks
 * native code for a handle, and the longitude and WKT getters pass that handle to static native
 * functions.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.system.NativeObject;

public class PrimeMeridian extends NativeObject implements WktObject{
	/**
	 * Wraps an existing handle as it is, without creating a new native object.
	 */
	private PrimeMeridian(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
	public PrimeMeridian()
	{
		mNative = initHandle();
	}
	public PrimeMeridian(String name,double longitude)
	{
		mNative = initHandle1(name,longitude);
	}
	public double GetLongitude()
	{
		return getLongitude(mNative);
	}
	@Override
	public String ToWKT() {
		return toWKT(mNative);
	}
	private native static int initHandle();
	private native static int initHandle1(String name,double longitude);
	private native static double getLongitude(int nNativeHandle);
	private native static String toWKT(int nNativeHandle);
}
