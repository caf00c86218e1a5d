/*
 * Shows the configuration menu as a fragment with two image buttons and a version label, and sends
 * each button's click to a matching screen. onCreateView inflates the layout and calls InitView,
 * which finds the buttons, registers this fragment as their click listener and fills the label.
 * onClick picks the action by view id and hands the next fragment to MainActivity.ReplaceFragment.
 */
package kr.co.belteza.GeoNtrip.Menu;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.Config.DeviceConfigFragment;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.Modules.BlueToothModule;
import kr.co.belteza.GeoNtrip.Modules.ConnectVRSActivity;
import kr.co.belteza.GeoNtrip.R;

public class ConfigMenuView extends Fragment implements View.OnClickListener {

	public static final String TAG = "CONFIGVIEW";
	View mView;

	private ImageButton btn_Config_Device,
						btn_Config_VRS,
						btn_Config_Calibration,
						btn_Config_MeaType,
	                    btn_BackMain;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Passes false so the inflater does not attach the view; the fragment framework adds the
		// returned view to the container.
		mView = inflater.inflate(R.layout.config_menu_view, container, false);
		// Must run after mView is assigned, since InitView looks up every widget through it.
		InitView();
		return  mView;
	}

	private void InitView() {
		btn_Config_Device = (ImageButton) mView.findViewById(R.id.btn_Config_Device);
		btn_Config_Device.setOnClickListener(this);
		btn_Config_VRS = (ImageButton) mView.findViewById(R.id.btn_Config_VRS);
		btn_Config_VRS.setOnClickListener(this);


		try {
			TextView version = (TextView) mView.findViewById(R.id.tv_version);
			// Joins the version-label string resource with the installed package's versionName; if
			// the package lookup fails, the catch only logs and the label keeps its layout text.
			version.setText(getString(R.string.CurrentVersoin) +getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_Config_Device :
				MainActivity.ReplaceFragment(DeviceConfigFragment.newInstance(), true, DeviceConfigFragment.TAG, R.drawable.icon_setdev, R.string.Config_Device);
				break;
			case R.id.btn_Config_VRS :
				// VRS connection is not available while a total station is in use
				if (Constants.isTotalStation) {
					Toast.makeText(getActivity(),R.string.Totalnotuse,Toast.LENGTH_SHORT).show();
				} else {
					// Reads BlueToothModule.checkgood at click time, so the VRS screen gets the
					// value current when the button is pressed.
					MainActivity.ReplaceFragment(ConnectVRSActivity.newInstance(BlueToothModule.checkgood), true, ConnectVRSActivity.TAG, R.drawable.icon_vrs, R.string.VRS);
				}
				break;
		}

	}
}
