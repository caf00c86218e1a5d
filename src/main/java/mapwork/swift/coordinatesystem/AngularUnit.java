/*
 * Angular unit backed by the native object named by the handle in mNative; the factor and the WKT
 * text both come from native calls.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.system.NativeObject;

public class AngularUnit extends NativeObject implements WktObject
{
	private AngularUnit(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public AngularUnit()
	{
		mNative=initHandle();
	}
	public AngularUnit(String name,double radians_per_unit)
	{
		mNative=initHandle1(name, radians_per_unit);
	}
	
	/**
	 * Comes from the value given to initHandle1, or from the native default for the no-argument
	 * constructor.
	 */
	public double GetRadiansPerUnit()
	{
		return getRadiansPerUnit(mNative);
	}
	
	@Override
	public String ToWKT()
	{
		return toWKT(mNative);
	}
	private static native int initHandle();
	private static native int initHandle1(String name,double radiansPerUnit);
	private static native double getRadiansPerUnit(final int nativeHandle);
	private static native String toWKT(final int nativeHandle);
}
