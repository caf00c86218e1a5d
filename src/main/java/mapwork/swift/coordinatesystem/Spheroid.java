/*
 * Reference ellipsoid held as a native object, defined by a name, a semimajor axis and an inverse
 * flattening. Every getter and both point conversions pass the handle in mNative to a static
 * native function, which supplies the result. ToRightAngle and ToEarth each return a Point built
 * by native code from the given one.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;
import mapwork.swift.system.NativeObject;

public class Spheroid extends NativeObject implements WktObject {
	private Spheroid(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
	/**
	 * Creates a native spheroid without passing any defining values.
	 */
	public Spheroid()
	{
		mNative = initHandle();
	}
	public Spheroid(String name, double semimajor_axis, double inverse_flattening)
	{
		mNative = initHandle1(name, semimajor_axis, inverse_flattening);
	}
	public double GetSemimajorAxis()
	{
		return getSemimajorAxis(mNative);
	}
	/**
	 * No constructor takes a semiminor axis; the value comes from the native object, not from a
	 * Java field.
	 */
	public double GetSemiminorAxis()
	{
		return getSemiminorAxis(mNative);
	}
	
	public double GetInverseFlattening()
	{
		return getInverseFlattening(mNative);
	}
	public double GetFirstE2()
	{
		return getFirstE2(mNative);
	}
	public double GetSecondE2()
	{
		return getSecondE2(mNative);
	}
	public Point ToRightAngle(Point pt)
	{
		return toRightAngle(mNative,pt);
	}
	public Point ToEarth(Point pt)
	{
		return toEarth(mNative,pt);
	}

	@Override
	public String ToWKT() {
		return toWKT(mNative);
	}

	private native static int initHandle();
	private native static int initHandle1(String name, double semimajor_axis,
	                                      double inverse_flattening);
	private native static double getSemimajorAxis(int nNativeHandle);
	private native static double getSemiminorAxis(int nNativeHandle);
	private native static double getInverseFlattening(int nNativeHandle);
	private native static double getFirstE2(int nNativeHandle);
	private native static double getSecondE2(int nNativeHandle);
	private native static Point toRightAngle(int nNativeHandle,Point pt);
	private native static Point toEarth(int nNativeHandle,Point pt);
	private native static String toWKT(int nNativeHandle);
}
