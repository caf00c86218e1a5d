/*
 * Tile-map layer wrapping a native handle; it reports its type as LTTileMap.
 */
package mapwork.swift.system;

/**
 *  切片图层
 */
public class TileMapLayer extends Layer {

	private TileMapLayer(int nNativeHandle)
	{
		mNative = nNativeHandle;
	}

	@Override
	public LayerType GetType() {		
		return LayerType.LTTileMap;
	}
}
