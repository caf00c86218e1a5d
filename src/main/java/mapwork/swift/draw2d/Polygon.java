/*
 * Polygon element built on Line; the constructor creates a native polygon, and GetType reports
 * Polygon.
 */
package mapwork.swift.draw2d;

public class Polygon extends Line {
	private Polygon(int nativeHandle) {
		mNative = nativeHandle;
	}

	public Polygon() {
		mNative = initPolygon();
	}

	private static native int initPolygon();

	@Override
	public ElementType GetType() {
		return Element.ElementType.Polygon;
	}
}
