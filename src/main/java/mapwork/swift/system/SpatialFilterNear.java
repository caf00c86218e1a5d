/*
 * Builds a distance filter: the geometry and buffer distance go to native ini, and the returned
 * handle is kept in mNative.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;

/**
  在几何体一定范围内的几何过滤条件，在几何图形缓冲区内包含符合条件的图形都会返回

 */
public class SpatialFilterNear extends SpatialFilterSimple {

	/**
	 *
	 * @param geometry 缓冲区几何体
	 * @param dist 缓冲区距离，
	 */
	public SpatialFilterNear(Geometry geometry,double dist)
	{
		mNative = ini(geometry, dist);
	}

	private static native int ini(Geometry geometry,double dist);
}
