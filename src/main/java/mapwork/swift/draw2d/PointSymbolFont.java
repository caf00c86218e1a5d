/*
 * Point symbol taken from a font and an index nidx, which are passed together to native code when
 * the symbol is created; GetFont reads the font back through mNative.
 */
package mapwork.swift.draw2d;

public class PointSymbolFont extends PointSymbol {
	private PointSymbolFont(int nativeHandle) {
		mNative = nativeHandle;
	}

	public PointSymbolFont(Font font, int nidx) {
		mNative = initPointSymbolFont(font, nidx);
	}

	private static native int initPointSymbolFont(Font font, int nidx);

	@Override
	public PointSymbolType GetType() {
		return PointSymbolType.Font;
	}

	public Font GetFont() {
		return getFont(mNative);
	}

	private static native Font getFont(int nativeHandle);
}
