/*
 * Datum held as a native object, created either from a name and a Spheroid or from native
 * defaults; GetSpheroid and ToWKT query it through the handle.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.system.NativeObject;

public class Datum extends NativeObject implements WktObject
{
	private Datum(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public Datum()
	{
		mNative=initHandle();
	}
	public Datum(final String name,final Spheroid spheroid)
	{
		mNative=initHandle1(name, spheroid);
	}
	
	/**
	 * Returns a Spheroid built by native code; CoordinateTransform7Factory calls ToRightAngle on
	 * it.
	 */
	public Spheroid GetSpheroid()
	{
		return getSpheroid(mNative);
	}
	
	public String ToWKT()
	{
		return toWKT(mNative);
	}
	private static native int initHandle();
	private static native int initHandle1(final String name,final Spheroid spheroid);
	private static native Spheroid getSpheroid(final int nativeHandle);
	private static native String toWKT(final int nativeHandle);
}
