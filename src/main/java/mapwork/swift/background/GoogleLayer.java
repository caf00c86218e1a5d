/*
 * Shared tile pyramid for layers that use a square Mercator extent with the tile grid counted from
 * its top-left corner. It offers 18 levels whose resolution halves each step, and several
 * selectable map types. GetTileSet clamps the tile indices for a view to the grid of its level.
 * GetTileBounds maps an index back to map coordinates, and GetTileLocal keys the cache by map type
 * as well. Subclasses provide the request string and how downloaded bitmaps are stored. Changing
 * the map type, origin or cache directory notifies the listener to redraw.
 */
package mapwork.swift.background;

import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.system.MapBounds;

/**
 * Google地图背景图层类
 * 
 * 用于Google地图访问和绘制的父类
 * 
 */
public abstract class GoogleLayer extends GridLayer {
	/**
	 * Accepted names for SetMapType; the first entry is the default.
	 */
	private static String[] mSupportMapTypes = new String[] { "roadmap",
			"satellite", "terrain", "hybrid" };
	private double mOrgX = 0;
	private double mOrgY = 0;
	private String mLocalPath;
	/**
	 * Index 0 is level 1, and each value is half of the one before it.
	 */
	private double[] mResolutions = new double[] { 78271.51696402031d,
			39135.758482010155d, 19567.879241005077d, 9783.939620502539d,
			4891.969810251269d, 2445.9849051256347d, 1222.9924525628173d,
			611.4962262814087d, 305.74811314070433d, 152.87405657035217d,
			76.43702828517608d, 38.21851414258804d, 19.10925707129402d,
			9.55462853564701d, 4.777314267823505d, 2.3886571339117526d,
			1.1943285669558763d, 0.5971642834779382d };

	/**
	 * Stored as left, top, right, bottom: index 1 is the top edge and index 3 the bottom, which is
	 * how GetTileSet and GetTileBounds read it.
	 */
	private double[] mExtent = new double[] { -20037508.3427892d,
			20037508.3427892d, 20037508.3427892d, -20037508.3427892d };

	private String mMapType = mSupportMapTypes[0];
	private CoordinateReferenceSystem mCrs = CoordinateReferenceSystem
			.FromWKT("PROJCS[\"Google_Mercator\",GEOGCS[\"Google_GCS\",DATUM[\"Google_Datum\",SPHEROID[\"D_WGS_1984\",6378137,0.0]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.017453292519943295]],PROJECTION[\"Mercator_1SP\"],PARAMETER[\"False_Easting\",0],PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",0],PARAMETER[\"Standard_Parallel_1\",0],UNIT[\"Meter\",1]]");

	public GoogleLayer(Looper looper) {
		super(looper);
	}

	public GoogleLayer(Looper looper, int cacheSize) {
		super(looper, cacheSize);
	}

	@Override
	public CoordinateReferenceSystem GetCoordinateReferenceSystem() {
		return mCrs;
	}

	/**
	 * 获取地图类型名称数组
	 * 
	 * @return 地图类型名称
	 */
	public static String[] GetSupportMapTypes() {
		return mSupportMapTypes;
	}

	public String GetMapType() {
		return mMapType;
	}

	/**
	 * 设置地图类型
	 * 
	 * @param maptype
	 *            地图类型
	 */
	public boolean SetMapType(String maptype) {
		// The match is exact and case-sensitive, and null matches nothing; an unknown name keeps
		// the current type and returns false.
		for (int i = 0; i < mSupportMapTypes.length; i++) {
			if (mSupportMapTypes[i].equals(maptype)) {
				mMapType = maptype;

				if (mListener != null)
					mListener.onNeedDraw(this);

				return true;
			}
		}

		return false;
	}

	/**
	 * 获取原点X坐标
	 * 
	 * @return 原点X坐标
	 */
	public double GetOriginalX() {
		return mOrgX;
	}

	/**
	 * 获取原点Y坐标
	 * 
	 * @return 原点Y坐标
	 */
	public double GetOriginalY() {
		return mOrgY;
	}

	/**
	 * 设置原点X、Y坐标
	 * 
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 */
	public void SetOriginal(double x, double y) {
		mOrgX = x;
		mOrgY = y;

		if (mListener != null)
			mListener.onNeedDraw(this);
	}

	public String GetLocalPath() {
		return mLocalPath;
	}

	public boolean SetLocalPath(String path) {
		mLocalPath = path;

		File f = new File(path);
		if (!f.exists() && !f.mkdirs()) {
			return false;
		} else {
			if (mListener != null)
				mListener.onNeedDraw(this);

			return true;
		}
	}

	public int GetLevelCount() {
		return mResolutions.length;
	}

	/**
	 * 获取指定级别的分辨率
	 * 
	 * @param n
	 *            金字塔级别数。比例尺从大级别层到小比例尺级别层。从1开始计数。
	 * @return 分辨率
	 */
	public double GetLevelResolution(int n) {
		return mResolutions[n - 1];
	}

	/**
	 * Returns the finest level whose resolution still exceeds scale, scanning from level 18
	 * upward, and falls back to level 1.
	 */
	public int GetClosestLevel(double scale) {
		for (int i = GetLevelCount(); i > 0; i--) {
			if (GetLevelResolution(i) > scale)
				return i;
		}

		return 1;
	}

	public ArrayList<TileIndex> GetTileSet(int level, double minx, double miny,
			double maxx, double maxy) {
		Log.d("GetTileSet",
				new StringBuilder().append("level=").append(level)
						.append(",minx=").append(minx).append(",miny=")
						.append(miny).append(",maxx=").append(maxx)
						.append(",maxy=").append(maxy).toString());

		// 影像瓦片图的行列是从左上角开始以0起始
		// 注意：row与y的对应关系是反向的。x轴、column的正方向是从左到右。y轴、row的正方向是从上到下。

		double off_minx = minx - mOrgX;
		// Offsets by the origin first, so the grid is placed in origin-relative coordinates.
		double off_miny = miny - mOrgY;

		double off_maxx = maxx - mOrgX;
		double off_maxy = maxy - mOrgY;

		// X轴 是从extent的X最小值计算列号
		// 所以 maxy 和 miny 要倒过来计算。
		// Y轴 是从extent的Y最大值开始到最小值

		int min_c = (int) ((off_minx - mExtent[0]) / 256.0 / mResolutions[level - 1]);
		// Rows count down from the top edge, so the largest y gives the smallest row. At level 18
		// (about 0.597 per pixel), x = 0 gives a column of about 20037508.34 / 256 / 0.597, or
		// 131072.
		int min_r = (int) ((mExtent[1] - off_maxy) / 256.0 / mResolutions[level - 1]);
		int max_c = (int) ((off_maxx - mExtent[0]) / 256.0 / mResolutions[level - 1]);
		int max_r = (int) ((mExtent[1] - off_miny) / 256.0 / mResolutions[level - 1]);

		// Y轴 是从extent的Y最大值开始到最小值
		int level_max_c = (int) ((mExtent[2] - mExtent[0]) / 256.0 / mResolutions[level - 1]);
		// Tile counts: at level 1 this is 1, one past the last valid index 0, so the clamps below
		// stop at count - 1.
		int level_max_r = (int) ((mExtent[1] - mExtent[3]) / 256.0 / mResolutions[level - 1]);

		// 计算出来的行列号超出了图层范围。
		if (min_c < 0) {
			// Only the low ends are clamped at 0 and only the high ends at count - 1. A view lying
			// wholly outside the grid can leave min above max, and the loops below then return an
			// empty list.
			min_c = 0;
		}
		
		if (min_r < 0) {
			min_r = 0;
		}
		if (max_c >= level_max_c) {
			max_c = level_max_c - 1;
		}
		if (max_r >= level_max_r) {
			max_r = level_max_r - 1;
		}

		Log.d("GetTileSet",
				new StringBuilder().append("level=").append(level)
						.append(",min_c=").append(min_c).append(",min_r=")
						.append(min_r).append(",max_c=").append(max_c)
						.append(",max_r=").append(max_r).toString());

		ArrayList<TileIndex> set = new ArrayList<TileIndex>();
		for (int r = min_r; r <= max_r; r++) {
			for (int c = min_c; c <= max_c; c++) {
				TileIndex tileIndex = new TileIndex();
				tileIndex.level = level;
				tileIndex.col = c;
				tileIndex.row = r;

				set.add(tileIndex);
			}
		}

		return set;
	}

	public String GetTileLocal(TileIndex tileIndex) {
		// The map type is part of the cache path, so tiles of different types never share a file.
		return GetLocalPath() + "/" + GetMapType() + "/L" + tileIndex.level
				+ "/R" + tileIndex.row + "/C" + tileIndex.col + ".png";
	}

	public MapBounds GetTileBounds(TileIndex tileIndex) {
		MapBounds bounds = new MapBounds();
		// Columns grow rightward from the left edge and rows grow downward from the top edge. For
		// example, column 0 and row 0 start at (-20037508.34, 20037508.34) when the origin is
		// zero.
		bounds.minx = mOrgX + mExtent[0] + tileIndex.col * 256.0
				* mResolutions[tileIndex.level - 1];
		bounds.maxx = bounds.minx + mResolutions[tileIndex.level - 1]
				* 256.0;
		bounds.maxy = mOrgY + mExtent[1] - tileIndex.row * 256.0
				* mResolutions[tileIndex.level - 1];
		bounds.miny = bounds.maxy - mResolutions[tileIndex.level - 1]
				* 256.0;

		return bounds;
	}

	public MapBounds GetLayerBounds() {
		MapBounds bounds = new MapBounds();
		bounds.minx = -20037508.3427892;
		bounds.miny = -20037508.3427892;
		bounds.maxx = 20037508.3427892;
		bounds.maxy = 20037508.3427892;

		return bounds;
	}
}
