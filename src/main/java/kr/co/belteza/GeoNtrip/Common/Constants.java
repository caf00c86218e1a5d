/*
 * Holds app-wide paths and mutable static state that the rest of the code reads and writes
 * directly, with no accessors or locking. The folder paths are built from ROOT_DIRECTORY once,
 * when the class loads, so they follow the external storage path of that moment. Because these
 * fields are static they outlive any activity; the tests reset CurrentSettings, ConnectedDevice
 * and SetdeviceMode before each run so that one test's state does not reach the next.
 */
package kr.co.belteza.GeoNtrip.Common;

import android.os.Environment;

import java.util.ArrayList;

import kr.co.belteza.GeoNtrip.Modules.Settings;
import mapwork.swift.geometry.Point;

// 앱 전체가 공유하는 상태와 경로
public class Constants {

	// 앱 폴더 (지오이드 파일이 놓이는 곳)
	public static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/GeoNtrip";
	/**
	 * Each derived path needs ROOT_DIRECTORY declared above it, because static initializers run in
	 * textual order; for example SETTINGS_DIRECTORY becomes the storage path plus
	 * /GeoNtrip/Settings.
	 */
	public static final String SETTINGS_DIRECTORY = ROOT_DIRECTORY + "/Settings";
	public static final String USERFILE_DIRECTORY = ROOT_DIRECTORY + "/UserFiles";
	public static final String MAP_DIRECTORY = ROOT_DIRECTORY + "/Maps";
	public static final String CODE_DIRECTORY = ROOT_DIRECTORY + "/Codes";
	public static final String JOB_DIRECTORY = ROOT_DIRECTORY + "/Jobs";
	/**
	 * Common settings persist in this file between starts; the tests delete it to begin clean, and
	 * they place job files in its parent folder.
	 */
	public static final String COMMON_SETTINGS_FILE = SETTINGS_DIRECTORY + "/common.set";

	public static final String FTP_IC_FILENAME = "ic.dat";
	public static final String FTP_SN_FILENAME = "sn.dat";
	public static final String FTP_SAVE_APKNAME = "GeoNtripLite.apk";
	public static final String FTP_LITE_PACKAGENAME = "kr.co.belteza.GeoNtripLite";
	public static final String strCodeGroupTAG = "_CodeGroup";

	// 현재 환경설정
	public static Settings CurrentSettings = new Settings();

	// 라이선스 서버 값 (키는 만들지 않음)
	public static String VendorID = "";
	public static String VendorCode = "";
	public static String SharedKey = "";
	public static String SharedKeyID = "";
	public static String EMSResult = "";
	public static String Alias = "";
	public static String FeatureId = "";
	public static String InfoFormat = "";
	public static String loginsessionhandle = "";
	public static boolean CHECK_ENGINE = false;

	// 장치 상태
	public static String DEVICE_NAME = "";
	public static int TotalDeviceName = 0;
	/**
	 * The tests poll this flag to learn when a Bluetooth link has come up or gone down, and they
	 * reset it by hand because it is static.
	 */
	public static boolean ConnectedDevice = false;
	public static boolean Connecttingdevice = false;
	public static boolean CheckDownDevice = false;
	public static boolean CheckDataall = false;
	public static boolean checkVirtualDevice = false;
	public static boolean checkThread = false;
	public static boolean isTotalStation = false;
	public static boolean boolSP60NMEA = false;
	public static boolean TP_SDK_use = false;
	public static boolean SDKFirstConnect = false;
	public static double DeviceH = 0;

	// 모드
	public static boolean SetdeviceMode = false;
	public static boolean FinishMode = false;
	public static boolean boolLiteAndCloudCheck = false;
	public static boolean boolVirtualLocationMode = false;
	public static boolean GPS_MyLocation = false;
	public static boolean useCompass = false;

	// VRS
	public static boolean VRSCHECK = false;
	public static String Infomation_VRS = "";
	public static String strVRSTime = "";

	// 좌표계, 지오이드
	public static int COORDINATE_VALUE = 0;
	/**
	 * Passed unchanged as the model argument of the geoid file lookup; after start it is expected
	 * to stay 0.
	 */
	public static int SelectedGeoidModel = 0;

	/**
	 * Starts as null until something assigns it, so readers must allow for null.
	 */
	public static Point LastPoint = null;
	/**
	 * Created once at class load and shared, so its entries build up unless something clears them.
	 */
	public static ArrayList<String> list_CSVCodeList = new ArrayList<String>();
}
