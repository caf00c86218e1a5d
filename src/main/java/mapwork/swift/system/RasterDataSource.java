/*
 * Raster data source that wraps a native handle. Its static driver list reports TIF, IMG and KVR,
 * and each call builds a new list.
 */
package mapwork.swift.system;

import java.util.ArrayList;
import java.util.List;

public class RasterDataSource extends DataSource {
    public static List<String> GetSupportDriverList() {
        List<String> listDrivers = new ArrayList<String>();

        listDrivers.add(Parameters.VALUES_DATASOURCE_DRIVER_TIF);
        listDrivers.add(Parameters.VALUES_DATASOURCE_DRIVER_IMG);
        listDrivers.add(Parameters.VALUES_DATASOURCE_DRIVER_KVR);
        return listDrivers;
    }
    private RasterDataSource( int nNativeHandle)
    {
        mNative = nNativeHandle;
    }
}
