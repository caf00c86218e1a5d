/*
 * Hosts the app's single-screen fragment UI and a background client for a cloud licensing web
 * service. onCreate runs the startup steps in order: it picks the locale, loads settings, opens
 * the geoid file and builds the action bar, drawer, Bluetooth module and first fragment. Static
 * helpers let other classes swap fragments, show dialogs and look fragments up, and the
 * GeoEventListener callbacks feed GPS, NMEA and battery data to the custom action bar. The
 * licensing part builds XML bodies, signs each POST with HMAC-SHA1 and, on a 50-second timer,
 * registers once and then refreshes the session. The static fields mAct, mCtx, mCustomActionBar
 * and fragmentMonitor are shared by all of this, so every static helper needs onCreate to have run
 * first.
 */
package kr.co.belteza.GeoNtrip;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import solleNor.SolleNor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.Common.CustomActionBar;
import kr.co.belteza.GeoNtrip.Common.FunctionClass;
import kr.co.belteza.GeoNtrip.Menu.ConfigMenuView;
import kr.co.belteza.GeoNtrip.Modules.BlueToothModule;
import kr.co.belteza.GeoNtrip.Modules.ConnectVRSActivity;
import kr.co.belteza.GeoNtrip.Modules.CustomShardPreference;
import kr.co.belteza.GeoNtrip.Modules.FragmentMonitor;
import kr.co.belteza.GeoNtrip.Modules.GeoEventListener;
import kr.co.belteza.GeoNtrip.Modules.LogoutThread;

import mapwork.swift.controls.MapControl;
import mapwork.swift.system.Certification;
import mapwork.swift.system.Feature;
import mapwork.swift.system.FeatureCursor;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.Map;
import mapwork.swift.system.QueryFilter;
import mapwork.swift.system.Setting;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Receives GeoEventListener callbacks and passes their values to the custom action bar or to the
 * VRS fragment.
 */
public class MainActivity extends FragmentActivity implements GeoEventListener
{
    /**
     * Created in onCreate and reused by ExecuteRequest for every register and refresh POST, so
     * requests made before onCreate have no client.
     */
    private HttpClient client = null;
    /**
     * Base URL that ComputeRequest puts in front of each command. register sets it to
     * Constants.EMSResult for its own call, then replaces it with the service URL taken from a
     * successful response.
     */
    private String cloudServiceURL = "";
    /**
     * Sent in both the register and the refresh request bodies.
     */
    private final static String machineId = "test machineId";
    private final static String nodeDesc = "test nodeDescription";
    /**
     * Scheme word that opens the Authorization header, followed by a space, the key id, a colon
     * and the signature.
     */
    private final static String Header_Content = "SCWS";


    /**
     * Set in onCreate. ReplaceFragment, ShowDialogPopup, getNowFragment, findFragmentByTAG,
     * findFragmentByID and FinishApplication all dereference mAct, so calling any of them earlier
     * throws a NullPointerException.
     */
    private static FragmentActivity mAct;
    private static Context mCtx;

    /**
     * Assigned in SetCustomActionBarAndDrawerLayout and locked closed there.
     */
    public static DrawerLayout drawerLayout;
    public static BlueToothModule mBlueToothModule;
    /**
     * Set near the end of onCreate, after the first fragment has been placed.
     */
    public static MainActivity mainActivity = null;

    /**
     * controls
     */
    MapControl m_mapcontrol = null;

    public static SolleNor GL = new SolleNor();

    /**
     * Built in SetCustomActionBarAndDrawerLayout. ReplaceFragment, onBackPressed, the battery
     * receiver and the GeoEventListener callbacks all write to it.
     */
    public static CustomActionBar mCustomActionBar = null;
    /**
     * Created when the class loads. It keeps a stack of fragments with their icon and title ids,
     * separate from the FragmentManager back stack. ReplaceFragment pushes onto it and
     * onBackPressed pops it, so the two stacks stay in step only if every navigation goes through
     * these methods.
     */
    public static FragmentMonitor fragmentMonitor = FragmentMonitor.newInstance();
    /**
     * Holds the bundle passed to saveMainFragmentState until someone reads it. Being static, it
     * outlives any one fragment.
     */
    private static Bundle mArgBundle;

    public static boolean calibrationApply = false;
    /**
     * Starts as the APPTYPE intent extra. onCreate turns it into a days-left string or the
     * permanent license text, unless it equals the OfficeWork string.
     */
    String endDate = "";
    public static Map map;
    public static double MAPSCALE = 0;
    public static double MINIMUM_SCALE = 0;

    /**
     * Key under which the last point name is stored in shared preferences, per opened job.
     */
    public static String strTAGLastPointName = "LASTPOINTNAME";

    /**
     * Read by the timer task to choose between register-then-refresh and refresh only. It is set
     * true after the first register call, whatever that call returned.
     */
    private boolean isRegistered = false;

    /**
     * Opaque value that is only stored and handed back, through setGValue and getGValue.
     */
    Object g_Value = new Object();
	
	/**
	 * Created in onCreate and used there to read the saved last point name.
	 */
	CustomShardPreference cspf = null;
	
    /**
     * Setup order matters here. The settings must be loaded before the geoid file is opened,
     * because the model name comes from them. mAct, mCtx and the action bar must exist before
     * ReplaceFragment places the first fragment, because ReplaceFragment uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 1. Language setting
        // The locale is switched before super.onCreate and setContentView so the layout and every
        // string loaded afterwards come from the chosen resources. Any default locale whose name
        // does not contain "ko" falls back to US English.
        if(!Locale.getDefault().toString().contains("ko")) // Default "ko"
        {
            Locale en = Locale.US;
            Configuration config = new Configuration();
            config.locale = en;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // 2. Load Settings
        Constants.CurrentSettings.loadSettings();
        // Turns the stored geoid model name into a file path and opens it. For "None" the path is
        // empty.
        GL.OpenGeoidFile(setConstantsGeoidModel(Constants.CurrentSettings.GetGeoidModel()));
        Constants.SDKFirstConnect = false;
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getStringExtra returns null when the extra is absent. null never equals the OfficeWork
        // string, so datesubscription(null) then returns the permanent license text.
        endDate = getIntent().getStringExtra("APPTYPE");
        setContentView(R.layout.main_activity); // 3. setContentView

        // ReplaceFragment reads these static references below, so they must be assigned before it
        // is called.
        mAct = this;
        mCtx = this;
        SetCustomActionBarAndDrawerLayout(); // Set CustomActionbar & DrawerLayout

        // Created before the serial-number check so BluetoothEnable can be called on it straight
        // away.
        mBlueToothModule = BlueToothModule.newInstance(this);
	
		cspf = new CustomShardPreference(this);		

        // Bluetooth is switched on at startup only when FunctionClass.GetcheckSNFile reports true.
        if(FunctionClass.GetcheckSNFile() == true) mBlueToothModule.BluetoothEnable();

        setOpenedJobTitle(); // nothing

        // Any APPTYPE value other than the OfficeWork text is treated as an end date. For example,
        // "2030-01-15 00:00:00" becomes a whole number of days left, as a string.
        if(getString(R.string.OfficeWork).equals(endDate)==false)
        	endDate = datesubscription(endDate);
        
        // The config menu is the root screen. onBackPressed shows the logout dialog when this
        // fragment is current, instead of popping it.
        ReplaceFragment(new ConfigMenuView(), true, "CONFIGVIEW", R.drawable.icon_vrs, R.string.app_name_Ntrip); // Replace ConfigMenuView
        
        /**
         * Connection Clinet
         */
        client = new DefaultHttpClient(); // open

        mainActivity = this;

    	Setting.InitActivity(this);


        m_mapcontrol = new MapControl(this);
        /**
         * 라스트포인트 저장
         */
        if(Constants.CurrentSettings.getSaveStyle() == 1)
        {
	        // With save style 1, the last point name saved for the opened job is restored. null or
	        // empty values are skipped so an existing name is not overwritten. onCreate passes
	        // true here, while onPause passes false.
	        String strLastPointName = cspf.getShardPreferenceToString(strTAGLastPointName, Constants.CurrentSettings.getOpenedJob());
	
	        if((strLastPointName != null) && !strLastPointName.equals(""))
	        {
	            Constants.CurrentSettings.setLastPointName(strLastPointName, true);
	        }
        }
        // Cleared on every start, so the my-location state never carries over from a previous run.
        Constants.GPS_MyLocation = false;
    }
    
    public MapControl getMapControl()
    {
    	return m_mapcontrol;
    }    

    /*
     * set Geoid Model
     */
    public static String setConstantsGeoidModel(String getGeoidModel)
	{
    	String geoidPath = ""; // 경로
    	if(getGeoidModel != null && !getGeoidModel.equals("") && !getGeoidModel.equals("KNGeoid2013")) // 비어 있거나 KNGeoid2013이면 아래 else에서 처리
		{			
			if(getGeoidModel.equals("EGM96"))
			{
				Constants.SelectedGeoidModel = 2;
				geoidPath = Environment.getExternalStorageDirectory().getPath()+"/GeoNtrip/EGM96ko.dat";
			}
			else if(getGeoidModel.equals("None"))
			{
				Constants.SelectedGeoidModel = 99;
				geoidPath = "";
			}
		}
		else // selected KNGeoid13m
		{
			Constants.SelectedGeoidModel = 0;
			geoidPath = Environment.getExternalStorageDirectory().getPath()+"/GeoNtrip/KNGeoid13m.dat";
		}
		
   	return geoidPath;
	}
    
    /**
     * 장비 포인트 설정
     */
    private double setNowMachinePoint()
    {
    	double MachineHeight = 0;
    	
        // GetLayerIndex returns -1 when the layer is absent. The height then stays 0.
        int idx = map.GetLayerIndex("RefMP_point");
        if(idx != -1)
        {        
	        FeatureDataSet featuredataset = (FeatureDataSet)map.GetLayer(idx).GetDataSet();
	        QueryFilter qf = QueryFilter.CreateQueryFilter("Usingref = 'true'");
	        FeatureCursor featureCursor = featuredataset.Search(qf, null);
	        if(featureCursor != null)
	        {
		        featureCursor.MoveFirst();
		        Feature feature = featureCursor.MoveNext();
	
		        while (feature != null)
		        {
		        	try{
		        		// When several features match, the last one that parses wins. A value that
		        		// fails to parse is skipped and the previous height is kept.
		        		MachineHeight = Double.valueOf(feature.GetFieldValue(5).GetAsString());
		        	}catch(Exception e){}
		            feature = featureCursor.MoveNext();
		        }    
	        }
	        
        }

        Constants.DeviceH = MachineHeight;
        return MachineHeight;
    }
    
    /**
     * Days left until the given end date, or the permanent license text when there is none.
     */
    private String datesubscription(String lastdate) 
    {
		long result = 0;
		String s = "";

		if(lastdate != null)
		{
	    	String [] tmp = lastdate.split(" "); // 공백을 기준으로 문자열 나눔
	    	String [] tmp2 = tmp[0].split("-"); // 년 월 일 나눔
	    	
			int yyyy = 0, mm =0, dd = 0;
			if(tmp2.length == 3)
			{
				yyyy = Integer.parseInt(tmp2[0]);
				mm = Integer.parseInt(tmp2[1]);
				dd = Integer.parseInt(tmp2[2]);
	
				Calendar endDate = Calendar.getInstance();
				// Calendar months are zero-based, hence mm-1. The end is set to the last second of
				// that day, so the end day itself still counts.
				endDate.set(yyyy, mm-1, dd, 23, 59, 59);
	
				// Milliseconds are turned into whole days, with integer division truncating toward
				// zero. For example, at 10:00 on the 1st with an end date of the 3rd, the gap is 2
				// days 13:59:59, which gives 2. A past date gives 0 or a negative number.
				result =((endDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis())/1000/86400);
			}
			
			s = String.valueOf(result);
		}
		else
			s = getString(R.string.permanentlicense);

		return s;
	}

    /**
     * Looks up the drawer, locks it closed so it cannot be swiped open, and installs
     * CustomActionBar as the only action-bar view. CustomActionBar gets the drawer and
     * fragmentMonitor so it can act on navigation.
     */
    private void SetCustomActionBarAndDrawerLayout()
    {
        drawerLayout = (DrawerLayout)findViewById(R.id.dl_activity_main_drawer);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //main 타이틀 바.
        mCustomActionBar = new CustomActionBar(this, getApplicationContext(), drawerLayout, fragmentMonitor);
        getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setCustomView(mCustomActionBar);
    }

    /**
     * Replaces whatever is in the main container and records the change under TAG on the back
     * stack, so the back button can undo it. commit() runs asynchronously, but fragmentMonitor and
     * the title bar are updated right away.
     */
    public static void ReplaceFragment(Fragment NextFragment, boolean showAnimation, String TAG, int IconID, int TitleID)
    {
        FragmentManager fragmentManager = mAct.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Custom animations apply only to operations added after them, so they must be set before
        // replace().
        if(showAnimation == true)
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        try
        {
            fragmentTransaction.replace(R.id.fl_activity_main_container, NextFragment, TAG);
            fragmentTransaction.addToBackStack(TAG);
            fragmentTransaction.commit();
            // The monitor is pushed in step with addToBackStack, and onBackPressed later pops both
            // together.
            fragmentMonitor.SetNowFragment(NextFragment, IconID, TitleID);
            mCustomActionBar.SetActionBarTitleLogo(IconID, TitleID); // Titlebar바꿔주기

        }
        catch(Exception ex)
        {
            // Any failure, for example committing after the activity's state was saved, only shows
            // a toast, and the monitor and title are left unchanged.
            Toast.makeText(mCtx, "Fragment Move Fail + \n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a dialog fragment under TAG after removing any existing fragment with that tag in the
     * same transaction, so at most one dialog per tag is shown. show() commits the transaction.
     */
    public static void ShowDialogPopup(DialogFragment dialogFragment, String TAG)
    {
        FragmentTransaction ft = mAct.getSupportFragmentManager().beginTransaction();

        Fragment prev = mAct.getSupportFragmentManager().findFragmentByTag(TAG);
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(TAG);
        dialogFragment.show(ft, TAG);
    }

    /**
     * Returns the fragment now in the main container, or null if none has been placed yet.
     */
    public static Fragment getNowFragment()
    {
        return mAct.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_container);
    }

    /**
     * At the root config menu the back key asks to log out instead of popping. Otherwise the
     * monitor is popped, the title and icon are restored from the new top entry, and the
     * FragmentManager back stack is popped.
     */
    @Override
    public void onBackPressed()
    {
        Fragment NowFragment = getNowFragment();

        // The last point is cleared on every back press, including when the logout dialog is
        // shown.
        Constants.LastPoint = null;
        try
        {
            if(NowFragment instanceof ConfigMenuView)
            {
                LogOutDialog();
            }
            else
            {
                fragmentMonitor.PopFragment();
                mCustomActionBar.SetActionBarTitleLogo(fragmentMonitor.PeekFragment().getNowIconID(), fragmentMonitor.PeekFragment().GetTitleID());
                super.onBackPressed();
            }
        }
        catch(Exception ee)
        {
            // If anything throws, for example peeking an empty monitor, the error is printed and
            // the back press is not passed on to super.
            ee.printStackTrace();
        }
    }

    /**
     * Each request code has its own switch. Code 1000 ignores resultCode. Code 4 acts on RESULT_OK
     * and shows a toast otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {

            case 1000://Lite 앱 실행화면
                // Code 1000 removes the downloaded Lite APK first. It then either launches the
                // installed Lite app and finishes this activity, or explains that the app is not
                // installed.
                File file_Lite_Apk = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", Constants.FTP_SAVE_APKNAME);
                if(file_Lite_Apk != null && file_Lite_Apk.exists())
                    file_Lite_Apk.delete();
                if(getApplicationInstalled(Constants.FTP_LITE_PACKAGENAME)){
                    Intent intent = getPackageManager().getLaunchIntentForPackage(Constants.FTP_LITE_PACKAGENAME);
                    startActivity(intent);
                    finish();
                }
                else{
                    AlertDialog.Builder dialog_Builder_InstallCheck = new AlertDialog.Builder(mAct);
                    dialog_Builder_InstallCheck.setCancelable(false).setMessage(getString(R.string.lite_no_install))
                            .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Bluetooth is re-enabled only when no device is connected.
                                    if(Constants.ConnectedDevice == false)
                                        mBlueToothModule.BluetoothEnable();
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }

        switch(requestCode)
        {
            // Request code 4 with RESULT_OK reconnects to the first saved device,
            // but only when nothing is connected and the app is neither setting up a device nor
            // finishing. Each saved entry holds the name and address separated by a newline, hence
            // token[0] and token[1].
            case 4:
                if(resultCode == RESULT_OK)
                {
                    if(!Constants.ConnectedDevice )
                    {
                        ArrayList<String> arr_devicelist = Constants.CurrentSettings.getBluetoothDevices();

                        if(arr_devicelist.size() > 0 && !Constants.SetdeviceMode && !Constants.FinishMode  )
                        {
                            String[] token = arr_devicelist.get(0).split("\n");
                            mBlueToothModule.connectDevice(token[0], token[1]);
                        }
                    }
                }
                else
                {
                    Toast.makeText(this, R.string.BLUETOOTH_ACTIVATE_FAIL,
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Stores a reference to the bundle for later use by getSavedMainFragmentState, without copying
     * it.
     */
    public static void saveMainFragmentState(Bundle args) {
        mArgBundle = args;
    }

    public static Bundle getSavedMainFragmentState() {
        return mArgBundle;
    }

    public static Fragment findFragmentByTAG(String TAG)
    {
        return mAct.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public static void setOpenedJobTitle()
    {
    }

    public static Fragment findFragmentByID(int resId)
    {
        return mAct.getSupportFragmentManager().findFragmentById(resId);
    }

    public static void FinishApplication()
    {
        mAct.finish();
    }

    /**
     * Passes PDOP, HDOP and VDOP from the bundle to the action bar. A missing key gives 0.0. Any
     * exception, such as a null action bar, is swallowed.
     */
    @Override public void sendNMEADatas(Bundle data)
    {
        try
        {
            mCustomActionBar.setNMEADataForActionBar(0, false, false, data.getDouble("PDOP"), data.getDouble("HDOP"), data.getDouble("VDOP"));
            fragmentMonitor.PeekFragment().getNowFragment();
        }catch(Exception e){}
    }

    /**
     * The chat service is stopped only while the adapter is on or connected. FinishMode is set
     * first so the rest of the app can tell this is a shutdown. The VRS service is always stopped.
     */
    @Override
    protected void onDestroy()
    {
        if(mBlueToothModule.getBlueToothAdapter().getState() == BluetoothAdapter.STATE_ON || mBlueToothModule.getBlueToothAdapter().getState() == BluetoothAdapter.STATE_CONNECTED)
        {
            Constants.FinishMode = true;
            mBlueToothModule.getBluetoothChatService().stop();
        }
        mBlueToothModule.getVRSClass().StopService();
        super.onDestroy();
    }

    /**
     * Updates the battery level shown in the action bar from the battery broadcast.
     */
    private BroadcastReceiver BatteryInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if(Intent.ACTION_BATTERY_CHANGED.equals(action))
            {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);

                // The level is scaled to a percentage with integer math. For example, level 45
                // with scale 50 gives 45*100/50 = 90. A missing level reads as 0 and a missing
                // scale as 100.
                mCustomActionBar.setBatteryLevel(level*100/scale);
            }
        }
    };

    @Override
    protected void onResume()
    {
        try
        {
            super.onResume();
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the
            // current level right away. The receiver is unregistered in onPause to keep the two
            // calls paired.
            registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }catch(Exception e){}

    }

    @Override
    protected void onPause()
    {        
		// Settings are saved twice: once before the last point name is refreshed and once after.
		// The second save includes that name.
		Constants.CurrentSettings.saveToFile(true);
    	
        /**
         * 최종 마지막 fix 포인트 저장
         */
		if(Constants.CurrentSettings.getSaveStyle() == 1)
		{
			// A fresh preference helper is used here. Only a non-empty stored name for the opened
			// job is written back, with false as the second argument.
			CustomShardPreference cspf = new CustomShardPreference(this);
			String strLastPointName = cspf.getShardPreferenceToString(strTAGLastPointName, Constants.CurrentSettings.getOpenedJob());	
			if((strLastPointName != null) && !strLastPointName.equals(""))
			{
				Constants.CurrentSettings.setLastPointName(strLastPointName, false);
			}
		}
		Constants.CurrentSettings.saveToFile(false);
		
        // This must match the registration in onResume. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(BatteryInfoReceiver);
        super.onPause();
    }

    @Override
    public void sendBatteryData(String data)
    {
        mCustomActionBar.setRcvBattinfo(data);
    }

    /**
     * Shows a non-cancelable confirmation whose text depends on boolLiteAndCloudCheck. No only
     * closes it.
     */
    private void LogOutDialog()
    {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mAct);
        alt_bld.setMessage((Constants.boolLiteAndCloudCheck ? R.string.SURE_EXIT : R.string.SURE_LOGOUT))
                .setCancelable(false)
                .setPositiveButton(R.string.Yes,
                        new DialogInterface.OnClickListener() {
                            public void
                            onClick(DialogInterface dialog, int id)
                            {
                                // The activation check runs before Bluetooth is stopped, and its
                                // result decides the exit path.
                                Boolean pass = Setting.CheckSnActivation();
                                if(mBlueToothModule.getBlueToothAdapter().getState() == BluetoothAdapter.STATE_ON){
                                    Constants.FinishMode = true;
                                    mBlueToothModule.getBluetoothChatService().stop();
                                }
                                // In lite/cloud mode the activity just finishes. Otherwise an
                                // activated device runs LogoutThread, and a non-activated one
                                // finishes directly.
                                if(Constants.boolLiteAndCloudCheck)
                                    finish();
                                else {
                                    if (pass) {
                                        Certification m_notext = new Certification();
                                        new LogoutThread(mAct, false).execute();
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        })
                .setNegativeButton(R.string.No,
                        new DialogInterface.OnClickListener() {
                            public void
                            onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = alt_bld.create();
        alt_bld.setCancelable(false);
        alert.setIcon(R.drawable.ic_launcher);                                          //AlertDialog icon..
        alert.show();
    }

    private void LogOutDialog_SDK()
    {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mAct);
        alt_bld.setMessage((Constants.boolLiteAndCloudCheck ? R.string.TP_SDK_DISCONNECT : R.string.TP_SDK_DISCONNECT))
                .setCancelable(false)
                .setPositiveButton(R.string.Yes,
                        new DialogInterface.OnClickListener() {
                            public void
                            onClick(DialogInterface dialog, int id)
                            {
                            }
                        })
                .setNegativeButton(R.string.No,
                        new DialogInterface.OnClickListener() {
                            public void
                            onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = alt_bld.create();
        alt_bld.setCancelable(false);
        alert.setIcon(R.drawable.ic_launcher);                                          //AlertDialog icon..
        alert.show();
    }

    /**
     * Passes the longitude and latitude, as degrees, minutes and seconds, together with the
     * ellipsoid and elevation heights and the converted coordinates, to the action bar's GPS
     * status.
     */
    @Override
    public void setNMEADataAction(int i_degree_lon, int i_minute_lon, double d_second_lon,
                                    int i_degree_lat, int i_minute_lat, double d_second_lat, double ELIPSE, double ELEVATION, double convertedLon, double convertedLat)
    {

        mCustomActionBar.SetGpsStatus(i_degree_lon, i_minute_lon, d_second_lon, i_degree_lat, i_minute_lat, d_second_lat, ELIPSE, ELEVATION, convertedLon, convertedLat);
    }

    /**
     * Sends a refresh request carrying the login session handle, machine id and vendor id. It
     * returns true only when ExecuteRequest returns a body, which means HTTP 200 and no non-zero
     * errorCode.
     */
    private boolean Refresh()
    {
        boolean bRet = false;

        String strReturn = null;

        /**
         * 1. Constrain Request XML as String
         */
        String requestBodyMessage = "<refreshRequest><sessionHandle>"+ Constants.loginsessionhandle+"</sessionHandle>"+
                "<machineId>"+machineId+"</machineId>"+
                "<vendorId>"+ Constants.VendorID+"</vendorId>"+
                "</refreshRequest>";

        String requestBodyMessage_UTF8 = getUTF8String(requestBodyMessage);
        /**
         * 2. POST
         */
        HttpPost httpPost = ComputeRequest("refresh", requestBodyMessage_UTF8);

        // ComputeRequest returns null only when the body entity cannot be built.
        if(httpPost != null)
        {
            strReturn = ExecuteRequest(httpPost);

            if(strReturn != null)
                bRet = true;
        }

        return bRet;
    }

    /**
     * Encodes the text as UTF-8 and decodes it back. For any valid Java string this gives the same
     * text. It returns "" only if UTF-8 is reported unsupported.
     */
    private String getUTF8String( String message )
    {
        String returnMessage = "";
        try
        {
	        byte[] word = message.getBytes("UTF8");
	        returnMessage = new String(word,"UTF8");
        }catch(UnsupportedEncodingException e){}

        return returnMessage;
    }
    /**
     * Builds a signed POST to cloudServiceURL + "/" + command + "?version=1.0". The string to sign
     * is "POST\n" + length + "\n" + body MD5 + "\n" + content type + "\n" + "x-sfnt-date:" +
     * timestamp + "\n" + "/" + command + "?version=1.0". It is signed with HMAC-SHA1 under
     * Constants.SharedKey and Base64-encoded.
     */
    private HttpPost ComputeRequest(String command, String requestBodyMessage_UTF8)
    {
        String contentLenHeader = getUTF8String(getContentLength(requestBodyMessage_UTF8));

        String md5Header = MD5_Base64String(requestBodyMessage_UTF8);

        String contentTypeHeader = getUTF8String(getContentType());

        // The timestamp is taken once and used both in the signed string and in the x-sfnt-date
        // header. Two separate calls could differ by a millisecond and break the signature.
        String timeStampHeader = getUTF8String(getCanonicalizedSFNTHeaders());

        // Line order and newlines must match exactly what the server expects to sign, since any
        // change alters the HMAC.
        String stringToSign = getUTF8String("POST\n");  // HTTP POST
        stringToSign += contentLenHeader + "\n";
        stringToSign += md5Header + "\n";
        stringToSign += getContentType() + "\n";
        stringToSign += getUTF8String("x-sfnt-date:") + timeStampHeader + "\n";
        stringToSign += getCanonicalizedResource(command);

        String stringToSign_UTF8 = getUTF8String(stringToSign);

        String signature = HMAC_SHA1_Base64String(stringToSign_UTF8, Constants.SharedKey);

        // The path here must equal getCanonicalizedResource(command), the last line of the signed
        // string.
        HttpPost httpPost = new HttpPost(cloudServiceURL + "/" + command + "?version=1.0");

        String authorization_header= getAuthorizationHeaderString(signature);

        httpPost.setHeader("Content-Type", contentTypeHeader);
        httpPost.setHeader("x-sfnt-date", timeStampHeader);
        // This recomputes the same digest that was signed, because MD5 of the same body always
        // gives the same value.
        httpPost.setHeader("Content-MD5", MD5_Base64String(requestBodyMessage_UTF8));
        httpPost.setHeader("Authorization", authorization_header);

        StringEntity se;
        try
        {
            // The entity is encoded as UTF-8, matching the charset declared in the signed content
            // type.
            se = new StringEntity(requestBodyMessage_UTF8,"UTF-8");

            se.setContentType("text/xml");

            httpPost.setEntity(se);
        }
        catch(UnsupportedEncodingException e)
        {
            httpPost = null;
        }

        return httpPost;
    }

    /**
     * Counts UTF-16 chars. This matches the UTF-8 byte count only while the body is ASCII.
     */
    public String getContentLength(String content)
    {
        int length = content.length();

        return Integer.toString(length);
    }

    /**
     * Base64 of the MD5 digest of the text. getBytes() uses the platform default charset, which is
     * UTF-8 on Android. It returns "" if MD5 is unavailable.
     */
    public String MD5_Base64String(String content)
    {
        String result = "";
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(content.getBytes());

            byte[] digest = md.digest();

            result = getBase64String(digest);
        }
        catch(NoSuchAlgorithmException e)
        {
            result = "";
        }

        return result;
    }

    /**
     * NO_WRAP leaves out line breaks, which header values must not contain.
     */
    private String getBase64String(byte[] bytes) {
        byte[] encrypted = Base64.encode(bytes, Base64.NO_WRAP);

        String retString = new String(encrypted);

        return retString;
    }

    /**
     * Produces "SCWS <SharedKeyID>:<signature>".
     */
    private String getAuthorizationHeaderString(String signature) {
        String keyData = "";

        keyData += Header_Content + " ";
        keyData += Constants.SharedKeyID + ":";
        keyData += signature;

        return getUTF8String( keyData);
    }

    public String getContentType() {
        return "text/xml; charset=utf-8";
    }

    /**
     * Returns the response body, or null on any exception. The exceptions that checkResponseStatus
     * and checkXMLResponse throw for error responses also end up here, so callers see null as
     * failure.
     */
    private String ExecuteRequest(HttpPost httpPost)
    {
        String sResponse = null;

        HttpResponse response;
        try
        {
            response =  client.execute(httpPost);

            sResponse = checkResponseStatus(response);
        }
        catch(Exception e){}

        return sResponse;
    }

    /**
     * Only HTTP 200 reaches the XML check. Every other status, listed or not, gets a text message,
     * a toast on this activity and a thrown Exception carrying that text.
     */
    private String checkResponseStatus(HttpResponse response) throws Exception
    {
        StatusLine line = response.getStatusLine();
        int nStatus = line.getStatusCode();

        String sResult = "";
        switch(nStatus) {
            case 100:
                sResult = "Continue: wait for next part of the request";
                break;
            case 101:
                sResult = "Switching Protocols";
                break;
            case 102:
                sResult = "Processing WebDAV";
                break;
            case 118:
                sResult = "Connection timed out";
                break;
            // A 200 response still fails if the XML has a non-zero errorCode.
            case 200:
                return checkXMLResponse(response);
            case 201:
                sResult = "Document Created";
                break;
            case 202:
                sResult = "Accepted";
                break;
            case 203:
                sResult = "Non-Authoritative Information";
                break;
            case 204:
                sResult = "No Content";
                break;
            case 205:
                sResult = "Reset Content";
                break;
            case 206:
                sResult = "Partial Content";
                break;
            case 207:
                sResult = "Multi-Status WebDAV";
                break;
            case 210:
                sResult = "Content Different WebDAV";
                break;
            case 226:
                sResult = "IM Used";
                break;
            case 300:
                sResult = "Multiple Choices";
                break;
            case 301:
                sResult = "Moved Permanently";
                break;
            case 302:
                sResult = "Moved Temporarily";
                break;
            case 303:
                sResult = "See Other";
                break;
            case 304:
                sResult = "Not Modified";
                break;
            case 305:
                sResult = "Use Proxy";
                break;
            case 306:
                sResult = "RFU";
                break;
            case 307:
                sResult = "Temporary Redirect";
                break;
            case 310:
                sResult = "Too many Redirects";
                break;
            case 400:
                sResult = "Bad Request";
                break;
            case 401:
                sResult = "Unauthorized";
                break;
            case 402:
                sResult = "Payment Required";
                break;
            case 403:
                sResult = "Forbidden";
                break;
            case 404:
                sResult = "Not Found";
                break;
            case 407:
                sResult = "Proxy Authentication Required";
                break;
            case 500:
                sResult = "Internal Server Error";
                break;
            case 501:
                sResult = "Not Implemented ";
                break;
            case 502:
                sResult = "Bad Gateway ou Proxy Error";
                break;
            case 503:
                sResult = "Service Unavailable";
                break;
            case 504:
                sResult = "Gateway Time-out";
                break;
            case 505:
                sResult = "HTTP Version not supported";
                break;
            case 506:
                sResult = "Variant also negociate RFC 2295";
                break;
            case 507:
                sResult = "Insufficient storage WebDAV";
                break;
            case 508:
                sResult = "Loop detected WebDAV";
                break;
            case 509:
                sResult = "Bandwidth Limit Exceeded";
                break;

            case 510:
                sResult = "Not extended RFC 2774";
                break;

            default: sResult = "Unknown HTTP code !!";
        }

        Exception e = new Exception(sResult);

        Toast.makeText(this, sResult, Toast.LENGTH_SHORT).show();

        throw e;
    }

    /**
     * Reads the whole body, joining lines with no separators. It returns that body when errorCode
     * is 0 or missing, and otherwise throws an Exception with the matching message. Codes not
     * listed give "Unknown EMS code !!".
     */
    private String checkXMLResponse(HttpResponse response) throws Exception
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        String line;
        String sResponse = "";
        int status = 0;
        while((line = in.readLine()) != null)
        {
            sResponse += line;

            if(line.contains("<status>"))
                line = line.replace("<status>","").replace("</status>","").trim();

            // The errorCode element is found only when its opening tag and value are on one line.
            // Non-numeric content makes parseInt throw.
            if(line.contains("<errorCode>"))
                status = Integer.parseInt(line.replace("<errorCode>","").replace("</errorCode>","").trim());
        }

        // Status stays 0 when no errorCode line was seen, so a response without one counts as
        // success.
        if(status == 0)
            return sResponse;

        String sResult = "";
        switch(status)
        {
            case 1001:
                sResult = "This Web service version is not supported";
                break;
            case 1002:
                sResult = "Invalid parameter: user";
                break;
            case 1003:
                sResult = "Invalid parameter: Customer";
                break;
            case 1004:
                sResult = "Invalid parameter: machineId";
                break;
            case 1005:
                sResult = "Invalid parameter: featureId";
                break;
            case 1006:
                sResult = "Invalid parameter: vendorData";
                break;
            case 1007:
                sResult = "Invalid parameter: vendorId";
                break;
            case 1008:
                sResult = "Invalid request message";
                break;
            case 1010:
                sResult = "Invalid web service url";
                break;
            case 1011:
                sResult = "The request XML is not well formed";
                break;
            case 1012:
                sResult = "Not authorized to process any request";
                break;
            case 1013:
                sResult = "Invalid parameter: sessionHandle";
                break;
            case 1014:
                sResult = "Invalid parameter: usageCountMultiplier";
                break;
            case 1015:
                sResult = "Internal Error";
                break;
            case 1016:
                sResult = "Error occurred in usage update";
                break;
            case 1017:
                sResult = "License is not in active state";
                break;
            case 1018:
                sResult = "License is expired";
                break;
            case 1019:
                sResult = "License is disabled";
                break;
            case 1020:
                sResult = "License is revoked";
                break;
            case 1021:
                sResult = "Maximum concurrent user limit reached";
                break;
            case 1022:
                sResult = "Maximum usage count reached";
                break;
            case 1023:
                sResult = "License does not exist or license is not in active state";
                break;
            case 1024:
                sResult = "Invalid parameter";
                break;
            case 1026:
                sResult = "Access denied to the requested feature";
                break;
            case 1027:
                sResult = "Authentication failed";
                break;
            case 1028:
                sResult = "Authorization header not found";
                break;
            case 1029:
                sResult = "x-sfnt-date header not found";
                break;
            case 1030:
                sResult = "Invalid parameter: format";
                break;

            case 1032:
                sResult = "Invalid parameter: product name";
                break;
            case 1033:
                sResult = "Invalid parameter: entitlementId";
                break;
            default:
                sResult = "Unknown EMS code !!";
        }

        Exception e = new Exception(sResult);

        throw e;
    }

    /**
     * Current time in milliseconds since the epoch, as a decimal string, for example
     * "1700000000000".
     */
    public String getCanonicalizedSFNTHeaders() {
        Long l = System.currentTimeMillis();

        return "" + Long.toString(l);
    }
    /**
     * For "register" this gives "/register?version=1.0", the last line of the string to sign.
     */
    public String getCanonicalizedResource( String command)
    {

        String resource = "/" + command + "?version=1.0";
        return resource;
    }

    /**
     * Returns the Base64 HMAC-SHA1 of the text under the key, or "" on any failure. A failed
     * signature leaves the Authorization header ending in ":".
     */
    public String HMAC_SHA1_Base64String(String base64String, String key)
    {
        String ret = "";
        try
        {
            String HMAC_SHA1_ALGORITHM = "HmacSHA1";

            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);

            // The key and the message both use getBytes() in the default charset, so both sides
            // must agree on that encoding.
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), mac.getAlgorithm());

            mac.init(secret);

            byte[] digest = mac.doFinal(base64String.getBytes());

            ret = getBase64String(digest);
        }
        catch(Exception e){}

        return ret;
    }

    /**
     * Registers this machine and learns the service URL. The register POST itself goes to
     * Constants.EMSResult + "/register?version=1.0".
     */
    private boolean register()
    {
        boolean bRet = false;

        String strReturn = null;

        /**
         * 1. Constrain Request XML as String
         */
        String requestBodyMessage = "<registerRequest>" +
                                    		"<vendorId>"+ Constants.VendorID+"</vendorId>"+
                                    		"<machineId>" + machineId + "</machineId>"+
                                    		"<nodeDesc>" + nodeDesc + "</nodeDesc>"+
                                    "</registerRequest>";

        String requestBodyMessage_UTF8 = getUTF8String(requestBodyMessage);


        // cloudServiceURL must be set before ComputeRequest, which puts it in front of the command
        // path.
        cloudServiceURL = Constants.EMSResult;

        /**
         * 2. POST
         */
        HttpPost httpPost = ComputeRequest("register", requestBodyMessage_UTF8);

        if(httpPost != null)
        {
            strReturn = ExecuteRequest(httpPost);

            if(strReturn != null)
            {
                /**
                 * 3. Take the service URL from the response
                 */
                int start_index = strReturn.indexOf("https:");
                int end_index = strReturn.lastIndexOf("\"");
                cloudServiceURL = strReturn.substring(start_index, end_index);

                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * Set by TimerStart and cleared by TimerStop, so TimerStop needs a prior TimerStart.
     */
    private Timer mTimer;
    /**
     * Holds the same register-then-refresh logic as the task in TimerStart, but logs the refresh
     * result instead of showing a toast.
     */
    private TimerTask mTask = new TimerTask()
    {
        @Override
        public void run()
        {
            if(isRegistered == true)
            {
                boolean bRet = Refresh();
                if(bRet == true)
                {
                    Log.i("REFRESH", "성공");
                }
                else
                    Log.i("REFRESH", "실패");
            }
            else
            {
                register();

                isRegistered = true;
                Refresh();
            }
        }
        
    };

    /**
     * Creates a new Timer and schedules the license task.
     */
    public void TimerStart()
    {
        mTimer = new Timer();
        // The task runs at once and then every 50 * 1000 ms = 50 seconds, on the timer's
        // background thread. Network calls therefore stay off the UI thread, and toasts are posted
        // back through runOnUiThread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                if(isRegistered == true)
                {
                    boolean bRet = Refresh();
                    if(bRet == true)
                        runOnUiThread(new Runnable() {
                        @Override public void run()
                        {
                            Toast.makeText(mCtx,getString(R.string.refresh_success),Toast.LENGTH_SHORT).show();
                        }
                    });
                    else
                        runOnUiThread(new Runnable() {
                            @Override public void run()
                            {
                                Toast.makeText(mCtx,getString(R.string.refresh_failure),Toast.LENGTH_SHORT).show();
                            }
                        });
                }
                else
                {
                    // register's result is not checked. isRegistered becomes true either way, so
                    // every later run only refreshes.
                    register();

                    isRegistered = true;

                  boolean bRet = Refresh();
                    if(bRet == true)
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(mCtx,getString(R.string.refresh_success),Toast.LENGTH_SHORT).show();
                            }
                        });
                    else
                        runOnUiThread(new Runnable() {
                            @Override public void run()
                            {
                                Toast.makeText(mCtx,getString(R.string.refresh_failure),Toast.LENGTH_SHORT).show();
                            }
                        });
                }
            }
            }, 0, 50 * 1000);
    }

    /**
     * cancel() stops future runs. A run already in progress still finishes.
     */
    public void TimerStop()
    {
        mTimer.cancel();
        mTimer = null;
    }

	/**
	 * Stores any object for later retrieval. null is accepted.
	 */
	public void setGValue(Object arg)
	{
		g_Value = arg;
	}

	public Object getGValue()
	{
		return g_Value;
	}

    /**
     * Asks the VRS fragment to change its view. If no fragment with that tag is present, the null
     * cast fails inside the try and the call does nothing, and the same happens for a fragment of
     * another type.
     */
    @Override
    public void CheckVrsView()
    {
        try
        {
            ConnectVRSActivity connectVRSActivity = ((ConnectVRSActivity)MainActivity.findFragmentByTAG(ConnectVRSActivity.TAG));
            connectVRSActivity.ChangeVRSView();
        }
        catch(Exception e){}


    }

    /**
     * Same lookup as CheckVrsView, calling ChangeVRSViewGood instead.
     */
    @Override
    public void CheckVrsViewGood()
    {
        try
        {
            ConnectVRSActivity connectVRSActivity = ((ConnectVRSActivity)MainActivity.findFragmentByTAG(ConnectVRSActivity.TAG));
            connectVRSActivity.ChangeVRSViewGood();
        }
        catch(Exception e){}

    }

    /**
     * True only when the package manager finds the package. An unknown name prints the
     * NameNotFoundException and gives false.
     */
    public boolean getApplicationInstalled(String pkgName)
    {
        PackageManager packageManager = getPackageManager();

        ApplicationInfo appInfo = null;
        try
        {
            appInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return appInfo == null? false : true;
    }

	/**
	 * setGpsCount is static, but it is called only after an action bar instance exists, so early
	 * calls are dropped.
	 */
	@Override public void SendChangeSetGPS(int count)
	{
		if(mCustomActionBar != null)
		{
			CustomActionBar.setGpsCount(count);
		}
	}
}
