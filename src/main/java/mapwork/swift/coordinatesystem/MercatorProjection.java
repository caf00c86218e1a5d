/*
 * Mercator projected system stored natively. It is built either from explicit parameters or from a
 * fixed WGS 84 geographic system with all numeric parameters set to zero.
 */
package mapwork.swift.coordinatesystem;

public class MercatorProjection extends ProjectedCoordinateSystem
{
	private MercatorProjection(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public MercatorProjection()
	{
		// Parsed from the WKT on every construction of a default instance.
		final String wkt4wgs84="GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199432955]]";
		
		// The cast holds only if FromWKT returns a GeographicCoordinateSystem for this GEOGCS
		// text; otherwise it throws ClassCastException.
		GeographicCoordinateSystem wgs84=(GeographicCoordinateSystem) GeographicCoordinateSystem.FromWKT(wkt4wgs84);
		// The arguments are the name World_Mercator, then central meridian, false easting, false
		// northing and standard parallel, all 0, and a default LinearUnit.
		mNative=initHandle("World_Mercator", wgs84, 0, 0, 0, 0, new LinearUnit());
	}
	public MercatorProjection(final String name,
			GeographicCoordinateSystem gcs,
			double central_Meridian,
			double false_easting, 	
			double false_northing, 
			double standard_parallel,	
			LinearUnit linear_unit)
	{
		mNative=initHandle(name,gcs, central_Meridian, false_easting, false_northing, standard_parallel, linear_unit);
	}

	@Override
	public ProjectedCoordinateSystemType GetProjectedType()
	{
		// Type tag fixed by the class.
		return ProjectedCoordinateSystemType.PCSTMERCATOR;
	}
	private static native int initHandle(String name,
			GeographicCoordinateSystem gcs,
			double central_Meridian,
			double false_easting, 	
			double false_northing, 
			double standard_parallel,	
			LinearUnit linear_unit);
}
