/*
 * Robolectric tests of the device configuration screen, which is opened through the Config Device
 * button on MainActivity. Before each test the setup grants Bluetooth permissions, empties the
 * stored device history and builds a fresh activity, because Constants state is static and would
 * otherwise leak between tests. open() clicks the button and drains the main looper so the
 * fragment is attached before its list is read. cell() reads a row's text whether the row is a
 * header or a device entry. The tests cover the list layout, row selection, and the licence gate
 * on search, connect and cancel.
 */
package kr.co.belteza.GeoNtrip.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.Menu.ConfigMenuView;
import kr.co.belteza.GeoNtrip.Modules.FragmentMonitor;
import kr.co.belteza.GeoNtrip.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigFragmentTest {

	MainActivity activity;
	ListView list;

	@Before
	public void start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		// Empties the stored device history, so the first test sees the placeholder row instead of
		// a saved device.
		Constants.CurrentSettings.setBluetoothDevices(new ArrayList<String>(), false);
		// Replaces the static fragment monitor before the activity is built, so no fragments from
		// an earlier test remain.
		MainActivity.fragmentMonitor = FragmentMonitor.newInstance();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void open() {
		activity.findViewById(R.id.btn_Config_Device).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.lv_DeviceInfo);
	}

	private String cell(int position) {
		android.view.View v = list.getAdapter().getView(position, null, list);
		TextView t = v.findViewById(R.id.tv_serchdevices);
		// A header row may be a plain TextView without the tv_serchdevices child, so in that case
		// the row view itself supplies the text.
		return (t != null ? t : (TextView) v).getText().toString();
	}

	@Test
	public void withoutHistoryListsTheNoDeviceRowAndFoundDevices() {
		open();
		assertTrue(Constants.SetdeviceMode);
		// Two rows are expected: the Recent devices header and the placeholder. The Searched
		// devices header appears only once a device is found, which brings the count to 4.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Recent devices", cell(0));
		assertEquals("No device used yet", cell(1));

		BluetoothDevice found = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(found).setName("PM700 found");
		// Discovery reports each device through an ACTION_FOUND broadcast; idling the looper
		// delivers it to the screen's receiver.
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Searched devices", cell(2));
		assertEquals("PM700 found", cell(3));
	}

	@Test
	public void historyAndBondedDevicesAreListedAndARowIsSelected() {
		// History entries are stored as the name, a newline, then the address; the list shows only
		// the name part.
		Constants.CurrentSettings.addBluetoothDevice("R10 saved\nAA:BB:CC:DD:EE:FF", false);
		BluetoothDevice bonded = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
		shadowOf(bonded).setName("SP60 bonded");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(bonded));
		open();

		// The saved entry takes the place of the placeholder at row 1, and the bonded device
		// follows the Searched devices header.
		assertEquals("R10 saved", cell(1));
		assertEquals("Searched devices", cell(2));
		assertEquals("SP60 bonded", cell(3));

		// Selects row 3, the bonded device; the selected row must then be drawn with a cyan
		// background.
		list.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		TextView selected = list.getAdapter().getView(3, null, list).findViewById(R.id.tv_serchdevices);
		assertEquals(Color.CYAN, ((ColorDrawable) selected.getBackground()).getColor());
	}

	@Test
	public void searchAndConnectStayBehindTheLicenceCheckAndCancelGoesBack() {
		open();
		activity.findViewById(R.id.btn_SearchBluetoothDevice).performClick();
		// With no licence, search and connect only show this toast; the next check makes sure
		// discovery was never started.
		assertEquals("This device is not authenticated.", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		activity.findViewById(R.id.btn_ConnectDevice).performClick();
		assertEquals("This device is not authenticated.", ShadowToast.getTextOfLatestToast());
		assertTrue(!BluetoothAdapter.getDefaultAdapter().isDiscovering());

		activity.findViewById(R.id.btn_Cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel returns to the config menu and clears SetdeviceMode, which opening the screen had
		// set to true.
		assertTrue(MainActivity.getNowFragment() instanceof ConfigMenuView);
		assertTrue(!Constants.SetdeviceMode);
	}
}
