/*
 * Bitmap symbol loaded from a file name, optionally with a colour given to native code as separate
 * red, green and blue parts; its source type always reads File.
 */
package mapwork.swift.draw2d;

import android.graphics.Color;

public class PointSymbolBitmapFile extends PointSymbolBitmap {
	private PointSymbolBitmapFile(int nativeHandle) {
		mNative = nativeHandle;
	}

	public PointSymbolBitmapFile(String filename) {
		mNative = initPointSymbolBitmapFile(filename);
	}

	/**
	 * The alpha byte of alphacolor is dropped; 0xFFFF00FF passes r=255, g=0, b=255.
	 */
	public PointSymbolBitmapFile(String filename, int alphacolor) {
		mNative = initPointSymbolBitmapFileAlpha(filename, Color.red(alphacolor), Color.green(alphacolor), Color.blue(alphacolor));
	}
	
	private static native int initPointSymbolBitmapFile(String filename);
	
	private static native int initPointSymbolBitmapFileAlpha(String filename, int r, int g, int b);

	public PointSymbolBitmapSourceType GetBitmapSourceType() {
		return PointSymbolBitmapSourceType.File;
	}
}
