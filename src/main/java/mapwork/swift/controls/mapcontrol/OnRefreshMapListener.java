/*
 * Callback pair invoked before and after a map refresh, each receiving a RefreshMapEvent.
 */
package mapwork.swift.controls.mapcontrol;

import java.util.EventListener;

public abstract class OnRefreshMapListener implements EventListener
{
	public abstract void onBeforeRefreshMap(RefreshMapEvent e);
	public abstract void onAfterRefreshMap(RefreshMapEvent e);
}
