package mapwork.swift.coordinatesystem;

/**
 * Universal Transverse Mercator projection whose native object is built from a geographic
 * coordinate system plus projection parameters. GetProjectedType reports PCSTUTM.
 */
public class UTMProjection extends ProjectedCoordinateSystem{
	private UTMProjection(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
	public UTMProjection(
            GeographicCoordinateSystem gcs,
            double central_meridian)
	{
		// Supplies the standard UTM values: false easting 500000, so points on the central
		// meridian get easting 500000, and scale factor 0.9996. Latitude of origin and false
		// northing are 0, as in the northern-hemisphere convention, and the unit is a default
		// LinearUnit.
		mNative = initHandle("UTM",gcs, central_meridian, 0, 500000, 0, 0.9996, new LinearUnit());
	}
	public UTMProjection(
            String name, GeographicCoordinateSystem gcs,
            double central_meridian, double latitude_of_origin,
            double false_easting, double false_northing,
            double scale_factor, LinearUnit linear_unit)
	{
		mNative = initHandle(name, gcs, central_meridian, latitude_of_origin,
				false_easting, false_northing, scale_factor, linear_unit);
	}
	
	@Override
	public ProjectedCoordinateSystemType GetProjectedType() {
		return ProjectedCoordinateSystemType.PCSTUTM;
	}
	private native static int initHandle(String name, GeographicCoordinateSystem gcs,double central_meridian,
            double latitude_of_origin,double false_easting, double false_northing,double scale_factor, LinearUnit linear_unit);
}
