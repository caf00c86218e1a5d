/*
 * Wraps a native key and value attribute table that is reached through the integer handle mNative.
 * The public static strings are the key and value names that callers put into it: driver
 * selection, a directory, map tile service settings and bounds, and the memory dataset name. Each
 * AddAttribute overload wraps its value as a Data object before the native addAttribute stores it,
 * and GetAttribute reads a value back through native code. The no-argument constructor allocates a
 * new native table, while the int constructor adopts an existing handle.
 */
package mapwork.swift.system;

import mapwork.swift.system.data.Data;
import mapwork.swift.system.data.DataDouble;
import mapwork.swift.system.data.DataInt;
import mapwork.swift.system.data.DataString;

public class Parameters extends NativeObject {
	private static final String TAG = "Parameters";

	/**
	 * The DRIVER key selects the data source driver, and its values are the
	 * VALUES_DATASOURCE_DRIVER_* strings; MemoryDataSetBuilder sets it to MEMORY.
	 */
	public static String	KEYS_DATASOURCE_DRIVER = "DRIVER";
	public static String	VALUES_DATASOURCE_DRIVER_SHAPE= "SHAPE";
	public static String	VALUES_DATASOURCE_DRIVER_OOG= "OOG";
	public static String	VALUES_DATASOURCE_DRIVER_OGR= "OGR";
    public static String	VALUES_DATASOURCE_DRIVER_DXF= "DXF";
    public static String	VALUES_DATASOURCE_DRIVER_MEM= "MEMORY";
    public static String	VALUES_DATASOURCE_DRIVER_KVR= "KVR";
    public static String	VALUES_DATASOURCE_DRIVER_KSP = "KSP";
    public static String	VALUES_DATASOURCE_DRIVER_GDAL = "GDAL";
	public static String	VALUES_DATASOURCE_DRIVER_TIF = "TIF";
	public static String	VALUES_DATASOURCE_DRIVER_IMG = "IMG";
	public static String	VALUES_DATASOURCE_DRIVER_CTF = "CTF";
	public static String	VALUES_DATASOURCE_DRIVER_GOOGLE = "GOOGLE";
	public static String	VALUES_DATASOURCE_DRIVER_NAVER = "NAVER";

	public static String	KEYS_DATASOURCE_DIR = "DIR";

	/**
	 * The Google and Naver key constants use identical strings (key, maptype, MINX to MAXY), so
	 * both sets of names address the same attributes.
	 */
	public static String	KEYS_DATASOURCE_GOOGLEMAP_APIKEY = "key";
	public static String	KEYS_DATASOURCE_GOOGLEMAP_TYPE= "maptype";
	public static String	VALUES_DATASOURCE_GOOGLEMAP_TYPE_ROADMAP= "roadmap";
	public static String	VALUES_DATASOURCE_GOOGLEMAP_TYPE_SATELLITE= "satellite";
	public static String	VALUES_DATASOURCE_GOOGLEMAP_TYPE_TERRAIN= "terrain";
	public static String	VALUES_DATASOURCE_GOOGLEMAP_TYPE_HYBRID= "hybrid";
	public static String	KEYS_DATASOURCE_GOOGLEMAP_MINX= "MINX";
	public static String	KEYS_DATASOURCE_GOOGLEMAP_MINY= "MINY";
	public static String	KEYS_DATASOURCE_GOOGLEMAP_MAXX= "MAXX";
	public static String	KEYS_DATASOURCE_GOOGLEMAP_MAXY= "MAXY";

	public static String	KEYS_DATASOURCE_NAVERMAP_APIKEY = "key";
	public static String	KEYS_DATASOURCE_NAVERMAP_APIURI = "uri";
	public static String	KEYS_DATASOURCE_NAVERMAP_TYPE= "maptype";
	public static String	VALUES_DATASOURCE_NAVERMAP_TYPE_ROADMAP= "default";
	public static String	VALUES_DATASOURCE_NAVERMAP_TYPE_SATELLITE= "satellite";
	public static String	VALUES_DATASOURCE_NAVERMAP_TYPE_SATELLITE_OVERLAY= "satellite_overlay";
	public static String	KEYS_DATASOURCE_NAVERMAP_MINX= "MINX";
	public static String	KEYS_DATASOURCE_NAVERMAP_MINY= "MINY";
	public static String	KEYS_DATASOURCE_NAVERMAP_MAXX= "MAXX";
	public static String	KEYS_DATASOURCE_NAVERMAP_MAXY= "MAXY";

	/**
	 * NAME carries the dataset name when a memory dataset is created; the field keys are not
	 * constants here and are built as FIELDNAMEn and FIELDTYPEn by MemoryDataSetBuilder.
	 */
	public static String	KEYS_MEMORYDATASET_NAME = "NAME";

    /**
     * Adopts a handle that already exists and allocates nothing new.
     */
    public Parameters( int nNativeHandle ) {
        mNative = nNativeHandle;
    }

    public Parameters() {
        mNative = initParameters();
    }

    public static Parameters CreateParameters(){
    	Parameters parameters = new Parameters();
    	return parameters;
    }

    /**
     * Frees the native table behind the handle; the Java object itself is left unchanged by this
     * call.
     */
    public static  void DestoryParameters( Parameters parameters)
    {
        releaseParameters(parameters.mNative);
    }

    /**
     * A Data value is passed straight through, while the String, int and double overloads below
     * first wrap their value in DataString, DataInt or DataDouble.
     */
    public void AddAttribute(String key, Data value) {
    	addAttribute(mNative, key, value);
    }

    public void AddAttribute(String key, String value) {
    	addAttribute(mNative, key, new DataString(value));
    }

    public void AddAttribute(String key, int value) {
    	addAttribute(mNative, key, new DataInt(value));
    }

    public void AddAttribute(String key, double value) {
    	addAttribute(mNative, key, new DataDouble(value));
    }

    public Data GetAttribute(String key) {
    	return getAttribute(mNative, key);
    }

    private static native void addAttribute(int nativeObject, String key, Data value);
    private static native Data getAttribute(int nativeObject, String key);
    private static native int  getAttributeCount(int nativeObject);
    private static native int  initParameters();
    private static native void releaseParameters(int nativeObject);

}
