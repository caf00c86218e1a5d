package solleNor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DriverTest {

	@Test
	public void tmConversionGoesBackToTheSamePoint() {
		SolleNor GL = new SolleNor();
		OutDouble X = new OutDouble(0), Y = new OutDouble(0), Z = new OutDouble(0);
		GL.SetCoordNumbers(9);
		GL.WGS84LLHToTM(37.544122922166665, 126.93237468433333, 0.0, X, Y, Z);
		// near the TM pair the Driver converts back
		assertEquals(449088.236, X.getValue(), 15);
		assertEquals(193944.021, Y.getValue(), 15);

		GL.TMToWGS84LLH(X.getValue(), Y.getValue(), Z.getValue(), X, Y, Z);
		assertEquals(37.544122922166665, X.getValue(), 1e-5);
		assertEquals(126.93237468433333, Y.getValue(), 1e-5);
		assertEquals(0.0, Z.getValue(), 0.01);
	}

	@Test
	public void driverPrintsGgaTimeAndCoordinates() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Driver.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String[] lines = out.toString().trim().split("\\R");
		// 064106.00 UTC; 42.434 = altitude 23.066 + geoid separation 19.368
		assertEquals("6 41 6.000000", lines[0]);
		String[] xyz = lines[1].split(" ");
		assertEquals(499294.353, Double.parseDouble(xyz[0]), 0.01);
		assertEquals(194425.114, Double.parseDouble(xyz[1]), 0.01);
		assertEquals(42.434, Double.parseDouble(xyz[2]), 1e-6);
	}
}
