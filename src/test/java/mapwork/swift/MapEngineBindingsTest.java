/*
 * Exercises Java classes of the map engine under Robolectric. The tests cover a BackGround driving
 * a counting layer, repeated LocalTileLayer path setup, PointList winding and cloning, and saving
 * a PNG to a path that cannot be opened.
 */
package mapwork.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mapwork.swift.background.BackgroundLayer;
import mapwork.swift.controls.mapcontrol.BackGround;
import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.draw2d.MapImage;
import mapwork.swift.geometry.PointList;
import mapwork.swift.system.LocalTileLayer;
import mapwork.swift.system.MapBounds;
import mapwork.swift.system.Setting;

/** The Java side of the map engine that the app's start builds on. */
@RunWith(RobolectricTestRunner.class)
public class MapEngineBindingsTest {

	/**
	 * Draw only counts calls, so a test can tell how many times the BackGround asked this layer to
	 * draw.
	 */
	static class Layer extends BackgroundLayer {
		int draws;

		Layer() {
			super(Looper.getMainLooper());
		}

		/**
		 * Raises the layer's own draw request. The test calls it only after SetLayer has attached
		 * the layer to a BackGround.
		 */
		void needDraw() {
			mListener.onNeedDraw(this);
		}

		@Override
		public CoordinateReferenceSystem GetCoordinateReferenceSystem() {
			return null;
		}

		@Override
		public MapBounds GetLayerBounds() {
			return null;
		}

		@Override
		public void Draw(MapImage mapimage, BackGround.DrawRequest drawrequest) {
			draws++;
		}
	}

	@Test
	public void aLayerAskingToDrawBeforeAnyMapChangeWaitsForOne() {
		BackGround background = new BackGround(Looper.getMainLooper());
		Layer layer = new Layer();
		background.SetLayer(layer);
		layer.needDraw();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, layer.draws);

		background.onMapChanged(0, 0, 1, 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, layer.draws);
	}

	@Test
	public void setLocalPathAgainKeepsNineLevels() {
		LocalTileLayer layer = new LocalTileLayer(Looper.getMainLooper());
		layer.SetLocalPath("tiles");
		layer.SetLocalPath("tiles");
		assertEquals(9, layer.GetLevelCount());
		assertEquals(2.11667090000847, layer.GetLevelResolution(8), 0);
	}

	@Test
	public void clockwiseAndCloneKeepEachVertexWhole() {
		// anticlockwise: (0,0) (10,0) (0,10), with Z 1, 2, 3 and M 4, 5, 6
		PointList ring = new PointList(new double[] {0, 10, 0}, new double[] {0, 0, 10},
				new double[] {1, 2, 3}, new double[] {4, 5, 6});
		// The triangle's vertices start as v0 (0,0,Z1,M4), v1 (10,0,Z2,M5) and v2 (0,10,Z3,M6).
		// Clockwise reverses their order, so index 0 becomes v2 with Z 3 and M 6, and index 2
		// carries v0's Z 1 and M 4. This shows Z and M move together with X and Y.
		ring.Clockwise();
		assertEquals(0, ring.GetX(0), 0);
		assertEquals(10, ring.GetY(0), 0);
		assertEquals(3, ring.GetZ(0), 0);
		assertEquals(6, ring.GetM(0), 0);
		assertEquals(1, ring.GetZ(2), 0);
		assertEquals(4, ring.GetM(2), 0);

		// Changing the copy's X leaves the original at 0, so the clone does not share coordinate
		// storage.
		PointList copy = ring.Clone();
		copy.SetX(0, 99);
		assertEquals(0, ring.GetX(0), 0);
	}

	@Test
	public void aPngPathThatCannotBeOpenedWritesNothing() {
		File path = new File("target/no-such-folder/map.png");
		// The parent folder does not exist, so the call must return without throwing and create no
		// file.
		Setting.SaveBitmapToPNGFile(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), path.getPath());
		assertFalse(path.exists());
	}
}
