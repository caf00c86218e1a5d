/*
 * Transform created natively from dx, dy, m and r; point conversion is inherited from
 * CoordinateTransForm.
 */
package mapwork.swift.coordinatesystem;

public class CoordinateTransForm4 extends CoordinateTransForm
{
	private CoordinateTransForm4(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public CoordinateTransForm4(final double dx,final double dy,final double m,final double r)
	{
		mNative=initHandle(dx, dy, m, r);
	}

	private static native int initHandle(final double dx,final double dy,final double m,final double r);
}
