/*
 * Zooms out around a dragged rectangle. Down and move track the two corners and request redraws,
 * and onMapControlDraw shades the box while the finger is down. On lift, the scale is divided by
 * the box's size relative to the control, so a smaller box zooms out further, and the map is
 * centered on the box's middle.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;

public class MapZoomOutTool implements ITool {

	private boolean mDown = false;
	private float mBeginX = 0;
	private float mBeginY = 0;
	private float mCurX = 0;
	private float mCurY = 0;
	
	public Boolean IsZoomByMultiTouch() {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCurX = mBeginX = event.getX();
			mCurY = mBeginY = event.getY();	
			mDown = true;			
			break;
				
		case MotionEvent.ACTION_UP:
			
			// A box with no width or height counts as a tap: state is cleared and the redraw
			// erases the shading. This also guarantees zoom is above zero before the division
			// below.
			if (mCurX == mBeginX || mCurY == mBeginY) {
				mDown = false;
				mBeginX = 0;
				mCurX = 0;
				mBeginY = 0;	
				mCurY = 0;

				mapcontrol.RequestDraw();
				break;
			}
			
			double xscale = Math.abs(mCurX - mBeginX) / mapcontrol.getWidth();
			double yscale = Math.abs(mCurY - mBeginY) / mapcontrol.getHeight();
			double zoom = Math.max(xscale, yscale);
			// E.g. for an 800x600 control and a 400x150 box, zoom is max(0.5, 0.25) = 0.5, so
			// scale 1000 becomes 2000.
			double mapscale = mapcontrol.GetScale() / zoom;
			// The cast applies to the sum, and integer division then halves it.
			int px = (int) (mCurX + mBeginX) / 2;
			int py = (int) (mCurY + mBeginY) / 2;
			// The point is converted before SetScale and CenterAt, so it is read in the view the
			// box was drawn on.
			Point center = mapcontrol.FromPixel(px, py);

			mapcontrol.SetScale(mapscale);
			mapcontrol.CenterAt(center);
			
			mDown = false;
			mBeginX = 0;
			mCurX = 0;
			mBeginY = 0;	
			mCurY = 0;
			
			mapcontrol.RefreshMap();
			break;
				
		case MotionEvent.ACTION_MOVE:
			if (mDown) {
				mCurX = event.getX();
				mCurY = event.getY();
				
				mapcontrol.RequestDraw();
			}
			break;
		}
		return true;
	}

	@Override
	public void onMapControlDraw(Canvas canvas) {
		
		if (!mDown) {
			return;
		}
		
		if (mCurX == mBeginX || mCurY == mBeginY) {
			return;
		}
		
		RectF rect = new RectF();
		// The corners are sorted because the drag can go in any direction.
		if (mBeginX < mCurX) {
			rect.left = mBeginX;
			rect.right = mCurX;
		} else {
			rect.left = mCurX;
			rect.right = mBeginX;
		}
		if (mBeginY < mCurY) {
			rect.top = mBeginY;
			rect.bottom = mCurY;
		} else {
			rect.top = mCurY;
			rect.bottom = mBeginY;
		}
		
		Paint paint = new Paint();
		paint.setARGB(50, 0, 0, 150);
		canvas.drawRect(rect, paint);	
		
	}
	
}
