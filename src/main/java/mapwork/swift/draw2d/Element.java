package mapwork.swift.draw2d;

import mapwork.swift.system.NativeObject;

/**
 * Base drawing element; GetType returns Unknown, and subclasses override it with their own kind.
 */
public class Element extends NativeObject {
	public enum ElementType{
		Unknown,
		Point,
		Line,
		Polygon,
		Elliptial,
		Rect
	};
	public ElementType GetType() 
	{
		return ElementType.Unknown;
	 }
}
