/*
 * Wraps a native web-map data source handle. Static members list the two supported drivers and map
 * WebMapSourceType to a driver name. Instance methods read and write the map type, API key, focus
 * bounds and coordinate system through native calls keyed by mNative. Map types cross the native
 * boundary as enum ordinals. Setters that return a status pass the native int through
 * Error.warpNative.
 */
package mapwork.swift.system;

import java.util.ArrayList;
import java.util.List;

import mapwork.swift.geometry.Rectangle;

/**
 *  谷歌和Naver地图数据源,外部网络服务
 */
public class WebMapDataSource extends DataSource {
    /**
     * 获取WEB MAP支持的Driver列表
     * @return 支持Driver
     */
    public static List<String> GetSupportDriverList() {
        List<String> listDrivers = new ArrayList<String>();
        // Order is fixed: Google first, then Naver.
        listDrivers.add(Parameters.VALUES_DATASOURCE_DRIVER_GOOGLE);
        listDrivers.add(Parameters.VALUES_DATASOURCE_DRIVER_NAVER);

        return listDrivers;
    }

    /**
     * WebMap枚举值
     * @param webMapSourceType
     * @return
     */
    public static String WarpWebMapDriver(WebMapSourceType webMapSourceType) {
        String sResult = "";
        // A null argument throws NullPointerException at the switch. Both enum values have cases,
        // so the empty string comes back only for a value added without one.
        switch (webMapSourceType) {
            case GoogleMap:
                sResult = Parameters.VALUES_DATASOURCE_DRIVER_GOOGLE;
                break;

            case NaverMap:
                sResult = Parameters.VALUES_DATASOURCE_DRIVER_NAVER;
                break;
        }
        return sResult;
    }

    private WebMapDataSource(int nNativeHandle) {
        mNative = nNativeHandle;
    }

    /**
     * 获取WebMap的类型
     * @return
     */
    public WebMapDataSource.WebMapType GetWebMapType() {
        int nType = getWebMapType(mNative);
        // The native value indexes declaration order: 0 is WMTRoadmap, 2 is WMTTerrain. A value
        // outside 0-3 throws ArrayIndexOutOfBoundsException.
        WebMapType eType = WebMapType.values()[nType];
        return eType;
    }

    /**
     * 设置WebMap的类型
     * @param eType
     * @return 执行结果
     */
    public Error.Result SetWebMapType(WebMapDataSource.WebMapType eType) {
        // Uses the same ordinal encoding as GetWebMapType, so setting WMTHybrid sends 3 and
        // reading it back gives WMTHybrid.
        int nType = eType.ordinal();
        int nResult = setWebMapType(mNative, nType);
        return Error.warpNative(nResult);
    }

    /**
     * 获取ApiKey
     * @return
     */
    public String GetWebMapAPIKey() {
        return getWebMapAPIKey(mNative);
    }

    /**
     * 设置Api Key
     * @param sWebMapAPIKey
     * @return 执行结果
     */
    public Error.Result SetWebMapAPIKey(String sWebMapAPIKey) {
        // Only the native status is turned into a result; the key itself is stored by native code.
        int nResult = setWebMapAPIKey(mNative, sWebMapAPIKey);
        return Error.warpNative(nResult);
    }

    /**
     * 设置聚焦范围
     *
     * @param rect 设置范围
     * @return 前一个聚焦范围
     */
    public Rectangle SetFocusBounds(Rectangle rect) {
        return setFocusBounds(mNative, rect);
    }

    /**
     * 获取聚焦范围
     *
     * @return 聚焦范围
     */
    public Rectangle GetFocusBounds() {
        return getFocusBounds(mNative);
    }

    /**
     * 设置地理坐标系统信息
     *
     * @param crs 坐标系统WKT信息
     * @return 返回前一个坐标系统描述
     */
    public String SetCRSString(String crs) {
        return setCRSString(mNative, crs);
    }

    /**
     * 返回设置坐标系统描述
     *
     * @return 当前坐标系统描述
     */
    public String GetCRSString() {
        return getCRSString(mNative);
    }

    /*
     * sDriverName 驱动名称
     * sCrsString  坐标系
     */
    public static Rectangle GetMaxBounds(String sDriverName, String sCrsString) {
        // Static, so no handle is needed: the bounds depend only on the driver name, such as one
        // from GetSupportDriverList, and the CRS string.
        return getMaxBounds(sDriverName, sCrsString);
    }

    private static native Rectangle getMaxBounds(String driver, String crs);

    private static native int getWebMapType(int nativeHandle);

    private static native int setWebMapType(int nativeHandle, int mapType);

    private static native String getWebMapAPIKey(int nativeHandle);

    private static native int setWebMapAPIKey(int nativeHandle, String apiKey);

    private static native Rectangle setFocusBounds(int nativeHandle, Rectangle rect);

    private static native Rectangle getFocusBounds(int nativeHandle);

    private static native String setCRSString(int nativeHandle, String crs);

    private static native String getCRSString(int nativeHandle);

    /**
     * 网络地图类型
     */
    public static enum WebMapType {
        /**
         * Declaration order is part of the native contract. Ordinals 0-3 are exchanged with native
         * code by GetWebMapType, SetWebMapType and WebMapDataSet.LoadCache.
         */
        WMTRoadmap, ///< 标准地图
        WMTSatellite, ///< 卫星地图
        WMTTerrain,  ///< 地形
        WMTHybrid  ///< 卫星地图和地名混合
    }

    /**
     * Used only by WarpWebMapDriver; unlike WebMapType, its ordinal is never sent to native code.
     */
    public static enum WebMapSourceType {
        GoogleMap,
        NaverMap
    }
}
