package kr.co.belteza.GeoNtrip.Modules;

import android.os.Bundle;

/**
 * Callbacks for battery, NMEA position fix and VRS view events.
 */
public interface GeoEventListener {
    void sendBatteryData(String data);
    void sendNMEADatas(Bundle data);

    void setNMEADataAction(int dataType, int quality, double latitude, int satellites, int fixType,
                           double hdop, double vdop, double pdop, double altitude, double geoidHeight);

    void CheckVrsView();
    void CheckVrsViewGood();
    void SendChangeSetGPS(int sn);
}
