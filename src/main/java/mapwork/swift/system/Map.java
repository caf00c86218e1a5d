/*
 * Wraps a native map through mNative. The public constructor creates a new native map, and release
 * frees it when called. Layers are added, counted, looked up by index or name, removed and
 * reordered by passing the handle and Layer objects to static native methods. Native integer
 * results of 1 become true for RemoveLayer and MoveLayer.
 */
package mapwork.swift.system;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;

public class Map extends NativeObject {

	public Map()
	{
		super();
		mNative = initMap();
	}

	/**
	 * Private and unused here; only reflection or native code can reach it, and it wraps an
	 * existing map without calling initMap.
	 */
	private Map(int nNativeHandle)
	{
		super();
		mNative = nNativeHandle;
	}

	/**
	 * Frees the native map; mNative keeps its value afterward.
	 */
	public void release()
	{
		releaseMap(mNative);
	}
		
	public CoordinateReferenceSystem GetCoordinateReferenceSystem()
	{
		return getCoordinateReferenceSystem(mNative);
	}

	/**
	 * Returns whatever the native call hands back, which need not be the argument.
	 */
	public CoordinateReferenceSystem SetCoordinateReferenceSystem(CoordinateReferenceSystem crs)
	{
		return setCoordinateReferenceSystem(mNative, crs);
	}

	public String GetToWGS84()
	{
		return getToWGS84(mNative);
	}

	public void SetToWGS84(String towgs84)
	{
		setToWGS84(mNative, towgs84);
	}

	public void AddLayer(Layer layer)
	{
		addLayer(mNative, layer);
	}

	public int GetLayerCount()
	{
		return getLayerCount(mNative);
	}

	public Layer GetLayer(int layerindex)
	{
		return getLayer(mNative, layerindex);
	}

	/**
	 * The index comes straight from native code; this class adds no check for an unknown name.
	 */
	public int GetLayerIndex(String layername)
	{
		return getLayerIndex(mNative, layername);
	}

	public Boolean RemoveLayer(int layerindex)
	{
		// Only a native 1 counts as success; every other value yields false.
		return 1 == removeLayer(mNative, layerindex) ? true : false;
	}

	public Boolean MoveLayer(int fromindex, int toindex)
	{
		return 1 == moveLayer(mNative, fromindex, toindex) ? true : false;
	}

	private static native int initMap();
	private static native void releaseMap(int handle);
	private static native CoordinateReferenceSystem getCoordinateReferenceSystem(int handle);
	private static native CoordinateReferenceSystem setCoordinateReferenceSystem(int handle, CoordinateReferenceSystem crs);
	private static native String getToWGS84(int handle);
	private static native void setToWGS84(int handle, String toWgs84);
	private static native void addLayer(int handle, Layer layer);
	private static native int getLayerCount(int handle);
	private static native Layer getLayer(int handle, int layerIndex);
	private static native int getLayerIndex(int handle, String layerName);
	private static native int removeLayer(int handle, int layerIndex);
	private static native int moveLayer(int handle, int fromIndex, int toIndex);
}
