/*
 * Pans the map with one finger and pinch-zooms it with two. Changes are previewed through the
 * control's canvas scale and center, then committed to the map with a refresh when the finger
 * lifts. onTouchEvent stores the control, handles pinch events itself and passes the rest to a
 * GestureDetector, whose onScroll does the pan. An optional listener sees each event first; a true
 * return from its onTouchEvent or onScroll skips the tool's own handling.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.EventListener;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;

public class MapZoomTool implements ITool {

	private MapControl mMapCtrl;
	
	/**
	 * Canvas center at pinch start, kept with mOldScale; every pinch move is computed from these
	 * rather than from the previous preview.
	 */
	private double mOldCenterX;
	private double mOldCenterY;
	/**
	 * Set while the canvas preview differs from the map's own scale and center; ACTION_UP commits
	 * the preview and clears the flag.
	 */
	private boolean mMapEnvelopeChanged = false;
	
	private boolean mDown = false;
	private float mOldPnt1X = 0;
	private float mOldPnt1Y = 0;
	private float mNewPnt1X = 0;
	private float mNewPnt1Y = 0;
	private float mOldPnt2X = 0;
	private float mOldPnt2Y = 0;
	private float mNewPnt2X = 0;
	private float mNewPnt2Y = 0;
	private float mOldDist = 0;
	private float mNewDist = 0;
	private double mOldScale = 0;
	
	/**
	 * When true, each scroll step is committed and refreshed at once instead of only previewed.
	 */
	private Boolean mRefreshAuto = false;

	/**
	 * Every method is a no-op default, so a subclass overrides only what it needs. Each method
	 * receives the control the tool last got in onTouchEvent.
	 */
	public static class OnMapZoomToolListener implements EventListener {
		
		public boolean onDown(MotionEvent e, MapControl mapcontrol) {
			return false;
		}
		
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, MapControl mapcontrol) {
			return false;
		}
		
		public void onLongPress(MotionEvent e, MapControl mapcontrol) {
			
		}
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, MapControl mapcontrol) {
			return false;
		}
		
		public void onShowPress(MotionEvent e, MapControl mapcontrol) {
			
		}
		
		public boolean onSingleTapUp(MotionEvent e, MapControl mapcontrol) {
			return false;
		}
		
		public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
			return false;
		}
		 
	};
	private OnMapZoomToolListener mOnMapZoomToolListener = null;
	
	/**
	 * The detector is only fed from onTouchEvent, which sets mMapCtrl first, so the callbacks can
	 * use it.
	 */
	private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
		
		public boolean onDown(MotionEvent e) {
			
			if (mOnMapZoomToolListener != null) {
				if (mOnMapZoomToolListener.onDown(e, mMapCtrl)) {
					return true;
				}
			}
			
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			if (mOnMapZoomToolListener != null) {
				if (mOnMapZoomToolListener.onFling(e1, e2, velocityX, velocityY, mMapCtrl)) {
					return true;
				}
			}
			
			return true;
		}

		public void onLongPress(MotionEvent e) {
			
			if (mOnMapZoomToolListener != null) {
				mOnMapZoomToolListener.onLongPress(e, mMapCtrl);
			}
			
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			
			if (mOnMapZoomToolListener != null) {
				if (mOnMapZoomToolListener.onScroll(e1, e2, distanceX, distanceY, mMapCtrl)) {
					return true;
				}
			} 
			
			// Only a one-finger scroll pans; multi-finger scrolls belong to the pinch code and are
			// swallowed here.
			if (e2.getPointerCount() != 1) {
				return true;
			}
			
			mMapEnvelopeChanged = true;
			
			double newresolution = mMapCtrl.GetCanvasScale();
			// distanceX/Y is the last position minus the new one. E.g. a finger moving 20 px left
			// gives +20, so the pixel 20 px right of the middle becomes the center and the map
			// follows the finger.
			Point newcenter = mMapCtrl.FromPixel(mMapCtrl.getWidth()/2+(int)distanceX, mMapCtrl.getHeight()/2+(int)distanceY);
			mMapCtrl.SetCanvasScale(newresolution);
			mMapCtrl.SetCanvasCenter(newcenter);
			
			if (mRefreshAuto) {
				mMapCtrl.CenterAt(mMapCtrl.GetCanvasCenter());
				mMapCtrl.SetScale(mMapCtrl.GetCanvasScale());
				mMapEnvelopeChanged = false;
				mMapCtrl.RefreshMap();
			} else {
				mMapCtrl.RequestDraw();
			}
			
			return true;
		}

		public void onShowPress(MotionEvent e) {
			
			if (mOnMapZoomToolListener != null) {
				mOnMapZoomToolListener.onShowPress(e, mMapCtrl);
			}
			
		}

		public boolean onSingleTapUp(MotionEvent e) {
			
			if (mOnMapZoomToolListener != null) {
				if (mOnMapZoomToolListener.onSingleTapUp(e, mMapCtrl)) {
					return true;
				}
			}
			
			return true;
		}
	});
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
		
		mMapCtrl = mapcontrol;
		
		if (mOnMapZoomToolListener != null) {
			if (mOnMapZoomToolListener.onTouchEvent(event, mMapCtrl)) {
				return true;
			}
		}
		
		// Masked, so a second finger (pointer index 1) still starts the pinch.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_1_DOWN:
			mOldPnt1X = event.getX(0);
    		mOldPnt1Y = event.getY(0);
    		mOldPnt2X = event.getX(1);
    		mOldPnt2Y = event.getY(1);
    		// This is the finger spacing at pinch start; each move compares against it.
    		mOldDist = FloatMath.sqrt(((mOldPnt2X-mOldPnt1X) * (mOldPnt2X-mOldPnt1X)) + ((mOldPnt2Y-mOldPnt1Y) * (mOldPnt2Y-mOldPnt1Y)));
    		    		
			Point oldCenter = mMapCtrl.GetCanvasCenter();
			mOldCenterX = oldCenter.GetX();
			mOldCenterY = oldCenter.GetY();
			mOldScale = mMapCtrl.GetCanvasScale();
			mDown = true;
			break;
				
		case MotionEvent.ACTION_POINTER_1_UP:
			mDown = false;
			break;
		
		case MotionEvent.ACTION_UP:
			if (mMapEnvelopeChanged) {
				mMapCtrl.CenterAt(mMapCtrl.GetCanvasCenter());
				mMapCtrl.SetScale(mMapCtrl.GetCanvasScale());
				mMapCtrl.RefreshMap();
			}
			mDown = false;
			mMapEnvelopeChanged = false;
			// falls through
				
		case MotionEvent.ACTION_MOVE:
			
			// mDown is false after ACTION_UP or once either finger lifts, so those events skip
			// this block and reach the gesture detector.
			if (mDown && event.getPointerCount() > 1) {
	    		
				mMapEnvelopeChanged = true;
				mNewPnt1X = event.getX(0);
				mNewPnt1Y = event.getY(0);
	    		mNewPnt2X = event.getX(1);
	    		mNewPnt2Y = event.getY(1);
	    		mNewDist = FloatMath.sqrt(((mNewPnt2X-mNewPnt1X) * (mNewPnt2X-mNewPnt1X)) + ((mNewPnt2Y-mNewPnt1Y) * (mNewPnt2Y-mNewPnt1Y)));
	    		// Spreading the fingers from 100 to 200 px apart gives 1000 * 100 / 200 = 500,
	    		// halving the scale.
	    		double newresolution = mOldScale * mOldDist / mNewDist;
	    		// This is the shift, in pixels, of the midpoint between the fingers since pinch
	    		// start.
	    		float distanceX = (mNewPnt2X + mNewPnt1X) / 2 - (mOldPnt2X + mOldPnt1X) / 2;
	    		float distanceY = (mNewPnt2Y + mNewPnt1Y) / 2 - (mOldPnt2Y + mOldPnt1Y) / 2;
	    		
	    		// The canvas is reset to its pinch-start state so that FromPixel measures the
	    		// midpoint shift in that view, not in the preview already applied.
	    		mapcontrol.SetCanvasScale(mOldScale);
				Point oldCenterTmp = new Point(mOldCenterX, mOldCenterY);
	    		mapcontrol.SetCanvasCenter(oldCenterTmp);
	    		
	    		Point newcenter = mMapCtrl.FromPixel(mMapCtrl.getWidth()/2-(int)distanceX, mMapCtrl.getHeight()/2-(int)distanceY);
	    		mapcontrol.SetCanvasScale(newresolution);
				mapcontrol.SetCanvasCenter(newcenter);
				
				mMapCtrl.RequestDraw();
				
				// Returning here keeps pinch moves from also being read as a scroll.
				return true;
	    	} 
			
			break;		
		}
		
		// Both paths return true, so every event is consumed.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		
		return true;
	}

	@Override
	public void onMapControlDraw(Canvas canvas) {

	}
	
	/**
	 * Passing null removes the listener.
	 */
	public void SetOnMapZoomToolListener(OnMapZoomToolListener arml) {
		mOnMapZoomToolListener = arml;
	}
}
