/*
 * Gauss-Krüger projected system whose parameters are stored natively. The short constructor
 * supplies fixed values for everything except the geographic system and the central meridian.
 */
package mapwork.swift.coordinatesystem;

public class GaussKruGerProjection extends ProjectedCoordinateSystem
{
	private GaussKruGerProjection(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public GaussKruGerProjection(GeographicCoordinateSystem gcs,
			double central_meridian)
	{
		// This passes the name GK, latitude of origin 0, false easting 500000 and false northing 0
		// in the linear unit, scale factor 1.0, and a default LinearUnit.
		mNative=initHandle("GK",gcs, central_meridian, 0, 500000.0, 0.0,1.0,new LinearUnit());
	}
	public GaussKruGerProjection(String name,
			GeographicCoordinateSystem gcs,
			double central_meridian,
			double latitude_of_origin, 
			double false_easting, 		///< False easting, in linear unit
			double false_northing, 		///< False northing, in linear unit
			double scale_factor,
			LinearUnit linear_unit)
	{
		mNative=initHandle(name,gcs, central_meridian, latitude_of_origin, false_easting, false_northing, scale_factor,linear_unit);
	}
	

	@Override
	public ProjectedCoordinateSystemType GetProjectedType()
	{
		// Type tag fixed by the class.
		return ProjectedCoordinateSystemType.PCSTGUASS;
	}
	private static native int initHandle(String name,
			GeographicCoordinateSystem gcs,
			double central_meridian,
			double latitude_of_origin, 
			double false_easting, 		///< False easting, in linear unit
			double false_northing, 		///< False northing, in linear unit
			double scale_factor,
			LinearUnit linear_unit);
}
