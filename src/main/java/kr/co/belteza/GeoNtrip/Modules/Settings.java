package kr.co.belteza.GeoNtrip.Modules;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.SettingValue.Ntrip;

// 환경설정을 관리하는 클래스
public class Settings {

	// 현재 열려진 작업의 이름
	private String mOpenedJob;

	// 열려진 작업의 좌표데이터 Layers 를 관리하는 멤버변수
	private Set<String> mLayers;
	private String mBeforeLayer = "";
	private String mBeforeBeforeLayer = "";

	// 옛 캘리브레이션 데이터
	private ArrayList<String> mCalibInfo;

	// 최근 캘리브레이션 목록
	private ArrayList<String> mRecentCalibInfo;

	private String mCalibrationName;
	private String mRecentCalibrationName = "";

	private String mTotalTarget = "N";
	private int mTargetV = 0;
	private int mNonTargetV = 0;
	private double mMachineHeight = 0;
	private double mTotalLastAntHeight = 0;
	private String mGeoidModel;

	// 기계 작업 관리
	private String mLastJobMechine = "";

	private String mPointOffset_Use = "";
	private String mPointOffset_X = "0.0";
	private String mPointOffset_Y = "0.0";
	private String mPointAngle = "0.0";
	private String centerPointName = "";
	private String centerCodeName = "";

	private int mTime;
	private double mDistance;
	private String mCheckAllowedDeviation = "";

	private SettingsController sc;

	// 블루투스장치를 관리하는 멤버변수
	private ArrayList<String> mBluetoothDevices;

	// 장치에 설정된 Ntrip Caster 정보를 관리하는 멤버변수
	private ArrayList<String> mNtrip;

	// 좌표계를 관리하는 멤버변수
	private int mCoordSys = 0;

	// 좌표계 구역을 관리하는 멤버변수
	private int mZone = 0;

	// Zone 의 합을 사용할건지 사용 안할건지 구분하는 멤버변수
	private Boolean mSumCount = true;

	// 가장 최근에 저장된 점 이름, 코드 이름 담은 변수
	private String mLastPointName;
	private String mLastCodeName;

	// 작업창에 복사 된 작업들이 어떤 것들이 있는지 확인하는 변수
	private ArrayList<String> mCopiedJobList;

	// 배경지도들 리스트를 담는 변수
	private ArrayList<String> mBgMapList;
	// 네이버 지도를 사용할건지 선택하는 변수
	private Boolean mNaverMapUsed;
	// 네이버 지도 스타일
	private int mNaverMapStyle;

	// 수평정확도에 대한 조건
	private double mHAccuracy = 3;
	// 수직정확도에 대한 조건
	private double mVAccuracy = 5;
	// 수평정확도에 대한 조건을 사용 할 건지 유무
	private Boolean isHAccuracyUse = true;
	// 수직정확도에 대한 조건을 사용 할 건지 유무
	private Boolean isVAccuracyUse = true;
	// 거리 에러에 대한 조건
	private Boolean mDistanceUse = false;
	// 시간 에러에 대한 조건
	private Boolean mTimeUse = false;
	// 평균 개수를 저장 시 조건
	private int mObservCount = 3;

	// 캘리브레이션에 사용하기 위해 평균 개수를 저장 시 조건
	private int mCalibObservCount = 60;

	// 측정 설정 여부
	private int mMeasureStyle = 0;
	// 저장 설정 여부
	private int mSaveStyle = 0;

	private double mAntennaHeight = 0;

	private double mSTA1;
	private double mSTA2;

	private double mWidth;
	private boolean mUseCompass;

	public Settings() {

		// 클래스 초기화
		sc = new SettingsController();
		mBluetoothDevices = new ArrayList<String>();
		mNtrip = new ArrayList<String>();
		mLastJobMechine = "";
		mMachineHeight = 0;
		mPointOffset_Use = "";
		mPointOffset_X = "0.0";
		mPointOffset_Y = "0.0";
		mPointAngle = "0.0";
		centerPointName = "";
		centerCodeName = "";
		// The allowed-deviation check starts as "n" here, while the field initializer uses the
		// empty string.
		mCheckAllowedDeviation = "n";
		// false keeps construction from writing either settings file.
		initSettings(false);
	}

	public void loadSettings() {

		// This local controller shadows the field sc. Only this method uses it.
		SettingsController sc = new SettingsController();
		Settings s;
		// The common settings are read before the opened job name is checked, because that check
		// depends on what this read sets.
		sc.readCommonSettings();
		// 환경정보를 읽어 들였을 때, 만약 가장 마지막에 열었던 작업이 있었다면, 설정 정보를 새롭게 읽어 들임
		if (!"".equals(mOpenedJob)) {
			String gmfPath = getOpenedJobGmfPath();
			s = sc.ReadSettings(gmfPath);

			setLayers(s.getLayers(), false);
			setLastPointName(s.getLastPointName(), false);
			setCoordSystem(s.getCoordSystem(), false);
			setZone(s.getZone(), false);
			setSummingCount(s.getSummmingCount(), false);
			// This must run after the coordinate system, zone and summing flag are set above,
			// because it reads those fields.
			Constants.COORDINATE_VALUE = applyCoordSystem();
			setGeoidmodel(s.GetGeoidModel(), false);
			setCopiedJobList(s.getCopiedDataList(), false);
			setBgMapList(s.getBgMapList(), false);
			setNaverMapUsed(s.getNaverMapUsed(), false);
			setNaverMapStyle(s.getNaverMapStyle(), false);
			setLastCodeName(s.getLastCodeName(), false);
			setCalibrationName(s.getCalibrationName(), false);
			setSTA2(s.getSTA2(), false);
			setWidth(s.getWidth(), false);
			// The values just loaded are written back to the job's gmf file, which happens only if
			// that file exists.
			saveToFile(false);
		}
	}

	/**
	 * This resets the job-scoped values. The job name is cleared and the common file is written
	 * only when saveToFile is true.
	 */
	public void initSettings(boolean saveToFile) {
		mLayers = new LinkedHashSet<String>();
		mCalibInfo = new ArrayList<String>();
		mRecentCalibInfo = new ArrayList<String>();
		mCalibrationName = "";
		mCopiedJobList = new ArrayList<String>();
		mBgMapList = new ArrayList<String>();
		mNaverMapUsed = false;
		mNaverMapStyle = 0;
		mLastPointName = "";
		mLastCodeName = "";
		mBeforeLayer = "";
		mBeforeBeforeLayer = "";
		mGeoidModel = "";
		setOpenedJob("", saveToFile);
	}

	// 작업 열기가 일어났을 때 실행되는 메서드
	public void openJob(String openningJobName, String path) {

		// 현재 열겨진 작업을 관리하고 있는 멤버변수에 열리는 작업의 이름을 집어 넣은 후 강제로 즉시 저장함
		setOpenedJob(openningJobName, true);
		Settings s = sc.ReadSettings(path);
		// The set is cleared in place rather than replaced, and the set drops duplicate layer
		// names.
		mLayers.clear();
		ArrayList<String> layers = s.getLayers();
		for (String l : layers) {
			mLayers.add(l);
		}
		mLastPointName = s.getLastPointName();
		mCoordSys = s.getCoordSystem();
		mZone = s.getZone();
		mSumCount = s.getSummmingCount();
		// As in loadSettings, this needs the coordinate system, zone and summing values assigned
		// just above.
		Constants.COORDINATE_VALUE = applyCoordSystem();
		mCopiedJobList = s.getCopiedDataList();
		mBgMapList = s.getBgMapList();
		mNaverMapUsed = s.getNaverMapUsed();
		mNaverMapStyle = s.getNaverMapStyle();
		mLastCodeName = s.getLastCodeName();
		mTotalTarget = s.getTotalTarget();
		mTargetV = s.getTargetV();
		mNonTargetV = s.getNonTargetV();
		mLastJobMechine = s.GetMechineJob();
		mMachineHeight = s.getMachineHeight();
		mGeoidModel = s.GetGeoidModel();
		mPointOffset_Use = s.getmPointOffset_Use();
		mPointOffset_X = s.getmPointOffset_X();
		mPointOffset_Y = s.getmPointOffset_Y();
		mPointAngle = s.getPointAngle();
		centerPointName = s.getCenterPointName();
		centerCodeName = s.getCenterCodeName();
		// 모든 정보를 읽어 들인 후 즉시 저장
		saveToFile(false);
	}

	public void closeJob() {
		// The job name is cleared first. The gmf path is then built from an empty name, so the
		// final gmf save only writes if such a file exists.
		setOpenedJob("", true);
		mLayers = new LinkedHashSet<String>();
		mCalibInfo = new ArrayList<String>();
		mCopiedJobList = new ArrayList<String>();
		mBgMapList = new ArrayList<String>();
		mNaverMapUsed = false;
		mLastPointName = "";
		mAntennaHeight = 0;
		mLastCodeName = "";
		mLastJobMechine = "";
		mMachineHeight = 0;
		mGeoidModel = "";
		// The common file is written again so that it records the reset values together with the
		// empty job name.
		saveToFile(true);
		saveToFile(false);
	}

	// 좌표계와 구역(및 Zone 합 사용 여부)에 따라 좌표 번호를 결정함
	public int applyCoordSystem() {
		int coordSys = mCoordSys;
		int zone = mZone;
		// Unboxing mSumCount throws if it was set to null, for example through
		// setSummingCount(null, ...).
		boolean sumCount = mSumCount;
		int val = 0;

		// A zone outside the listed cases leaves val at 0, or 1 with summing, for system 0, and at
		// 0 for system 2.
		if (coordSys == 0)
		{
			switch (zone) {
			case 0:
				val = 0;
				break;
			case 1:
				val = 2;
				break;
			case 2:
				val = 4;
				break;
			case 3:
				val = 6;
				break;
			}

			if (sumCount)
				val++;
			MainActivity.GL.SetCoordNumbers(val);

		} else if (coordSys == 2)
		{
			switch (zone) {
			case 0:
				val = 8;
				break;
			case 1:
				val = 9;
				break;
			case 2:
				val = 10;
				break;
			case 3:
				val = 11;
				break;
			case 4:
				val = 14;
				break;
			}

			MainActivity.GL.SetCoordNumbers(val);
		} else if (coordSys == 1)
		{
			val = 12;
		} else
			val = 13;

		return val;
	}

	// - 여기서부터는 환경설정 관련 기능들을 모아놓음

	/**
	 * 가장 최근에 열었던 작업의 이름을 반환하는 메서드
	 * 
	 * @return 현재 열려진 작업 이름 정보 (열려진 작업이 없다면 빈 문자열이 온다.)
	 */
	public String getOpenedJob() {
		return mOpenedJob;
	}

	/**
	 * 현재 열려진 작업의 경로를 반환하는 메서드
	 * 
	 * @return 현재 열려진 작업의 경로 (작업 폴더가 없다면 빈 문자열이 온다.)
	 */
	public String getOpenedJobPath() {
		String job = "";
		// An empty string is returned when the job folder does not exist, so callers can test for
		// the empty value.
		File f = new File(Constants.JOB_DIRECTORY + "/" + mOpenedJob);
		if (f.exists()) {
			job = f.getPath();
		}
		return job;
	}

	/**
	 * 현재 열겨진 작업의 gmf 파일 위치를 반환하는 메서드
	 * 
	 * @return 현재 열려진 작업의 gmf 파일 경로 (gmf 파일이 없다면 빈 문자열이 온다.)
	 */
	public String getOpenedJobGmfPath() {
		String path = "";
		// The gmf file is expected at JOB_DIRECTORY/<job>/<job>.gmf.
		File f = new File(Constants.JOB_DIRECTORY + "/" + mOpenedJob + "/" + mOpenedJob + ".gmf");
		if (f.exists()) {
			path = f.getPath();
		}
		return path;
	}

	/**
	 * 현재 열겨진 작업의 이름을 변경하려고 할 때 사용하는 메서드 (환경설정 파일에 대한 저장 유무를 지정할 수 있다.)
	 * 
	 * @param openedJob
	 *            : 열겨진 작업의 이름
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setOpenedJob(String openedJob, boolean saveToFile) {
		mOpenedJob = openedJob;
		// The common file is always chosen here, because the opened job name is stored in the
		// common settings and not in the job's gmf file.
		if (saveToFile)
			saveToFile(saveToFile); // 파일에 저장함.
	}

	/**
	 * 열려있는 작업의 좌표데이터 Layer 들 중 어떤 Layer 들 그리고 있는지 확인하는 메서드 (List 형태)
	 * 
	 * @return Array List : 열려진 작업의 Layers
	 */
	public ArrayList<String> getLayers() {
		// A copy is returned, so callers cannot change the stored layers through it.
		ArrayList<String> ret = new ArrayList<String>();
		for (String s : mLayers) {
			ret.add(s);
		}
		return ret;
	}

	/**
	 * 기존에 그려놓았던 Layer 들을 List 형태로 변경
	 * 
	 * @param layers
	 *            : 열려진 작업의 Layers
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setLayers(ArrayList<String> layers, boolean saveToFile) {
		// Existing layers are discarded first. Duplicates in the argument are stored once, keeping
		// the position where each name first appears.
		mLayers.clear();
		for (String s : layers) {
			mLayers.add(s);
		}
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * Layer 를 새롭게 그릴 때 사용하는 메소드
	 * 
	 * @param layers
	 *            : 새롭게 그릴 Layers
	 */
	public void addLayers(ArrayList<String> layers) {
		// Names already present are not added again, and their original position is kept.
		for (String s : layers) {
			mLayers.add(s);
		}
		saveToFile(false); // 파일에 저장함.
	}

	/**
	 * Caster 설정정보를 반환하는 메서드 (Address, id, password, port, mountpoint)
	 * 
	 * @return Ntrip 객체 (Address, id, password, port, mountpoint)
	 */
	public Ntrip getNtripInfo() {
		Ntrip ntrip = new Ntrip();
		// The caster info is kept as five strings in insertion order (address, id, password, port,
		// mountpoint), so position decides which field each value fills; equal values, such as an
		// empty id and password, each keep their place. Any size other than five gives the empty
		// Ntrip.
		if (mNtrip.size() == 5) {
			Iterator<String> it = mNtrip.iterator();
			String[] tmp = new String[5];
			int i = 0;
			while (it.hasNext()) {
				tmp[i] = it.next();
				i++;
			}
			ntrip.setAddress(tmp[0]);
			ntrip.setId(tmp[1]);
			ntrip.setPassword(tmp[2]);
			ntrip.setPort(tmp[3]);
			ntrip.setMountpoint(tmp[4]);
			return ntrip;
		} else {
			return ntrip;
		}
	}

	/**
	 * Caster 정보를 새롭게 설정할 때 사용하는 메서드
	 * 
	 * @param ntrip
	 *            : 새롭게 설정할 사용자 정보
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setNtripInfo(Ntrip ntrip, boolean saveToFile) {
		// A fresh list replaces the old one on every call, so no values from an earlier caster
		// survive. The add order below must match the index order read back in getNtripInfo.
		mNtrip = new ArrayList<String>();
		mNtrip.add(ntrip.getAddress());
		mNtrip.add(ntrip.getId());
		mNtrip.add(ntrip.getPassword());
		mNtrip.add(ntrip.getPort());
		mNtrip.add(ntrip.getMountpoint());

		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public String GetMechineJob() {
		return mLastJobMechine;
	}

	public void SetMechineJob(String mLastJob, boolean saveToFile) {
		mLastJobMechine = mLastJob;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public String getCalibrationName() {
		return mCalibrationName;
	}

	/**
	 * When saving, this value goes to the job's gmf file, not the common file.
	 */
	public void setCalibrationName(String CaribrationName, boolean saveToFile) {
		mCalibrationName = CaribrationName;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	public String getRecentCalibrationName() {
		return mRecentCalibrationName;
	}

	/**
	 * Unlike the calibration name, this value is saved to the common file.
	 */
	public void setRecentCalibrationName(String CaribrationName, boolean saveToFile) {
		mRecentCalibrationName = CaribrationName;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public int getMeasureStyle() {
		return mMeasureStyle;
	}

	public void setMeasureStyle(int MeasureStyle, boolean saveToFile) {
		mMeasureStyle = MeasureStyle;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public int getSaveStyle() {
		return mSaveStyle;
	}

	public void setSaveStyle(int SaveStyle, boolean saveToFile) {
		mSaveStyle = SaveStyle;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public int getTime() {
		return mTime;
	}

	public void setTime(int time, boolean saveToFile) {
		mTime = time;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public Boolean getTimeUse() {
		return mTimeUse;
	}

	public void setTimeUse(Boolean timeUse, boolean saveToFile) {
		mTimeUse = timeUse;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public void setDistance(double dist, boolean saveToFile) {
		mDistance = dist;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public double getDistance() {
		return mDistance;
	}

	public void setDistanceUse(Boolean dist, boolean saveToFile) {
		mDistanceUse = dist;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public Boolean getDistanceUse() {
		return mDistanceUse;
	}

	/**
	 * 최근 저장된 Point name 을 반환하는 메서드
	 * 
	 * @return 가장 최근 저장된 Point name
	 */
	public String getLastPointName() {
		return mLastPointName;
	}

	/**
	 * 최근 저장된 Point name 을 설정하는 메서드
	 * 
	 * @param pntName
	 *            : 새롭게 설정하려는 가장 최근 저장된 Point name
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setLastPointName(String pntName, boolean saveToFile) {
		mLastPointName = pntName;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * 연결이 확인된 Bluetooth 장치 이름을 반환하는 메서드 List 형태로 반환됨
	 * 
	 * @return 이전에 연결이 확인된 Bluetooth 장치 이름
	 */
	public ArrayList<String> getBluetoothDevices() {
		// The stored list itself is returned, not a copy, so changes to it affect these settings.
		return mBluetoothDevices;
	}

	/**
	 * 새롭게 연결이 확인된 Bluetooth 장치로 리스트를 갱신하려고 할 때 사용하는 메소드 (기존의 리스트에 바로 저장하는 것이
	 * 아니라, 리스트를 비운 후 현재 새롭게 연결된 Bluetooth 장치만 존재하게 된다.)
	 * 
	 * @param bluetoothDevices
	 *            : 최근에 연결이 확인된 Bluetooth 장치 이름 List
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setBluetoothDevices(ArrayList<String> bluetoothDevices, boolean saveToFile) {
		// After this call the caller's list object is the stored list, so later changes the caller
		// makes to it show up here. The old list is emptied before being replaced, which also
		// empties any reference to it obtained earlier from getBluetoothDevices, unless the caller
		// hands that same list back.
		if (mBluetoothDevices != bluetoothDevices)
			mBluetoothDevices.clear();
		mBluetoothDevices = bluetoothDevices;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * Bluetooth 장치 List 에 새롭게 연결이 확인된 Bluetooth 장치를 추가하려고 할 때 사용하는 메소드 (만약
	 * 기존의 리스트에 3개의 장치가 존재한다면, 리스트 끝부분에 있는 장치를 지운 후, 제일 앞부분에 새롭게 연결된 장치를
	 * 추가시킨다.)
	 * 
	 * @param bluetoothDevice
	 *            : 새롭게 연결된 Bluetooth 장치 이름 1개
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void addBluetoothDevice(String bluetoothDevice, boolean saveToFile) {
		// The device is removed first so that reconnecting a known device moves it to the front
		// instead of listing it twice. The size check then runs on the list without it. With three
		// other devices stored, the last one is dropped, and the list never holds more than three
		// after this call.
		mBluetoothDevices.remove(bluetoothDevice);
		if (mBluetoothDevices.size() >= 3) {
			mBluetoothDevices.remove(mBluetoothDevices.size() - 1);
		}
		mBluetoothDevices.add(0, bluetoothDevice);
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * 좌표계 리턴
	 * 
	 * @return 좌표계
	 */
	public int getCoordSystem() {
		return mCoordSys;
	}

	/**
	 * 좌표계 설정
	 * 
	 * @param coordSystem
	 *            : 좌표계
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setCoordSystem(int coordSystem, boolean saveToFile) {
		// This does not recompute Constants.COORDINATE_VALUE. Call applyCoordSystem once the zone
		// and summing flag are set as well.
		mCoordSys = coordSystem;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * Zone 반환
	 * 
	 * @return zone
	 */
	public int getZone() {
		return mZone;
	}

	/**
	 * zone 설정
	 * 
	 * @param zone
	 *            : 어느 zone 대역에 속하는지
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setZone(int zone, boolean saveToFile) {
		// As with the coordinate system, the coordinate number is only recomputed by
		// applyCoordSystem.
		mZone = zone;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * Summing Count 사용 유무 반환
	 * 
	 * @return Summing Count 사용 유무
	 */
	public Boolean getSummmingCount() {
		return mSumCount;
	}

	/**
	 * Summing Count 사용 유무 설정
	 * 
	 * @param sumCount
	 *            : Summing Count 사용 유무
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setSummingCount(Boolean sumCount, boolean saveToFile) {
		mSumCount = sumCount;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * HorizontalAccuracy 사용 유무 반환
	 * 
	 * @return Accuracy 사용 유무
	 */
	public Boolean getHorizontalAccuracyUse() {
		return isHAccuracyUse;
	}

	/**
	 * HorizontalAccuracy 사용 유무 설정
	 * 
	 * @param _isHAccuracyUse
	 *            : 정확도 사용 유무
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setHorizontalAccuracyUse(Boolean _isHAccuracyUse, boolean saveToFile) {
		isHAccuracyUse = _isHAccuracyUse;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * 수평정확도
	 * 
	 * @return HorizontalAccuracy
	 */
	public double getHorizontalAccuracy() {
		return mHAccuracy;
	}

	/**
	 * 수평정확도
	 * 
	 * @param hAccuracy
	 *            : 수평정확도 조건
	 */
	public void setHorizontalAccuracy(double hAccuracy, boolean saveToFile) {
		mHAccuracy = hAccuracy;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * 수직정확도
	 * 
	 * @return VerticalAccuracy
	 */
	public double getVerticalAccuracy() {
		return mVAccuracy;
	}

	/**
	 * 수직정확도
	 * 
	 * @param vAccuracy
	 *            : 수직정확도 조건
	 */
	public void setVerticalAccuracy(double vAccuracy, boolean saveToFile) {
		mVAccuracy = vAccuracy;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * Vertical Accuracy 사용 유무 반환
	 * 
	 * @return Accuracy 사용 유무
	 */
	public Boolean getVerticalAccuracyUse() {
		return isVAccuracyUse;
	}

	/**
	 * Vertical Accuracy 사용 유무 설정
	 * 
	 * @param vAccuracyUse
	 *            : 정확도 사용 유무
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setVerticalAccuracyUse(Boolean vAccuracyUse, boolean saveToFile) {
		isVAccuracyUse = vAccuracyUse;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public int getObservationCount() {
		return mObservCount;
	}

	public void setObservationCount(int observCount, boolean saveToFile) {
		mObservCount = observCount;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public int getCalibrationObservationCount() {
		return mCalibObservCount;
	}

	public void setCalibrationObservationCount(int calibObservCount, boolean saveToFile) {
		mCalibObservCount = calibObservCount;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * Naver map 사용 유무 반환
	 * 
	 * @return naver map 사용 유무
	 */
	public Boolean getNaverMapUsed() {
		return mNaverMapUsed;
	}

	public void setNaverMapUsed(Boolean naverMapUsed, boolean saveToFile) {
		mNaverMapUsed = naverMapUsed;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	public int getNaverMapStyle() {
		return mNaverMapStyle;
	}

	public void setNaverMapStyle(int naverMapStyle, boolean saveToFile) {
		mNaverMapStyle = naverMapStyle;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * copy 작업창에 복사 된 작업들 반환하기
	 * 
	 * @return 작업창에 복사 된 작업들
	 */
	public ArrayList<String> getCopiedDataList() {
		ArrayList<String> copiedJobList = new ArrayList<String>();
		// A copy is returned so the stored list cannot be changed by the caller.
		for (String s : mCopiedJobList) {
			copiedJobList.add(s);
		}
		return copiedJobList;
	}

	/**
	 * copy 작업창에 복사 된 작업들 설정하기
	 * 
	 * @param copiedDatalist
	 *            : 새롭게 기존 작업들을 무시하고 설정 하고자 하는 작업들
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setCopiedJobList(ArrayList<String> copiedDatalist, boolean saveToFile) {
		// The old entries are discarded, and the argument's contents are copied so the caller's
		// list is not kept.
		mCopiedJobList.clear();
		for (String s : copiedDatalist) {
			mCopiedJobList.add(s);
		}
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * 지도 중 사용하고자 하는 지도 정보 가져오기
	 * 
	 * @return 배경지도 이름 목록
	 */
	public ArrayList<String> getBgMapList() {
		ArrayList<String> bgMapList = new ArrayList<String>();
		// A copy is returned so the stored list cannot be changed by the caller.
		for (String s : mBgMapList) {
			bgMapList.add(s);
		}
		return bgMapList;
	}

	/**
	 * 지도 설정하기
	 * 
	 * @param bgMapList
	 *            : 새롭게 설정 하고자 하는 지도 이름들
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setBgMapList(ArrayList<String> bgMapList, boolean saveToFile) {
		// The old entries are discarded, and the argument's contents are copied so the caller's
		// list is not kept.
		mBgMapList.clear();
		for (String s : bgMapList) {
			mBgMapList.add(s);
		}
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	/**
	 * 안테나 높이 리턴하기
	 * 
	 * @return 안테나 높이
	 */
	public double getAntennaHeight() {
		return mAntennaHeight;
	}

	/**
	 * 안테나 높이 설정하기.
	 * 
	 * @param antennaHeight
	 *            : 새롭게 설정 하고자 하는 안테나 높이
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setAntennaHeight(double antennaHeight, boolean saveToFile) {
		mAntennaHeight = antennaHeight;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * STA1 값 설정하기
	 * 
	 * @param hSTA1
	 *            : STA1 length
	 */
	public void setSTA1(double hSTA1, boolean saveToFile) {
		mSTA1 = hSTA1;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public double getSTA1() {
		return mSTA1;
	}

	/**
	 * STA2 값 설정하기
	 * 
	 * @param hSTA2
	 *            : STA2 length
	 */
	public void setSTA2(double hSTA2, boolean saveToFile) {
		mSTA2 = hSTA2;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public double getSTA2() {
		return mSTA2;
	}

	/**
	 * 나침반 사용 유무 설정하기
	 * 
	 * @param useCompass
	 *            : 나침반 사용 유무
	 */
	public void setUseCompass(boolean useCompass, boolean saveToFile) {
		mUseCompass = useCompass;
		// The value is mirrored into the global Constants.useCompass so code reading that flag
		// sees the change without going through this object.
		Constants.useCompass = useCompass;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public boolean getUseCompass() {
		return mUseCompass;
	}

	public void setWidth(double hWidth, boolean saveToFile) {
		mWidth = hWidth;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public double getWidth() {
		return mWidth;
	}

	/**
	 * 마지막으로 저장된 코드값을 반환하는 메서드
	 * 
	 * @return 마지막으로 저장된 코드값
	 */
	public String getLastCodeName() {
		return mLastCodeName;
	}

	/**
	 * 마지막으로 저장된 코드값을 설정하는 메서드
	 * 
	 * @param lastCodeName
	 *            : 가장 마지막으로 저장된 코드값
	 * @param saveToFile
	 *            : 환경설정 파일에 대한 저장 유무 (true : 저장시킬 때, false : 저장 안시킬 때, 지금 하고 있는 사업이 완료된
	 *            후 한번에 환경설정 파일에 대해 저장시킬 때)
	 */
	public void setLastCodeName(String lastCodeName, boolean saveToFile) {
		mLastCodeName = lastCodeName;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	public String getBeforeLayer() {
		return mBeforeLayer;
	}

	public void setBeforeLayer(String _mBeforeLayer, boolean saveToFile) {
		mBeforeLayer = _mBeforeLayer;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	public String getBeforeBeforeLayer() {
		return mBeforeBeforeLayer;
	}

	public void setBeforeBeforeLayer(String _mBeforeBeforeLayer, boolean saveToFile) {
		mBeforeBeforeLayer = _mBeforeBeforeLayer;
		if (saveToFile)
			saveToFile(false); // 파일에 저장함.
	}

	public void setTotalTarget(String _TotalTarget, boolean saveToFile) {
		mTotalTarget = _TotalTarget;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * This value is saved to the common file, while openJob and loadSettings read it from the
	 * job's gmf settings.
	 */
	public void setGeoidmodel(String _Geoidmodel, boolean saveToFile) {
		mGeoidModel = _Geoidmodel;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public String getTotalTarget() {
		return mTotalTarget;
	}

	public void setTargetV(int _TargetV, boolean saveToFile) {
		mTargetV = _TargetV;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public int getTargetV() {
		return mTargetV;
	}

	public void setNonTargetV(int _NonTargetV, boolean saveToFile) {
		mNonTargetV = _NonTargetV;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public int getNonTargetV() {
		return mNonTargetV;
	}

	public double getMachineHeight() {
		return mMachineHeight;
	}

	public void setMachineHeight(double mHeight, boolean saveToFile) {
		mMachineHeight = mHeight;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public void setTotalAntHeight(double mAntHeight, boolean saveToFile) {
		mTotalLastAntHeight = mAntHeight;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public double getTotalAntHeight() {
		return mTotalLastAntHeight;
	}

	public String GetGeoidModel() {
		return mGeoidModel;
	}

	public String getmPointOffset_Use() {
		return mPointOffset_Use;
	}

	public void setmPointOffset_Use(String mPointOffset_Use, boolean saveToFile) {
		this.mPointOffset_Use = mPointOffset_Use;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public String getmPointOffset_X() {
		return mPointOffset_X;
	}

	public void setmPointOffset_X(String mPointOffset_X, boolean saveToFile) {
		this.mPointOffset_X = mPointOffset_X;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public String getmPointOffset_Y() {
		return mPointOffset_Y;
	}

	public String getPointAngle() {
		return mPointAngle;
	}

	public String getCenterPointName() {
		return centerPointName;
	}

	public String getCenterCodeName() {
		return centerCodeName;
	}

	public void setPointAngle(String mPointAngles, boolean saveToFile) {
		mPointAngle = mPointAngles;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public void setmPointOffset_Y(String mPointOffset_Y, boolean saveToFile) {
		this.mPointOffset_Y = mPointOffset_Y;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public void setCenterPointInfo(String mPointName, String mPointCode, boolean saveToFile) {
		this.centerPointName = mPointName;
		this.centerCodeName = mPointCode;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	public String getmCheckAllowedDeviation() {
		return mCheckAllowedDeviation;
	}

	public void setmCheckAllowedDeviation(String mCheckAllowedDeviation, boolean saveToFile) {
		this.mCheckAllowedDeviation = mCheckAllowedDeviation;
		if (saveToFile)
			saveToFile(true); // 파일에 저장함.
	}

	/**
	 * 설정을 파일에 저장하기
	 * 
	 * @param isCommon
	 *            : 저장하려는 파일이 공통설정 파일인지 아닌지 구분하는 인자 (true : 공통 설정 파일, false : gmf 설정 파일)
	 */
	public void saveToFile(boolean isCommon) {
		// true writes the common settings file and false writes the open job's gmf file. The gmf
		// file is only written when it already exists, so nothing is written for it when no job is
		// open or its file is missing.
		if (isCommon) {
			sc.writeCommonSettings(this);
		} else {
			File f = new File(getOpenedJobGmfPath());
			if (f.exists())
				sc.WriteSettings(getOpenedJobGmfPath(), this);
		}
	}
}
