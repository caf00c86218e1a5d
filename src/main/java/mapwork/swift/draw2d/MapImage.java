/*
 * Holds an off-screen ARGB bitmap together with the map extent it covers, and composites layer
 * bitmaps or other MapImage canvases into it by turning map coordinates into pixel rectangles.
 * onChanged must run first, because it sizes the bitmap, fills it with a colour and sets
 * minx..maxy around a centre. The other geometry methods then take pixel positions from those
 * bounds and the bitmap width. Map y grows upward while pixel rows grow downward, so pixel tops
 * are measured down from maxy.
 */
package mapwork.swift.draw2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import mapwork.swift.system.MapBounds;

public class MapImage extends MapBounds {
	/**
	 * Backing pixels; null until the first onChanged, and replaced whenever the requested width or
	 * height differs from the current one.
	 */
	protected Bitmap mBitmap;
	
	/**
	 * Write-locked by onChanged while it swaps, erases and re-bounds the bitmap.
	 */
	protected ReentrantReadWriteLock mLock;

	public MapImage() {
		mBitmap = null;
		mLock = new ReentrantReadWriteLock();
	}

	/**
	 * Runs the superclass finalizer first and prints anything it throws, then recycles the bitmap
	 * if one exists.
	 */
	@Override
	protected void finalize() {
		Log.i("Swift", "MapImage finalize");

		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (mBitmap != null) {
			mBitmap.recycle();
			Log.i("Swift", "MapImage finalize mBitmap.recycle");

			mBitmap = null;
		}
	}

	/**
	 * Example: cx=1000, cy=500, scale=2, w=400, h=300 gives x from 600 to 1400 and y from 200 to
	 * 800, so scale() later reads back 800/400 = 2.
	 */
	public void onChanged(double cx, double cy, double scale, int w, int h, int color) {
		try {
			mLock.writeLock().lock();
			
			// A bitmap of the same size is kept and only erased; a size change recycles it and
			// allocates a new ARGB_8888 one.
			if (mBitmap != null) {
				if (mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
					mBitmap.recycle();
					mBitmap = null;
				}
			}

			if (mBitmap == null) {
				mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}

			// Still under the lock, so no other thread swaps mBitmap before this erase.
			mBitmap.eraseColor(color);

			super.minx = cx - w * scale / 2;
			super.maxx = cx + w * scale / 2;

			super.miny = cy - h * scale / 2;
			super.maxy = cy + h * scale / 2;
		} finally {
			mLock.writeLock().unlock();
		}
	}

	// 画布是否有效
	public boolean valid() {
		return mBitmap != null;
	}

	// 画布宽高
	public int w() {
		return valid() ? mBitmap.getWidth() : 0;
	}

	public int h() {
		return valid() ? mBitmap.getHeight() : 0;
	}

	// 画布中心坐标
	public double cx() {
		return (super.minx + super.maxx) / 2;
	}

	public double cy() {
		return (super.miny + super.maxy) / 2;
	}

	// 比例尺
	public double scale() {
		// Map units per pixel, taken from the x extent and the bitmap width; the drawing methods
		// use it for both axes.
		return (super.maxx - super.minx) / mBitmap.getWidth();
	}

	// 指定地理范围、图层位图与当前画布做图像投影变换（缩放、平移、裁剪）
	public void drawBitmap(Bitmap bitmap, MapBounds bounds) {
		if (mBitmap != null && bitmap != null) {
			// Touching edges count as no overlap because of the >= and <= tests, so nothing is
			// drawn for them.
			if (bounds.minx >= super.maxx || bounds.maxx <= super.minx || bounds.miny >= super.maxy || bounds.maxy <= super.miny) {
				return;
			}
			
			// Clip the layer's extent to this canvas so that only the shared part is copied.
			double minx = Math.max(bounds.minx, super.minx);
			double maxx = Math.min(bounds.maxx, super.maxx);
			double maxy = Math.min(bounds.maxy, super.maxy);
			double miny = Math.max(bounds.miny, super.miny);

			double scale = scale();
			android.graphics.Rect dst_rect = new android.graphics.Rect();
			{
				// Left and top are truncated, while right and bottom are rounded with +0.5.
				// Continuing the onChanged example, a layer spanning x 500..900 and y 100..600
				// clips to x 600..900, y 200..600, which gives dst left 0, top (800-600)/2=100,
				// right 150 and bottom 300.
				dst_rect.left = (int)((minx - super.minx) / scale);
				dst_rect.top = (int)((super.maxy - maxy) / scale);
				dst_rect.right = (int)((maxx - super.minx) / scale + 0.5);
				dst_rect.bottom = (int)((super.maxy - miny) / scale + 0.5);
			}
			
			// Layer units per source pixel, taken from the layer's x extent. With the layer 200
			// pixels wide that is 400/200 = 2, so src becomes left 50, top 0, right 200, bottom
			// 200.
			scale = (bounds.maxx - bounds.minx) / bitmap.getWidth();
			android.graphics.Rect src_rect = new android.graphics.Rect();
			{
				src_rect.left = (int)((minx - bounds.minx) / scale);
				src_rect.top = (int)((bounds.maxy - maxy) / scale);
				src_rect.right = (int)((maxx - bounds.minx) / scale + 0.5);
				src_rect.bottom = (int)((bounds.maxy - miny) / scale + 0.5);
			}
			
			// The canvas draws straight into mBitmap, stretching src_rect of the layer onto
			// dst_rect.
			Canvas c = new Canvas(mBitmap);
			c.drawBitmap(bitmap, src_rect, dst_rect, null);
		}
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public Canvas getCanvas() {
		return new Canvas(mBitmap);
	}

	// 合并画布
	public void drawMapImage(MapImage img) {
		// Same projection as drawBitmap, but the source extent and scale come from the other
		// image's bounds and bitmap.
		if (mBitmap != null && img.mBitmap != null) {
			if (img.minx >= super.maxx || img.maxx <= super.minx || img.miny >= super.maxy || img.maxy <= super.miny) {
				return;
			}
			
			double minx = Math.max(img.minx, super.minx);
			double maxx = Math.min(img.maxx, super.maxx);
			double maxy = Math.min(img.maxy, super.maxy);
			double miny = Math.max(img.miny, super.miny);

			double scale = scale();
			android.graphics.Rect dst_rect = new android.graphics.Rect();
			{
				dst_rect.left = (int)((minx - super.minx) / scale);
				dst_rect.top = (int)((super.maxy - maxy) / scale);
				dst_rect.right = (int)((maxx - super.minx) / scale + 0.5);
				dst_rect.bottom = (int)((super.maxy - miny) / scale + 0.5);
			}
			
			scale = img.scale();
			android.graphics.Rect src_rect = new android.graphics.Rect();
			{
				src_rect.left = (int)((minx - img.minx) / scale);
				src_rect.top = (int)((img.maxy - maxy) / scale);
				src_rect.right = (int)((maxx - img.minx) / scale + 0.5);
				src_rect.bottom = (int)((img.maxy - miny) / scale + 0.5);
			}
			
			Canvas c = new Canvas(mBitmap);
			c.drawBitmap(img.mBitmap, src_rect, dst_rect, null);
		}
	}
	
	public void drawMapImage(MapImage img, float angle) {
		if (mBitmap != null && img.mBitmap != null) {
			if (img.minx >= super.maxx || img.maxx <= super.minx || img.miny >= super.maxy || img.maxy <= super.miny) {
				return;
			}
			
			double minx = Math.max(img.minx, super.minx);
			double maxx = Math.min(img.maxx, super.maxx);
			double maxy = Math.min(img.maxy, super.maxy);
			double miny = Math.max(img.miny, super.miny);

			double scale = scale();
			android.graphics.Rect dst_rect = new android.graphics.Rect();
			{
				dst_rect.left = (int)((minx - super.minx) / scale);
				dst_rect.top = (int)((super.maxy - maxy) / scale);
				dst_rect.right = (int)((maxx - super.minx) / scale + 0.5);
				dst_rect.bottom = (int)((super.maxy - miny) / scale + 0.5);
			}
			
			scale = img.scale();
			android.graphics.Rect src_rect = new android.graphics.Rect();
			{
				src_rect.left = (int)((minx - img.minx) / scale);
				src_rect.top = (int)((img.maxy - maxy) / scale);
				src_rect.right = (int)((maxx - img.minx) / scale + 0.5);
				src_rect.bottom = (int)((img.maxy - miny) / scale + 0.5);
			}
			
			Canvas c = new Canvas(mBitmap);
			c.save();
			// Rotates by angle degrees about the centre pixel of this canvas (width and height
			// halved as integers) before drawing; restore then drops the rotation.
			c.rotate(angle, w() / 2, h() / 2);
			c.drawBitmap(img.mBitmap, src_rect, dst_rect, null);
			c.restore();
		}
	}
}
