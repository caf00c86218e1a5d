/*
 * Raster layer that reports its type as LTRaster and reads the raster's X and Y sizes from native
 * code through the stored handle.
 */
package mapwork.swift.system;

public class RasterLayer extends Layer   {
    private RasterLayer( int nNativeHandle)
    {
        mNative = nNativeHandle;
    }

    @Override
    public LayerType GetType()
    {
        return LayerType.LTRaster;
    }

    public int GetRasterXSize() {
        return getRasterXSize(mNative);
    }

    public int GetRasterYSize() {
        return getRasterYSize(mNative);
    }

    private static native int  getRasterXSize(int nativeObject);
    private static native int  getRasterYSize(int nativeObject);

}
