/*
 * Java handle to a native pen described by a style, an integer width and an integer colour; each
 * accessor passes mNative to a static native method.
 */
package mapwork.swift.draw2d;

import mapwork.swift.system.NativeObject;

public class Pen extends NativeObject {
	/**
	 * Values cross to native code as ordinals, so the order of these constants must match the
	 * native numbering, and reordering them changes what every stored style means.
	 */
	public enum Style {
		NotStyle, SolidStyle, DashStyle, SolidRoadStyle, StyleCount
	}

	private Pen(int nativeHandle) {
		mNative = nativeHandle;
	}

	public Pen(Style style, int width, int color) {
		mNative = initPen(style.ordinal(), width, color);
	}

	public Style GetStyle() {
		// Maps the native integer back through values(); a number outside 0..4 throws
		// ArrayIndexOutOfBoundsException.
		return Style.values()[getStyle(mNative)];
	}

	public void SetStyle(Style style) {
		setStyle(mNative, style.ordinal());
	}

	public int GetWidth() {
		return getWidth(mNative);
	}

	public void SetWidth(int width) {
		setWidth(mNative, width);
	}

	public int GetColor() {
		return getColor(mNative);
	}

	public void SetColor(int color) {
		setColor(mNative, color);
	}

	private static native int initPen(int nstyle, int width, int color);

	private static native int getStyle(int nativeHandle);

	private static native void setStyle(int nativeHandle, int nstyle);

	private static native int getWidth(int nativeHandle);

	private static native void setWidth(int nativeHandle, int nWidth);

	private static native int getColor(int nativeHandle);

	private static native void setColor(int nativeHandle, int nrgb);
}
