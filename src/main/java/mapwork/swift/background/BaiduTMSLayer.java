/*
 * Tile background layer on an 18-level pyramid whose resolution halves from 131072 down to 1 map
 * unit per pixel, with 256-pixel tiles counted from a settable origin. GetTileSet turns a view
 * rectangle into tile indices. Each index then yields a request string, a local cache path and a
 * map extent, and SaveToLocal writes downloaded bitmaps to that cache path. Changing the origin or
 * the cache directory tells the listener to redraw. The static create methods give each layer its
 * own started HandlerThread looper.
 */
package mapwork.swift.background;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.system.MapBounds;

/**
 * 百度地图背景图层
 * 
 */
public class BaiduTMSLayer extends GridLayer {
	/**
	 * Parsed once from a fixed Mercator WKT in each constructor and returned unchanged afterwards.
	 */
	private CoordinateReferenceSystem mCrs;
	/**
	 * Column 0 and row 0 start at this origin; GetTileSet and GetTileBounds both offset by it, so
	 * they stay inverse to each other.
	 */
	private double mOrgX = -140;
	private double mOrgY = 270;
	private String mLocalPath;
	/**
	 * Index 0 is level 1; each entry is half the previous one, so level n has resolution 2^(18-n).
	 */
	private double[] mResolutions = new double[] { 131072, 65536, 32768, 16384,
			8192, 4096, 2048, 1024, 512, 256, 128, 64, 32, 16, 8, 4, 2, 1 };

	/**
	 * 创建BaiduTMSLayer类
	 */
	public static BaiduTMSLayer create() {
		// The thread is started before getLooper is called, because the layer handles its messages
		// on that thread's looper.
		HandlerThread tmsbaiduThread = new HandlerThread("tmsbaiduThread");
		tmsbaiduThread.start();

		return new BaiduTMSLayer(tmsbaiduThread.getLooper());
	}

	/**
	 * 创建BaiduTMSLayer类
	 */
	public static BaiduTMSLayer create(int cacheSize) {
		HandlerThread tmsbaiduThread = new HandlerThread("tmsbaiduThread");
		tmsbaiduThread.start();

		return new BaiduTMSLayer(tmsbaiduThread.getLooper(), cacheSize);
	}

	public BaiduTMSLayer(Looper looper) {
		super(looper);

		mCrs = CoordinateReferenceSystem
				.FromWKT("PROJCS[\"World_Mercator\",GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,0.0]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.017453292519943295]],PROJECTION[\"Mercator\"],PARAMETER[\"False_Easting\",0],PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",0],PARAMETER[\"Standard_Parallel_1\",0],UNIT[\"Meter\",1]]");
	}

	public BaiduTMSLayer(Looper looper, int cacheSize) {
		super(looper, cacheSize);

		mCrs = CoordinateReferenceSystem
				.FromWKT("PROJCS[\"World_Mercator\",GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,0.0]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.017453292519943295]],PROJECTION[\"Mercator\"],PARAMETER[\"False_Easting\",0],PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",0],PARAMETER[\"Standard_Parallel_1\",0],UNIT[\"Meter\",1]]");
	}

	@Override
	public CoordinateReferenceSystem GetCoordinateReferenceSystem() {
		return mCrs;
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

		// Origin changes move every tile, so the listener is asked to redraw.
		if (mListener != null)
			mListener.onNeedDraw(this);
	}

	public String GetLocalPath() {
		return mLocalPath;
	}

	/**
	 * The path is stored even when the directory cannot be created, in which case false is
	 * returned and the listener is not notified.
	 */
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
		// Levels count from 1, so n must lie in 1..GetLevelCount().
		return mResolutions[n - 1];
	}

	/**
	 * Walks from the finest level upward and returns the first level whose resolution is larger
	 * than scale. For example, scale 3 skips level 18 (1) and level 17 (2) and returns level 16
	 * (4). A scale of 131072 or more falls through to level 1.
	 */
	public int GetClosestLevel(double scale) {
		for (int i = GetLevelCount(); i > 0; i--) {
			if (GetLevelResolution(i) > scale)
				return i;
		}

		return 1;
	}

	/**
	 * Column and row come from the distance to the origin divided by the 256-pixel tile width in
	 * map units, truncated by the int cast. At level 18 (resolution 1), minx 1000 gives (1000 +
	 * 140) / 256 = 4.45, so column 4. Rows grow with y, and the result lists every row and column
	 * pair in that inclusive range, row by row.
	 */
	public ArrayList<TileIndex> GetTileSet(int level, double minx, double miny,
			double maxx, double maxy) {

		// 瓦片大小为256像素，行列号从原点开始计算
		int min_c = (int) ((minx - mOrgX) / 256.0
				/ mResolutions[level - 1]);
		int min_r = (int) ((miny - mOrgY) / 256.0
				/ mResolutions[level - 1]);
		int max_c = (int) ((maxx - mOrgX) / 256.0
				/ mResolutions[level - 1]);
		int max_r = (int) ((maxy - mOrgY) / 256.0
				/ mResolutions[level - 1]);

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
		// The cache path nests level, row and column directories, so each tile has a distinct
		// file.
		return GetLocalPath() + "/L" + tileIndex.level + "/R" + tileIndex.row
				+ "/C" + tileIndex.col + ".png";
	}

	/**
	 * 百度地图 公式：http://api0.map.bdimg.com/customimage/tile?&x=789&y=173&z=0
	 */
	public String GetTileRequestUri(TileIndex tileIndex) {

		// Column, row and level go into the x, y and z query parameters; the same string is logged
		// before it is returned.
		Log.d("GetTileRequestUri",
				"http://api0.map.bdimg.com/customimage/tile?&x="
						+ tileIndex.col + "&y=" + tileIndex.row + "&z="
						+ tileIndex.level + "&udt=20141112&customid=googlelite");
		return "http://api0.map.bdimg.com/customimage/tile?&x="
				+ tileIndex.col + "&y=" + tileIndex.row + "&z=" + tileIndex.level
				+ "&udt=20141112&customid=googlelite";
	}

	/**
	 * Inverse of GetTileSet: at level 18, column 2 spans x from -140 + 512 = 372 to 628, and rows
	 * extend upward from the origin.
	 */
	public MapBounds GetTileBounds(TileIndex tileIndex) {
		MapBounds bounds = new MapBounds();
		bounds.minx = mOrgX + tileIndex.col * 256.0
				* mResolutions[tileIndex.level - 1];
		bounds.maxx = bounds.minx + mResolutions[tileIndex.level - 1]
				* 256.0;
		bounds.miny = mOrgY + tileIndex.row * 256.0
				* mResolutions[tileIndex.level - 1];
		bounds.maxy = bounds.miny + mResolutions[tileIndex.level - 1]
				* 256.0;

		return bounds;
	}

	/**
	 * Fixed extent in map units, independent of the origin setting.
	 */
	public MapBounds GetLayerBounds() {
		MapBounds bounds = new MapBounds();
		bounds.minx = 0;
		bounds.miny = 0;
		bounds.maxx = 20037508.3427892E0;
		bounds.maxy = 20037508.3427892E0;

		return bounds;
	}

	/**
	 * The caller hands over the bitmap. On success the same bitmap is returned after being
	 * written. On every failure path it is recycled and null is returned, so the caller must not
	 * use it after a null result.
	 */
	public Bitmap SaveToLocal(Bitmap bitmap, String sLocalPath) {
		Log.d("SaveToLocal", sLocalPath);

		try {
			Bitmap.CompressFormat format;
			// The extension, matched in all-lower or all-upper case only, chooses the encoder; any
			// other extension is rejected.
			if (sLocalPath.endsWith(".png") || sLocalPath.endsWith(".PNG")) {
				format = Bitmap.CompressFormat.PNG;
			} else if (sLocalPath.endsWith(".jpg")
					|| sLocalPath.endsWith(".JPG")) {
				format = Bitmap.CompressFormat.JPEG;
			} else if (sLocalPath.endsWith(".webp")
					|| sLocalPath.endsWith(".WEBP")) {
				format = Bitmap.CompressFormat.WEBP;
			} else {
				bitmap.recycle();
				return null;
			}

			File f = new File(sLocalPath);
			File f_p = f.getParentFile();
			// Missing parent directories (level and row folders) are created on demand.
			if (!f_p.exists() && !f_p.mkdirs()) {
				bitmap.recycle();
			} else {
				// createNewFile returns false when the file already exists, so an already cached
				// tile is not overwritten and this call reports null.
				if (!f.createNewFile()) {
					bitmap.recycle();
				} else {
					FileOutputStream fOut = new FileOutputStream(f);
					bitmap.compress(format, 100, fOut);
					fOut.flush();
					fOut.close();

					return bitmap;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap.recycle();
		}

		return null;
	}
}
