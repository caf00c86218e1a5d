/*
 * Connects the app to an external satellite receiver over Bluetooth, turns the NMEA sentences it
 * sends into position, accuracy and time values for the UI, and passes bytes between the receiver
 * and a VRS service. connectDevice and BluetoothEnable start a link through BluetoothChatService,
 * which is built with mHandler; mHandler handles connection state (what 1), received bytes (what
 * 2), disconnects (6) and failed connects (7). On each read, filterNMEA keeps only the wanted
 * sentence types, which build up in TotalData until a GGA or GST arrives. The batch is then
 * parsed, converted to the chosen coordinate system and sent to the activity as a Bundle through
 * GeoEventListener. The VRS side goes through VRSClass and the vrsHandler, InfoHandler and
 * CheckVRS_H handlers, which share CheckVRS, checkgood and GetCount with the read path; much of
 * this state is static or kept in Constants.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import solleNor.OutDouble;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.UUID;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.Common.CustomActionBar;
import kr.co.belteza.GeoNtrip.Common.FunctionClass;
import kr.co.belteza.GeoNtrip.Config.DeviceConfigFragment;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.R;

public class BlueToothModule
{
	public static String DRIVER_UUID = "Driver_UUID";
	public UUID DriverUUID;
	public static String InfoTP_vRS = "";
	public Timer CheckSDK_ConnectTimer;
	/**
	 * Last status string received by InfoHandler; it is static, so it can be read without an
	 * instance.
	 */
	public static  String VRSCheck; 
	private VRSClass mVrsClass;
	public static Handler SetSInfo;
	public static Handler GPScount;
	/**
	 * Counts reads from battery-capable receivers; while it is below 15 each read also sends a
	 * battery request, and it wraps to 0 at 1000 so requests start again.
	 */
	public static int betteryCount;
	public static boolean checkListUP = false;
	/**
	 * Satellite count from the latest parsed GGA; it is reset to 0 on disconnect or failed
	 * connect, and InfoHandler marks VRS as not good while it is below 4.
	 */
	public static int GetCount = 0;
	Handler tpsdkHandler = null;
	
	private GeoEventListener mCallBack;
	
	private View correctionDataSourceView;
	private View linkParameterView;
	private View settingsView;
	BluetoothDevice device_test;
	
	// NMEA sentence types to keep
    ArrayList<String> CHK_TYPE = new ArrayList<String>();
    /**
     * TYPE and TYPE2 are merged into CHK_TYPE in the constructor, and only CHK_TYPE is passed to
     * filterNMEA.
     */
    ArrayList<String> TYPE = new ArrayList<String>();
    ArrayList<String> TYPE2 = new ArrayList<String>();
 
    // Name of the connected device.
    private String mDeviceName = "";
    
    // Member object for the chat services
    private BluetoothChatService mChatService = null;

    /**
     * Unterminated tail of the previous read, put in front of the next input to filterNMEA; it is
     * static, so all instances share it.
     */
    private static String remainData="";
    /**
     * Scratch list that filterNMEA fills and clears within each call.
     */
    private static final ArrayList<String> mData = new ArrayList<String>();
    
	private final MainActivity mActivity;
	

	NMEA_Parser np = new NMEA_Parser();

	private String NMEAData = "";
	private String strGGA = "";
	
	private String GGAData = "";
	private String GSAData = "";
	private String GSTData = "";
	private String VTGData = "";
	private String RMC_ZDAData = "";
	private String ZDAData = "";
	/**
	 * Filtered sentences gathered across reads until a batch with GGA or GST is parsed; cleared
	 * after each parse.
	 */
	private static String TotalData = "";
	/**
	 * True once the good VRS status has been shown; reset on connect, on a "1" message to
	 * CheckVRS_H, and when a GGA auto-starts the VRS service.
	 */
	public static boolean checkgood = false;
	public static boolean checkError=false;
	private double DEFAULT_HDOP = 0;
	private double DEFAULT_VDOP = 0;
	/**
	 * Receiver-specific offset from ReceiverSet, set in connectDevice and subtracted, together
	 * with the user antenna height, from the GGA altitude.
	 */
	private double ant_height = 0;
	/**
	 * True once the VRS service has been auto-started for this connection; cleared on connect and
	 * by CheckVRS_H, so the next usable GGA starts it again.
	 */
	public Boolean CheckVRS = false;
	int nRTKFlowCount = 0; 
	boolean boolRTKState = true;	
	
	private String m_deviceinformation;
	
	private int checkDevicecount = 2;
	public boolean ConnectDevicecount = false;
	CustomShardPreference shpref = null;
	
	/**
	 * Guards the one-time output command sent on connect; connectDevice clears it, so the command
	 * goes out at most once per connectDevice call. It is a separate flag from
	 * Constants.boolSP60NMEA.
	 */
	public static boolean boolSP60NMEA = false;
	/**
	 * Writes made to the current NMEA log file by saveFileNMEA; 0 means this instance has not
	 * picked a path yet.
	 */
	int nWriteCount = 0;
	String strFilePath = "";
	/**
	 * True once a GST has supplied HDOP and VDOP since the last connect, disconnect or failure;
	 * after that, batches without GST do not overwrite those values with GSA estimates.
	 */
	boolean CheckGST = false;
	int countTime = 0;
	int VRSCheckCount = 0;
	boolean checkReceiver_DOWN = false;
	
	private BluetoothAdapter mBTAdapter;

    private SoundPool sound_pool; 
    private int sound_beep;
    
	/**
	 * Field initializers run before this body, so mHandler and the VRS handlers already exist when
	 * setupChat and VRSClass receive them. The activity must also implement GeoEventListener, or
	 * the cast below throws.
	 */
	public BlueToothModule(MainActivity _mActivity){
		
		this.mActivity = _mActivity;
		this.mBTAdapter = BluetoothAdapter.getDefaultAdapter();
		
	
		setupChat();
		
		this.TYPE.add("GGA");
		this.TYPE.add("GSA");
		this.TYPE.add("GST");
		this.TYPE.add("VTG");
		
		this.TYPE2.add("RMC");
		this.TYPE2.add("ZDA");
		
		this.CHK_TYPE.addAll(this.TYPE);
		this.CHK_TYPE.addAll(this.TYPE2);
		
		// Only loads the connect sound; it is played when a listed receiver connects.
		blueToothConnectedSuccessSoundPlay();
		
		this.mCallBack = (GeoEventListener)mActivity;
		betteryCount = 0;
		
		mVrsClass = new VRSClass(mActivity,vrsHandler,null, InfoHandler,CheckVRS_H);
		
		shpref = new CustomShardPreference(_mActivity);
	
		// Adds one to countTime each second for up to five seconds and cancels early once
		// Constants.CheckDataall shows a GGA or GST batch has arrived; it is restarted on each
		// connect of a listed receiver.
		_timer = new CountDownTimer(5000, 1000) {
		     public void onTick(long millisUntilFinished) {
		    	 countTime++;
		    	 
		    	 if(countTime>5 || Constants.CheckDataall )
		    	 {
		    		 _timer.cancel();
		    	 }
		     }

		     public void onFinish() {
		     }
		  };
	}
	
	// Requests the battery state from the receiver
	public Handler battery = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Writes one of two fixed request byte sequences, chosen only by whether the device
			// name contains the marker tested below. The read path calls this directly rather than
			// through the message queue.
			byte[] batt;
			if(!mDeviceName.contains("SP60"))
			{
				batt= new byte[8];
				batt[0] = 0x02;
				batt[2] = (byte) 0x99;	// PM700
				batt[3] = 0x02;
				batt[4] = 0x0A;
				batt[5] = (byte) 0xAA;
				batt[6] = 'O';
				batt[7] = 0x03;
				
				mChatService.write(batt);
			}
			else
			{
				batt = new byte[]{0X24,0X50,0X41,0X53,0X48,0X51,0X2C,0X50,0X57,0X52,0X0D,0X0A};
				mChatService.write(batt);
			}
		}
	};
	
	/**
	 * A null message marks VRS as not good; otherwise the byte array in msg.obj is written to the
	 * receiver, but only while a device is connected and it is not a total station.
	 */
	public Handler vrsHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg == null)
			{
				setStatusVRS(1);
			}else
			{
				byte[] wresult = (byte[])msg.obj;
				if(Constants.ConnectedDevice && Constants.isTotalStation == false)
				{
					mChatService.write(wresult);	 
				}
				
			}
			
		}
    };
    
    public Handler CheckVRS_H = new Handler(){
		@Override
		public void handleMessage(Message msg) {			
			if(msg!=null)				
			{
				// A value of "1" stops the VRS service and clears CheckVRS and checkgood, so the
				// next GGA with a positive latitude and more than 3 satellites starts it again.
				if("1".equals(msg.obj.toString())){
					mVrsClass.StopService();
					setStatusVRS(1);
					CheckVRS = false;
					checkgood = false;
					
				}
			}
		}
    };
	
	public VRSClass getVRSClass(){
		return mVrsClass;
	}
	
	public String getGGAData()
	{
		return strGGA;
	}
	
	/**
	 * Replaces the VRS instance with one built from the given handlers; getVRSClass returns the
	 * new one from then on.
	 */
	public void SetVRSClass(Context context, Handler _mHandler, TextView txtView, Handler _InfoHandler, Handler _VRSHandler)
	{
		mVrsClass = new VRSClass(context,_mHandler,txtView, _InfoHandler, _VRSHandler);
	}
	
	/**
	 * 0 shows the good VRS icon; any other value shows the not-good icon.
	 */
	public void setStatusVRS(int typevrs)
	{
		
		if(typevrs==0)
			CustomActionBar.setActionBarVRS(R.drawable.actionbar_vrs_good_selector);
		else
			CustomActionBar.setActionBarVRS(R.drawable.actionbar_vrs_notgood_selector);
	}
	
	public void setStatusRTK(int Qa)
	{
		CustomActionBar.setChange_State(Qa);

	}
	
	public Handler getVRSHandler(){
		return vrsHandler;
	}
	
	public Handler getVRSCheckVRS_HHandler(){
		return CheckVRS_H;
	}
	
	public Handler getVRSInfoHandlerHandler(){
		return InfoHandler;
	}

	public Handler InfoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String str=msg.obj.toString();
			
			
			if(str!=null){
				// Trace for the fixed status string: the first time, with checkgood false, it
				// shows good and sets checkgood. On a repeat, the else branch clears
				// Constants.VRSCHECK and sets the bad icon, then the next check restores the good
				// icon and sets VRSCHECK, so the end state is good. Any other string leaves it
				// bad.
				if("정상".equals(str) && checkgood == false){
					mCallBack.CheckVrsViewGood();
					setStatusVRS(0);
					Toast.makeText(mActivity, R.string.Start_VRS, 300).show();
					checkgood = true;
					
					FunctionClass.setVRSTime(true);
				}
				else
				{
					Constants.VRSCHECK = false;

					CustomActionBar.setActionBarVRS(R.drawable.actionbar_vrs_notgood_selector);
					mCallBack.CheckVrsView();
				}
				
				if("정상".equals(str) && Constants.VRSCHECK == false){
					mCallBack.CheckVrsViewGood();
					CustomActionBar.setActionBarVRS(R.drawable.actionbar_vrs_good_selector);
					Constants.VRSCHECK = true;
				}
				
				// Applied after the checks above: with fewer than 4 satellites in the last GGA the
				// VRS icon ends up not good.
				if(GetCount < 4)
				{
					setStatusVRS(1);
				}
				VRSCheck = str;					 
			}
		}
	};
	
	public Handler ChangeVRS_SDK = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String str=msg.obj.toString();
			// "1" shows the not-good icon; any other string shows the good one.
			if(str!=null)
				if(str.equals("1"))
					CustomActionBar.setActionBarVRS(R.drawable.actionbar_vrs_notgood_selector);
				else
					CustomActionBar.setActionBarVRS(R.drawable.actionbar_vrs_good_selector);
		}
	};

	 // The Handler that gets information back from the BluetoothChatService
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
         
            // Codes handled: what 1 carries a connection state in arg1, what 2 received bytes in
            // obj, 6 a disconnect and 7 a failed connect; what 3 and other values do nothing.
            switch (msg.what) {
            case 1: // Change Bluetooth State
            	
                switch (msg.arg1) {
                case 2: // Connecting
                {
                	Fragment NowFragments = MainActivity.getNowFragment();
                	if(NowFragments instanceof DeviceConfigFragment)
                	{
                		// m_deviceinformation holds name and address separated by a newline, so
                		// element 0 is the name; connectDevice sets it before it connects.
                		Toast.makeText(mActivity,  m_deviceinformation.split("\n")[0]+" "+mActivity.getString(R.string.CONNECTING),Toast.LENGTH_SHORT).show();
                	}
			        Constants.Connecttingdevice = true;
	                MainActivity.mCustomActionBar.SetRcvImageVisible(false);
                    break;
                }
                case 3: // Connected
                {
                	Fragment NowFragment = MainActivity.getNowFragment();
                	CheckGST = false;
                	try
                	{
                		// Any running VRS service is stopped on a new connection; a failure here
                		// is ignored so the rest of the connect handling still runs.
                		mVrsClass.StopService();
                	}catch(Exception e)
                	{
                		
                	}
                  	Constants.Connecttingdevice = false;
                  	Constants.ConnectedDevice = true;
                    // Only receivers whose names contain one of these markers get the buffer
                    // reset, the VRS reset, the saved-list entry and the data timer; other
                    // receivers only update the device image.
                    if(mDeviceName.contains("EPOCH 50") || mDeviceName.contains("EPOCH50") || mDeviceName.contains("PM700") || mDeviceName.contains("MM300") ||  mDeviceName.contains("SPS") ||  mDeviceName.contains("SP60")
                    		|| mDeviceName.trim().contains("R10") || mDeviceName.contains("R8s") || mDeviceName.contains("R8-4")|| mDeviceName.contains("R4-3")|| mDeviceName.contains("R2")|| mDeviceName.contains("R-")){
                    	Constants.isTotalStation = false;
                    	sound_pool.play(sound_beep, 0.5f, 0.5f, 0, 0, 1.0f);
                        if(NowFragment instanceof DeviceConfigFragment)
                            {
                                Toast.makeText(mActivity,  mDeviceName+" "+mActivity.getString(R.string.Succeed_connection),Toast.LENGTH_SHORT).show();
                            }
                            // Clears sentences left from an earlier connection so old values are
                            // not parsed again.
                            GGAData = ""; GSAData = ""; GSTData = ""; VTGData = "";
                        RMC_ZDAData = ""; ZDAData = "";strGGA="";
                        betteryCount = 0;
                        checkgood = false;
                        setStatusVRS(1);
                        CheckVRS = false;

                        // Save to the device list
                        Constants.CurrentSettings.addBluetoothDevice(m_deviceinformation, true);
                        CustomActionBar.SetTotalLaserActionBar();
                        if(mDeviceName.contains("PM700") || mDeviceName.contains("SP60") || mDeviceName.contains("MM300"))
                        	MainActivity.mCustomActionBar.SetRcvImageVisible(true);
                        else
                        	MainActivity.mCustomActionBar.SetRcvImageVisible(false);

                        // Enable GST output on the SP60
                        if(Constants.DEVICE_NAME.contains("SP60"))
                        	Constants.boolSP60NMEA = false;
                        
        				if(Constants.DEVICE_NAME.contains("SP60") &&  boolSP60NMEA == false)
        				{
        					boolSP60NMEA = true;
        					byte[] arraySP60_GST = {
                    				'$',
                    				'P',
                    				'A',
                    				'S',
                    				'H',
                    				'S',
                    				',',
                    				'N',
                    				'M',
                    				'E',
                    				',',
                    				'G',
                    				'S',
                    				'T',
                    				',',
                    				'C',
                    				',',
                    				'O',
                    				'N',
                    				0x0D,0x0A
                    		};
                    		mChatService.write(arraySP60_GST);
                    		Log.d("sp60","NMEA 설정 okokok");
        				}
                    
                        Constants.CheckDataall = false;
    					countTime = 0;
    					// countTime is reset first so each connect gets a fresh five-second
    					// window.
    					_timer.start();
                    }
                    
                    MainActivity.mCustomActionBar.ChangeDeviceImg(true);

                    break;
                }
                }
                break;            
            case 2: // Read Bluetooth Device Data
            	 switch (msg.arg2) {
         		case -1:
         		{
         			// Only arg2 of -1 is handled; bytes with any other arg2 are ignored.
         			byte[] readBuf1 = (byte[]) msg.obj;
         		
         			// Decodes with the platform default charset; a sentence split across reads is
         			// joined again by filterNMEA.
         			String readMessage = new String(readBuf1,0,readBuf1.length); 
         			
         			try
     				{
	         			// Battery polling covers receivers matched by these name markers; element
	         			// 0 is the part of DEVICE_NAME before the first comma.
	         			String[] D_strdevice = Constants.DEVICE_NAME.split(",");
	         			 if(D_strdevice[0].contains("700") || Constants.DEVICE_NAME.contains("700") || D_strdevice[0].contains("SP60") || Constants.DEVICE_NAME.contains("SP60") 
	         					|| D_strdevice[0].contains("MM300") || Constants.DEVICE_NAME.contains("mm300"))
	                     {
	         				 if(betteryCount < 15)
	         					 battery.handleMessage(msg);
	                         
	                         if(readMessage.contains("PWR")){
	                        	 // A reply containing PWR is split on commas and its sixth field
	                        	 // is sent as the battery value; a shorter reply throws, which the
	                        	 // catch below swallows.
	                        	 String[] SP60_battery=readMessage.split(",");
	                        	 mCallBack.sendBatteryData(SP60_battery[5]);
	                         }
	                         else if(readBuf1.length >= 13 && readMessage.charAt(0) == 0x02 && readMessage.charAt(13) == 0x03)
	                         {
	                        	 mCallBack.sendBatteryData(readMessage);
	                        	 // battery reply packet, no NMEA to parse
	                        	 break;
	                         }
	                         
	                         // Trace: reads 1 to 15 each send a request, reads up to 999 send
	                         // none, and at 1000 the count returns to 0 so requests resume.
	                         betteryCount++;
	
	                         
	                         if(betteryCount == 1000){
	                             betteryCount=0;
	                         }
	                       
	                     }
     				}catch(Exception e)
     				{
     					e.printStackTrace();
     				}
         			
         			readMessage = filterNMEA(readMessage,CHK_TYPE);
         			TotalData += readMessage;
					
					// Sentences build up across reads until GGA or GST appears, and then the whole
					// batch is parsed at once.
					if(TotalData.contains("GGA") || TotalData.contains("GST"))
					{
						Constants.CheckDataall = true;
						TotalData = TotalData.replace("\r\n", "");
						// Marks each sentence start so the split gives one sentence per element;
						// e.g. "$GPGGA,..$GPGSA,.." becomes ["", "$GPGGA,..", "$GPGSA,.."], which
						// is why the loop starts at 1. A later sentence of the same type
						// overwrites an earlier one.
						TotalData = TotalData.replace("$", "##$");
						
						String[] splited = TotalData.split("##");
		
						for(int i=1;i<splited.length;i++)
						{
							if(splited[i].contains("GGA"))
							{
								GGAData = splited[i];
							}else if(splited[i].contains("GSA") || splited[i].contains("GSA"))
							{
								GSAData = splited[i];
							}else if(splited[i].contains("GST"))
							{
								GSTData = splited[i];
							}else if(splited[i].contains("VTG"))
							{
								VTGData = splited[i];
							}else if(splited[i].contains("RMC"))
							{
								RMC_ZDAData = splited[i];
							}
							else if(splited[i].contains("ZDA"))
							{
								ZDAData = splited[i];
							}
						}
						
						// Each key is put only when its sentence parses, so the receiver of the
						// bundle may get a subset of keys.
						Bundle bundle = new Bundle();
						
						/** GGA **/
						if(np.SetGGA(GGAData))
						{
							try
							{
								// For a receiver matched by this name, the text after '*' is cut
								// to its first two characters; an index error leaves GGAData as it
								// was.
								if(Constants.DEVICE_NAME.split(",")[0].contains("EPOCH 50") || Constants.DEVICE_NAME.contains("Epoch 50"))
								{
									String[] ggas = GGAData.split("\\*");
									GGAData = ggas[0]+"*"+ggas[1].substring(0,2);
								}
							}catch(Exception e)
							{
								
							}
		
		                    // strGGA is what getGGAData returns and what is passed to the VRS
		                    // service.
		                    strGGA = GGAData+"\r\n";
		
							// Starts the VRS service once per connection, from the first GGA with
							// a positive latitude and more than 3 satellites; CheckVRS stops later
							// sentences from restarting it.
							if(CheckVRS == false &&  np.GGA_GetLat() > 0 &&  np.GGA_GetNbSat() > 3){
								CheckVRS = true;
								checkgood = false;
								mVrsClass.AutoStartService(strGGA);
							}
							// In the GGA layout index 4 is the longitude field, so the GGA goes to
							// the VRS service only when it carries a position.
							String[] strsp =  strGGA.split(",");
							if(!strsp[4].equals("") && !strsp[4].equals(null))
							{
								mVrsClass.SetGGAData(strGGA+"\r\n");
							}
							double LAT = np.GGA_GetLat();
							double LON = np.GGA_GetLon();
							// ELIPSE is GGA_GetAlt plus GGA_GetHeight, less the receiver offset
							// and the user antenna height; ELEVATION below also subtracts the
							// geoid value read back from geoidOutDouble.
							double ELIPSE = np.GGA_GetAlt() + np.GGA_GetHeight() - (ant_height + Constants.CurrentSettings.getAntennaHeight());
							OutDouble geoidOutDouble = new OutDouble(0);
							
							MainActivity.GL.GetWGS84GeoidFromFile(MainActivity.GL.ToDegree(LAT), MainActivity.GL.ToDegree(LON), geoidOutDouble, Constants.SelectedGeoidModel);
							
							double geoid = geoidOutDouble.getValue();
							
							double ELEVATION = np.GGA_GetAlt() + np.GGA_GetHeight() - (ant_height + Constants.CurrentSettings.getAntennaHeight()) - geoid;
							bundle.putInt("SATELLTES", np.GGA_GetNbSat());
		                    bundle.putDouble("LAT", LAT);
		                    bundle.putDouble("LON", LON);
		                    bundle.putDouble("ALT", ELEVATION);
		                    bundle.putDouble("ELE", ELIPSE);
		                    CustomActionBar.setGpsCount(bundle.getInt("SATELLTES"));
		                    // GetCount is shared with InfoHandler, which checks it against 4 as
		                    // well.
		                    GetCount = np.GGA_GetNbSat();
		                    if(GetCount<4){
		                    	 setStatusVRS(1);
		                    }
		
		                    
							OutDouble outX = new OutDouble(0.0);
							OutDouble outY = new OutDouble(0.0);
							OutDouble outZ = new OutDouble(0.0);
							LAT = MainActivity.GL.ToDegree(LAT);
							LON = MainActivity.GL.ToDegree(LON);
							
							double convertedLat;
							double convertedLon;
								
							// Mode 12 swaps the pair, so DATA1 below comes from the longitude and
							// DATA2 from the latitude; mode 13 and the default take the Y output
							// as convertedLat and the X output as convertedLon.
							if(Constants.COORDINATE_VALUE == 12) {
								convertedLat = LON;
								convertedLon = LAT;
							}else if(Constants.COORDINATE_VALUE == 13) {
								MainActivity.GL.WGS84LLHToBesselLLH(LAT, LON, 0.0, outX, outY, outZ);
								convertedLat = outY.getValue();
								convertedLon = outX.getValue();
							}else {
								MainActivity.GL.WGS84LLHToTM(LAT, LON, ELEVATION, outX, outY, outZ);
								convertedLat = outY.getValue();
								convertedLon = outX.getValue();
							} 
							
							//degree --> DD00M00.000S
							if(Constants.COORDINATE_VALUE == 12)
							{
								// Splits decimal degrees into degrees, minutes and seconds by
								// truncation; e.g. 37.5 gives 37, 30 and 0.0000. A negative value
								// truncates toward zero, so its minutes and seconds are negative
								// too.
								int i_degree_lat = (int)(convertedLat);
								int i_degree_lon = (int)(convertedLon);
								double d_minute_lat = (convertedLat - i_degree_lat) * 60;
								double d_minute_lon = (convertedLon - i_degree_lon) * 60;
								int i_minute_lat = (int)d_minute_lat;
								int i_minute_lon = (int)d_minute_lon;
								double d_second_lat = (d_minute_lat - i_minute_lat) * 60;
								double d_second_lon = (d_minute_lon - i_minute_lon) * 60;
								
								bundle.putString("DATA1", String.valueOf(i_degree_lat) + "\u02DA " + String.valueOf(i_minute_lat) + "\u00B4 " + String.format("%.4f", d_second_lat) + "\u02DD ");
								bundle.putString("DATA2", String.valueOf(i_degree_lon) + "\u02DA " + String.valueOf(i_minute_lon) + "\u00B4 " + String.format("%.4f", d_second_lon) + "\u02DD ");
								bundle.putString("DATA3", String.format("%.3f", ELIPSE));
							}   
							else
							{
								if(Constants.COORDINATE_VALUE == 13) 
								{
									int i_degree_lat = (int)(convertedLat);
									int i_degree_lon = (int)(convertedLon);
									double d_minute_lat = (convertedLat - i_degree_lat) * 60;
									double d_minute_lon = (convertedLon - i_degree_lon) * 60;
									int i_minute_lat = (int)d_minute_lat;
									int i_minute_lon = (int)d_minute_lon;
									double d_second_lat = (d_minute_lat - i_minute_lat) * 60;
									double d_second_lon = (d_minute_lon - i_minute_lon) * 60;
									
									bundle.putString("DATA1", String.valueOf(i_degree_lat) + "\u02DA " + String.valueOf(i_minute_lat) + "\u00B4 " + String.format("%.4f", d_second_lat) + "\u02DD ");
									bundle.putString("DATA2", String.valueOf(i_degree_lon) + "\u02DA " + String.valueOf(i_minute_lon) + "\u00B4 " + String.format("%.4f", d_second_lon) + "\u02DD ");
									bundle.putString("DATA3", String.format("%.3f", ELIPSE));
								}   else {
									// In the default mode DATA1 is the X output, DATA2 the Y
									// output and DATA3 ELEVATION, each to three decimals; the two
									// DMS modes put ELIPSE in DATA3.
									bundle.putString("DATA1", String.format("%.3f", convertedLon));
									bundle.putString("DATA2", String.format("%.3f", convertedLat));
									bundle.putString("DATA3", String.format("%.3f", ELEVATION));
								}
							}
							
						}
						
						if(np.SetGST(GSTData))
						{
							double HDOP = 0;
							double VDOP = 0;
		
							try
							{
								double LaterGST = np.GST_gstLaterror();
								double LonerGST = np.GST_gstLonerror();
		
								// Horizontal error is the root sum of squares of the latitude and
								// longitude errors; e.g. 0.03 and 0.04 give 0.05.
								HDOP = Math.sqrt((LaterGST*LaterGST) + (LonerGST*LonerGST));
								VDOP = np.GST_gstHeighterror();
							}catch(Exception e){
								// If reading the GST values throws, HDOP falls back to the
								// GSA-based estimate and VDOP to the GSA VDOP; both stay 0 if GSA
								// does not parse either.
								Log.i("DOP",e.getMessage());  
							
								HDOP = 0;
								VDOP = 0;
								if(np.SetGSA(GSAData))
								{
									HDOP = GetEstAccuracy(np.GSA_GetPdop(), np.GSA_GetVdop(), np.GSA_GetHdop());
									VDOP = np.GSA_GetVdop();
								}
							}
							
							CheckGST = true;
		                    bundle.putDouble("HDOP", HDOP);
		                    bundle.putDouble("VDOP", VDOP);
		
						}else
						{
							
							Log.i("GSTERR", GSTData);
							double HDOP = 0;
							double VDOP = 0;
							if(np.SetGSA(GSAData))
							{
								HDOP = GetEstAccuracy(np.GSA_GetPdop(), np.GSA_GetVdop(), np.GSA_GetHdop());
								VDOP = np.GSA_GetVdop();
							}
							
							// Once a GST has supplied HDOP and VDOP since the last reset, batches
							// without GST leave these keys out instead of replacing them with GSA
							// estimates.
							if(CheckGST ==false)
							{
		                        bundle.putDouble("HDOP", HDOP);
		                        bundle.putDouble("VDOP", VDOP);
							}
						}
						
						if(np.SetGSA(GSAData))
						{
							bundle.putDouble("PDOP", np.GSA_GetPdop());
		                }
						
						if(np.SetVTG(VTGData))
						{
							bundle.putDouble("COURSE", np.VTG_GetTrack());
							bundle.putDouble("SPEED", np.VTG_GetKnots());
						}
						/** RMC_ZDA **/
						String time = "";
						if(!RMC_ZDAData.equals(""))
						{
							if(np.SetRMC(RMC_ZDAData))
							{
								time = getTimeLocal(np.RMC_GetrmcUTC());
								// The date parts are read through the ZDA getters even here, while
								// the time comes from RMC, giving yyyyMMdd followed by hhmmss
								// local time.
								bundle.putString("TIME", String.format("%04d", np.ZDA_GetYear()) + String.format("%02d", np.ZDA_GetMonth()) + String.format("%02d", np.ZDA_GetDay()) + time);
							}
							
						}
						// ZDA, when present, overrides the RMC time; with neither in this batch
						// TIME becomes "000000".
						if(!ZDAData.equals(""))
						{
							if(np.SetZDA(ZDAData))
							{
								time = getTimeLocalString(np.ZDA_GetTime());
								bundle.putString("TIME", String.format("%04d", np.ZDA_GetYear()) + String.format("%02d", np.ZDA_GetMonth()) + String.format("%02d", np.ZDA_GetDay()) + time);
							}
						} else if(time.equals(""))
						{
							bundle.putString("TIME", "000000");
						}
					    // The RTK status icon follows the GGA quality read from this batch.
					    int nQuality = np.GGA_GetQuality();
						setStatusRTK(nQuality);
						
						// clear buffer
						GGAData = ""; GSAData = ""; GSTData = ""; 
						TotalData = "";
						
						// The bundle is sent even when only GST parsed; in that case it has no
						// position keys.
						mCallBack.sendNMEADatas(bundle);
					}
					break;
         		}
				}
				break;
         
            case 3: // Write Data to Bluetooth Device
            {
                break;
            }
            case 6: // Disconnected
            {
            	// Resets the connection flags, satellite count and status icons; in virtual
            	// location mode the connected flag and the device image are left unchanged.
            	Constants.checkVirtualDevice = false;
                Constants.Connecttingdevice = false;
            	CustomActionBar.setGpsCount(0);
                if(!Constants.boolVirtualLocationMode)
                {
                    Constants.ConnectedDevice = false;
                    MainActivity.mCustomActionBar.ChangeDeviceImg(false);
                }

                setStatusVRS(1);
                setStatusRTK(0);
                // The adapter is enabled and the chat service stopped before any follow-up path
                // runs.
                mBTAdapter.enable();
                mChatService.stop();
                // The follow-up depends on the two mode flags: with neither set, or only
                // FinishMode, BluetoothEnable runs; with only SetdeviceMode, the device screen
                // gets a failure toast and other screens call BluetoothEnable; with both set
                // nothing more happens.
                if(!Constants.SetdeviceMode && !Constants.FinishMode)
                {
                	BluetoothEnable();
                }else if(!Constants.FinishMode && Constants.SetdeviceMode)
                {
                	Fragment NowFragment = MainActivity.getNowFragment();
                	if(NowFragment instanceof DeviceConfigFragment)
                	{
                		Toast.makeText(mActivity,  mDeviceName+" "+mActivity.getString(R.string.Failed_connect),Toast.LENGTH_SHORT).show();	
                	}
                	else
                	{
                		BluetoothEnable();
                	}
                	
                }else if(Constants.FinishMode && !Constants.SetdeviceMode)
                {
                	BluetoothEnable();
                }

                GetCount = 0;
                MainActivity.mCustomActionBar.SetRcvImageVisible(false);
                CheckGST = false;
            	break;
            }
            case 7: // Unable to connect
            {
            	Constants.checkVirtualDevice = false;
            	Constants.Connecttingdevice = false;
            	CustomActionBar.setGpsCount(0);

            	if(!Constants.boolVirtualLocationMode)
                {
                    Constants.ConnectedDevice = false;
                    MainActivity.mCustomActionBar.ChangeDeviceImg(false);
                }

            	GetCount = 0;
                mBTAdapter.enable();
                mChatService.stop();
                // Unlike a disconnect, a failed connect resets the VRS and RTK icons only when
                // FinishMode is off, and calls BluetoothEnable only when neither mode flag is set.
                if(!Constants.SetdeviceMode && !Constants.FinishMode)
                {
                	BluetoothEnable();
                	setStatusVRS(1);
                	setStatusRTK(0);
                }else if(!Constants.FinishMode && Constants.SetdeviceMode)
                {
                	setStatusVRS(1);
                    setStatusRTK(0);
                	
                }
                
                MainActivity.mCustomActionBar.SetRcvImageVisible(false);
            	CheckGST = false;
            	break;
            }
			}
        }
    };
    /**
     * Maps a receiver name to a fixed offset that is subtracted from the GGA altitude. Branches
     * are tried in order and the first match wins; e.g. a name containing R10 but none of the
     * earlier markers gives 0.1445. Names that match nothing give 0.
     */
    public double ReceiverSet(String Setname)
    {
    	double antennaHeight = 0;
    	
    	if(Setname.contains("EPOCH50")|| Setname.contains("Epoch50")|| Setname.contains("EPOCH 50")|| Setname.contains("Epoch 50"))
    	{
    		antennaHeight = 0.115;
    	}else if(Setname.contains("700"))
    	{
    		antennaHeight = 0.078;
    	}else if(Setname.contains("R4") || Setname.contains("R6") || Setname.contains("R8") || Setname.contains("R-"))
    	{
    		antennaHeight = 0.0649;
    	}else if(Setname.contains("R10"))
    	{
    		antennaHeight = 0.1445;
    	}else if(Setname.contains("R8s") || Setname.contains("R8-4"))
    	{
    		antennaHeight = 0.0649;
		}else if(Setname.contains("SP60"))
		{
			antennaHeight = 0.0687;
		}else if(Setname.contains("R2"))
		{
            antennaHeight = 0.112;
        }
    	return antennaHeight;
    }
    public Handler getHandler()
    {
    	return mHandler;
    }
  
    public static BlueToothModule newInstance(MainActivity _mActivity)
    {
		return new BlueToothModule(_mActivity);
    	
    }
    
    public void setDeviceName(String _deviceName){
    	this.mDeviceName = _deviceName;
    }
    
    // CHECK SUPPORT Device
    
    private boolean CheckSupportDevice(String str_devicename)
    {
    	if(str_devicename.contains("PM700") || str_devicename.contains("R4-3") || str_devicename.contains("EPOCH 50") 
    			|| str_devicename.trim().contains("R10") || str_devicename.trim().contains("R-") || str_devicename.toLowerCase().contains("trimblec") 
    			|| str_devicename.toLowerCase().contains("trimbled") ||str_devicename.toLowerCase().contains("nikon")
    			|| str_devicename.toLowerCase().contains("pen") || str_devicename.toLowerCase().contains("sok") 
    			|| str_devicename.toLowerCase().contains("top")	|| str_devicename.toLowerCase().contains("MM300") || str_devicename.toLowerCase().contains("R8-4")
    			|| !str_devicename.toLowerCase().contains("R8s"))
    	{}
    	return true;
    }
    
    /**
     * Bluetooth Enable
     */
    public void BluetoothEnable(){
       	// Does nothing unless Constants.CHECK_ENGINE is set; if Bluetooth is off, the user is
       	// asked to turn it on with request code 4.
       	if(Constants.CHECK_ENGINE){
       	try{
	        if(!this.mBTAdapter.isEnabled()) {
	    		Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	    		mActivity.startActivityForResult(enableIntent, 4);
	    	}else{
	    		// When Bluetooth is already on, the enable-result path is run directly with the
	    		// same request code 4 and RESULT_OK so both cases continue the same way.
	    		mActivity.onActivityResult(4, MainActivity.RESULT_OK, null);
	    	}
       	}catch(Exception e){e.printStackTrace();}
    	}
    }
    
    /**
     * Connect Bluetooth Device
     */
    public boolean connectDevice(String _DeviceName, String _DeviceAddress){
    	// Returns true only when a connection attempt was started; it returns false in virtual
    	// location mode, when Bluetooth is off, or when no device is saved and SetdeviceMode is
    	// off.
    	if(Constants.boolVirtualLocationMode)
    		Toast.makeText(mActivity,  mActivity.getString(R.string.virtuallocation_no_conectdevices),Toast.LENGTH_LONG).show();
    	else
    	{
        	// Per-attempt state is reset first, so a new connection sends the output command again
        	// and counts VRS checks from zero.
        	Constants.CheckDownDevice = false;
        	Constants.Infomation_VRS = "";
        	VRSCheckCount = 0;
        	ConnectDevicecount = true;
        	boolSP60NMEA = false;
        	if(!CheckSupportDevice(_DeviceName))
        	{
        		Fragment NowFragment = MainActivity.getNowFragment();
            	if(NowFragment instanceof DeviceConfigFragment)
            	{
            		Toast.makeText(mActivity,  mActivity.getString(R.string.Notsupported_Device),Toast.LENGTH_LONG).show();
            	}
        	}else
        	{  		
        		if (!mBTAdapter.isEnabled()) 
        		{
        			BluetoothEnable();
        		}else
        		{
        			ArrayList<String> arr_devicelist = Constants.CurrentSettings.getBluetoothDevices();
        			if(arr_devicelist.size()!=0 || Constants.SetdeviceMode)
        			{
        				ant_height = ReceiverSet(_DeviceName);
    				
        				// Name and address joined by a newline; the connecting toast and the saved
        				// device list use this form.
        				m_deviceinformation = _DeviceName+"\n"+_DeviceAddress;
        				Constants.DEVICE_NAME = _DeviceName;
            			BluetoothDevice device = mBTAdapter.getRemoteDevice(_DeviceAddress);     
            			// An existing connection is stopped first so that only one link is active.
            			if(Constants.ConnectedDevice){
            				this.mChatService.stop();
            	        	this.mChatService.connect(device, false);
            			}else{
            				this.mChatService.connect(device, false);
            			}
                 // mDeviceName is set after the connect request and is read when the connected
                 // state arrives, to choose which receiver features to enable.
                 setDeviceName(_DeviceName);
                 return true;
        			} 
        	}
        }
    	}
    	return false;
    }
    
    public void DisconnectBL()
    {
    	// Stops the link, then the VRS service reached through the static
    	// MainActivity.mBlueToothModule; any exception is swallowed, and if the first stop throws
    	// the second is skipped.
    	try
    	{
    		
    		this.mChatService.stop();
    		MainActivity.mBlueToothModule.getVRSClass().StopService();
    	}catch(Exception e)
    	{
    		
    	}
    }
    
    // hhmmss(.ss) UTC string -> hhmmss local time (UTC+9)
    private String getTimeLocalString(String d_time)
    {
    	// Times that do not start with 00 go through getTimeLocal, e.g. "123456.00" gives
    	// "213456". Hour 00 is handled by substrings because parsing drops the leading zeros:
    	// "003015.00" as a number is 3015, too short for getTimeLocal. A null or too-short input
    	// returns "000000".
    	String ResultTime = "000000";
    	try
    	{
    		if(!d_time.substring(0, 2).equals("00"))
    		{
    			ResultTime = getTimeLocal(Double.valueOf(d_time));
    			return ResultTime;
    		}
    	}catch(Exception e)
    	{
    		return ResultTime;
    	}
    	String TIME = d_time;
    	String Hour;
    	String Min;
    	String Sec;
    	// Length 6 is hhmmss, 5 is hmmss, and 9 or 10 are hhmmss with a fraction; any other length
    	// returns "000000". Example: "003015.00" gives hour 0, minute 30 and second 15, which
    	// becomes "093015".
    	if(TIME.length() == 6)
    	{
    		Hour = TIME.substring(0, 2);
    		Min = TIME.substring(2, 4);
    		Sec = TIME.substring(4, 6);
    	}else if(TIME.length() == 5)
    	{
    		Hour = TIME.substring(0, 1);
    		Min = TIME.substring(1, 3);
    		Sec = TIME.substring(3, 5);
    	}else
    	{
    		if(TIME.length() != 9 && TIME.length() != 10)
    		{
    			return "000000";
    		}
    		Hour = TIME.substring(0, 2);
    		Min = TIME.substring(2, 4);
    		Sec = TIME.substring(4, 6);
    	}
    	int i_Hour = Integer.parseInt(Hour);
    	int i_Min = Integer.parseInt(Min);
    	int i_Sec = Integer.parseInt(Sec);
    	// Adding 9 hours through Calendar wraps past midnight, e.g. hour 20 becomes 05; the date
    	// is not part of the result.
    	Calendar cal = Calendar.getInstance();
    	cal.set(Calendar.HOUR_OF_DAY, i_Hour);
    	cal.add(Calendar.HOUR_OF_DAY, 9);
    	i_Hour = cal.get(Calendar.HOUR_OF_DAY);
    	ResultTime = String.format("%02d", i_Hour) + String.format("%02d", i_Min) + String.format("%02d", i_Sec);
    	return ResultTime;
    }
    
    // hhmmss UTC value -> hhmmss local time (UTC+9)
    private String getTimeLocal(double d_time)
    {
    	// The int cast drops the fraction; e.g. 93000.5 becomes "93000", read as 9:30:00 and
    	// returned as "183000". Values below 10000 (hour 00) have four or fewer digits and return
    	// "000000".
    	String TIME = String.valueOf((int)d_time);
    	String Hour;
    	String Min;
    	String Sec;
    	if(TIME.length() == 6)
    	{
    		Hour = TIME.substring(0, 2);
    		Min = TIME.substring(2, 4);
    		Sec = TIME.substring(4, 6);
    	}else
    	{
    		if(TIME.length() != 5)
    		{
    			return "000000";
    		}
    		Hour = TIME.substring(0, 1);
    		Min = TIME.substring(1, 3);
    		Sec = TIME.substring(3, 5);
    	}
    	int i_Hour = Integer.parseInt(Hour);
    	int i_Min = Integer.parseInt(Min);
    	int i_Sec = Integer.parseInt(Sec);
    	Calendar cal = Calendar.getInstance();
    	cal.set(Calendar.HOUR_OF_DAY, i_Hour);
    	cal.add(Calendar.HOUR_OF_DAY, 9);
    	i_Hour = cal.get(Calendar.HOUR_OF_DAY);
    	return String.format("%02d", i_Hour) + String.format("%02d", i_Min) + String.format("%02d", i_Sec);
    }
    
    // Keeps the complete sentences of the given types; an unterminated tail is kept for the next call
    private String filterNMEA(String data, ArrayList<String> msgType)
    {
    	// Example: if s is "$GPGGA,...\r\n$GPGS", the GGA sentence is kept and "$GPGS" becomes
    	// remainData, to be completed by the next read.
    	String ret = "";
    	String s = remainData.trim() + data;
    	remainData = "";
    	// split drops trailing empty strings, so when s ends with a line break the last element is
    	// a complete sentence and gets its terminator back.
    	String[] sentences = s.split("\r\n");
    	for(int i=0;i<sentences.length;i++)
    	{
    		String sentence = sentences[i];
    		if(i == sentences.length-1)
    		{
    			if(!s.endsWith("\r\n"))
    			{
    				remainData = sentence;
    				break;
    			}
    			sentence = sentence + "\r\n";
    		}else
    		{
    			sentence = sentence + "\r\n";
    		}
    		for(int j=0;j<msgType.size();j++)
    		{
    			String msg = msgType.get(j);
    			// Only the text before the first comma is matched, and it must contain "$" and the
    			// type; e.g. "$GPGSA" matches GSA.
    			String[] tmp = sentence.split(",");
    			if(tmp.length > 0)
    			{
    				String head = tmp[0];
    				if(head.contains("$") && head.contains(msg))
    				{
    					mData.add(sentence);
    				}
    			}
    		}
    	}
    	// ret is empty when no sentence matched.
    	if(mData.size() > 0)
    	{
    		for(String s1 : mData)
    		{
    			ret = ret + s1;
    		}
    		mData.clear();
    		return ret;
    	}
    	return ret;
    }
    
private double GetEstAccuracy(double PDOPs, double VDOPs, double HDOPs)
{
	double result;
	double temp;
	
	// Computes sqrt((3.04*HDOP)^2 + 3.57^2) and subtracts 2 when HDOP is 2.5 or more; e.g. HDOP
	// 1.0 gives about 4.689, and HDOP 3.0 gives about 9.794 - 2 = 7.794.
	if(HDOPs < 2.5) {
		temp = Math.pow(3.04 * HDOPs, 2) + Math.pow(3.57, 2);
		result = Math.sqrt(temp);
	}
	else {
		temp = Math.pow(3.04 * HDOPs, 2) + Math.pow(3.57, 2);
		result = Math.sqrt(temp) - 2;
	}
	
	return result;
}

	/**
	 * Assigned in the constructor; this declaration has no initializer, so it does not reset that
	 * value.
	 */
	private CountDownTimer _timer;
	
    public BluetoothAdapter getBlueToothAdapter(){
    	return mBTAdapter;
    }
    
    public BluetoothChatService getBluetoothChatService(){
    	return mChatService;
    }
    
    /**
     * mHandler gets every message from the chat service; as a field initializer it exists before
     * the constructor calls this.
     */
    private void setupChat() {
        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = new BluetoothChatService(mHandler);
    }

    // Blue Tooth Connect Success Sound
    private void blueToothConnectedSuccessSoundPlay(){
    	// Allows up to 5 simultaneous streams on the alarm audio stream; sound_beep is the id
    	// played at connect.
    	sound_pool = new SoundPool(5, AudioManager.STREAM_ALARM, 1);
        sound_beep = sound_pool.load(mActivity, R.raw.connected, 1);
        
    }
    
    /**
     * Shows a progress dialog, loops in the background while Constants.checkThread stays true,
     * then dismisses the dialog; the result is always null.
     */
    private class TotalConnectSync extends AsyncTask<Void, Void, Boolean> 
	{
		ProgressDialog pDlg;
		
		
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        pDlg = ProgressDialog.show(mActivity, "",
	                mActivity.getString(R.string.devices_being_connect));
	    }

	    @Override
	    protected Boolean doInBackground(Void... params) {
	    	while(Constants.checkThread)
	    	{
	    	}
	        return null;
	    }

	    @Override
	    protected void onPostExecute(Boolean result) {
	        super.onPostExecute(result);
	        pDlg.dismiss();
	    }
	}
    
    private void WriteSurveyDATA(String DATA)
    {
    }
      
    /**
     * Synchronized, so concurrent callers cannot interleave the counter update and the append.
     */
    public synchronized void saveFileNMEA(String data) 
    {
    	BufferedWriter bwNMEA = null;
    	try
    	{
	    	String strPath = shpref.getShardPreferenceToString("SaveNMEA", "path");
	    	Log.d("NMEA","Path : "+strPath);
	    	// The first call of an instance picks the saved path, or NMEA_1.txt in the user
	    	// directory, and creates the file and saves the path if it is missing.
	    	if(nWriteCount == 0)
	      		{       			        				      			
        			if(strPath.equals(""))
        			{
        				strPath = Constants.USERFILE_DIRECTORY+"/NMEA_1.txt";        				
        			}
        			Log.d("NMEA","CreatPath : "+strPath);
   		        	File file = new File(strPath);
   		        	if ( !file.exists () ) {
   		        		file.createNewFile();
   		        		shpref.saveShardPreference("SaveNMEA", "path", strPath); 
	        		}
   		        }
	       else if(nWriteCount <= 1000)
	        {
	        }else if(nWriteCount > 1000)
	        {
	        	// roll over to the next numbered file
	        	File file = new File(strPath);
	        	// Rollover takes the single character before the first dot as the file number,
	        	// e.g. NMEA_3.txt becomes NMEA_4.txt, and the count restarts. Trace: writes at
	        	// counts 0 to 1000 go to one file, so each file gets 1001 entries before the next
	        	// call rolls over.
	        	if(file.exists())
	        	{
	        		String subFileName = strPath.substring(strPath.indexOf(".")-1, strPath.indexOf("."));
	        		int nSubFileName = Integer.parseInt(subFileName)+1;
	        		strPath = Constants.USERFILE_DIRECTORY+"/NMEA_"+nSubFileName+".txt";
	        		Log.d("NMEA","SecondPath : "+strPath);
	        		file = new File(strPath);
	        		
	        		if(!file.exists())
	        		{
	        			file.createNewFile();
	        			shpref.saveShardPreference("SaveNMEA", "path", strPath); 
	        		}
	        		
	        	}
	        	nWriteCount = 0;
	        }
	    	
	    	nWriteCount++;
			// Only data that contains a run of five spaces is changed, and then every run of three
			// spaces is removed.
			if(data.contains("     "))
				data = data.replaceAll("   ", "");
			// Each call opens the file, appends at its end and closes it, adding a CR LF and an
			// extra LF after the trimmed data.
			RandomAccessFile raf = new RandomAccessFile(strPath, "rw");
			raf.seek(raf.length());
			raf.writeBytes(data.trim()+"\r\n"+"\n");
			raf.close();
	    	
    	} catch(Exception e){
    		e.printStackTrace();
    	} finally{
    		try {if(bwNMEA != null) bwNMEA.close();} catch (IOException e) {e.printStackTrace(); }
    	}
    }
}
