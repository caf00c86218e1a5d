package mapwork.swift.draw2d;

/**
 * Polyline element whose integer points live in a native object. AddPoint appends a point through
 * the handle, and GetPointCount, GetX and GetY read points back by index.
 */
public class Line extends Element{
	private Line(int nNativeHandle) {
		mNative = nNativeHandle;
	}
	public Line() {
		mNative = initLine();
	}
	@Override
	public ElementType GetType() {
		return ElementType.Line;
	}
	public void AddPoint(int x,int y)
	{
		addPoint(mNative,x,y);
	}
	public int GetPointCount()
	{
		return getPointCount(mNative);
	}
	/**
	 * The X and Y of one point come from separate native calls that use the same index.
	 */
	public int GetX(int index)
	{
		return getx(mNative, index);
	}
	public int GetY(int index)
	{
		return gety(mNative, index);
	}

	private native static int initLine();
	private native static void addPoint(int nNativeHandle,int x,int y);
	private native static int getPointCount(int nNativeHandle);
	private native static int getx(int nNativeHandle,int index);
	private native static int gety(int nNativeHandle,int index);
}
