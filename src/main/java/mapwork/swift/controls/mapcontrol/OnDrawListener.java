/*
 * Abstract callback that receives an Android Canvas to draw on the map.
 */
package mapwork.swift.controls.mapcontrol;

import android.graphics.Canvas;

import java.util.EventListener;

public abstract class OnDrawListener implements EventListener
{
	public abstract void onMapDraw(Canvas canvas);
}
