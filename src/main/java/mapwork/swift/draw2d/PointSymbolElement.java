/*
 * Point symbol drawn from an Element shape, with line colour, fill colour, line width and a
 * colour-lock flag all stored natively behind mNative.
 */
package mapwork.swift.draw2d;

public class PointSymbolElement extends PointSymbol {
	private PointSymbolElement(int nativeHandle) {
		mNative = nativeHandle;
	}

	public PointSymbolElement() {
		mNative = initPointSymbolElement();
	}

	private static native int initPointSymbolElement();

	@Override
	public PointSymbolType GetType() {
		return PointSymbolType.Element;
	}

	/**
	 * Accepts any Element subclass, such as Point, Rect or Polygon.
	 */
	public void SetElement(Element element) {
		setElement(mNative, element);
	}

	public Element GetElement() {
		return getElement(mNative);
	}

	public void SetLineColor(int color) {
		setLineColor(mNative, color);
	}

	public int GetLineColor() {
		return getLineColor(mNative);
	}

	public void SetFillColor(int color) {
		setFillColor(mNative, color);
	}

	public int GetFillColor() {
		return getFillColor(mNative);
	}

	public void SetLineWidth(int width) {
		setLineWidth(mNative, width);
	}

	public int GetLineWidth() {
		return getLineWidth(mNative);
	}

	/**
	 * lock must not be null, since the if unboxes it; true is sent as 1 and false as 0.
	 */
	public void SetColorLock(Boolean lock) {
		int ilock = 0;

		if (lock) {
			ilock = 1;
		}

		setColorLock(mNative, ilock);
	}

	public Boolean GetColorLock() {
		int ilock = getColorLock(mNative);

		// Only a native value of exactly 1 reads back as true; 0 or any other number reads as
		// false.
		return (1 == ilock) ? true : false;
	}

	private static native void setElement(int nativeHandle, Element element);

	private static native Element getElement(int nativeHandle);

	private static native void setLineColor(int nativeHandle, int color);

	private static native int getLineColor(int nativeHandle);

	private static native void setFillColor(int nativeHandle, int color);

	private static native int getFillColor(int nativeHandle);

	private static native void setLineWidth(int nativeHandle, int width);

	private static native int getLineWidth(int nativeHandle);

	private static native void setColorLock(int nativeHandle, int lock);

	private static native int getColorLock(int nativeHandle);
}
