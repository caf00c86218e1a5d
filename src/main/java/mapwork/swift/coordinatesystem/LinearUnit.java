/*
 * Linear unit backed by a native handle, with its meters-per-unit factor and WKT read through
 * native calls.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.system.NativeObject;

public class LinearUnit extends NativeObject implements WktObject
{
	private LinearUnit(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	/**
	 * The projection constructors pass this no-argument form when no unit is given; its factor
	 * comes from the native initHandle.
	 */
	public LinearUnit()
	{
		mNative=initHandle();
	}
	public LinearUnit(final String name,double meters_per_unit)
	{
		mNative=initHandle1(name, meters_per_unit);
	}
	public double GetMetersPerUnit()
	{
		return getMetersPerUnit(mNative);
	}
	@Override
	public String ToWKT()
	{
		return toWKT(mNative);
	}
	
	private static native int initHandle();
	private static native int initHandle1(String name,double meters_per_unit);
	private static native double getMetersPerUnit(final int nativeHandle);
	private static native String toWKT(final int nativeHandle);
	
}
