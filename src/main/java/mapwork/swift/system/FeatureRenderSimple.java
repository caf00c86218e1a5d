/*
 * Single-paint feature render: the public constructor creates a native render, and the paint is
 * stored and read on the native side through mNative. GetFeatureRenderType returns FRTSimple,
 * which FeatureLayer checks before casting to this class.
 */
package mapwork.swift.system;

import mapwork.swift.draw2d.Paint;

public class FeatureRenderSimple extends FeatureRender {

	public FeatureRenderSimple()
	{
		super();
		mNative = initFeatureRenderSimple();
	}
	/**
	 * Wraps an existing native handle; being private and unused here, only reflection or native
	 * code can call it.
	 */
	private FeatureRenderSimple(int nNativeHandle)
	{
		super();
		mNative = nNativeHandle;
	}

	@Override
	public FeatureRenderType GetFeatureRenderType()
	{
		return FeatureRenderType.FRTSimple;
	}

	public void SetPaint(Paint paint)
	{
		setPaint(mNative, paint);
	}
	public Paint GetPaint()
	{
		return getPaint(mNative);
	}

	private static native int initFeatureRenderSimple();
	private static native void setPaint(int handle, Paint paint);
	private static native Paint getPaint(int handle);	
}
