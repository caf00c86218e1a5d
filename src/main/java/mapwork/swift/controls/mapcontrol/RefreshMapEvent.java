/*
 * Event that carries a native drawing handle, so listeners can draw elements and text into a map
 * refresh through static native methods.
 */
package mapwork.swift.controls.mapcontrol;

import java.util.EventObject;

import mapwork.swift.draw2d.Element;
import mapwork.swift.draw2d.Rect;

public class RefreshMapEvent extends EventObject
{
	final int mNative;
	
	public RefreshMapEvent(final Object source, final int _native)
	{
		super(source);
		mNative=_native;
	}
	
	public void DrawElement(final Element node)
	{
		// A zero handle means there is no native target, and the call then does nothing.
		if(mNative!=0)
		{
			drawElement(mNative, node);
		}
	}
	public void DrawText(final String text,int x,int y,int angle)
	{
		if(mNative!=0)
		{
			drawText(mNative, text, x, y, angle);
		}
	}
	private static native void drawElement(final int nativeHandle,final Element node);
	private static native void drawRect(final int nativeHandle,final Rect rect);
	private static native void drawText(final int nativeHandle,final String text,int x,int y,int angle);
}
