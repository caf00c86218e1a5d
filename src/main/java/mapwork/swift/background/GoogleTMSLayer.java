/*
 * Turns a grid tile index into a web map tile request and writes fetched tile bitmaps to disk in
 * the format named by the file extension. The factory methods start a named HandlerThread and hand
 * its looper to the base layer, so the inherited download messages are handled off the caller's
 * thread.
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

public class GoogleTMSLayer extends GoogleLayer {
	public GoogleTMSLayer(Looper l) {
		super(l);
	}
	public GoogleTMSLayer(Looper l, int cacheSize) {
		super(l, cacheSize);
	}
	public static GoogleTMSLayer create() {
		HandlerThread t = new HandlerThread("googletmslayerthread");
		t.start();
		return new GoogleTMSLayer(t.getLooper());
	}
	public static GoogleTMSLayer create(int cacheSize) {
		HandlerThread t = new HandlerThread("googletmslayerthread");
		t.start();
		return new GoogleTMSLayer(t.getLooper(), cacheSize);
	}
	@Override
	public String GetTileRequestUri(mapwork.swift.background.GridLayer.TileIndex tile) {
		Log.d("GetTileRequestUri","level=" + tile.level+",col="+tile.col+",row="+tile.row);
		double x, y;
		// Offsets by half a tile to reach the tile centre, then scales by 256 pixels per tile and
		// the level resolution; for example col 2 at resolution 10 gives minx + 2.5*256*10 = minx
		// + 6400, while rows count downward from maxy.
		x = (double)tile.col + 0.5;
		y = (double)tile.row + 0.5;
		MapBounds mapBounds=GetLayerBounds();
		x = mapBounds.minx + (x) * 256 * GetLevelResolution(tile.level);
		y = mapBounds.maxy -(y) * 256 * GetLevelResolution(tile.level);
		ProjectedCoordinateSystem pcs = (ProjectedCoordinateSystem)GetCoordinateReferenceSystem();
		pcs.ProjInvCal(new Point(x, y));
		Log.d("GetTileRequestUri","http://mt1.google.cn/vt/lyrs=m&hl=zh-CN&gl=cn&x="+tile.col+"&y="+tile.row+"&z="+tile.level);
		// The returned URI is built only from the tile's column, row and level, passed as x, y and
		// z.
		String uri="http://mt1.google.cn/vt/lyrs=m&hl=zh-CN&gl=cn&x="+tile.col+"&y="+tile.row+"&z="+tile.level;

		return uri;
	}
	@Override
	public Bitmap SaveToLocal(Bitmap bitmap, String sLocalPath) {
		Log.d("SaveToLocal",sLocalPath);

		try {
			Bitmap.CompressFormat compressFormat = null;

			// Only all-lowercase or all-uppercase extensions match; any other path recycles the
			// bitmap and returns null, so the caller must not reuse the bitmap it passed in.
			if (sLocalPath.endsWith(".png")||sLocalPath.endsWith(".PNG")) {
				compressFormat = Bitmap.CompressFormat.PNG;
			}else if (sLocalPath.endsWith(".jpg")||sLocalPath.endsWith(".JPG")) {
				compressFormat = Bitmap.CompressFormat.JPEG;
			}else if (sLocalPath.endsWith(".webp")||sLocalPath.endsWith(".WEBP")) {
				compressFormat = Bitmap.CompressFormat.WEBP;
			}
			else {
				bitmap.recycle();
				return null;
			}

			File f = new File(sLocalPath);

			File f_p=f.getParentFile();
			if (!f_p.exists()&&!f_p.mkdirs()) {
				bitmap.recycle();
				return null;
			}
			// createNewFile returns false when the file already exists, so an existing tile file
			// is never overwritten and the call recycles the bitmap and returns null.
			if(!f.createNewFile()) {
				bitmap.recycle();
				return null;
			}
			FileOutputStream fOut = new FileOutputStream(f);

			bitmap.compress(compressFormat, 100, fOut);
			fOut.flush();
			fOut.close();
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
		return null;
	}
}
