/*
 * A class with no fields, constructors or methods of its own.
 */
package kr.co.belteza.GeoNtrip.Modules;

public class NMEA_ReceiveModule {
}
