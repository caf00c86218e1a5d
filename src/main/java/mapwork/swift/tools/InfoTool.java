/*
 * On touch-down, converts the touch point through the map control and walks the map's feature
 * layers, checking each layer's index against an optional ignore list. It then calls the onInfo
 * hook, and it reports every event as consumed.
 */
package mapwork.swift.tools;

import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.system.Layer;

public class InfoTool extends BaseTool {

	protected float mBuff = 0;
	/**
	 * Holds positions in the map's layer list, compared with the loop index; null skips the check.
	 */
	protected int[] mIgnoreList = null;
	
	public InfoTool(float buff) {
		this.mBuff = buff;
		
	}
	
	public void SetIgnoreList(int[] ignoreList) {
		mIgnoreList = ignoreList;
	}
	
	public int[] GetIgnoreList() {
		return mIgnoreList;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mapcontrol.FromPixel((int)event.getX(), (int)event.getY());
			for (int i=0; i<mapcontrol.GetMap().GetLayerCount(); i++) {
				Layer layer = mapcontrol.GetMap().GetLayer(i);
				if (layer.GetType() == Layer.LayerType.LTFeature) {
					Boolean info = true;
					
					if (mIgnoreList != null) {
						for (int ignorei=0; ignorei<mIgnoreList.length; ignorei++) {
							if (mIgnoreList[ignorei] == i) {
								info = false;
								break;
							}
						}
					}
				}
				
			}
			
			onInfo();
			
			break;	
		}	
		
		return true;
	}
	
	/**
	 * Does nothing here; a subclass can override it to act after each touch-down.
	 */
	public void onInfo() {
		
	}

}
