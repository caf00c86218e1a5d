/*
 * Builds the app's custom action bar from a layout and keeps its status widgets current: satellite
 * count, PDOP/HDOP/VDOP values, the RTK fix icon, VRS state text, machine height, phone and
 * receiver battery, and the title. The constructor inflates the layout, stores most widgets in
 * static fields, registers click listeners and assigns the static changeSetGPS handler to
 * BlueToothModule.GPScount. Because those fields are static, the static setters act on whichever
 * bar was built last and need one to exist before they are called. The RTK icon's resource id is
 * also kept in the button's tag, so setStatusRTK can read the current state back and skip setting
 * an icon that is already shown.
 */
package kr.co.belteza.GeoNtrip.Common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;

import kr.co.belteza.GeoNtrip.Config.DeviceConfigFragment;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.Modules.BlueToothModule;
import kr.co.belteza.GeoNtrip.Modules.ConnectVRSActivity;
import kr.co.belteza.GeoNtrip.Modules.CustomShardPreference;
import kr.co.belteza.GeoNtrip.Modules.FragmentMonitor;
import kr.co.belteza.GeoNtrip.Modules.GeoEventListener;
import kr.co.belteza.GeoNtrip.Modules.NMEA_Parser;
import kr.co.belteza.GeoNtrip.R;

public class CustomActionBar extends RelativeLayout implements View.OnClickListener,View.OnLongClickListener {

	/**
	 * Set by changeLaer only when Constants.TotalDeviceName is 1; true for any non-zero typeOff.
	 */
	public static boolean check_Laser = false;
	// Total Laser이미지
	public static ImageButton btn_imgLaser=null;
	
	public static TextView txt_gpsCount=null;
	public static TextView txt_machineHeight=null;
	public static ImageButton btn_gpsStatus=null;
	
	private static RelativeLayout ll_dopBar=null;
	/**
	 * Expects msg.obj to hold a satellite count as a string; a null message is ignored.
	 */
	public static Handler changeSetGPS = new Handler() {

		public void handleMessage(Message msg) {
			if (msg != null) {
				// GPS count
				String str = msg.obj.toString();
				// A count of "-1" is dropped, leaving the display as it was; any other text goes
				// through Integer.valueOf, which throws on non-numeric input.
				if (!str.equals("-1")) {
					setGpsCount(Integer.valueOf(str));
				}
			}
		}
	};
	public static TextView tv_PrismConstant = null;
	static boolean threadFlag = false;

	Thread th2;
	
	Context mContext = null;

	private TextView action_bar_title = null;

	// 사용자 virtual keybord 사용하기위한 변수
	public boolean checkVirtual = false;

	// to parsing data
	NMEA_Parser np = new NMEA_Parser();
	private String NMEAData = "";
	private String strGGA = "";
	private String GGAData = "";
	private String GSAData = "";
	private String GSTData = "";
	private String VTGData = "";
	private String RMC_ZDAData = "";
	private String ZDAData = "";

	// Top panel, sub action bar
	private static TextView txt_PDOPLabel = null;
	private static TextView txt_HDOPLabel = null;
	private static TextView txt_VDOPLabel = null;
	private static TextView txt_PDOP = null;
	private static TextView txt_HDOP = null;
	private static TextView txt_VDOP = null;

	private static TextView txt_VrsType = null;
	private TextView txt_OpenedJob = null;
	private TextView txt_phone_bat = null;
	private TextView txt_rcv_bat = null;

	private ImageView img_Logo = null;

	// for GGA
	private double DEFAULT_HDOP = 0.0;
	private double DEFAULT_VDOP = 0.0;
	private double ant_height = 0.0;

	public boolean CheckGST = false;
	public static ImageButton btn_RTK = null;
	public static ImageButton btn_VRS = null;

	// for CustomSPreference
	CustomShardPreference shpref = null;

	BufferedReader br = null;

	Activity ac;

	private RelativeLayout ll_navigation;

	private FragmentMonitor fragMonitor;

	private ImageButton ImgBtn_OpenRightDrawer;

	private DrawerLayout mDrawer;

	private GeoEventListener mCallBack;
	// sound
	private SoundPool sound_pool = null;
	private int sound_beep;

	/**
	 * The activity must implement GeoEventListener, since it is cast to that type below and the
	 * cast throws ClassCastException otherwise.
	 */
	public CustomActionBar(Activity mAc,Context context, DrawerLayout _mDrawer, FragmentMonitor _fragMonitor) {
		super(context);

		mContext = context;
		ac = mAc;
		mCallBack = (GeoEventListener)mAc;

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the layout to this view is what lets the findViewById calls below resolve the
		// bar's widgets.
		inflater.inflate(R.layout.action_bar_title_layout, this, true);
		
		mDrawer = _mDrawer;

		action_bar_title =	(TextView) findViewById(R.id.action_bar_title);
		
		ll_navigation = (RelativeLayout) findViewById(R.id.ll_navigation);
		ll_navigation.setOnClickListener(this);

		// action bar top
		ll_dopBar = (RelativeLayout) findViewById(R.id.ll_dopBar);
		ImgBtn_OpenRightDrawer = (ImageButton) findViewById(R.id.ImgBtn_OpenRightDrawer);
		fragMonitor = _fragMonitor;

		txt_PDOPLabel =(TextView) findViewById(R.id.txt_temp1);
		txt_HDOPLabel =(TextView) findViewById(R.id.txt_temp2);
		txt_VDOPLabel =(TextView) findViewById(R.id.txt_temp3);
		txt_PDOP = (TextView) findViewById(R.id.txt_PDOP);
		txt_HDOP = (TextView) findViewById(R.id.txt_HDOP);
		txt_VDOP = (TextView) findViewById(R.id.txt_VDOP);
		txt_OpenedJob = (TextView) findViewById(R.id.txt_OpenedJob);
		txt_OpenedJob.setVisibility(View.GONE);
		txt_phone_bat = (TextView) findViewById(R.id.txt_phone_bat);
		txt_rcv_bat = (TextView) findViewById(R.id.txt_rcv_bat);
		btn_RTK = (ImageButton) findViewById(R.id.img_gpsRTK);
		btn_VRS = (ImageButton) findViewById(R.id.img_gpsVRS);

		// Electron distance
		btn_imgLaser = (ImageButton) findViewById(R.id.img_Laser);
		txt_gpsCount = (TextView) findViewById(R.id.txt_gpsCount);
		btn_gpsStatus = (ImageButton) findViewById(R.id.img_gpsStatus);

		txt_machineHeight = (TextView) findViewById(R.id.txt_machineHeight);
		
		btn_gpsStatus.setOnClickListener(this);
		btn_gpsStatus.setOnLongClickListener(this);
		btn_VRS.setOnClickListener(this);
		btn_imgLaser.setOnClickListener(this);
		
		txt_VrsType = (TextView) findViewById(R.id.txt_VrsType);		

		// Sets the starting icon and, through setActionBarRTK, the button tag, so ResidRtKStatus
		// has an Integer to read from the first call on.
		setActionBarRTK(R.drawable.actionbar_rtk_notgood_selector);
		
		img_Logo = (ImageView) findViewById(R.id.img_Logo);

		// init sound
		sound_pool = new SoundPool(5, AudioManager.STREAM_ALARM, 1);
		sound_beep = sound_pool.load(context, R.raw.connected, 1);
		
		//initial changeSetGPS
		BlueToothModule.GPScount = changeSetGPS;
	}
	
	/**
	 * A count of 0 resets the three DOP values to "0.000" and restores the PDOP/H/V labels, which
	 * other methods blank out; a non-zero count only updates the count text. The DOP bar is made
	 * visible in both cases.
	 */
	public static void setGpsCount(int count){
		if(count == 0) {
			ll_dopBar.setVisibility(View.VISIBLE);
			txt_gpsCount.setText(String.valueOf(count));
			txt_PDOP.setText("0.000");
			txt_VDOP.setText("0.000");
			txt_HDOP.setText("0.000");
			txt_PDOPLabel.setText("PDOP");
			txt_HDOPLabel.setText("H");
			txt_VDOPLabel.setText("V");
		}
		else{
			ll_dopBar.setVisibility(View.VISIBLE);
			txt_gpsCount.setText(String.valueOf(count));
		}
	}

	/**
	 * Type 0 writes only the machine height. Any other type, and also a type 0 call whose setText
	 * throws, blanks the DOP values and labels before writing the height; exceptions in that
	 * second block are discarded.
	 */
	public static void setTotalCount(double TC, int type) {
		if (type == 0) {
			try {
				txt_machineHeight.setText(String.valueOf(TC));
				return;
			} catch (Exception e) {

			}

		}
		try {
			txt_PDOP.setText(" ");
			txt_VDOP.setText(" ");
			txt_HDOP.setText(" ");
			txt_PDOPLabel.setText(" ");
			txt_HDOPLabel.setText(" ");
			txt_VDOPLabel.setText(" ");
			txt_machineHeight.setText(String.valueOf(TC));

		} catch (Exception e) {

		}

	}
	
	/**
	 * Blanks the DOP values and their labels but leaves machine height and the satellite count
	 * untouched.
	 */
	public static void ConnecTotal() {
		txt_PDOP.setText(" ");
		txt_VDOP.setText(" ");
		txt_HDOP.setText(" ");
		txt_PDOPLabel.setText(" ");
		txt_HDOPLabel.setText(" ");
		txt_VDOPLabel.setText(" ");
	}

	/**
	 * Restores the DOP labels, shows the VRS button and satellite count, and hides the laser
	 * button.
	 */
	public static void SetTotalLaserActionBar() {
		txt_PDOPLabel.setText("PDOP");
		txt_HDOPLabel.setText("H");
		txt_VDOPLabel.setText("V");
		btn_VRS.setVisibility(View.VISIBLE);

		// Electron distance
		btn_imgLaser.setVisibility(View.GONE);
		txt_gpsCount.setVisibility(View.VISIBLE);
	}

	/**
	 * Setting Prism Target
	 * */
	public void SettingPentax(int value) {
		// Sets the target type to "P" and its value, both with false as the second argument, and
		// does not call saveToFile.
		Constants.CurrentSettings.setTotalTarget("P", false);
		Constants.CurrentSettings.setTargetV(value, false);

	}

	

	/**
	 * Unlike ConnecTotal, only the values are blanked, so the PDOP/H/V labels stay visible.
	 */
	public static void setTotalDataForActionBar(){
		
		try{
			txt_PDOP.setText(" ");
			txt_VDOP.setText(" ");
			txt_HDOP.setText(" ");
			
		} catch (Exception e) {
			//do nothing..
		}
		
	}
	
	public static void setActionBarVRS(int resId){
		btn_VRS.setImageResource(resId);
	}	
	/**
	 * The resource id is stored in the tag as an Integer, because an ImageButton offers no way to
	 * read back which resource it shows.
	 */
	public static void setActionBarRTK(int resId){
		btn_RTK.setImageResource(resId);
		
		//Tag에 보유
		btn_RTK.setTag(resId);
	}
	// resid return : int
	public static int ResidRtKStatus(){
		// Unboxes the tag; this throws if the tag has not been set with an Integer first.
		return (int)btn_RTK.getTag();
	}
	
	
	public void SetActionBarTitle(int resId){
		action_bar_title.setText(resId);
	}

	public void SetActionBarTitle(String Title) {
		action_bar_title.setText(Title);
	}
	
	/**
	 * An id of 0 leaves the matching logo or title unchanged, so either one can be updated on its
	 * own.
	 */
	public void SetActionBarTitleLogo(int IconID, int TitleID){
		
		if (IconID != 0) img_Logo.setImageResource(IconID);
		if (TitleID != 0) action_bar_title.setText(TitleID);
		
	}

	@Override
	public void onClick(View v) {

		try {
			// Only the status and VRS buttons have cases; clicks from the navigation area and
			// laser button match none and do nothing.
			switch (v.getId()){
			case R.id.img_gpsStatus:
				// The check avoids pushing a second device-config screen on top of one that is
				// already current.
				Fragment nowFragment= MainActivity.getNowFragment();
				if(!(nowFragment instanceof DeviceConfigFragment)){
					MainActivity.ReplaceFragment(DeviceConfigFragment.newInstance(), true, DeviceConfigFragment.TAG, R.drawable.icon_setdev, R.string.Config_Device);
				}
				break;
			case R.id.img_gpsVRS:
				Fragment nowFragments=MainActivity.getNowFragment();
				if(!(nowFragments instanceof ConnectVRSActivity )){
					// The VRS screen is built with BlueToothModule.checkgood as its argument, read
					// at the moment of the click.
					MainActivity.ReplaceFragment(ConnectVRSActivity.newInstance(BlueToothModule.checkgood), true, ConnectVRSActivity.TAG, R.drawable.icon_vrs, R.string.VRS);
				}

				break;
			
			}
		} catch (Exception es) {
			es.printStackTrace();
		}
	}
	
	public void change_Protocol() {

	}
	
	// Electro distance laser state change
	public void changeLaer(int typeOff) {
		// For device type 1 the laser flag follows typeOff; for any other type the laser button is
		// disabled, and it is not re-enabled here.
		try {
			if (Constants.TotalDeviceName == 1) {
				if (typeOff == 0) {
					// laser off
					CustomActionBar.check_Laser = false;
				} else {
					CustomActionBar.check_Laser = true;
				}
			} else {
				btn_imgLaser.setEnabled(false);
			}
		} catch (Exception e) {

		}
	}


	public void setImageNavigation() {

	}

	public void setImageNavigationDrawer() {

	}

	// for NMEA DATA
	public void setNMEADataForActionBar(int Sattles, boolean bVRSStatus,
			boolean bRTKStatus, double PDOP, double HDOP, double VDOP) {
		
		// PDOP is shown with one decimal, HDOP and VDOP with three.
		txt_PDOP.setText(FunctionClass.getdoublePoint_0_1f(PDOP));
		txt_VDOP.setText(FunctionClass.getdoublePoint_0_3f(VDOP));
		txt_HDOP.setText(FunctionClass.getdoublePoint_0_3f(HDOP));
		// When PDOP formats to "0.0", the raw double is logged so a small non-zero value hidden by
		// the rounding can still be seen.
		if(txt_PDOP.getText().equals("0.0")){
			
			Log.i("PDOP", String.valueOf(PDOP));
		}
	}
	
	public void setOpenJob(String _JobName) {
		// Names longer than 15 characters keep their first 14 characters plus "..."; a
		// 20-character name becomes 17 characters.
		String ReducedJobName = _JobName;
		// 제목 글이 길 경우 처리
		int limit = 15;
		if (ReducedJobName.length() > limit) {
			ReducedJobName = ReducedJobName.substring(0, limit - 1);
			ReducedJobName += "...";
		}
	}

	/**
	 * Thresholds: above 79 uses the 100 icon, 60 to 79 the 80 icon, 40 to 59 the 60 icon, 20 to 39
	 * the 40 icon, and anything lower, negatives included, the 20 icon. For 65 the 80 icon is set
	 * and the text reads "65%".
	 */
	public void setBatteryLevel(int level) {
		if (level > 79) {
			((ImageView) findViewById(R.id.img_phone_bat)).setBackgroundResource(R.drawable.icon_phone_batt_100);
		} else if (level > 59 && level <= 79) {
			((ImageView) findViewById(R.id.img_phone_bat)).setBackgroundResource(R.drawable.icon_phone_batt_80);
		} else if (level > 39 && level <= 59) {
			((ImageView) findViewById(R.id.img_phone_bat)).setBackgroundResource(R.drawable.icon_phone_batt_60);
		} else if (level > 19 && level <= 39) {
			((ImageView) findViewById(R.id.img_phone_bat)).setBackgroundResource(R.drawable.icon_phone_batt_40);
		} else {
			((ImageView) findViewById(R.id.img_phone_bat)).setBackgroundResource(R.drawable.icon_phone_batt_20);
		}

		txt_phone_bat.setText(String.valueOf(level) + '%');
	}
	// GPS rcv battery get, DEVICE_NAME을 파싱후 겹치는 문자 GPS나 TOTAL 스테이션 판별하여 배터리 정보를 받기
	public void setRcvBattinfo(String batt) {
		// With the SDK flag set, the whole string is parsed as a percentage and uses the same
		// scale as the phone battery; parseInt throws on non-numeric text.
		if(Constants.TP_SDK_use){
			int level = Integer.parseInt(batt);
			if (level > 79) {
				((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_100);
			} else if (level > 59 && level <= 79) {
				((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_80);
			} else if (level > 39 && level <= 59) {
				((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_60);
			} else if (level > 19 && level <= 39) {
				((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_40);
			} else {
				((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_20);
			}

			txt_rcv_bat.setText(batt + '%');

		}else if(Constants.DEVICE_NAME.contains("SP60")){
			// The string is parsed before the "0" check below, so a non-numeric value throws even
			// though "0" itself is skipped.
			int nhex = Integer.valueOf(batt);
			// A value of "0" leaves both icon and text as they were; from 1 to 9 the disconnected
			// icon is shown, while the text still shows the number.
			if(!batt.equals("0")){
				if (nhex > 79) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_100);
				} else if (nhex > 59 && nhex <= 79) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_80);
				} else if (nhex > 39 && nhex <= 59) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_60);
				} else if (nhex > 19 && nhex <= 39) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_40);
				}
				else if (nhex > 9 && nhex <= 19) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_20);
				}else{
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_dis);

				}

				txt_rcv_bat.setText(batt + '%');
			}
		}

		else	{

			// Here the string is not parsed: the character at index 9 is compared by its numeric
			// char code. The string therefore needs at least 10 characters or charAt throws.
			if(!batt.equals("0")){
				// Same thresholds as the SP60 branch; for example a character with code 85 selects
				// the 100 icon.
				if (batt.charAt(9) > 79) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_100);
				} else if (batt.charAt(9) > 59 && batt.charAt(9) <= 79) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_80);
				} else if (batt.charAt(9) > 39 && batt.charAt(9) <= 59) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_60);
				} else if (batt.charAt(9) > 19 && batt.charAt(9) <= 39) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_40);
				} else if (batt.charAt(9) > 9 && batt.charAt(9) <= 19) {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_batt_20);
				} else {
					((ImageView) findViewById(R.id.img_rcv_bat)).setBackgroundResource(R.drawable.icon_rcv_dis);
				}
				// The char code is cast to int before concatenation, so the text shows the number,
				// for example "85%", not the character itself.
				txt_rcv_bat.setText(String.valueOf((int)batt.charAt(9)) + '%');
			}
		}

	}

	public void setVRSStatus(boolean isFixed) {

	}

	/**
	 * The receiver battery icon and its text are shown or hidden together.
	 */
	public void SetRcvImageVisible(boolean isVisible) {
		if (isVisible) {
			((ImageView) findViewById(R.id.img_rcv_bat)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txt_rcv_bat)).setVisibility(View.VISIBLE);
		} else {
			((ImageView) findViewById(R.id.img_rcv_bat)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.txt_rcv_bat)).setVisibility(View.GONE);
		}
	}
	// GPS 상태 보기 
	public void  SetGpsStatus(int i_degree_lon, int i_minute_lon, double d_second_lon, int i_degree_lat, int i_minute_lat, double d_second_lat, double ELIPSE, double ELEVATION, double convertedLon, double convertedLat) {

	}
	

    	
	/**
	 * Restores the DOP labels, resets the RTK icon (and its tag) to not-fixed, and shows the VRS
	 * button.
	 */
	public void ChangeImage(){
		txt_PDOPLabel.setText("PDOP");
		txt_HDOPLabel.setText("H");
		txt_VDOPLabel.setText("V");
		setActionBarRTK(R.drawable.actionbar_rtk_notgood_selector);
		btn_VRS.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Setting Total Station Map survey style
	 */
	public void SettingSurveystyle() {
		// Each of the three setters is called with false, and saveToFile(true) is called once
		// after all of them.
		Constants.CurrentSettings.setMeasureStyle(0, false);

		Constants.CurrentSettings.setSaveStyle(0, false);
		Constants.CurrentSettings.setObservationCount(1, false);

		Constants.CurrentSettings.saveToFile(true);
	}
	
	/**
	 * In GPS mode the satellite count replaces the machine height and the status icon follows
	 * isConnected; in total-station mode isConnected is not used.
	 */
	public void ChangeDeviceImg(boolean isConnected) {
		//Total Station 사용시 gps count 변화 금지
		if(!Constants.isTotalStation){ 
			//GPSSTATION***********************************************
			txt_gpsCount.setVisibility(View.VISIBLE);
			txt_machineHeight.setVisibility(View.GONE);

			// device connection
			if(isConnected){
				btn_gpsStatus.setImageResource(R.drawable.actionbar_gconnect_good_selector);
			}
			else{
				btn_gpsStatus.setImageResource(R.drawable.actionbar_gconnect_notgood_selector);
			}
		}
		else{
			// The survey style is written to file before the machine height is read back from the
			// same settings object.
			SettingSurveystyle();
			
			txt_gpsCount.setVisibility(View.GONE);
			txt_machineHeight.setVisibility(View.VISIBLE);
			txt_machineHeight.setText(String.valueOf(Constants.CurrentSettings.getMachineHeight()));
	
		}

	}

	@Override
	public boolean onLongClick(View v) {
		// Returns false for every view, so long presses are never consumed here.
		switch (v.getId()){
		default:
			return false;
		}
	}
	
	/**
	 * Only HDOP feeds the result; PDOP and VDOP are ignored. The result is sqrt((3.04*HDOP)^2 +
	 * 3.57^2). For HDOP 1.0 that is sqrt(9.2416 + 12.7449) ≈ 4.689.
	 */
	private double GetEstAccuracy(double PDOPs, double VDOPs, double HDOPs) {
		double result = 0;

		if(HDOPs < 2.5)
		{
			result = 3.04 * HDOPs;	
			result = Math.pow(result ,2)  +  Math.pow(3.57 , 2);
			result =  Math.sqrt(result);
			
		}
		else
		{
			
			result = 3.04 * HDOPs;	
			result = Math.pow(result ,2)  +  Math.pow(3.57 , 2);
			// From HDOP 2.5 upward the same value is reduced by 2; HDOP 3.0 gives sqrt(83.1744 +
			// 12.7449) - 2 ≈ 7.794.
			result =  Math.sqrt(result)-2;
		}

		return result;
	}
	
	public void setStatusRTK(boolean isFixed) {
			if (isFixed) {
				
				// Comparing against the tag skips setting an icon that is already shown; the tag
				// must hold an Integer, which the constructor guarantees.
				if (ResidRtKStatus() != R.drawable.actionbar_rtk_good_selector) {
					setActionBarRTK(R.drawable.actionbar_rtk_good_selector);
					
				}

			} else {
				
				if (ResidRtKStatus() != R.drawable.actionbar_rtk_notgood_selector) {
					setActionBarRTK(R.drawable.actionbar_rtk_notgood_selector);
					
				}

			}
	}
    /**
     * Builds the hex string by repeatedly taking d mod 16 and prepending that digit; 255 gives
     * "F", then "F", so "FF". Zero returns "0", and negative input skips the loop and returns an
     * empty string.
     */
    public static String decimal2hex(int d) {  
    	        String digits = "0123456789ABCDEF";  
    	        if (d == 0) return "0";  
    	        String hex = "";  
    	        while (d > 0) {  
    	            int digit = d % 16;          
    	            // Prepending the digit keeps the most significant digit first, since the loop
    	            // yields digits from least to most significant.
    	            hex = digits.charAt(digit) + hex;     
    	            d = d / 16;  
    	        }  
    	        return hex;  
    	    } 
   /**
    * States 0 and 1 show the not-fixed RTK icon and states 2, 4 and 5 the fixed one, each with its
    * own VRS text; state 0 clears the text. Any other value, such as 3, changes nothing, and
    * exceptions inside each case are discarded.
    */
   public static void setChange_State(int state){
		switch (state) {
		case 0x00:
			try {
										
				setStatusVRS(1);
				txt_VrsType.setText("");
			} catch (Exception e) {
			}

			break;
		case 0x01:
			try {
				
				setStatusVRS(1);
				txt_VrsType.setText(R.string.VRS_state1);
			} catch (Exception e) {
			}

			break;
		case 0x02:
			try {
				
				
				setStatusVRS(0);
				txt_VrsType.setText(R.string.VRS_state2);
			} catch (Exception e) {
			}

			break;
		case 0x04:
			try {
				
				
				
				setStatusVRS(0);
				txt_VrsType.setText(R.string.VRS_state3);
			} catch (Exception e) {
			}
			break;
		case 0x05:
			try {
				
				
				setStatusVRS(0);
				txt_VrsType.setText(R.string.VRS_state4);
			} catch (Exception e) {
			}
			break;
		}
	   
   }
   // 0: fixed, otherwise not fixed
   public static void setStatusVRS(int typevrs) {
   			// Unlike setStatusRTK, the icon is set even when it is unchanged, since the tag is not
   			// checked here.
   			if (typevrs==0) {
   				setActionBarRTK(R.drawable.actionbar_rtk_good_selector);
   			} else {
   				setActionBarRTK(R.drawable.actionbar_rtk_notgood_selector);
   			}
   	}
}
