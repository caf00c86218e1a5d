package mapwork.swift.system;

/**
 * 复合空间过滤器，由二个空间过滤条件合并而来
 */
public class SpatialFilterComplex extends SpatialFilter {

	/**
	 * 创建过滤条件
	 * @param spatialfilter1 空间过滤1
	 * @param spatialfilter2 空间过滤2
	 * @param join 合并方式
	 */
	public SpatialFilterComplex(SpatialFilter spatialfilter1, SpatialFilter spatialfilter2, Boolean join) {
		// join is passed as 1 for true and 0 for false. A null join throws NullPointerException on
		// unboxing.
		int ijoin=0;
		if (join)
			ijoin = 1;

		mNative = ini(spatialfilter1, spatialfilter2, ijoin);
	}

	/**
	 * 初始化
	 */
	private static native int ini(SpatialFilter spatialfilter1,
			SpatialFilter spatialfilter2, int join);
}
