/*
 * Point element whose integer x and y live in a native object; the constructor allocates it, and
 * each getter or setter passes mNative on.
 */
package mapwork.swift.draw2d;

public class Point extends Element {
	private Point(int nativeHandle) {
		mNative = nativeHandle;
	}

	public Point(int x, int y) {
		mNative = initPoint(x, y);
	}

	private static native int initPoint(int x, int y);

	@Override
	public ElementType GetType() {
		// Tells callers that hold a plain Element which concrete kind this is.
		return Element.ElementType.Point;
	}

	/**
	 * Sets both coordinates in one native call.
	 */
	public void Set(int x, int y) {
		set(mNative, x, y);
	}

	public void SetX(int x) {
		setx(mNative, x);
	}

	public void SetY(int y) {
		sety(mNative, y);
	}

	public int GetX() {
		return getx(mNative);
	}

	public int GetY() {
		return gety(mNative);
	}

	private static native void set(int nativeHandle, int x, int y);

	private static native void setx(int nativeHandle, int x);

	private static native void sety(int nativeHandle, int y);

	private static native int getx(int nativeHandle);

	private static native int gety(int nativeHandle);
}
