/*
 * Base for point symbols: holds an x and y offset in native storage, read and written through
 * mNative, and reports Unknown as its type until a subclass overrides GetType.
 */
package mapwork.swift.draw2d;

import mapwork.swift.system.NativeObject;

public class PointSymbol extends NativeObject {
	/**
	 * The subclasses return Element, Bitmap or Font from GetType.
	 */
	public enum PointSymbolType {
		Unknown, Element, Bitmap, Font
	}

	public PointSymbolType GetType() {
		return PointSymbolType.Unknown;
	}

	public void SetOffset(int offx, int offy) {
		setOffset(mNative, offx, offy);
	}

	public int GetOffX() {
		return getOffX(mNative);
	}

	public void SetOffX(int offx) {
		setOffX(mNative, offx);
	}

	public int GetOffY() {
		return getOffY(mNative);
	}

	public void SetOffY(int offy) {
		setOffY(mNative, offy);
	}

	private static native void setOffset(int nativeHandle, int offx, int offy);

	private static native int getOffX(int nativeHandle);

	private static native void setOffX(int nativeHandle, int offx);

	private static native int getOffY(int nativeHandle);

	private static native void setOffY(int nativeHandle, int offy);
}
