/*
 * Robolectric tests of the receiver link: connecting from the device screen, parsing the NMEA and
 * vendor replies that arrive over Bluetooth, updating action-bar icons and texts, and loading the
 * geoid file at start. Robolectric's socket shadow plays the receiver. Bytes written to its input
 * feeder reach BluetoothChatService's read thread, and bytes the app writes appear in its output
 * sink. Reading runs on its own thread and results reach the UI through the main looper, so
 * waitFor() drains the looper and sleeps in turns until a condition holds. The setup resets static
 * Constants fields and deletes the saved settings file so tests stay independent.
 */
package kr.co.belteza.GeoNtrip.Modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.Common.CustomActionBar;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.R;
import solleNor.OutDouble;

/** The receiver's side is the Bluetooth socket shadow: its input feeder and output sink. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothModuleTest {

	static final String ADDRESS = "00:11:22:33:44:55";
	MainActivity activity;
	ShadowBluetoothSocket receiver;

	@Before
	public void start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// what an earlier test saved
		new File(Constants.COMMON_SETTINGS_FILE).delete();
		Constants.CurrentSettings = new Settings();
		Constants.ConnectedDevice = false;
		Constants.SetdeviceMode = false;
		MainActivity.fragmentMonitor = FragmentMonitor.newInstance();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void waitFor(BooleanSupplier done) {
		// Waits up to 1000 rounds of 10 ms, about 10 seconds. Each round idles the main looper so
		// that handler messages from the read thread get delivered. The final assert fails the
		// test if the condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		assertTrue(done.getAsBoolean());
	}

	static BluetoothSocket socket() {
		try {
			// mSocket is private and is set only after the connect thread has connected, so the
			// test reads it by reflection once ConnectedDevice is true. It becomes null again
			// after stop() or a lost link.
			Field f = BluetoothChatService.class.getDeclaredField("mSocket");
			f.setAccessible(true);
			return (BluetoothSocket) f.get(MainActivity.mBlueToothModule.getBluetoothChatService());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Connects from the device screen, as a person would, and returns the receiver's side. */
	static ShadowBluetoothSocket connect(MainActivity activity, String name) {
		activity.findViewById(R.id.btn_Config_Device).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// connectDevice returns at once; the link itself comes up on the service's own thread,
		// which is why the next line waits for ConnectedDevice.
		assertTrue(MainActivity.mBlueToothModule.connectDevice(name, ADDRESS));
		waitFor(() -> Constants.ConnectedDevice);
		return shadowOf(socket());
	}

	void connect(String name) {
		receiver = connect(activity, name);
	}

	void send(String data) throws IOException {
		// Bytes written here come out of the socket's input stream, so the app's read loop
		// receives them in whatever pieces its reads happen to return.
		receiver.getInputStreamFeeder().write(data.getBytes());
		receiver.getInputStreamFeeder().flush();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int image(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	int background(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * A GGA with fix quality 4 and 12 satellites. One test rewrites the quality to 1 to get a
	 * single-point fix, which the screen labels Single instead of Fixed.
	 */
	static final String GGA = "$GPGGA,064106.00,3732.58565766,N,12656.38801666,E,4,12,0.8,23.066,M,19.368,M,,*5A\r\n";
	static final String GSA = "$GPGSA,A,3,01,02,03,04,05,06,07,08,09,10,11,12,1.5,0.8,1.2*3F\r\n";
	/**
	 * A GST whose last three fields, the latitude, longitude and altitude error, are 0.03, 0.04
	 * and 0.05.
	 */
	static final String GST = "$GPGST,064106.00,0.5,0.0,0.0,0.0,0.03,0.04,0.05*6A\r\n";

	@Test
	public void connectedDeviceIsSavedAndTheIconTurnsGood() {
		connect("R10 receiver");
		// The saved entry joins the device name and the address with a newline, the same form the
		// device screen reads back.
		assertEquals("R10 receiver\n" + ADDRESS, Constants.CurrentSettings.getBluetoothDevices().get(0));
		assertEquals(R.drawable.actionbar_gconnect_good_selector, image(activity, R.id.img_gpsStatus));
	}

	@Test
	public void nmeaSetsSatellitesDopsAndRtkState() throws Exception {
		connect("R10 receiver");
		send(GSA);
		// The GGA is split across two writes and the second write also carries the GST, so the
		// parser has to join partial lines and split joined ones.
		send(GGA.substring(0, 30));
		send(GGA.substring(30) + GST);
		waitFor(() -> text(R.id.txt_gpsCount).equals("12"));
		waitFor(() -> text(R.id.txt_VDOP).equals("0.050"));
		assertEquals("1.5", text(R.id.txt_PDOP));
		// With a GST present the accuracy texts come from it, not from the GSA: horizontal is
		// sqrt(0.03² + 0.04²) = 0.050 and vertical is 0.05. PDOP keeps the GSA value 1.5.
		assertEquals("0.050", text(R.id.txt_HDOP));
		assertEquals(R.drawable.actionbar_rtk_good_selector, CustomActionBar.ResidRtKStatus());
		assertEquals("Fixed", text(R.id.txt_VrsType));
	}

	@Test
	public void aFixReportAfterChangeImageShowsTheRtkIconAgain() throws Exception {
		connect("R10 receiver");
		send(GGA);
		waitFor(() -> CustomActionBar.ResidRtKStatus() == R.drawable.actionbar_rtk_good_selector);
		// After ChangeImage has swapped the action-bar images, a new fix report through
		// setStatusRTK(true) must bring back the RTK-good image.
		MainActivity.mCustomActionBar.ChangeImage();
		MainActivity.mCustomActionBar.setStatusRTK(true);
		assertEquals(R.drawable.actionbar_rtk_good_selector,
				shadowOf(CustomActionBar.btn_RTK.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aGsaWithTheSystemIdIsParsed() {
		NMEA_Parser np = new NMEA_Parser();
		// newer receivers add the system ID after VDOP
		assertEquals("GSA", np.SetNMEA("$GNGSA,A,3,01,02,03,04,05,06,07,08,09,10,11,12,1.5,0.8,1.2,1*3F"));
		// VDOP must still come out as 1.2, so the trailing system ID field is not taken for VDOP.
		assertEquals(1.2, np.GSA_GetVdop(), 1e-9);
	}

	@Test
	public void withoutGstTheHorizontalAccuracyIsEstimatedFromGsa() throws Exception {
		connect("R10 receiver");
		// A GSA and a quality-1 GGA arrive in one write with no GST, so accuracy is estimated from
		// the GSA values.
		send(GSA + GGA.replace(",4,12,", ",1,12,"));
		waitFor(() -> text(R.id.txt_gpsCount).equals("12"));
		// sqrt((3.04 * 0.8)^2 + 3.57^2)
		assertEquals("4.320", text(R.id.txt_HDOP));
		// The vertical figure equals the GSA VDOP 1.2, shown with three decimals.
		assertEquals("1.200", text(R.id.txt_VDOP));
		assertEquals(R.drawable.actionbar_rtk_notgood_selector, CustomActionBar.ResidRtKStatus());
		assertEquals("Single", text(R.id.txt_VrsType));
	}

	@Test
	public void aLostLinkResetsTheIconsAndTheCount() throws Exception {
		connect("R10 receiver");
		send(GGA);
		waitFor(() -> text(R.id.txt_gpsCount).equals("12"));
		// Closing the feeder ends the input stream. The read loop then sees end of stream, clears
		// the socket and reports a lost connection, which must reset the satellite count and both
		// icons.
		receiver.getInputStreamFeeder().close();
		waitFor(() -> !Constants.ConnectedDevice);
		assertEquals("0", text(R.id.txt_gpsCount));
		assertEquals(R.drawable.actionbar_gconnect_notgood_selector, image(activity, R.id.img_gpsStatus));
		assertEquals(R.drawable.actionbar_rtk_notgood_selector, CustomActionBar.ResidRtKStatus());
	}

	@Test
	public void aSocketThatFailsToConnectResetsTheIcons() {
		connect("R10 receiver");
		// connect() first calls stop() on the working link, and that read thread exits without a
		// lost-connection message because mSocket no longer matches it. With the adapter disabled
		// the new connect is expected to fail, and the unable-to-connect report must reset the UI.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		MainActivity.mBlueToothModule.getBluetoothChatService().connect(
				BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS), false);
		waitFor(() -> !Constants.ConnectedDevice);
		assertEquals("0", text(R.id.txt_gpsCount));
		assertEquals(R.drawable.actionbar_gconnect_notgood_selector, image(activity, R.id.img_gpsStatus));
	}

	@Test
	public void pm700AnswersTheBatteryRequestWithABinaryFrame() throws Exception {
		connect("PM700 receiver");
		send(GSA);
		// Once NMEA arrives from a device named PM700, the app must write exactly these 8 bytes,
		// framed by 0x02 and 0x03.
		byte[] request = new byte[8];
		InputStream sink = receiver.getOutputStreamSink();
		waitFor(() -> {
			try {
				return sink.available() >= 8;
			} catch (IOException e) {
				return false;
			}
		});
		sink.read(request);
		assertArrayEquals(new byte[] {0x02, 0, (byte) 0x99, 0x02, 0x0A, (byte) 0xAA, 'O', 0x03}, request);

		byte[] frame = new byte[14];
		// A 14-byte reply framed by 0x02 and 0x03, all zero except byte 9, whose value 65 must
		// appear as the receiver battery percent.
		frame[0] = 0x02;
		frame[9] = 65;
		frame[13] = 0x03;
		receiver.getInputStreamFeeder().write(frame);
		waitFor(() -> text(R.id.txt_rcv_bat).equals("65%"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_rcv_bat).getVisibility());
		// 65 percent is expected to select the batt_80 image, and 35 percent in the next test the
		// batt_40 image, so the image steps are coarser than the percentages.
		assertEquals(R.drawable.icon_rcv_batt_80, background(R.id.img_rcv_bat));
	}

	@Test
	public void sp60PowerReplyAndPhoneBatterySetTheBatteries() throws Exception {
		connect("SP60 receiver");
		// For an SP60 the receiver battery comes from this PASHR,PWR reply, which is expected to
		// show 35%.
		send("$PASHR,PWR,0,1,12.0,35,0*2E\r\n");
		waitFor(() -> text(R.id.txt_rcv_bat).equals("35%"));
		assertEquals(R.drawable.icon_rcv_batt_40, background(R.id.img_rcv_bat));

		// The phone battery is level divided by scale: 45 / 50 = 90%, which selects the batt_100
		// image.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("90%", text(R.id.txt_phone_bat));
		assertEquals(R.drawable.icon_phone_batt_100, background(R.id.img_phone_bat));
	}

	@Test
	public void enableRequestFourReconnectsToTheFirstSavedDevice() {
		// Only a saved entry is needed: the enable result reconnects to the first history entry
		// and sets DEVICE_NAME to its name part.
		Constants.CurrentSettings.addBluetoothDevice("R10 saved\n" + ADDRESS, false);
		// what the system answers the enable request (code 4) with once Bluetooth is on
		activity.onActivityResult(4, android.app.Activity.RESULT_OK, null);
		waitFor(() -> Constants.ConnectedDevice);
		assertEquals("R10 saved", Constants.DEVICE_NAME);
	}

	@Test
	public void theSelectedGeoidFileIsOpenedAtStart() throws Exception {
		// KNGeoid13m.dat: fixed 27-byte lines "lat<TAB>lon<TAB>height", 429 points a row
		File dir = new File(Environment.getExternalStorageDirectory(), "GeoNtrip");
		dir.mkdirs();
		try (FileWriter out = new FileWriter(new File(dir, "KNGeoid13m.dat"))) {
			// Writes 10 rows of 429 identical records, each padded by %-26s plus a newline to 27
			// bytes. Every record gives the height 25.500, so the expected result does not depend
			// on which records the lookup reads.
			for (int i = 0; i < 10 * 429; i++)
				out.write(String.format("%-26s\n", "38.9\t125.1\t25.500"));
		}
		// The activity is built again after the file exists, because the geoid file is opened at
		// start.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		OutDouble geoid = new OutDouble(0);
		MainActivity.GL.GetWGS84GeoidFromFile(38.9, 125.1, geoid, Constants.SelectedGeoidModel);
		assertEquals(25.5, geoid.getValue(), 1e-9);
		// The selected model index stays 0 after start.
		assertFalse(Constants.SelectedGeoidModel != 0);
	}
}
