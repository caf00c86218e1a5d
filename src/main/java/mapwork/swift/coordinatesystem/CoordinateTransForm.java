/*
 * Base point transform that passes its native handle and a point to native code and returns the
 * Point produced there.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;
import mapwork.swift.system.NativeObject;

public class CoordinateTransForm extends NativeObject
{
	public Point TransForm(final Point pt)
	{
		return transForm(mNative,pt);
	}
	
	private static native Point transForm(final int nativeHandle,final Point pt);
}
