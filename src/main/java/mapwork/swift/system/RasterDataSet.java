/*
 * Raster dataset that wraps a native handle and is constructed only privately.
 */
package mapwork.swift.system;

public class RasterDataSet extends DataSet {
    private RasterDataSet( int nNativeHandle)
    {
        mNative = nNativeHandle;
    }
}
