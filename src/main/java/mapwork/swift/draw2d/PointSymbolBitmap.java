/*
 * Marks bitmap symbols: GetType reports Bitmap, and the nested enum names where the bitmap comes
 * from.
 */
package mapwork.swift.draw2d;

public class PointSymbolBitmap extends PointSymbol {

	public enum PointSymbolBitmapSourceType {
		Unknown, File,
	}

	public PointSymbolType GetType() {
		return PointSymbolType.Bitmap;
	}
}
