/*
 * Native-backed list of point symbols, plus a process-wide cache of decoded symbol bitmaps keyed
 * by file name. Symbols are added, replaced by index, read, counted or cleared through static
 * native methods on mNative. drawBitmapSymbol decodes a file once, keeps it in an LRU cache
 * bounded by memory size, and draws it centred on a pixel position. A read-write lock guards cache
 * lookups and inserts.
 */
package mapwork.swift.draw2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.LruCache;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import mapwork.swift.system.NativeObject;

public class PointStyle extends NativeObject {

	/**
	 * Created lazily on the first drawBitmapSymbol call and shared by all instances.
	 */
	private static LruCache<String, Bitmap> mSymbolImageCache = null;

	private static ReentrantReadWriteLock mSymbolImageCacheLock = new ReentrantReadWriteLock();

	private PointStyle(int nativeHandle) {
		mNative = nativeHandle;
	}

	public PointStyle() {
		mNative = initPointStyle();
	}

	private static native int initPointStyle();

	public void AddPointSymbol(PointSymbol symbol) {
		addPointSymbol(mNative, symbol);
	}

	public void SetPointSymbol(int symbolindex, PointSymbol symbol) {
		setPointSymbol(mNative, symbolindex, symbol);
	}

	public PointSymbol GetPointSymbol(int symbolindex) {
		return getPointSymbol(mNative, symbolindex);
	}

	public int GetPointSymbolCount() {
		return getPointSymbolCount(mNative);
	}

	public void Clear() {
		clear(mNative);
	}

	private static native void addPointSymbol(int nativeHandle, PointSymbol symbol);

	private static native void setPointSymbol(int nativeHandle, int symbolindex, PointSymbol symbol);

	private static native PointSymbol getPointSymbol(int nativeHandle, int symbolindex);

	private static native int getPointSymbolCount(int nativeHandle);

	private static native void clear(int nativeHandle);

	private static void drawBitmapSymbol(Canvas canvas, String sFileName, int x, int y) {
		// Example: a 256 MB heap limit gives 262144 KB, so the cache holds about 16384 KB of
		// bitmaps.
		if (mSymbolImageCache == null) {
			// Get memory class of this device, exceeding this amount will throw
			// an
			// OutOfMemory exception.
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

			// Use 1/16th of the available memory for this memory cache.
			int cacheSize = maxMemory / 16;

			mSymbolImageCache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// The cache size will be measured in kilobytes rather than
					// number of items.
					return bitmap.getByteCount() / 1024;
				}
			};
		}

		// The read lock is held for lookup and drawing. It is dropped and the write lock taken
		// only to insert a newly decoded bitmap, and then the read lock is taken again so that the
		// unlock in the outer finally stays balanced.
		try {
			mSymbolImageCacheLock.readLock().lock();

			Bitmap bitmap = mSymbolImageCache.get(sFileName);
			if (bitmap == null) {
				// A file that fails to decode yields null, so nothing is cached or drawn.
				bitmap = BitmapFactory.decodeFile(sFileName);
				if (bitmap != null) {
					try {
						mSymbolImageCacheLock.readLock().unlock();
						mSymbolImageCacheLock.writeLock().lock();

						mSymbolImageCache.put(sFileName, bitmap);
					} finally {
						mSymbolImageCacheLock.writeLock().unlock();

						mSymbolImageCacheLock.readLock().lock();
					}
				}
			}

			if (bitmap != null) {
				// Integer halves centre the bitmap on (x, y): a 32x32 image at (100, 100) is drawn
				// from (84, 84).
				canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
			}
		} finally {
			mSymbolImageCacheLock.readLock().unlock();
		}
	}
}
