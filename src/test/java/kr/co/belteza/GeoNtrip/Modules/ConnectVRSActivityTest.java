/*
 * Robolectric tests of the NTRIP correction relay. They cover loading a caster's mount-point list
 * into the VRS screen, starting the SetVRS service so it streams corrections to the receiver, the
 * messages for a wrong password or an unreachable caster, and keeping NTRIP and device settings
 * across restarts. A local NtripCaster on a system-chosen port serves three mount points and three
 * correction chunks, and it is closed after each test. Helpers from BlueToothModuleTest connect
 * the receiver and wait while draining the main looper. The app only requests services by intent,
 * so startRequestedService() builds the requested service by hand, as the system would.
 */
package kr.co.belteza.GeoNtrip.Modules;

import static kr.co.belteza.GeoNtrip.Modules.BlueToothModuleTest.GGA;
import static kr.co.belteza.GeoNtrip.Modules.BlueToothModuleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import kr.co.belteza.GeoNtrip.Common.BasicVO;
import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.Menu.ConfigMenuView;
import kr.co.belteza.GeoNtrip.R;
import kr.co.belteza.GeoNtrip.SettingValue.Ntrip;
import kr.co.belteza.geomobile2.Setting.SetVRS;
import ntrip.NtripCaster;

/** The NTRIP jobs against the caster stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ConnectVRSActivityTest {

	/**
	 * Rows are separated by semicolons. Their fifth field gives the signal shown on screen: 2
	 * becomes "L1 & L2" and 1 becomes "L1". The row with 0 is left out, so the screen lists 2 rows
	 * and L1ONLY is row 1.
	 */
	static final String[] MOUNTS = {
			"VRS-RTCM32;Seoul;RTCM 3.2;1004(1);2;GPS+GLO;NGII;KOR",
			"SINGLE;Busan;RTCM 2.3;1(1);0;GPS;NGII;KOR",
			"L1ONLY;Daegu;RTCM 3.1;1004(1);1;GPS;Station 7;KOR" };
	/** Nothing listens there, and no outgoing connection can take it as its own port. */
	static final int NO_CASTER_PORT = 1;
	/**
	 * After the first chunk, "second " (7 bytes) and "third" (5 bytes) make the 12 bytes that the
	 * relay test waits for.
	 */
	static final byte[][] CORRECTIONS = { "first ".getBytes(), "second ".getBytes(), "third".getBytes() };

	Application app = RuntimeEnvironment.getApplication();
	MainActivity activity;
	NtripCaster caster;

	@Before
	public void start() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// what an earlier test saved
		new File(Constants.COMMON_SETTINGS_FILE).delete();
		Constants.CurrentSettings = new Settings();
		Constants.ConnectedDevice = false;
		Constants.SetdeviceMode = false;
		// These static fields survive from earlier tests, so they are cleared before the activity
		// is built.
		ConnectVRSActivity.mDataS = null;
		BlueToothModule.checkgood = false;
		MainActivity.fragmentMonitor = FragmentMonitor.newInstance();
		// Port 0 lets the system pick a free port, which getPort() reports; only user and secret
		// are accepted as credentials.
		caster = new NtripCaster(0, "user", "secret", MOUNTS, CORRECTIONS);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stopCaster() throws Exception {
		// Closing the caster frees its port and stops its threads before the next test creates a
		// new one.
		caster.close();
	}

	private ConnectVRSActivity openVrsScreen() {
		activity.findViewById(R.id.btn_Config_VRS).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ConnectVRSActivity) MainActivity.getNowFragment();
	}

	private String cell(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Builds the service that the app asked to start, as the system would. */
	private ServiceController<SetVRS> startRequestedService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SetVRS.class.getName(), started.getComponent().getClassName());
		// create() and then startCommand with flags 0 and start id 1 run the service the way a
		// system start would.
		return Robolectric.buildService(SetVRS.class, started).create().startCommand(0, 1);
	}

	private String received(ShadowBluetoothSocket receiver, int length) throws Exception {
		InputStream sink = receiver.getOutputStreamSink();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		waitFor(() -> {
			try {
				// Each poll drains everything available and counts the bytes, because the relay
				// may write corrections in several pieces. ISO-8859-1 then maps each byte to
				// exactly one char.
				while (sink.available() > 0)
					got.write(sink.read());
			} catch (Exception e) {
			}
			return got.size() >= length;
		});
		return new String(got.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/** Loads the caster's list into the screen, as the List button does, and returns the code. */
	private int loadMountList(ConnectVRSActivity screen, int port) {
		List<Integer> codes = new ArrayList<Integer>();
		// Runs the real list task against the local caster, because the List button itself stops
		// at the licence check.
		LoadVRSMountListTask load = new LoadVRSMountListTask("127.0.0.1", String.valueOf(port));
		load.setOnMountListDataListener((code, rows) -> {
			codes.add(code);
			screen.onMountListDataResult(code, rows);
		});
		load.execute();
		// Exactly one result callback is expected for each load.
		waitFor(() -> codes.size() == 1);
		return codes.get(0);
	}

	@Test
	public void mountListFillsTheScreenAndAFailedLoadKeepsIt() throws Exception {
		ConnectVRSActivity screen = openVrsScreen();
		activity.findViewById(R.id.btn_Listup).performClick();
		assertEquals("This device is not authenticated.", ShadowToast.getTextOfLatestToast());

		assertEquals(LoadVRSMountListTask.MSG_ERR_LOAD_LIST_SUCCESS, loadMountList(screen, caster.getPort()));
		ListView list = (ListView) activity.findViewById(R.id.lv_source);
		// The three served rows become two on screen because the SINGLE row, with signal 0, is
		// dropped.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("VRS-RTCM32", cell(list, 0, R.id.mountpoint));
		assertEquals("RTCM 3.2", cell(list, 0, R.id.data));
		assertEquals("L1 & L2", cell(list, 0, R.id.signal));
		assertEquals("GPS+GLO", cell(list, 0, R.id.Gnss));
		assertEquals("NGII", cell(list, 0, R.id.station));
		assertEquals("L1ONLY", cell(list, 1, R.id.mountpoint));
		assertEquals("L1", cell(list, 1, R.id.signal));

		// Port 1 refuses the connection, so the load reports MSG_ERR_IOEXCEPTION and the screen
		// keeps its earlier two rows.
		assertEquals(LoadVRSMountListTask.MSG_ERR_IOEXCEPTION, loadMountList(screen, NO_CASTER_PORT));
		assertEquals(2, list.getAdapter().getCount());

		// a shorter list after a selection: Close has no old row to reach for
		list.performItemClick(null, 1, 1);
		// Rows handed to onMountListDataResult use the comma form that StationListUp returns:
		// mount point, format, signal, GNSS and station.
		screen.onMountListDataResult(LoadVRSMountListTask.MSG_ERR_LOAD_LIST_SUCCESS,
				new ArrayList<String>(List.of("SHORT,RTCM 3.2,L1 & L2,GPS,NGII")));
		activity.findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainActivity.getNowFragment() instanceof ConfigMenuView);
	}

	@Test
	public void theServiceReadsASourceTableOfAnySize() throws Exception {
		// 120 rows check that the table is read in full; the last row must come back at index 119,
		// with signal 2 turned into L1 & L2.
		String[] mounts = new String[120];
		for (int i = 0; i < mounts.length; i++)
			mounts[i] = "MOUNT" + i + ";Seoul;RTCM 3.2;1004(1);2;GPS+GLO;NGII;KOR";
		try (NtripCaster big = new NtripCaster(0, "user", "secret", mounts, CORRECTIONS)) {
			SetVRS service = new SetVRS();
			service.SetUserInformation("user", "secret", big.getPort(), "127.0.0.1");
			ArrayList<String> rows = service.StationListUp();
			assertEquals(120, rows.size());
			assertEquals("MOUNT119,RTCM 3.2,L1 & L2,GPS+GLO,NGII", rows.get(119));
		}
	}

	@Test
	public void theRelayDistanceRuleHoldsInADecimalCommaLocale() {
		Locale before = Locale.getDefault();
		// Under the German locale, default number formatting uses a decimal comma; the distance
		// rule must not depend on it, and the finally block restores the locale for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			SetVRS service = new SetVRS();
			// from (0, 0): about 11 m, then about 22 km
			assertFalse(service.CalcuResult(0, 0, 0.0001, 0));
			// Only the far point returns true, so the relay threshold lies between the two
			// distances.
			assertTrue(service.CalcuResult(0, 0, 0.2, 0));
		} finally {
			Locale.setDefault(before);
		}
	}

	/** What the Start button hands StartVRS: ID, password, port, address, mount point. */
	private BasicVO startData(String password, int port) {
		BasicVO vo = new BasicVO();
		vo.setDATA_1("user");
		vo.setDATA_2(password);
		vo.setDATA_3(String.valueOf(port));
		vo.setDATA_4("127.0.0.1");
		vo.setDATA_5("VRS-RTCM32");
		return vo;
	}

	@Test
	public void startVrsRelaysCorrectionsToTheReceiverAndStopEndsIt() throws Exception {
		ShadowBluetoothSocket receiver = BlueToothModuleTest.connect(activity, "R10 receiver");
		receiver.getInputStreamFeeder().write(GGA.getBytes());
		// getGGAData is empty until a GGA has been parsed, and StartVRS takes it as the position
		// to send to the caster.
		waitFor(() -> !MainActivity.mBlueToothModule.getGGAData().isEmpty());

		VRSClass vrs = MainActivity.mBlueToothModule.getVRSClass();
		vrs.SetUserInfo("user", "secret", caster.getPort(), "127.0.0.1");
		vrs.StartVRS(startData("secret", caster.getPort()), MainActivity.mBlueToothModule.getGGAData());
		ServiceController<SetVRS> service = startRequestedService();

		// the caster's first write answers the GGA; what follows is relayed
		assertEquals("second third", received(receiver, 12));
		waitFor(() -> "Correction signal is normal!! Click 'Close' button.".equals(vrs.getInformation()));
		// The VRS icon turns good only after the relay reports normal corrections.
		waitFor(() -> BlueToothModuleTest.image(activity, R.id.img_gpsVRS) == R.drawable.actionbar_vrs_good_selector);

		vrs.StopService();
		// StopService only asks the system to stop the service, so the test destroys it by hand;
		// once the looper idles, the VRS icon must be back to not good.
		assertEquals(SetVRS.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.actionbar_vrs_notgood_selector, BlueToothModuleTest.image(activity, R.id.img_gpsVRS));
	}

	@Test
	public void aWrongPasswordAndAMissingCasterGiveTheirMessages() throws Exception {
		VRSClass vrs = MainActivity.mBlueToothModule.getVRSClass();
		vrs.SetUserInfo("user", "wrong", caster.getPort(), "127.0.0.1");
		// The wrong password passes both SetUserInfo and the start data, so the caster rejects the
		// login and the ID/PW message appears.
		vrs.StartVRS(startData("wrong", caster.getPort()), GGA);
		startRequestedService();
		waitFor(() -> "Failed to receive correction signal! Check your ID/PW and try again.".equals(vrs.getInformation()));

		// The same VRSClass is reused with the right password but port 1, so only the network
		// error can explain the failure.
		vrs.StartVRS(startData("secret", NO_CASTER_PORT), GGA);
		startRequestedService();
		waitFor(() -> "Failed to receive correction signal! Network error".equals(vrs.getInformation()));
	}

	@Test
	public void savedSettingsStartTheRelayOnTheFirstGoodGgaAndTheScreenLoadsTheList() throws Exception {
		// With NTRIP info saved, the first good GGA after connecting starts the service by itself,
		// with no Start button.
		Constants.CurrentSettings.setNtripInfo(
				new Ntrip("127.0.0.1", "user", "secret", String.valueOf(caster.getPort()), "L1ONLY"), false);
		ShadowBluetoothSocket receiver = BlueToothModuleTest.connect(activity, "R10 receiver");
		receiver.getInputStreamFeeder().write(GGA.getBytes());
		// Peeks rather than takes the intent, so that startRequestedService() can still take it
		// afterwards.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent started = shadowOf(app).peekNextStartedService();
		assertEquals("L1ONLY", started.getStringExtra("mount"));
		assertEquals(GGA, started.getStringExtra("GGA"));
		startRequestedService();
		// checkgood becomes true once the relay is running, and the VRS screen then loads the list
		// on its own.
		waitFor(() -> BlueToothModule.checkgood);

		// with the relay running the VRS screen loads the saved caster's list by itself
		activity.findViewById(R.id.img_gpsVRS).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.lv_source);
		// The saved mount point L1ONLY is checked at row 1, because the SINGLE row is dropped from
		// the list.
		waitFor(() -> list.getAdapter() != null && list.getCheckedItemPosition() == 1);
		assertEquals("L1ONLY", cell(list, 1, R.id.mountpoint));
	}

	@Test
	public void ntripSettingsAndTheReceiverSurviveARestart() {
		Constants.CurrentSettings.addBluetoothDevice("SP60 saved\n00:11:22:33:44:55", false);
		// the stored list itself, handed back
		Constants.CurrentSettings.setBluetoothDevices(Constants.CurrentSettings.getBluetoothDevices(), false);
		Constants.CurrentSettings.setNtripInfo(new Ntrip("127.0.0.1", "user", "secret", "2101", "VRS-RTCM32"), true);

		// A new Settings object and a new activity act as a restart, which must read everything
		// back from the common settings file.
		Constants.CurrentSettings = new Settings();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("SP60 saved\n00:11:22:33:44:55", Constants.CurrentSettings.getBluetoothDevices().get(0));
		assertEquals("VRS-RTCM32", Constants.CurrentSettings.getNtripInfo().getMountpoint());

		openVrsScreen();
		assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.edt_Adress)).getText().toString());
		assertEquals("2101", ((EditText) activity.findViewById(R.id.edt_Port)).getText().toString());
		assertEquals("user", ((EditText) activity.findViewById(R.id.edt_ID)).getText().toString());
		assertEquals("secret", ((EditText) activity.findViewById(R.id.edt_PW)).getText().toString());
	}

	@Test
	public void anAnonymousCasterAndACommaLocaleHeightSurviveARestart() {
		Locale before = Locale.getDefault();
		// An antenna height written under a decimal-comma locale, together with an empty ID and
		// password, must read back unchanged in the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			Constants.CurrentSettings.setAntennaHeight(1.5, false);
			Constants.CurrentSettings.setNtripInfo(new Ntrip("127.0.0.1", "", "", "2101", "VRS-RTCM32"), true);
		} finally {
			Locale.setDefault(before);
		}
		Constants.CurrentSettings = new Settings();
		// Reads the common settings file directly, without building an activity.
		new SettingsController().readCommonSettings();
		Ntrip ntrip = Constants.CurrentSettings.getNtripInfo();
		assertEquals("", ntrip.getPassword());
		assertEquals("2101", ntrip.getPort());
		assertEquals("VRS-RTCM32", ntrip.getMountpoint());
		// A delta of 0 demands exactly 1.5, so the comma form must not lose or change the value.
		assertEquals(1.5, Constants.CurrentSettings.getAntennaHeight(), 0);
	}

	@Test
	public void aJobFileKeepsBothEarlierLayers() {
		Settings job = new Settings();
		job.setBeforeLayer("roads", false);
		job.setBeforeBeforeLayer("rivers", false);
		// The job file is placed in the same folder as the common settings file.
		String gmf = new File(Constants.COMMON_SETTINGS_FILE).getParent() + "/job.gmf";
		// Both earlier layer names must survive a write and a read of a job file.
		new SettingsController().WriteSettings(gmf, job);
		Settings read = new SettingsController().ReadSettings(gmf);
		assertEquals("roads", read.getBeforeLayer());
		assertEquals("rivers", read.getBeforeBeforeLayer());
	}

	@Test
	public void mountRowsOfTheSameDateCompareEqual() {
		BasicVO a = new BasicVO(), b = new BasicVO();
		a.setLastModified(new Date(1000));
		b.setLastModified(new Date(1000));
		// Rows with equal dates compare as 0. The row with the earlier date compares greater (1000
		// against 2000 gives a positive sign), so sorting places newer rows first.
		assertEquals(0, a.compareTo(b));
		b.setLastModified(new Date(2000));
		assertEquals(1, Integer.signum(a.compareTo(b)));
	}
}
