/*
 * Rectangle element with integer left, top, right and bottom edges held in a native object. The
 * constructor sets all four at once, and each getter or setter reads or writes one edge through
 * mNative.
 */
package mapwork.swift.draw2d;

public class Rect extends Element {
	private Rect(int nativeHandle) {
		mNative = nativeHandle;
	}

	public Rect(int l, int t, int r, int b) {
		mNative = initRect(l, t, r, b);
	}

	private static native int initRect(int l, int t, int r, int b);

	@Override
	public ElementType GetType() {
		return Element.ElementType.Rect;
	}

	public int GetLeft() {
		return getLeft(mNative);
	}

	public int GetTop() {
		return getTop(mNative);
	}

	public int GetRight() {
		return getRight(mNative);
	}

	public int GetBottom() {
		return getBottom(mNative);
	}

	/**
	 * Each setter changes only its own edge, so shifting a rectangle sideways takes both SetLeft
	 * and SetRight.
	 */
	public void SetLeft(int l) {
		setLeft(mNative, l);
	}

	public void SetTop(int t) {
		setTop(mNative, t);
	}

	public void SetRight(int r) {
		setRight(mNative, r);
	}

	public void SetBottom(int b) {
		setBottom(mNative, b);
	}

	private static native void setLeft(int nativeHandle, int l);

	private static native int getLeft(int nativeHandle);

	private static native void setTop(int nativeHandle, int t);

	private static native int getTop(int nativeHandle);

	private static native void setRight(int nativeHandle, int r);

	private static native int getRight(int nativeHandle);

	private static native void setBottom(int nativeHandle, int b);

	private static native int getBottom(int nativeHandle);
}
