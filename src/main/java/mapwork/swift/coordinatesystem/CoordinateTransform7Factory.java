/*
 * Collects pairs of matching source and target points in a native object, then produces a
 * CoordinateTransForm7 from that object. Each Add overload ends in the native add with three
 * source and three target coordinates. Raw values pass straight through. The CRS-aware overloads
 * first turn each point into the X, Y, Z that its spheroid's ToRightAngle returns,
 * inverse-projecting projected points to geographic first. Reset and Produce are forwarded to the
 * native object, so pairs are added before Produce is called.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;
import mapwork.swift.system.NativeObject;

public class CoordinateTransform7Factory extends NativeObject
{
	public CoordinateTransform7Factory()
	{
		mNative=initHandle();
	}
	public void Reset()
	{
		reset(mNative);
	}
	public void Add(final double sourceX,final double sourceY,final double sourceZ,
			final double targetX,final double targetY,final double targetZ)
	{
		add(mNative, sourceX, sourceY, sourceZ, targetX, targetY, targetZ);
	}
	public void Add(Point sourcePoint,Point targetPoint)
	{
		add(mNative,sourcePoint.GetX(),sourcePoint.GetY(),sourcePoint.GetZ(),targetPoint.GetX(),targetPoint.GetY(),targetPoint.GetZ());
	}
	
	/**
	 * Neither CRS may be null; any type other than CRSTPCS is cast to GeographicCoordinateSystem,
	 * so another kind of system fails with ClassCastException.
	 */
	public void Add(Point sourcePoint,CoordinateReferenceSystem sourceCRS,
					Point targetPoint,CoordinateReferenceSystem targetCRS)
	{
		double sx=0;
		double sy=0;
		double sz=0;
		if(CoordinateReferenceSystem.CoordinateReferenceSystemType.CRSTPCS==sourceCRS.GetType()){
			ProjectedCoordinateSystem pcs=(ProjectedCoordinateSystem)sourceCRS;
			// A projected point is taken back to its own geographic system first, so that both
			// ends are converted through their spheroids in the same way.
			Point gcspnt=pcs.ProjInvCal(sourcePoint);
			Point rpnt=pcs.GetGeographicCoordinateSystem().GetDatum().GetSpheroid().ToRightAngle(gcspnt);
			sx=rpnt.GetX();
			sy=rpnt.GetY();
			sz=rpnt.GetZ();
		}else{
			GeographicCoordinateSystem gcs=(GeographicCoordinateSystem)sourceCRS;
			Point rpnt=gcs.GetDatum().GetSpheroid().ToRightAngle(sourcePoint);
			sx=rpnt.GetX();
			sy=rpnt.GetY();
			sz=rpnt.GetZ();
		}
		
		double tx=0;
		double ty=0;
		double tz=0;
		if(CoordinateReferenceSystem.CoordinateReferenceSystemType.CRSTPCS==targetCRS.GetType()){
			ProjectedCoordinateSystem pcs=(ProjectedCoordinateSystem)targetCRS;
			Point gcspnt=pcs.ProjInvCal(targetPoint);
			Point rpnt=pcs.GetGeographicCoordinateSystem().GetDatum().GetSpheroid().ToRightAngle(gcspnt);
			tx=rpnt.GetX();
			ty=rpnt.GetY();
			tz=rpnt.GetZ();
		}else{
			GeographicCoordinateSystem gcs=(GeographicCoordinateSystem)targetCRS;
			Point rpnt=gcs.GetDatum().GetSpheroid().ToRightAngle(targetPoint);
			tx=rpnt.GetX();
			ty=rpnt.GetY();
			tz=rpnt.GetZ();
		}
		add(mNative,sx, sy, sz, tx, ty, tz);
	}

	public void Add(final double sourceX,final double sourceY,final double sourceZ,CoordinateReferenceSystem sourceCRS,final double targetX,final double targetY,final double targetZ,CoordinateReferenceSystem targetCRS)
	{
		// Wraps the raw values in Points and hands them to the CRS-aware overload.
		Point sourcePoint=new Point(sourceX,sourceY,sourceZ);
		Point targetPoint=new Point(targetX,targetY,targetZ);
		Add(sourcePoint,sourceCRS,targetPoint,targetCRS);
	}

	public CoordinateTransForm7 Produce()
	{
		return produce(mNative);
	}
	
	protected int mNative=0;
	
	private static native int initHandle();

	private static native void reset(final int nativeHandle);
	private static native void add(final int nativeHandle,final double sourceX,final double sourceY,final double sourceZ,final double targetX,final double targetY,final double targetZ);
	private static native CoordinateTransForm7 produce(final int nativeHandle);
}
