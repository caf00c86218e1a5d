/*
 * Command-line check of SolleNor. It runs the same WGS84-to-TM, TM-to-WGS84 and WGS84-to-TM triple
 * with SetCoordNumbers set to 9, then 14, twice over. It then parses a GGA sentence into time and
 * coordinates and prints them, and ends with one TM-to-WGS84 call after SetCoordNumbers(3).
 * Results come back through OutInteger and OutDouble holders.
 */
package solleNor;

import java.io.IOException;

public class Driver {

	public static void main(String[] args) throws IOException {
		SolleNor GL = new SolleNor();
		
		// check gga string
		String nmea = "$GPGGA,064106.00,3732.58565766,N,12656.38801666,E,1,15,0.8,23.066,M,19.368,M,,*5";
		// Holders for values the SolleNor calls write back; X, Y and Z are shared, so each
		// conversion overwrites the previous one's output.
		OutInteger iH = new OutInteger(0);
		OutInteger iM = new OutInteger(0);
		OutDouble dS = new OutDouble(0);
		OutDouble X = new OutDouble(0);
		OutDouble Y = new OutDouble(0);
		OutDouble Z = new OutDouble(0);
		
		
		// test decimal point 
		GL.SetCoordNumbers(9);
		GL.WGS84LLHToTM(37.544122922166665, 126.93237468433333, 0.000000,  X, Y, Z);
		GL.TMToWGS84LLH(449088.23621772014, 193944.02064464797, 0,  X, Y, Z);
		GL.WGS84LLHToTM(37.54392033756346, 126.93234621403211, 0.000000,  X, Y, Z);
		
		GL.SetCoordNumbers(14);
		GL.WGS84LLHToTM(37.544122922166665, 126.93237468433333, 0.000000,  X, Y, Z);
		GL.TMToWGS84LLH(449088.23621772014, 193944.02064464797, 0,  X, Y, Z);
		GL.WGS84LLHToTM(37.54392033756346, 126.93234621403211, 0.000000,  X, Y, Z);
		
		GL.SetCoordNumbers(9);
		GL.WGS84LLHToTM(37.544122922166665, 126.93237468433333, 0.000000,  X, Y, Z);
		GL.TMToWGS84LLH(449088.23621772014, 193944.02064464797, 0, X, Y, Z);
		GL.WGS84LLHToTM(37.54392033756346, 126.93234621403211, 0.000000,  X, Y, Z);
		
		GL.SetCoordNumbers(14);
		GL.WGS84LLHToTM(37.544122922166665, 126.93237468433333, 0.000000,  X, Y, Z);
		GL.TMToWGS84LLH(449088.23621772014, 193944.02064464797, 0,  X, Y, Z);
		GL.WGS84LLHToTM(37.54392033756346, 126.93234621403211, 0.000000, X, Y, Z);
		
		
		// gga converting
		GL.GetTXYZFromNMEAGGA(nmea, iH, iM, dS, X, Y, Z);
		
		// Only the GGA result is printed, as hour, minute and fractional seconds, then X Y Z with
		// six decimals each.
		String time = String.format("%d %d %f", iH.getValue(), iM.getValue(), dS.getValue());
		String XYZ = String.format("%f %f %f", X.getValue(), Y.getValue(), Z.getValue());
		
		System.out.println(time);
		System.out.println(XYZ);
		
		GL.SetCoordNumbers(3);
		OutDouble olat = new OutDouble(0);
		OutDouble olon = new OutDouble(0);
		OutDouble oz = new OutDouble(0);
		GL.TMToWGS84LLH(549099.7746191899, 194294.64226621078, 370.0,  olat, olon, oz);

	}

}
