/*
 * Launches MainActivity from the package's launcher intent on a 480 by 800 dp screen with native
 * graphics. It checks that the start screen is ConfigMenuView and checks the version, title and
 * GPS count texts. It then renders the whole window into target/screen.png.
 */
package kr.co.belteza.GeoNtrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kr.co.belteza.GeoNtrip.Menu.ConfigMenuView;
import kr.co.belteza.GeoNtrip.Modules.FragmentMonitor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartTest {

	@Test
	public void launcherStartsOnTheConfigMenu() throws Exception {
		// The static monitor is reset before the build, as in the other activity tests.
		MainActivity.fragmentMonitor = FragmentMonitor.newInstance();
		// The package manager resolves the intent, so the activity starts the way a launcher tap
		// starts it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("kr.co.belteza.GeoNtrip");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		assertTrue(MainActivity.getNowFragment() instanceof ConfigMenuView);
		assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
		assertEquals("GeoNtrip", ((TextView) activity.getActionBar().getCustomView()
				.findViewById(R.id.action_bar_title)).getText().toString());
		assertEquals("0", ((TextView) activity.getActionBar().getCustomView()
				.findViewById(R.id.txt_gpsCount)).getText().toString());

		View decor = activity.getWindow().getDecorView();
		// The decor view has the size that the w480dp-h800dp qualifier gave it once setup laid it
		// out.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// FileOutputStream throws if the target folder is absent, which would fail the test. PNG
		// is lossless, so the quality value 100 has no effect.
		try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
