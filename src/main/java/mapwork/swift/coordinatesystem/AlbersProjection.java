/*
 * Albers projected coordinate system whose parameters live in a native object. Each public
 * constructor passes its arguments to initHandle and keeps the returned int handle in mNative. The
 * shorter constructors fill in a default LinearUnit and, in the last one, a fixed name.
 */
package mapwork.swift.coordinatesystem;

public class AlbersProjection extends ProjectedCoordinateSystem
{
	/**
	 * Adopts an existing native handle without creating a new native object; being private, it
	 * cannot be called from other Java classes.
	 */
	private AlbersProjection(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public AlbersProjection(String name,
			GeographicCoordinateSystem gcs,
			double central_Meridian,
			double latitude_of_origin, 
			double false_easting, 	
			double false_northing, 
			double standard_parallel_1,	
			double standard_parallel_2,
			LinearUnit linear_unit)
	{
		mNative=initHandle(name,gcs, central_Meridian, latitude_of_origin, false_easting, false_northing, standard_parallel_1, standard_parallel_2, linear_unit);
	}

	public AlbersProjection(String name,
			GeographicCoordinateSystem gcs,
			double central_Meridian,
			double latitude_of_origin, 
			double false_easting, 	
			double false_northing, 
			double standard_parallel_1,	
			double standard_parallel_2)
	{
		// Passes a freshly built no-argument LinearUnit, so its factor is whatever the native
		// default gives.
		mNative=initHandle(name,gcs, central_Meridian, latitude_of_origin, false_easting, false_northing, standard_parallel_1, standard_parallel_2, new LinearUnit());
	}

	public AlbersProjection(GeographicCoordinateSystem gcs,
			double central_Meridian,
			double latitude_of_origin, 
			double false_easting, 	
			double false_northing, 
			double standard_parallel_1,	
			double standard_parallel_2)
	{
		// Also fixes the name to Albers_Projection.
		mNative=initHandle("Albers_Projection",gcs, central_Meridian, latitude_of_origin, false_easting, false_northing, standard_parallel_1, standard_parallel_2, new LinearUnit());
	}

	@Override
	public ProjectedCoordinateSystemType GetProjectedType()
	{
		// Type tag set by the class, independent of the native parameters.
		return ProjectedCoordinateSystemType.PCSTALBERS;
	}
	private static native int initHandle(String name,
			GeographicCoordinateSystem gcs,
			double central_Meridian,
			double latitude_of_origin, 
			double false_easting, 	
			double false_northing, 
			double standard_parallel_1,	
			double standard_parallel_2,
			LinearUnit linear_unit);
}
