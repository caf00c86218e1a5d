package mapwork.swift.coordinatesystem;

/**
 * Projected coordinate system for a projection identified only by a type string and an array of
 * named parameters. Every public constructor hands these to the same native initHandle. When the
 * caller leaves them out, it fills in a default LinearUnit or the name "Unknwon_Projection".
 */
public class UnknownProjection extends ProjectedCoordinateSystem{
	
	private UnknownProjection(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
	public UnknownProjection(
            String name, GeographicCoordinateSystem gcs,
            String project_type,
            ProjectedCoordinateSystemParameter[] parameters,
            int parameter_count)
	{
		// parameter_count is forwarded unchanged and is never compared with parameters.length
		// here, so the caller must keep the two consistent.
		mNative = initHandle(name, gcs, project_type, parameters, parameter_count, new LinearUnit());
		
	}
	public UnknownProjection(
            String name, GeographicCoordinateSystem gcs,
            String project_type,
            ProjectedCoordinateSystemParameter[] parameters,
            int parameter_count, LinearUnit linear_unit)
	{
		mNative = initHandle(name, gcs, project_type, parameters, parameter_count, linear_unit);	
	}
	public UnknownProjection(
            GeographicCoordinateSystem gcs,
            String project_type,
            ProjectedCoordinateSystemParameter[] parameters,
            int parameter_count)
	{
		mNative = initHandle("Unknwon_Projection", gcs, project_type, parameters, parameter_count, new LinearUnit());
	}
	
	@Override
	public ProjectedCoordinateSystemType GetProjectedType() {
		return ProjectedCoordinateSystemType.PCSTUnknown;
	}

	
	
	private native static int initHandle(String name, GeographicCoordinateSystem gcs,
	        String project_type,
	        ProjectedCoordinateSystemParameter[] parameters,
	        int parameter_count, LinearUnit linear_unit);
}
