/*
 * Solid-fill brush whose colour is held by a native object; the no-argument constructor starts
 * with black.
 */
package mapwork.swift.draw2d;

import android.graphics.Color;

public class SolidBrush extends Brush {
	private SolidBrush(int nativeHandle, int nNull) {
		mNative = nativeHandle;
	}

	public SolidBrush() {
		mNative = initSolidBrush(Color.BLACK);
	}
	
	public SolidBrush(int color) {
		mNative = initSolidBrush(color);
	}

	private static native int initSolidBrush(int color);

	/**
	 * Returns SolidStyle directly without asking native code.
	 */
	public Brush.Style GetStyle() {
		return Brush.Style.SolidStyle;
	}
	
	public int GetColor() {
		return getColor(mNative);
	}

	public void SetColor(int color) {
		setColor(mNative, color);
	}

	private static native int getColor(int nativeHandle);

	private static native void setColor(int nativeHandle, int color);
}
