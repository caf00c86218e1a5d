/*
 * Transform created natively from dx, dy, dz, rx, ry, rz and m, with getters that each read one
 * value back from the native object through the handle.
 */
package mapwork.swift.coordinatesystem;

public class CoordinateTransForm7 extends CoordinateTransForm
{
	/**
	 * Adopts an existing native handle without creating a new native object; other Java classes
	 * cannot call it.
	 */
	private CoordinateTransForm7(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public CoordinateTransForm7(final double dx,final double dy,final double dz,final double rx,final double ry,final double rz,final double m)
	{
		// The arguments reach initHandle in the order given, so callers must keep them in that
		// order.
		mNative=initHandle(dx, dy, dz,rx,ry,rz,m);
	}
	
	public double GetX()
	{
		return getX(mNative);
	}
	public double GetY()
	{
		return getY(mNative);
	}
	public double GetZ()
	{
		return getZ(mNative);
	}
	public double GetRX()
	{
		return getRX(mNative);
	}
	public double GetRY()
	{
		return getRY(mNative);
	}
	public double GetRZ()
	{
		return getRZ(mNative);
	}
	public double GetK()
	{
		return getK(mNative);
	}
	
	private static native double getK(final int nativeHandle);
	private static native double getX(final int nativeHandle);
	private static native double getY(final int nativeHandle);
	private static native double getZ(final int nativeHandle);

	private static native double getRX(final int nativeHandle);
	private static native double getRY(final int nativeHandle);
	private static native double getRZ(final int nativeHandle);

	private static native int initHandle(final double dx,final double dy,final double dz,final double rx,final double ry,final double rz,final double m);
}
