/*
 * Callback told that a BackGround has something new to paint.
 */
package mapwork.swift.controls.mapcontrol;

import java.util.EventListener;

public abstract class BackGroundListener implements EventListener
{
	public abstract void onNeedPaint(BackGround bGround);
}
