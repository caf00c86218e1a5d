/*
 * Wraps a native web-map dataset handle and forwards place search and cache loading to native code
 * with that handle. SearchPlace returns the WebMapPlaceList built by native searchPlace. Each
 * WebMapPlace in it holds a name, a center point and a bounding box. LoadCache sends the map type
 * as its enum ordinal, so the native side depends on the declaration order of
 * WebMapDataSource.WebMapType.
 */
package mapwork.swift.system;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 谷歌和Naver地图数据集,外部网络服务
 */
public class WebMapDataSet extends DataSet {
    private WebMapDataSet(int nNativeHandle) {
        mNative = nNativeHandle;
    }

    /**
     * 网络地图搜索地址名称
     *
     * @param PlaceName 要搜索的地址
     */
    public WebMapDataSet.WebMapPlaceList SearchPlace(String PlaceName) {
        return searchPlace(mNative, PlaceName);
    }

    /**
     * 加入指定范围内的图片缓存
     *
     * @param minx       左下角经度
     * @param miny       左下角纬度
     * @param maxx       右上角经度
     * @param maxy       右上角纬度
     * @param mapTypeEnum 地图类型枚举操作
     */
    public void LoadCache(double minx, double miny, double maxx, double maxy, WebMapDataSource.WebMapType mapTypeEnum) {

        // The ordinal ties the native map type to declaration order: WMTRoadmap is 0 and WMTHybrid
        // is 3. Reordering the enum changes what is requested.
        loadCache(mNative, minx, miny, maxx, maxy, mapTypeEnum.ordinal());
    }

    private static native WebMapDataSet.WebMapPlaceList searchPlace(int nativeHandle, String sPlaceName);

    private static native void loadCache(int nativeHandle, double minx, double miny, double maxx, double maxy, int mapType);

    public static class WebMapPlace {

        private WebMapPlace(String name, double centerX, double centerY, double minX, double minY, double maxX, double maxY) {
            Name = name;
            CenterX = centerX;
            CenterY = centerY;
            MinX = minX;
            MinY = minY;
            MaxX = maxX;
            MaxY = maxY;
        }

        public String Name;
        public double CenterX;
        public double CenterY;
        public double MinX;
        public double MinY;
        public double MaxX;
        public double MaxY;

    }

    public static class WebMapPlaceList {
        /**
         * Starts empty, so GetCount is 0 until AddPlace is called.
         */
        private List<WebMapPlace> mWebMapPlaceList = new ArrayList<WebMapPlace>();

        public int GetCount() {
            return mWebMapPlaceList.size();
        }

        public WebMapPlace GetPlace(int location) {
            // An index at or past the count returns null. A negative index reaches List.get, which
            // throws IndexOutOfBoundsException.
            return location >= GetCount() ? null : mWebMapPlaceList.get(location);
        }

        public void AddPlace(WebMapPlace place) {
            mWebMapPlaceList.add(place);
        }
    }
}
