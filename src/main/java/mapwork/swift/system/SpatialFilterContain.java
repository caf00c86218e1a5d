/*
 * Builds a containment filter over a geometry. The Boolean choosing which side must contain the
 * other becomes 1 or 0 and goes with the geometry to native ini, whose handle becomes mNative.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;

/**
 * 包含空间过滤条件，图形包含（Contain）过滤条件
 */
public class SpatialFilterContain extends SpatialFilterSimple {

	/**
	 *
	 * @param geometry 图形
	 * @param bResultGeometryContainsFilterGeometry 设置搜索的时候图形是包含Geometry还是Geometry包含图形
	 */

	public SpatialFilterContain(Geometry geometry, Boolean bResultGeometryContainsFilterGeometry) {

		int iResultGeometryContainsFilterGeometry =0;
		// A null Boolean throws NullPointerException when unboxed here.
		if (bResultGeometryContainsFilterGeometry)
			iResultGeometryContainsFilterGeometry =1;

		mNative = ini(geometry, iResultGeometryContainsFilterGeometry);
	}

	private static native int ini(Geometry geometry, int iResultGeometryContainsFilterGeometry);

}
