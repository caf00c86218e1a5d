/*
 * Tile-map dataset that only stores a native handle given to its private constructor.
 */
package mapwork.swift.system;

/**
 *  切片地图数据集
 */
public class TileMapDataSet extends DataSet {
	private TileMapDataSet(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
}
