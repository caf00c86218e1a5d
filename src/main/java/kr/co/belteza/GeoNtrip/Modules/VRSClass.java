/*
 * Starts and stops the SetVRS service for the app. Intents carry ID, password, port, address,
 * mount point and a GGA sentence, taken from the saved Ntrip settings in AutoStartService or from
 * a BasicVO in StartVRS. AutoStartService also stores the credentials in inherited state through
 * SetUserInformation before starting. getInformation copies the inherited Infomation text into the
 * optional TextView.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.belteza.GeoNtrip.Common.BasicVO;
import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.SettingValue.Ntrip;
import kr.co.belteza.geomobile2.Setting.SetVRS;

public class VRSClass extends SetVRS{

	public static boolean CheckInternets = false;

	TextView tv;
	Context mCtx;


	public static ArrayList<BasicVO> mDataS;


	public VRSClass(Context context,Handler _mHandler,TextView txtView,Handler _InfoHandler,Handler _VRSHandler){
		super( context, _mHandler, txtView , _InfoHandler ,_VRSHandler);
		tv = txtView;
		mCtx = context;

	}

	public void SetUserInfo(String ID,String Password, int port, String URLs){
		StartCheck = false;
		SetUserInformation(ID, Password, port, URLs);
	}	
	public void StopService(){
		BlueToothModule.checkListUP = false;
		Intent intent = new Intent(mCtx,SetVRS.class);
		mCtx.stopService(intent);

	}

	/**
	 * VRS위치보정 서비스를 강제로 시작한다.
	 */
	public void AutoStartService(String strGGA){
		Ntrip ntrip = Constants.CurrentSettings.getNtripInfo();
		// "".equals is called on the literal, so a null getter value passes these checks as
		// non-empty.
		if(!"".equals(ntrip.getId()) && !"".equals(ntrip.getPassword()) && !"".equals(ntrip.getMountpoint())){
			try {
				// A non-numeric port makes Integer.valueOf throw; the method then returns without
				// building an intent.
				SetUserInformation(ntrip.getId(), ntrip.getPassword(), Integer.valueOf(ntrip.getPort()), ntrip.getAddress());	
			} catch (Exception e) {
				return;
			}
			Intent intent = new Intent(mCtx,SetVRS.class);
			intent.putExtra("ID", ntrip.getId());
			intent.putExtra("PW", ntrip.getPassword());
			intent.putExtra("PORT", ntrip.getPort());
			intent.putExtra("URL", ntrip.getAddress());
			intent.putExtra("mount", ntrip.getMountpoint());
			intent.putExtra("GGA", strGGA);
			// Without a GGA sentence nothing starts, though the user information above is already
			// set.
			if(strGGA != null && !strGGA.isEmpty()){
				mCtx.startService(intent);
			}
		}
	}	
	public void StartVRS(BasicVO VRSDataVO,String strGGA){

		Intent intent = new Intent(mCtx,SetVRS.class);
		intent.putExtra("ID", VRSDataVO.getDATA_1());
		intent.putExtra("PW", VRSDataVO.getDATA_2());
		intent.putExtra("PORT", VRSDataVO.getDATA_3());
		intent.putExtra("URL", VRSDataVO.getDATA_4());
		intent.putExtra("mount", VRSDataVO.getDATA_5());

		// The upper-case name is looked for only in the first comma-separated part of DEVICE_NAME;
		// the mixed-case name is looked for in the whole string.
		String[] strdevice = Constants.DEVICE_NAME.split(",");

		// Epoch 50: cut the GGA sentence after its two checksum digits and end it with a blank line
		if (strdevice[0].contains("EPOCH 50") || Constants.DEVICE_NAME.contains("Epoch 50")) {

			try {
				String[] ggas = strGGA.split("\\*");

				// Example: "$GPGGA,...*4F\r\n" splits into "$GPGGA,..." and "4F\r\n", giving
				// "$GPGGA,...*4F". With no '*', fewer than two characters after it, or a null
				// sentence, the exception is swallowed and strGGA keeps its last value.
				strGGA = ggas[0] + "*" + ggas[1].substring(0, 2);
				strGGA = strGGA + "\r\n\r\n";
			} catch (Exception e) {
			}


		}


		intent.putExtra("GGA", strGGA);
		mCtx.startService(intent);
	}



	public String getInformation(){
		// With no TextView the text is only returned.
		if(tv != null){
			tv.setText(Infomation);
		}
		return Infomation;

	}
	public void SetGGAData(String strGGA){
		set_GGAData = strGGA;
	}





}
