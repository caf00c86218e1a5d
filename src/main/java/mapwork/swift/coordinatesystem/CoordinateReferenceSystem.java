/*
 * Base coordinate reference system backed by a native handle. It parses WKT into an instance
 * created by native code, writes itself back to WKT, and converts a point into another system
 * through a CoordinateTransForm. GetType answers CRSTUnknown here and is overridden by subclasses
 * such as GeographicCoordinateSystem.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;
import mapwork.swift.system.Error.Result;
import mapwork.swift.system.NativeObject;

public class CoordinateReferenceSystem extends NativeObject implements WktObject
{
	public CoordinateReferenceSystemType GetType()
	{
		return CoordinateReferenceSystemType.CRSTUnknown;
	}
	public Result TransfomCoordinate(final Point coordinate,final CoordinateReferenceSystem dstCRS)
	{
		return Result.Succuss;
	}

	public Result TransfomCoordinate(final Point coordinate,final CoordinateReferenceSystem dstCRS,final CoordinateTransForm ct)
	{
		final int nResult=transfomCoordinate(mNative, coordinate, dstCRS, ct);
		// The native result is an ordinal of Result; a value outside its range throws
		// ArrayIndexOutOfBoundsException.
		return Result.values()[nResult];
	}

	/**
	 * Native code builds the returned object, so its runtime class may be a subclass;
	 * MercatorProjection, for one, casts the result.
	 */
	public static CoordinateReferenceSystem FromWKT(final String wkt)
	{
		return fromWKT(wkt);
	}

	@Override
	public String ToWKT()
	{
		return toWKT(mNative);
	}

	/**
	 * The fixed WKT is parsed again on every call.
	 */
	public static CoordinateReferenceSystem getWebMercator()
	{
		return FromWKT("PROJCS[\"World_Mercator\",GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,0.0]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.017453292519943295]],PROJECTION[\"Mercator\"],PARAMETER[\"False_Easting\",0],PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",0],PARAMETER[\"Standard_Parallel_1\",0],UNIT[\"Meter\",1]]");
	}
	public static CoordinateReferenceSystem getWGS84()
	{
		return FromWKT("GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,0.0]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.017453292519943295]]");
	}

	private static native CoordinateReferenceSystem fromWKT(final String wkt);
	private static native int transfomCoordinate(final int nativeHandle,final Point coordinate,final CoordinateReferenceSystem dstCRS,final CoordinateTransForm ct);
	private static native String toWKT(final int nativeHandle);
	
	/**
	 * Returned by GetType; CoordinateTransform7Factory casts a system marked CRSTPCS to
	 * ProjectedCoordinateSystem.
	 */
	public enum CoordinateReferenceSystemType
	{
		CRSTUnknown,
		CRSTGCS,
		CRSTPCS
	}
}
