/*
 * Projected coordinate system backed by the native handle in mNative, with forward and inverse
 * point projection. The one-argument ProjCal and ProjInvCal look up the units themselves and then
 * call the same natives as the explicit-unit overloads. Subclasses report their projection kind by
 * overriding GetProjectedType.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;

public class ProjectedCoordinateSystem extends CoordinateReferenceSystem{
	
	public enum ProjectedCoordinateSystemType{
		PCSTUnknown,
		PCSTGUASS,
		PCSTUTM,
		PCSTMERCATOR,
		PCSTALBERS,
	};
	/**
	 * Assigns no handle, so mNative keeps whatever the superclass leaves in it until a subclass
	 * constructor sets it.
	 */
	public ProjectedCoordinateSystem()
	{
		
	}
	@Override
	public CoordinateReferenceSystemType GetType() {
		return CoordinateReferenceSystemType.CRSTPCS;
	}
	public ProjectedCoordinateSystemType GetProjectedType()
	{
		return ProjectedCoordinateSystemType.PCSTUnknown;
	}
	public LinearUnit GetLinearUnit()
	{
		return getLinearUnit(mNative);
	}
	public GeographicCoordinateSystem GetGeographicCoordinateSystem()
	{
		return getGeographicCoordinateSystem(mNative);
	}
	public Point ProjCal(Point pt)
	{
		// Makes two native lookups before projecting: the angular unit of this system's geographic
		// coordinate system for the input, and this system's linear unit for the output.
		return projCal(mNative, pt, GetGeographicCoordinateSystem().GetAngularUnit(), GetLinearUnit());
	}
	public Point ProjCal(Point pt, AngularUnit angular_unit, LinearUnit linear_unit)
	{
		return projCal(mNative, pt, angular_unit, linear_unit);
	}
	public Point ProjInvCal(Point pt)
	{
		return projInvCal(mNative,pt,GetLinearUnit(),GetGeographicCoordinateSystem().GetAngularUnit());
	}
	public Point ProjInvCal(Point pt, LinearUnit linear_unit, AngularUnit angular_unit)
	{
		return projInvCal(mNative,pt,linear_unit,angular_unit);
	}
	/**
	 * The unit arguments come in different orders: projCal takes angular then linear, and
	 * projInvCal takes linear then angular. Each lists the input unit first.
	 */
	private native static Point projCal(int nNativeHandle, Point pt, 
			AngularUnit angular_unit, LinearUnit linear_unit);
	private native static Point projInvCal(int nNativeHandle, Point pt, 
			LinearUnit linear_unit, AngularUnit angular_unit);
	private native static LinearUnit getLinearUnit(int nNativeHandle);
	private native static GeographicCoordinateSystem getGeographicCoordinateSystem(int nNativeHandle);
}
