/*
 * Default map tool that pans and pinch-zooms the map and forwards gestures to overridable hooks.
 * Each touch event goes first through gestureDetector, which calls the hook methods (no-ops
 * returning true here), and then through onMoveMap. onMoveMap handles two-finger pinches itself
 * and passes every event on to a second detector whose onScroll pans with one finger. Both paths
 * set only a temporary canvas center and scale and request a redraw; the final ACTION_UP commits
 * them with CenterAt, SetScale and RefreshMap. mMapCtrl is captured in onTouchEvent and shared by
 * both detectors and onMoveMap.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;

/**
 * - The base class that implements the tool interfaces.
 */
public class BaseTool implements ITool {

	/**
	 * Overwritten on every onTouchEvent. The detector callbacks get no control argument, so they
	 * read it from here, and onMoveMap uses it alongside its parameter.
	 */
	private MapControl mMapCtrl; /* 地图控件 */
	private Boolean mSinglePan = true; /* 单指平移（true，缺省） */
	/**
	 * Finger positions in screen pixels: Old holds them at the second finger's touch-down, New at
	 * the latest move.
	 */
	private float mOldPnt1X = 0;
	private float mOldPnt1Y = 0;
	private float mNewPnt1X = 0;
	private float mNewPnt1Y = 0;
	private float mOldPnt2X = 0;
	private float mOldPnt2Y = 0;
	private float mNewPnt2X = 0;
	private float mNewPnt2Y = 0;
	/**
	 * Finger spacing at pinch start and at the latest move. Their ratio rescales mOldScale.
	 */
	private float mOldDist = 0;
	private float mNewDist = 0;
	/**
	 * Canvas center and scale captured at pinch start. Each pinch move is computed from these, not
	 * from the previous move, so a result depends only on the start and current finger positions.
	 */
	double mOldCenterX;
	double mOldCenterY;
	private double mOldScale = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
		mMapCtrl = mapcontrol;
		// The hook detector runs before the pan and zoom logic, so subclass hooks see each event
		// before the canvas moves.
		gestureDetector.onTouchEvent(event);
		onMoveMap(event, mapcontrol); /* 移图，缩放响应（单指平移状态下） */
		return true;
	}

	private GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.OnGestureListener() {

				public boolean onDown(MotionEvent event) {
					return BaseTool.this.onDown(event, mMapCtrl);
				}

				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					return BaseTool.this.onFling(e1, e2, velocityX, velocityY,
							mMapCtrl);
				}

				public void onLongPress(MotionEvent event) {
					BaseTool.this.onLongPress(event, mMapCtrl);
				}

				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					return BaseTool.this.onScroll(e1, e2, distanceX, distanceY,
							mMapCtrl);
				}

				public void onShowPress(MotionEvent event) {
					BaseTool.this.onShowPress(event, mMapCtrl);

				}

				public boolean onSingleTapUp(MotionEvent event) {
					return BaseTool.this.onSingleTapUp(event, mMapCtrl);
				}

			});

	public void onMapControlDraw(Canvas canvas) {
		// Nothing to do.
	}

	/**
	 * Set by any pan or pinch move and cleared on ACTION_UP. It decides whether lifting the last
	 * finger commits the canvas state to the map.
	 */
	private boolean mMapEnvelopeChanged = false; /* 坐标是否变化（移动，缩放） */
	/**
	 * True from the second finger's touch-down until that finger lifts or ACTION_UP arrives; only
	 * then do moves pinch.
	 */
	private boolean mDown = false; /* 缩放开始（两指间函数） */
	private GestureDetector mMoveMapgestureDetector = new GestureDetector(
			new GestureDetector.OnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					return true;
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					// Runs only for single-pointer moves with single-pan enabled. When it is
					// disabled, one finger does nothing and only pinches move the map. distanceX
					// and distanceY are the detector's deltas since the previous scroll. For
					// example, width 480 and distanceX 12 put the new center at pixel x 252; the
					// (int) casts drop fractions.
					if (e2.getPointerCount() == 1 && mSinglePan) { /*
																		 * 单指按下，移动
																		 */
						mMapEnvelopeChanged = true;

						/*
						 * 根据屏幕中心+偏移量，计算新的中心，临时设置地图属性。
						 */
						double newresolution = mMapCtrl.GetCanvasScale();
						Point newcenter = mMapCtrl.FromPixel(mMapCtrl.getWidth()
								/ 2 + (int) distanceX, mMapCtrl.getHeight() / 2
								+ (int) distanceY);
						// The scale read above is written back unchanged, so a one-finger drag
						// moves only the center.
						mMapCtrl.SetCanvasScale(newresolution);
						mMapCtrl.SetCanvasCenter(newcenter);

						/* 重绘 */
						mMapCtrl.RequestDraw();
					}
					return true;
				}

				@Override
				public void onShowPress(MotionEvent e) {
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return true;
				}

			});

	/**
	 * 移动地图，平移，缩放
	 * 
	 * @param event
	 * @param mapcontrol
	 */
	public void onMoveMap(MotionEvent event, MapControl mapcontrol) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: { /* 抬起后继续执行ACTION_MOVE分支，此时mDown为false，不做处理 */
			if (mMapEnvelopeChanged) { /*
										 * 地图范围已变化：将临时的画布中心和缩放提交给地图并刷新
										 */
				mMapCtrl.CenterAt(mMapCtrl.GetCanvasCenter());
				mMapCtrl.SetScale(mMapCtrl.GetCanvasScale());
				mMapCtrl.RefreshMap();
			}
			mDown = false; /* 两指下落 */
			mMapEnvelopeChanged = false; /* 移动和缩放共用地图属性变化标志变量 */
		}

		case MotionEvent.ACTION_MOVE: {
			// mDown guarantees that the Old fields and mOldDist were captured at the second
			// finger's touch-down.
			if (mDown && event.getPointerCount() > 1) {
				mMapEnvelopeChanged = true; /* 缩放标志 */
				mNewPnt1X = event.getX(0);
				mNewPnt1Y = event.getY(0);
				mNewPnt2X = event.getX(1);
				mNewPnt2Y = event.getY(1);

				/* 缩放 */
				mNewDist = FloatMath
						.sqrt((mNewPnt2X - mNewPnt1X) * (mNewPnt2X - mNewPnt1X)
								+ (mNewPnt2Y - mNewPnt1Y)
								* (mNewPnt2Y - mNewPnt1Y));

				// Example: mOldScale 2.0, with fingers 100 px apart at start and 200 px apart now,
				// gives 1.0. Spreading the fingers lowers the value; pinching them together raises
				// it.
				double newresolution = mOldScale * mOldDist / mNewDist;

				/*
				 * 平移：两指中点相对于两指下落时中点的屏幕偏移量。
				 * 偏移量总是相对于初始状态计算，所以先恢复初始中心和缩放，再计算新的中心。
				 */
				float distanceX = (mNewPnt2X + mNewPnt1X) / 2
						- (mOldPnt2X + mOldPnt1X) / 2;
				// Example: a start midpoint of (100,100) and a current midpoint of (130,110) give
				// distanceX 30 and distanceY 10.
				float distanceY = (mNewPnt2Y + mNewPnt1Y) / 2
						- (mOldPnt2Y + mOldPnt1Y) / 2;

				/* 1、设置初始地图属性：缩放、中心 */
				mapcontrol.SetCanvasScale(mOldScale);
				Point oldCenter = new Point(mOldCenterX, mOldCenterY);
				mapcontrol.SetCanvasCenter(oldCenter);

				/*
				 * 2、根据屏幕中心-偏移量，计算新的中心，临时设置地图属性。
				 */
				Point newcenter = mMapCtrl.FromPixel(mMapCtrl.getWidth() / 2
						- (int) distanceX, mMapCtrl.getHeight() / 2
						- (int) distanceY);
				// With the example above, the new center is the map point 30 px left of and 10 px
				// above the screen center in the start view, so the map follows the fingers. The
				// pinch scale is applied afterwards.
				mapcontrol.SetCanvasScale(newresolution);
				mapcontrol.SetCanvasCenter(newcenter);
				mMapCtrl.RequestDraw();
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN: /* 两指下落 */
		{
			// Indices 0 and 1 are the first two pointers at the moment the second finger touches
			// down.
			mOldPnt1X = event.getX(0);
			mOldPnt1Y = event.getY(0);
			mOldPnt2X = event.getX(1);
			mOldPnt2Y = event.getY(1);
			mOldDist = FloatMath
					.sqrt((mOldPnt2X - mOldPnt1X) * (mOldPnt2X - mOldPnt1X)
							+ (mOldPnt2Y - mOldPnt1Y)
							* (mOldPnt2Y - mOldPnt1Y));

			/* 记录初始的画布中心坐标和缩放 */
			Point oldCenter = mMapCtrl.GetCanvasCenter();
			mOldCenterX = oldCenter.GetX();
			mOldCenterY = oldCenter.GetY();
			mOldScale = mMapCtrl.GetCanvasScale();
			// Set only after all start values are stored, so the next MOVE works from a complete
			// pinch start.
			mDown = true;
			break;
		}

		case MotionEvent.ACTION_POINTER_2_UP: /* 第二个手指抬起 */
		{
			// Ends pinching without committing. mMapEnvelopeChanged stays set, so the later
			// ACTION_UP still commits the view.
			mDown = false;
			break;
		}
		}

		// The pan detector sees every event after the switch; on ACTION_UP that is after the
		// commit.
		mMoveMapgestureDetector.onTouchEvent(event);
	}

	/**
	 * Hooks called by gestureDetector with the control read from mMapCtrl, meant for subclasses to
	 * override. Their return values go back to the detector.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY, MapControl mapcontrol) {
		return true;
	}

	public void onLongPress(MotionEvent event, MapControl mapcontrol) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY, MapControl mapcontrol) {
		return true;
	}

	public void onShowPress(MotionEvent event, MapControl mapcontrol) {
	}

	public boolean onSingleTapUp(MotionEvent event, MapControl mapcontrol) {
		return true;
	}
	
	public boolean onDown(MotionEvent e, MapControl mapcontrol) {
		
		return true;
	}

    
    /** 
     * Set the Pan/Move mode.
     *  
     * @param b 单指平移（true，缺省）
     * 
     */    
	public void SetIsEnableSinglePan(Boolean b) {
		// Read by the pan detector's onScroll on every scroll event; pinch handling ignores it.
		mSinglePan = b;
	}

	/** 
     * Get the Pan/Move mode.
     *  
     * @return true: Single Pan Mode，false
     *         ：Double Fingers Pan Mode.
     * 
     */
	public Boolean GetIsEnableSinglePan() {
		return mSinglePan;
	}

}
