/*
 * Drives MainActivity under Robolectric through its menu buttons, action-bar icons and back key.
 * After each step it checks which fragment MainActivity.getNowFragment() reports and what the
 * action-bar title reads. start() grants BLUETOOTH_CONNECT and replaces the static
 * MainActivity.fragmentMonitor before building the activity, so each test begins with a new
 * monitor. The click and back helpers drain the main looper after acting, so posted work has run
 * before any assertion.
 */
package kr.co.belteza.GeoNtrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.belteza.GeoNtrip.Common.FunctionClass;
import kr.co.belteza.GeoNtrip.Config.DeviceConfigFragment;
import kr.co.belteza.GeoNtrip.Menu.ConfigMenuView;
import kr.co.belteza.GeoNtrip.Modules.ConnectVRSActivity;
import kr.co.belteza.GeoNtrip.Modules.FragmentMonitor;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	MainActivity activity;

	@Before
	public void start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		MainActivity.fragmentMonitor = FragmentMonitor.newInstance();
		// setup() takes the activity through create, start and resume, so its views exist for
		// findViewById.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs work the click posted, such as fragment transactions, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString();
	}

	@Test
	public void menuButtonsOpenTheScreensAndBackReturns() {
		click(R.id.btn_Config_Device);
		assertTrue(MainActivity.getNowFragment() instanceof DeviceConfigFragment);
		assertEquals("Device", title());
		back();
		assertTrue(MainActivity.getNowFragment() instanceof ConfigMenuView);
		assertEquals("GeoNtrip", title());

		click(R.id.btn_Config_VRS);
		assertTrue(MainActivity.getNowFragment() instanceof ConnectVRSActivity);
		assertEquals("VRS", title());
		back();
		assertTrue(MainActivity.getNowFragment() instanceof ConfigMenuView);
		assertEquals("GeoNtrip", title());
	}

	@Test
	public void actionBarIconsOpenTheScreens() {
		click(R.id.img_gpsStatus);
		assertTrue(MainActivity.getNowFragment() instanceof DeviceConfigFragment);
		click(R.id.img_gpsVRS);
		assertTrue(MainActivity.getNowFragment() instanceof ConnectVRSActivity);
		assertEquals("VRS", title());
		back();
		assertTrue(MainActivity.getNowFragment() instanceof DeviceConfigFragment);
		assertEquals("Device", title());
	}

	@Test
	public void backOnTheMenuAsksBeforeExit() {
		back();
		// getLatestDialog gives the most recently shown dialog, which is the one back() just
		// raised.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.SURE_LOGOUT), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		back();
		// The second back raises a new dialog, so the latest one is read again rather than reusing
		// the dismissed one.
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theKeyboardHidesWithNothingFocused() {
		assertNull(activity.getCurrentFocus());
		FunctionClass.hideKeyboard(activity);
	}
}
