/*
 * Builds an intersection filter by passing the geometry to native ini and keeping the returned
 * handle in mNative.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;

/**
 * 图形空间关系过滤条件，数据图形与输入的图形是否相交的空间过滤条件
 */
public class SpatialFilterIntersect extends SpatialFilterSimple {

	/**
	 * 判断是否相交
	 * @param geometry
	 */
	public SpatialFilterIntersect(Geometry geometry) {
		mNative = ini(geometry);
	}

	private static native int ini(Geometry geometry);
}
