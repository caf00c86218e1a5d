/*
 * Tests the SolleNor coordinate converter and the Driver program with plain JUnit. It covers TM
 * round trips for two coordinate numbers, Driver's printed GGA output, custom projections on two
 * datums, a GGA without a fix, and geoid file lookups. Results come back through OutDouble and
 * OutInteger holders, and the round trips reuse the same holders as inputs and outputs.
 */
package solleNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DriverTest {

	@Test
	public void tmConversionGoesBackToTheSamePoint() {
		SolleNor GL = new SolleNor();
		OutDouble X = new OutDouble(0), Y = new OutDouble(0), Z = new OutDouble(0);
		// The coordinate number selects the projection that both later conversions use, so it is
		// set before WGS84LLHToTM.
		GL.SetCoordNumbers(9);
		GL.WGS84LLHToTM(37.544122922166665, 126.93237468433333, 0.0, X, Y, Z);
		// near the TM pair the Driver converts back
		assertEquals(449088.236, X.getValue(), 15);
		assertEquals(193944.021, Y.getValue(), 15);

		// The arguments are read with getValue before the call starts, so writing the results into
		// the same holders does not disturb the inputs.
		GL.TMToWGS84LLH(X.getValue(), Y.getValue(), Z.getValue(), X, Y, Z);
		assertEquals(37.544122922166665, X.getValue(), 1e-5);
		assertEquals(126.93237468433333, Y.getValue(), 1e-5);
		assertEquals(0.0, Z.getValue(), 0.01);

		// GRS80, central meridian 127, 1.9 degrees east of it: a wrong C1 is off by about 1e-6
		GL.SetCoordNumbers(2);
		GL.WGS84LLHToTM(37.5, 128.9, 0.0, X, Y, Z);
		GL.TMToWGS84LLH(X.getValue(), Y.getValue(), Z.getValue(), X, Y, Z);
		assertEquals(37.5, X.getValue(), 1e-6);
		assertEquals(128.9, Y.getValue(), 1e-7);
	}

	@Test
	public void driverPrintsGgaTimeAndCoordinates() throws Exception {
		// System.out is swapped for a buffer and restored in finally, so a failing Driver.main
		// cannot leave later output captured.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Driver.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// \R matches any line break, so the split works with either \n or \r\n endings.
		String[] lines = out.toString().trim().split("\\R");
		// 064106.00 UTC; 42.434 = altitude 23.066 + geoid separation 19.368
		assertEquals("6 41 6.000000", lines[0]);
		// The second line holds X, Y and Z separated by single spaces.
		String[] xyz = lines[1].split(" ");
		assertEquals(499294.353, Double.parseDouble(xyz[0]), 0.01);
		assertEquals(194425.114, Double.parseDouble(xyz[1]), 0.01);
		assertEquals(42.434, Double.parseDouble(xyz[2]), 1e-6);
	}

	@Test
	public void aCustomProjectionKeepsItsOffsetsAndItsDatum() {
		SolleNor GL = new SolleNor();
		OutDouble X = new OutDouble(0), Y = new OutDouble(0), Z = new OutDouble(0);
		// GRS80 at its own origin: false northing on X, false easting on Y
		GL.SetCoordCustom(0, 38, 127, 200000, 600000);
		GL.WGS84LLHToTM(38, 127, 0, X, Y, Z);
		assertEquals(600000, X.getValue(), 1e-6);
		assertEquals(200000, Y.getValue(), 1e-6);

		// Bessel: the point is shifted to the Bessel datum first, and the custom origin stays
		GL.SetCoordCustom(1, 38, 127, 200000, 500000);
		OutDouble lat = new OutDouble(0), lon = new OutDouble(0), h = new OutDouble(0);
		GL.WGS84LLHToBesselLLH(38, 127, 0, lat, lon, h);
		OutDouble bX = new OutDouble(0), bY = new OutDouble(0);
		GL.LatLongToTM(lat.getValue(), lon.getValue(), bX, bY);
		// The conversion runs twice so that a second call gives the same result, which shows the
		// custom origin survives the first conversion.
		for (int i = 0; i < 2; i++) {
			GL.WGS84LLHToTM(38, 127, 0, X, Y, Z);
			assertEquals(bX.getValue(), X.getValue(), 1e-6);
			assertEquals(bY.getValue(), Y.getValue(), 1e-6);
		}
		// X lands more than 100 away from 500000, which shows the datum shift took place instead
		// of the WGS84 point being projected unchanged.
		assertTrue(Math.abs(X.getValue() - 500000) > 100);
	}

	@Test
	public void aGgaWithoutAFixSetsNothing() {
		OutInteger iH = new OutInteger(-1), iM = new OutInteger(-1);
		OutDouble dS = new OutDouble(-1), X = new OutDouble(-1), Y = new OutDouble(-1), Z = new OutDouble(-1);
		// The fix field is 0 and the position fields are empty, so every holder must keep its -1
		// value. The hour and X are checked as samples.
		new SolleNor().GetTXYZFromNMEAGGA("$GPGGA,064106.00,,,,,0,00,99.99,,,,,,*48", iH, iM, dS, X, Y, Z);
		assertEquals(-1, iH.getValue());
		assertEquals(-1, X.getValue(), 0);
	}

	@Test
	public void geoidLookupsReportWhatTheyCouldNotRead() {
		SolleNor GL = new SolleNor();
		OutDouble geoid = new OutDouble(0);
		// no geoid file opened
		for (int model = 0; model < 3; model++)
			assertFalse(GL.GetWGS84GeoidFromFile(37.5, 127.0, geoid, model));
		// outside the grid
		assertFalse(GL.GetWGS84GeoidFromFile(20.0, 127.0, geoid, 0));
		// Model number 9 returns true and leaves a geoid of 0 even though no file was opened.
		assertTrue(GL.GetWGS84GeoidFromFile(37.5, 127.0, geoid, 9));
		assertEquals(0, geoid.getValue(), 0);
	}
}
