/*
 * Tile grid layer that turns map extents into tile indices, tile indices into PNG file paths and
 * bounds, and picks a zoom level for a resolution. SetLocalPath installs the tiling scheme
 * (origin, bounds, tile size and resolution list) that GetTileSet, GetTileBounds and the level
 * methods all read. It must run before them, since until then the resolution list is empty and any
 * level lookup throws IndexOutOfBoundsException. Each create call starts its own HandlerThread and
 * passes its looper to the base layer.
 */
package mapwork.swift.background;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.system.MapBounds;

public class LocalTileLayer extends GridLayer{

	public LocalTileLayer(Looper looper) {
		super(looper);
	}
	
	public LocalTileLayer(Looper looper,int nMaxCacheSize) {
		super(looper,nMaxCacheSize);
	}

	public static LocalTileLayer create()
	{
		HandlerThread tileLayerThread =
		new HandlerThread("localTileLayerThread");
		tileLayerThread.start();
		return new LocalTileLayer(tileLayerThread.getLooper());
	}
	
	public static LocalTileLayer create(int nMaxCacheSize)
	{
		HandlerThread tileLayerThread =
		new HandlerThread("localTileLayerThread");
		tileLayerThread.start();
		return new LocalTileLayer(tileLayerThread.getLooper(),nMaxCacheSize);
	}
	
	
	private String mLocalPath; 
	@Override
	public String GetLocalPath() {
		return mLocalPath;
	}

	@Override
	public boolean SetLocalPath(String sLocalPath) {
		mLocalPath = sLocalPath;
		reloadLocalPath(sLocalPath);
		return true;
	}

	@Override
	public Bitmap SaveToLocal(Bitmap bitmap, String sLocalPath) {
		return null;
	}
	
	private double mOrgX=0.0;
	private double mOrgY=0.0;
	private MapBounds mBounds = new MapBounds();
	
	private int mTileWidth = 256;
	private int mTileHeight = 256;
	
	private ArrayList<Double> mResolutions = new ArrayList<Double>();
	
	
	@Override
	public int GetLevelCount() {
		return mResolutions.size();
	}

	@Override
	public double GetLevelResolution(int nLevel) {
		return mResolutions.get(nLevel);
	}


	@Override
	public int GetClosestLevel(double dResolution) {
		int leveln;
		// Levels are scanned from finest to coarsest, and the first level whose resolution is
		// the request's or coarser is returned. Level 0 is returned when none is or the list is
		// empty.
		for(leveln=GetLevelCount()-1;leveln>=0;leveln--)
		{
			// Example: a request of 10 skips levels 8, 7 and 6 (2.12, 4.23, 8.47) and returns
			// level 5 (16.93).
			if(GetLevelResolution(leveln)>=dResolution)
				return leveln;
		}
		return 0;
	}

	@Override
	public ArrayList<TileIndex> GetTileSet(int nLevel, double dMinX,
			double dMinY, double dMaxX, double dMaxY) {
		double tileW=(double)mTileWidth;
		double tileH=(double)mTileHeight;
		// Columns count rightward from the origin X and rows downward from the origin Y. Each
		// index is the distance divided by one tile's span in map units. The int cast truncates
		// toward zero. At level 8 with 512-pixel tiles, a tile spans 512 × 2.116670900008467 ≈
		// 1083.74 units.
		int min_c = (int)((dMinX-mOrgX)/tileW/mResolutions.get(nLevel));
		int min_r = (int)((mOrgY-dMaxY)/tileH/mResolutions.get(nLevel));
		int max_c = (int)((dMaxX-mOrgX)/tileW/mResolutions.get(nLevel));
		int max_r = (int)((mOrgY-dMinY)/tileH/mResolutions.get(nLevel));
		ArrayList<GridLayer.TileIndex> set = new ArrayList<GridLayer.TileIndex>();
		// The ranges are inclusive, so a box lying inside one tile still yields that single tile.
		for(int row=min_r;row<=max_r;row++)
		{
			for(int col=min_c;col<=max_c;col++)
			{
				 TileIndex index=new TileIndex();
				 index.level=nLevel;
				 index.col=col;
				 index.row=row;
				 set.add(index);			
			}
		}
		return set;
	}

	@Override
	public String GetTileLocal(TileIndex tileIndex) {
		// The level is kept to its last two decimal digits. Row and column become lowercase hex
		// padded to eight digits. Example: level 3, row 26, col 255 gives
		// L03/R0000001a/C000000ff.png.
		String sLevel="00"+tileIndex.level;
		sLevel=sLevel.substring(sLevel.length()-2);
		String sRow="00000000"+String.format("%x", tileIndex.row);
		sRow=sRow.substring(sRow.length()-8);
		String sCol="00000000"+String.format("%x", tileIndex.col);
		sCol=sCol.substring(sCol.length()-8);
		Log.d("GetTileLocal",GetLocalPath()+"/_alllayers/L"+sLevel+"/R"+sRow+"/C"+sCol+".png");
		return GetLocalPath()+"/_alllayers/L"+sLevel+"/R"+sRow+"/C"+sCol+".png";
	}

	@Override
	public String GetTileRequestUri(TileIndex tileIndex) {
		return null;
	}

	@Override
	public MapBounds GetTileBounds(TileIndex tileIndex) {
		double tileW=(double)mTileWidth;
		double tileH=(double)mTileHeight;
		MapBounds bounds=new MapBounds();
		// This is the inverse of GetTileSet. Max Y is the tile's top edge, because rows grow
		// downward from the origin.
		bounds.minx=mOrgX+(double)tileIndex.col*tileW*mResolutions.get(tileIndex.level);
		bounds.maxx=bounds.minx+mResolutions.get(tileIndex.level)*tileW;
		bounds.maxy=mOrgY-(double)tileIndex.row*tileH*mResolutions.get(tileIndex.level);
		bounds.miny=bounds.maxy-mResolutions.get(tileIndex.level)*tileH;
		return bounds;
	}

	@Override
	public CoordinateReferenceSystem GetCoordinateReferenceSystem() {
		return null;
	}

	@Override
	public MapBounds GetLayerBounds() {
		return mBounds;
	}

	// The tiling scheme is fixed here; the path itself is not read.
	private void reloadLocalPath(String sLocalPath)
	{
		mOrgX=35314682.8163842;
		mOrgY=11002167.463349;
		mBounds.minx=41555169.694369;
		mBounds.miny=4568206.0875120001;
		mBounds.maxx=41705329.011590;
		mBounds.maxy=4706571.5433510002 ;
		mTileWidth=512;
		mTileHeight=512;
		// The list is cleared first so that repeated SetLocalPath calls don't append duplicate
		// levels. Entries go from coarsest (index 0) to finest, which is the order GetClosestLevel
		// relies on.
		mResolutions.clear();
		mResolutions.add(529.167725002117338);
		mResolutions.add(264.583862501058669);
		mResolutions.add(132.291931250529334);
		mResolutions.add(66.145965625264668);
		mResolutions.add(33.072982812632334);
		mResolutions.add(16.933367200067734);
		mResolutions.add(8.466683600033867);
		mResolutions.add(4.233341800016935);
		mResolutions.add(2.116670900008467);
	
	}

}
