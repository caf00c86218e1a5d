/*
 * Contract for map tools: handle each touch event together with the map control, and draw onto its
 * canvas.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;

/**
 * The tool interfaces.
 * 
 */
public interface ITool {
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol);
	
	public void onMapControlDraw(Canvas canvas);
}
