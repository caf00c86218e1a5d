/*
 * Drags the map with one finger. Touch-down records the start point, and each move shifts the
 * canvas center by the finger's movement and requests a redraw. Lifting the finger centers the map
 * and refreshes it. OnMultiTouch drops a drag in progress, so a later finger-up does nothing.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;

public class MapPanTool implements ITool {

	private boolean mDown = false;
	private float mBeginX = 0;
	private float mBeginY = 0;
	private int mOffX = 0;
	private int mOffY = 0;
	
	public void OnMultiTouch(MotionEvent event) {
		
		mDown = false;
		mOffX = 0;
		mOffY = 0;
	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mBeginX = event.getX();
			mBeginY = event.getY();
			mDown = true;
			break;
		
		case MotionEvent.ACTION_UP:
			if (mDown) {
				Point center = mapcontrol.FromPixel(mapcontrol.getWidth()/2-mOffX, mapcontrol.getHeight()/2-mOffY);
				mapcontrol.CenterAt(center);
				
				mDown = false;
				mOffX = 0;
				mOffY = 0;
				
				mapcontrol.RefreshMap();
			}
			break;
				
		case MotionEvent.ACTION_MOVE:
			if (mDown) {
				float x = event.getX();
				float y = event.getY();
				
				// This is the offset since the previous event, because mBeginX/Y are reset below.
				// E.g. if the finger moves 10 px right, the pixel at width/2-10 becomes the
				// center, so the map follows the finger.
				mOffX = (int) (x - mBeginX);
				mOffY = (int) (y - mBeginY);
				Point center = mapcontrol.FromPixel(mapcontrol.getWidth()/2-mOffX, mapcontrol.getHeight()/2-mOffY);
				mapcontrol.SetCanvasCenter(center);
				
				mBeginX = x;
				mBeginY = y;
				
				mapcontrol.RequestDraw();
			}
			break;
		}		
		return true;
		
	}

	@Override
	public void onMapControlDraw(Canvas canvas) {
		
	}

}
