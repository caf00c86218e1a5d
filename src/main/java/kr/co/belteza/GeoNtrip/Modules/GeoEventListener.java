/*
 * Callback contract for battery text, NMEA data bundles, split longitude and latitude positions
 * with ellipsoid height, elevation and converted coordinates, VRS view checks and a GPS change by
 * number.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.os.Bundle;

public interface GeoEventListener {
    void sendBatteryData(String data);
    void sendNMEADatas(Bundle data);

    void setNMEADataAction(int i_degree_lon, int i_minute_lon, double d_second_lon, int i_degree_lat,
                           int i_minute_lat, double d_second_lat, double ELIPSE, double ELEVATION,
                           double convertedLon, double convertedLat);

    void CheckVrsView();
    void CheckVrsViewGood();
    void SendChangeSetGPS(int sn);
}
