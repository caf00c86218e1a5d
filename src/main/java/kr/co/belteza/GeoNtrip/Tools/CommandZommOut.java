/*
 * Map command that zooms out, in onCreate, by multiplying the current scale by the increment, with
 * no upper limit.
 */
package kr.co.belteza.GeoNtrip.Tools;

import mapwork.swift.controls.MapControl;
import mapwork.swift.tools.ICommand;

public class CommandZommOut implements ICommand {

	private double _increment = 1;

	public CommandZommOut(double increment,MapControl m_Map) {
		_increment = increment;
	}

	@Override
	public void excute() {	
	}

	@Override
	public void onCreate(MapControl mapControl) {
		// Example: scale 1000 with increment 2 becomes 2000.
		mapControl.SetScale(mapControl.GetScale()*_increment);
		mapControl.RefreshMapWhenFree();

	}

}
