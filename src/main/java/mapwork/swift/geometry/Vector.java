/*
 * Holds a directed segment from a start point to a stop point and passes its four coordinates to
 * static native methods. Those methods give the length, the direction, the nearest point, the
 * distance to a point and the intersection with another Vector. The coordinates are set only in
 * the constructor, and the class has no setters.
 */
package mapwork.swift.geometry;

public class Vector
{

	private double mStartX;
	private double mStartY;
	private double mFinishX;
	private double mFinishY;

	public Vector( double startx, double starty, 
				   double stopx, double stopy )
	{
		mStartX		= startx;
		mStartY		= starty;
		mFinishX	= stopx;
		mFinishY	= stopy;
	}

	@Override
	protected void finalize()
 	{
   }

	public double GetStartX()
	{
		return mStartX;
	}
	public double GetStartY()
	{
		return mStartY;
	}
	public double GetStopX()
	{
		return mFinishX;
	}
	public double GetStopY()
	{
		return mFinishY;
	}

	public double GetLength()
	{
		return getLength( mStartX, mStartY, mFinishX, mFinishY );
	}
	public double GetDirection()
	{
		return getDirection( mStartX, mStartY, mFinishX, mFinishY );
	}

	public Point Intersect( Vector v )
	{
		// This vector's coordinates are passed first and the other's follow, read through its
		// getters, each in start-then-stop order.
		return intersect( mStartX, mStartY, mFinishX, mFinishY,
				v.GetStartX(), v.GetStartY(), v.GetStopX(), v.GetStopY() );
	}
	public double GetDist( double x, double y )
	{
		// The query point comes first in the native argument list, ahead of the segment's start
		// and stop.
		return getDist( x, y, mStartX, mStartY, mFinishX, mFinishY );
	}
	public Point GetNearestPoint( double x, double y )
	{
		return getNearestPoint( x, y, mStartX, mStartY, mFinishX, mFinishY );
	}

	private static native double getDirection( double startx, double starty, double stopx, double stopy );
	private static native double getDist( double x, double y,
										 double startx, double starty, double stopx, double stopy );
	private static native double getLength( double startx, double starty, double stopx, double stopy );
	private static native Point getNearestPoint( double x, double y,
											 double startx, double starty, double stopx, double stopy );
	private static native Point intersect( double startx, double starty, double stopx, double stopy,
				double vstartx, double vstarty, double vstopx, double vstopy );
}
