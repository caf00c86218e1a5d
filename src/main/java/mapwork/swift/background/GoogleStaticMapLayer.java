/*
 * Background layer that fetches each 256-pixel tile as a static map image centred on the tile. It
 * builds the request from the tile's centre, converted to longitude and latitude, then keeps only
 * the top 256x256 part of the returned image when caching it. The static create methods start a
 * dedicated HandlerThread for the layer's looper.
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

import mapwork.swift.coordinatesystem.ProjectedCoordinateSystem;
import mapwork.swift.geometry.Point;
import mapwork.swift.system.MapBounds;

/**
 * Google静态地图背景图层类
 * 
 */
public class GoogleStaticMapLayer extends GoogleLayer {
	/**
	 * Sent as a key parameter only when it is not empty.
	 */
	String mKey = "";
	
	public static GoogleStaticMapLayer create(){
		HandlerThread thread = new HandlerThread("googlestaticmaplayerthread");
		thread.start();
		
		return new GoogleStaticMapLayer(thread.getLooper());
	}
	public static GoogleStaticMapLayer create(int cacheSize){
		HandlerThread thread = new HandlerThread("googlestaticmaplayerthread");
		thread.start();
		
		return new GoogleStaticMapLayer(thread.getLooper(), cacheSize);
	}

	public GoogleStaticMapLayer(Looper looper) {
		super(looper);
	}
	public GoogleStaticMapLayer(Looper looper, int cacheSize) {
		super(looper, cacheSize);
	}

	/**
	 * 获取密钥
	 * 
	 * @return 密钥
	 */
	public String GetKey() {
		return mKey;
	}

	/**
	 * 设置账号Key
	 * 
	 * @param key
	 *            密钥
	 */
	public void SetKey(String key) {
		mKey = key;
	}

	public String GetTileRequestUri(TileIndex tileIndex) {

		Log.d("GetTileRequestUri", "level=" + tileIndex.level + ",col="
				+ tileIndex.col + ",row=" + tileIndex.row);

		// 取瓦片中心点，行方向额外偏移以便裁掉图片底部
		double col = (double) tileIndex.col + 0.5d;
		// The extra 0.046875 of a tile is 12 pixels. The requested image is 280 high, so it spans
		// 140 pixels either side of the shifted centre. Its top edge therefore lands on the tile's
		// top edge, and the extra 24 rows fall below it.
		double row = (double) tileIndex.row + 0.5d + 0.046875d;

		MapBounds layerBounds = GetLayerBounds();

		// The centre is measured from the fixed layer bounds' left and top edges, using the same
		// 256-pixel grid as GetTileSet.
		double cx = layerBounds.minx + 256d * col
				* GetLevelResolution(tileIndex.level);
		double cy = layerBounds.maxy - 256d * row
				* GetLevelResolution(tileIndex.level);

		// The cast relies on the inherited CRS being a projected system, because the inverse
		// projection is needed to get longitude and latitude.
		ProjectedCoordinateSystem pcs = (ProjectedCoordinateSystem) GetCoordinateReferenceSystem();

		Point lonlat = pcs.ProjInvCal(new Point(cx, cy));

		// Latitude (GetY) comes before longitude (GetX) in the centre parameter, and the tile
		// level is used directly as the zoom.
		String uri = "http://ditu.google.cn/maps/api/staticmap?" + "center="
				+ lonlat.GetY() + "," + lonlat.GetX() + "&zoom="
				+ tileIndex.level + "&size=256x280&" + "maptype=" + GetMapType()
				+ "&sensor=false";

		Log.d("GetTileRequestUri", uri);

		// The key is appended after the log call, so the logged string never contains it.
		if (!mKey.isEmpty()) {
			uri += "&key=" + mKey;
		}

		return uri;
	}

	public Bitmap SaveToLocal(Bitmap bitmap, String sLocalPath) {
		Log.d("SaveToLocal", sLocalPath);

		Bitmap bitmapCut = null;
		try {
			// Keeps the top 256 rows, dropping the 24 extra rows requested below the tile. The
			// full download is recycled at once, so only the cropped bitmap is owned from here on.
			bitmapCut = Bitmap.createBitmap(bitmap, 0, 0, 256, 256);
			bitmap.recycle();

			if (bitmapCut != null) {
				Bitmap.CompressFormat format;
				if (sLocalPath.endsWith(".png") || sLocalPath.endsWith(".PNG")) {
					format = Bitmap.CompressFormat.PNG;
				} else if (sLocalPath.endsWith(".jpg")
						|| sLocalPath.endsWith(".JPG")) {
					format = Bitmap.CompressFormat.JPEG;
				} else if (sLocalPath.endsWith(".webp")
						|| sLocalPath.endsWith(".WEBP")) {
					format = Bitmap.CompressFormat.WEBP;
				} else {
					// An unsupported extension returns null with the cropped copy recycled,
					// following the same ownership rule as the base variant.
					bitmapCut.recycle();
					return null;
				}

				File f = new File(sLocalPath);

				File f_p = f.getParentFile();
				if (!f_p.exists() && !f_p.mkdirs()) {
					bitmapCut.recycle();

				} else {
					// An existing cache file is left alone; the cropped bitmap is recycled and
					// null is returned.
					if (!f.createNewFile()) {
						bitmapCut.recycle();

					} else {
						FileOutputStream fOut = new FileOutputStream(f);
						bitmapCut.compress(format, 100, fOut);
						fOut.flush();
						fOut.close();

						return bitmapCut;
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmapCut.recycle();
		} catch (IOException e) {
			e.printStackTrace();
			bitmapCut.recycle();
		}

		return null;
	}

}
