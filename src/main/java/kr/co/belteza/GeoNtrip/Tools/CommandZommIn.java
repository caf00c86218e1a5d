/*
 * Map command that zooms in, in onCreate, by dividing the map scale by the increment, never going
 * below the minimum scale given to the constructor.
 */
package kr.co.belteza.GeoNtrip.Tools;

import android.widget.Toast;

import kr.co.belteza.GeoNtrip.R;

import mapwork.swift.controls.MapControl;
import mapwork.swift.tools.ICommand;

public class CommandZommIn implements ICommand {

	private double _increment = 1;
	private double ScaleValue = 0;
	private double MIN_SCALE = 0 ;

	public CommandZommIn(double increment,MapControl m_Map,double MIN_SCALE) {
		_increment = increment;	 

		this.MIN_SCALE = MIN_SCALE;

	}

	@Override
	public void excute() {
	}

	@Override
	public void onCreate(MapControl mapControl) {
		ScaleValue = MIN_SCALE;
		// Example: scale 1000, increment 2, minimum 600 gives 500 < 600, so the scale is clamped
		// to 600 with a toast; with minimum 400 it becomes 500.
		if(mapControl.GetScale()/_increment < ScaleValue){
			Toast.makeText(mapControl.getContext(), R.string.EXPEND_MSG,
					Toast.LENGTH_SHORT).show();
			mapControl.SetScale(ScaleValue);
			mapControl.RefreshMapWhenFree();
		}else{
			mapControl.SetScale(mapControl.GetScale()/_increment);
			mapControl.RefreshMapWhenFree();
		}
		
	}

}
