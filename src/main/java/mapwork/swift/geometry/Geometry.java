/*
 * Base type for the shapes in this package. Its type checks answer false and Clone and
 * GetGeometryDefine return null, so subclasses override the ones that fit them. Containment,
 * intersection tests, intersection, union and the spatial-relation query each pass both geometries
 * to a static native method. The int results are turned into Java values here.
 */
package mapwork.swift.geometry;

public class Geometry {
	public enum GeometrySpatialRelationType
	{
		GSRTUnknown,
		GSRTContain,
		GSRTBeContained,
		GSRTIntersect,
	};
	
	public Geometry() {
		
	}
	
	/**
	 * Point and MultiPoint override the one check that matches their own shape.
	 */
	public boolean IsPoint() {
		return false;
	}
	
	public boolean IsMultiPoint() {
		return false;
	}
	
	public boolean IsPolyline() {
		return false;
	}
	
	public boolean IsPolygon() {
		return false;
	}
	
	public boolean IsRectangle() {
		return false;
	}
	
	public Geometry Clone() {
		return null;
	}
	
	public GeometryDefine GetGeometryDefine() {
		return null;
	}
	
	/**
	 * The native int is used as an ordinal of GeometrySpatialRelationType, from 0 for GSRTUnknown
	 * to 3 for GSRTIntersect. Any other value throws ArrayIndexOutOfBoundsException.
	 */
	public GeometrySpatialRelationType GetSpatialRelation(Geometry geo) {
		int ret = getSpatialRelation(this, geo);
		return GeometrySpatialRelationType.values()[ret];
	}
	
	public Boolean IsContain(Geometry geo) {
		// Only a native result of exactly 1 counts as true, and every other value gives false.
		// IsIntersect follows the same rule.
		if(1 == isContain(this, geo))
			return true;
		return false;
	}
	
	public Boolean IsIntersect(Geometry geo) {
		if(1 == isIntersect(this, geo))
			return true;
		return false;
	}
	
	public static GeometryCollection Intersection(Geometry geometry1, Geometry geometry2) {
		return intersection(geometry1, geometry2);	
	}
	
	public static GeometryCollection Union(Geometry geometry1, Geometry geometry2) {
		return union(geometry1, geometry2);
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private static native int isContain(Geometry geometry1, Geometry geometry2);
	
	private static native int isIntersect(Geometry geometry1, Geometry geometry2);
	
	private static native GeometryCollection intersection(Geometry geometry1, Geometry geometry2);
	
	private static native GeometryCollection union(Geometry geometry1, Geometry geometry2);
	
	private static native int getSpatialRelation(Geometry geometry1, Geometry geometry2);
}
