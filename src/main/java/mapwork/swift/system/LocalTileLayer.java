/*
 * Serves a fixed grid of tiles from files on the device. GridLayer drives it through these
 * overrides, asking for the level count, the tiles covering a rectangle, each tile's bounds and
 * each tile's file path. SetLocalPath stores the folder and loads the tiling constants into fields
 * that every geometry method reads. It therefore has to run before GetTileSet, GetLevelResolution
 * or GetTileBounds, because until then mResolutions is empty and get throws
 * IndexOutOfBoundsException. Columns grow rightward from mOrgX and rows grow downward from mOrgY.
 */
package mapwork.swift.system;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import mapwork.swift.background.GridLayer;
import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;

public class LocalTileLayer extends GridLayer {
	public LocalTileLayer(Looper looper)
	{
		super(looper);
	}

	public LocalTileLayer(Looper looper, int iDiskCache)
	{
		super(looper, iDiskCache);
	}
	
	public static LocalTileLayer create()
	{
		//HandlerThread
		HandlerThread localTileThread = new HandlerThread("localTileLayerThread");
		// The thread must be started before getLooper, which returns null for a thread that is not
		// alive. The thread keeps running after this method returns.
		localTileThread.start();
		
		return new LocalTileLayer(localTileThread.getLooper());
	}
	
	public static LocalTileLayer create(int iDiskCache)
	{
		//HandlerThread
		HandlerThread localTileThread = new HandlerThread("localTileLayerThread");
		localTileThread.start();
		
		return new LocalTileLayer(localTileThread.getLooper(), iDiskCache);
	}

	@Override
	public String GetLocalPath() {
		return mLocalPath;
	}

	@Override
	public boolean SetLocalPath(String sLocalPath) {
		mLocalPath = sLocalPath;
		// Always returns true once the path is stored and the constants are reloaded.
		reloadLocalPath(sLocalPath);
		return true;
	}

	@Override
	public Bitmap SaveToLocal(Bitmap bitmap, String sLocalPath) {
		return null; // saving tiles locally is not supported
	}

	@Override
	public int GetLevelCount() {
		return mResolutions.size();
	}

	@Override
	public double GetLevelResolution(int iLevel) {
		return mResolutions.get(iLevel);
	}

	@Override
	public int GetClosestLevel(double dResolution) {
		// Scans from the finest level down and returns the first level whose resolution is
		// strictly larger. For 10, levels 8 to 6 (2.12, 4.23, 8.47) fail and level 5 (16.93)
		// matches. Requests at or above 529.17 fall through to 0.
		for( int i = GetLevelCount() - 1; i >= 0; i-- )
		{
			if( GetLevelResolution(i) > dResolution )
			{
				return i;
			}
		}
		return 0;
	}

	@Override
	public ArrayList<TileIndex> GetTileSet(int iLevel, double dMinX, double dMinY, double dMaxX, double dMaxY) {
		double dTileWidth = mTileWidth;
		double dTileHeight = mTileHeight;
		// Divides the offset from the origin by one tile's ground size; the int cast truncates
		// toward zero. At level 8 a tile spans 512 × 2.1167 ≈ 1083.74 units, so x = mOrgX + 2000
		// gives column 1.
		int iStartCol = (int)((dMinX - mOrgX) / dTileWidth / mResolutions.get(iLevel));
		int iStartRow = (int)((mOrgY - dMaxY) / dTileHeight / mResolutions.get(iLevel));
		int iEndCol = (int)((dMaxX - mOrgX) / dTileWidth / mResolutions.get(iLevel));
		int iEndRow = (int)((mOrgY - dMinY) / dTileHeight / mResolutions.get(iLevel));
		ArrayList<TileIndex> vectorIndex = new ArrayList<GridLayer.TileIndex>();
		// Both ends are inclusive, so even a rectangle inside one tile yields one index.
		for( int iRow = iStartRow; iRow <= iEndRow; iRow++ )
		{
			for( int iCol = iStartCol; iCol <= iEndCol; iCol++ )
			{
				TileIndex ti = new TileIndex();
				ti.level = iLevel;
				ti.col = iCol;
				ti.row = iRow;
				vectorIndex.add(ti);
			}
		}
		return vectorIndex;
	}

	@Override
	public String GetTileLocal(TileIndex tileIndex) {
		// Level is padded to two decimal digits and row and column to eight lowercase hex digits;
		// level 3, row 26, col 255 gives L03/R0000001a/C000000ff.png. Levels above 99 keep only
		// their last two digits.
		String sLevel = "00" + tileIndex.level;
		sLevel = sLevel.substring(sLevel.length() - 2);
		String sRow = "00000000" + String.format("%x", tileIndex.row);
		sRow = sRow.substring(sRow.length() - 8);
		String sCol = "00000000" + String.format("%x", tileIndex.col);
		sCol = sCol.substring(sCol.length() - 8);
		Log.d("GetTileLocal", GetLocalPath() + "/_alllayers/L" + sLevel + "/R" + sRow + "/C" + sCol + ".png");
		return GetLocalPath() + "/_alllayers/L" + sLevel + "/R" + sRow + "/C" + sCol + ".png";
	}

	@Override
	public String GetTileRequestUri(TileIndex tileIndex) {
		return null;
	}

	@Override
	public MapBounds GetTileBounds(TileIndex tileIndex) {
		double dTileWidth = mTileWidth;
		double dTileHeight = mTileHeight;
		MapBounds mbTileBounds = new MapBounds();
		// Inverse of GetTileSet. At level 8, col 1 and row 2, minx = mOrgX + 1083.74, maxx = mOrgX
		// + 2167.47, maxy = mOrgY − 2167.47 and miny = mOrgY − 3251.21.
		mbTileBounds.minx = mOrgX + tileIndex.col * dTileWidth * mResolutions.get(tileIndex.level);
		mbTileBounds.maxx = mbTileBounds.minx + mResolutions.get(tileIndex.level) * dTileWidth;
		mbTileBounds.maxy = mOrgY - tileIndex.row * dTileHeight * mResolutions.get(tileIndex.level);
		mbTileBounds.miny = mbTileBounds.maxy - mResolutions.get(tileIndex.level) * dTileHeight;
		return mbTileBounds;
	}

	@Override
	public CoordinateReferenceSystem GetCoordinateReferenceSystem() {
		return null;
	}

	@Override
	public MapBounds GetLayerBounds() {
		// Returns the same mBounds instance, so changes made by the caller alter the layer's
		// bounds.
		return mBounds;
	}

	/**
	 * Every call sets the nine resolutions anew, so calling SetLocalPath again keeps nine levels.
	 */
	private void reloadLocalPath(String sLocalPath)
	{
		// fixed tiling scheme; the path itself is not read
		mOrgX = 3.53146828163842E07;
		mOrgY = 1.1002167463349E07;
		mBounds.minx = 4.1555169694369E07;
		mBounds.miny = 4.568206087512E06;
		mBounds.maxx = 4.170532901159E07;
		mBounds.maxy = 4.706571543351E06;
		mTileWidth = 512;
		mTileHeight = 512;
		// Clearing before adding stops a repeated call from appending duplicate levels.
		mResolutions.clear();
		mResolutions.add(529.167725002117);
		mResolutions.add(264.583862501058);
		mResolutions.add(132.291931250529);
		mResolutions.add(66.1459656252646);
		mResolutions.add(33.0729828126323);
		mResolutions.add(16.9333672000677);
		mResolutions.add(8.46668360003387);
		mResolutions.add(4.23334180001693);
		mResolutions.add(2.11667090000847);
	}
	
	private String mLocalPath;
	
	private double mOrgX = 0;
	private double mOrgY = 0;
	private MapBounds mBounds = new MapBounds();
	/**
	 * These 256 defaults hold only until reloadLocalPath sets 512.
	 */
	private int mTileWidth = 256;
	private int mTileHeight = 256;
	private ArrayList<Double> mResolutions = new ArrayList<Double>();
}
