/*
 * Java handle to a native paint object that groups a pen, a brush, a font, a point style and a
 * label background. The public constructor creates the native object. Each Set/Get pair passes the
 * inherited handle mNative and the Java wrapper to a static native method, so the state lives on
 * the native side rather than in Java fields.
 */
package mapwork.swift.draw2d;

import mapwork.swift.system.NativeObject;

public class Paint extends NativeObject {

	/**
	 * Wraps an existing native handle instead of creating a new paint.
	 */
	private Paint(int nNativeHandle) {
		mNative = nNativeHandle;
	}

	public Paint() {
		mNative = initPaint();
	}

	/**
	 * Returns the handle that every later call on this object passes back.
	 */
	private static native int initPaint();

	public void SetPen(Pen pen) {
		setPen(mNative, pen);
	}

	public Pen GetPen() {
		return getPen(mNative);
	}

	public void SetBrush(Brush brush) {
		setBrush(mNative, brush);
	}

	public Brush GetBrush() {
		return getBrush(mNative);
	}

	public void SetFont(Font font) {
		setFont(mNative, font);
	}

	public Font GetFont() {
		return getFont(mNative);
	}

	public void SetPointStyle(PointStyle style) {
		setPointStyle(mNative, style);
	}

	public PointStyle GetPointStyle() {
		return getPointStyle(mNative);
	}

	public void SetLabelBackground(LabelBackground labelBackground) {
		setLabelBackground(mNative, labelBackground);
	}

	public LabelBackground GetLabelBackground() {
		return getLabelBackground(mNative);
	}

	private static native void setPen(int nNativeHandle, Pen pen);

	private static native Pen getPen(int nNativeHandle);

	private static native void setBrush(int nNativeHandle, Brush brush);

	private static native Brush getBrush(int nNativeHandle);

	private static native void setFont(int nNativeHandle, Font font);

	private static native Font getFont(int nNativeHandle);

	private static native void setPointStyle(int nNativeHandle, PointStyle style);

	private static native PointStyle getPointStyle(int nNativeHandle);

	private static native void setLabelBackground(int nNativeHandle, LabelBackground labelBackground);

	private static native LabelBackground getLabelBackground(int nNativeHandle);
}
