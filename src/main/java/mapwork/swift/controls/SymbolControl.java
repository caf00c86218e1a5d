/*
 * Draws a preview of a map symbol. After Set supplies a draw2d Paint and a geometry type, onDraw
 * fills the view white and hands the whole view area to the native paintSymbol along with a shape
 * code. Nothing is drawn until Set provides a non-null paint and a type other than KGTUnknown.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import mapwork.swift.draw2d.Paint;
import mapwork.swift.geometry.GeometryDefine;

public class SymbolControl extends View {
	private Paint m_paint = null;
	private GeometryDefine.KGeometryType m_geometrytype = GeometryDefine.KGeometryType.KGTUnknown;
	
	public SymbolControl( Context context) {
		super( context);
	}
	
	/**
	 * Does not request a redraw, so the new symbol appears only on the next onDraw.
	 */
	public void Set( Paint paint, GeometryDefine.KGeometryType geometrytype) {
		m_paint = paint;
		m_geometrytype = geometrytype;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if ( null==m_paint || GeometryDefine.KGeometryType.KGTUnknown==m_geometrytype)
			return;
			
		// background
		canvas.drawARGB( 255, 255, 255, 255);
			
		// Points and multipoints map to code 1, polylines to 2, and polygons and rectangles to 3;
		// any other known type leaves only the white background.
		switch ( m_geometrytype) {
		case KGTPoint:
		case KGTMultiPoint:
			paintSymbol( m_paint, 1, canvas, 0, 0, getRight() - getLeft(), getBottom() - getTop());
			break;
		case KGTPolyline:
			paintSymbol( m_paint, 2, canvas, 0, 0, getRight() - getLeft(), getBottom() - getTop());
			break;
		case KGTPolygon:
		case KGTRectangle:
			paintSymbol( m_paint, 3, canvas, 0, 0, getRight() - getLeft(), getBottom() - getTop());
			break;
		}
	}
	
	/**
	 * Implemented in native code; here x and y are always zero, and width and height are the
	 * view's size from its edges.
	 */
	private static native void paintSymbol( Paint paint, int gtype, Canvas canvas, int x, int y, int width, int height);
}
