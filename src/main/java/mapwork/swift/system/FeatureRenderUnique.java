/*
 * Feature render that keys paints by a named attribute field given at construction. Paints can be
 * set, read and deleted either by int index or by Data value, each through its own native call on
 * mNative. GetData and GetIndex move between the two keys. The overloads without a key go to
 * separate native entries from the keyed ones.
 */
package mapwork.swift.system;

import mapwork.swift.draw2d.Paint;
import mapwork.swift.system.data.Data;

public class FeatureRenderUnique extends FeatureRender {
	
	/**
	 * The field name is fixed at creation; there is no setter, and GetFieldName reads it back from
	 * native code.
	 */
	public FeatureRenderUnique(String fieldName)
	{
		super();
		mNative = initFeatureRenderUnique(fieldName);
	}
	private FeatureRenderUnique(int nNativeHandle)
	{
		super();
		mNative = nNativeHandle;
	}

	@Override
	public FeatureRenderType GetFeatureRenderType()
	{
		return FeatureRenderType.FRTUnique;
	}

	public String GetFieldName()
	{
		return getFieldName(mNative);
	}
	/**
	 * Keyless overload: calls setPaint, not the index- or data-keyed native methods.
	 */
	public void SetPaint(Paint paint)
	{
		setPaint(mNative,paint);
	}
	public Paint GetPaint()
	{
		return getPaint(mNative);
	}
	public void SetPaint(int index,Paint paint)
	{
		 setPaintByIndex(mNative, index,paint);
	}
	public void SetPaint(Data data,Paint paint)
	{
		setPaintByData(mNative, data,paint);
	}

	public Paint GetPaint(int index)
	{
		return getPaintByIndex(mNative, index);
	}

	public Paint GetPaint(Data data)
	{
		return getPaintByData(mNative, data);
	}
	/**
	 * GetData turns an index into its Data value and GetIndex does the reverse, so callers can
	 * switch between the two forms of key.
	 */
	public Data GetData(int index)
	{
		return getData(mNative, index);
	}
	public void DeletePaint(int index)
	{
		deletePaintByIndex(mNative, index);
	}
	public void DeletePaint(Data data)
	{
	    deletePaintByData(mNative, data);
	}
	public int GetIndex(Data data)
	{
		return getIndex(mNative, data);
	}	

	private static native int initFeatureRenderUnique(String fieldName);
	private static native String getFieldName(int handle);
	private static native void setPaint(int handle,Paint paint);
	private static native Paint getPaint(int handle);
	private static native void setPaintByIndex(int handle,int index,Paint paint);
	private static native void setPaintByData(int handle,Data data,Paint paint);
	private static native Paint getPaintByIndex(int handle,int index);
	private static native Paint getPaintByData(int handle,Data data);
	private static native Data getData(int handle,int index);
	private static native void deletePaintByIndex(int handle,int index);
	private static native void deletePaintByData(int handle,Data data);
	private static native int getIndex(int handle,Data data);
}
