package mapwork.swift.draw2d;

/**
 * Ellipse element sized by an integer width and height stored natively. The constructor creates it
 * from both values, and the getters and setters read or change them through the handle.
 */
public class Elliptical extends Element{
	private Elliptical(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
	public Elliptical(int w,int h)
	{
		mNative = initElliptical(w,h);
	}
	
	/**
	 * Reports the enum constant Elliptial, spelled as declared in Element.
	 */
	@Override
	public ElementType GetType() {
		return ElementType.Elliptial;
	}

	public int GetWidth()
	{
		return getWidth(mNative);
	}
	
	public int GetHeight()
	{
		return getHeight(mNative);
	}
	public void SetWidth(int w) {
		setWidth(mNative, w);
	}
	public void SetHeight(int h) {
		setHeight(mNative, h);
	}

	private native static int initElliptical(int w,int h);
	private native static int getWidth(int nNativeHandle);
	private native static int getHeight(int nNativeHandle);
	private native static void setWidth(int nNativeHandle, int w);
	private native static void setHeight(int nNativeHandle, int h);
}
