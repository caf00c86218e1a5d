/*
 * Web-map layer wrapping a native handle; it reports its type as LTWebMap.
 */
package mapwork.swift.system;

/**
 * 网络地图图层
 *
 */
public class WebMapLayer extends Layer {
	private WebMapLayer(int nNativeHandle) {
		mNative = nNativeHandle;
	}

	@Override
    public LayerType GetType() {
		return LayerType.LTWebMap;
	}
}
