/*
 * Tile-map data source holding a native handle from its private constructor. Its driver list is
 * always a new, empty list.
 */
package mapwork.swift.system;

import java.util.ArrayList;
import java.util.List;

/**
 *  切片地图数据源
 */
public class TileMapDataSource extends DataSource {

	/**
	 * 获取TMS支持的Driver列表
	 * @return 支持Driver列表
	 */
	public static List<String> GetSupportDriverList()
	{
		List<String> listDrivers = new ArrayList<String>();
		return listDrivers;
	}



	private TileMapDataSource(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}
}
