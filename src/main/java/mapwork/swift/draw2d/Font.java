package mapwork.swift.draw2d;

import mapwork.swift.system.NativeObject;

/**
 * Font held natively and created from a name. Color, size and underline are read and written by
 * passing the handle in mNative to static native functions.
 */
public class Font extends NativeObject {
	private Font(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
	public Font(String name)
	{
		mNative = initFont(name);
	}
	public String GetName()
	{
		return getName(mNative);
	}
	public void SetColor(int color)
	{
		setColor(mNative, color);
	}
	public int GetColor()
	{
		return getColor(mNative);
	}
	public void SetSize(int size)
	{
		setSize(mNative, size);
	}
	public int GetSize()
	{
		return getSize(mNative);
	}
	public void SetUnderLine(Boolean isUnderLine)
	{
		// Underline crosses to native code as an int, 1 for true and 0 for false. A null Boolean
		// throws NullPointerException when it is unboxed in the if.
		int bUnderLine = 0;
		if (isUnderLine)
			bUnderLine = 1;
		setUnderLine(mNative, bUnderLine);
	}
	public Boolean GetUnderLine()
	{
		// Only a native value of 1 maps to true; 0 or any other value maps to false.
		return (getUnderLine(mNative) ==1) ?true: false;
	}
	private native static int initFont(String name);
	private native static String getName(int nNativeHandle);
	private native static void setColor(int nNativeHandle,int color);
	private native static int getColor(int nNativeHandle);
	private native static void setSize(int nNativeHandle,int size);
	private native static int getSize(int nNativeHandle);
	private native static void setUnderLine(int nNativeHandle,int bUnderLine);
	private native static int getUnderLine(int nNativeHandle);
}
