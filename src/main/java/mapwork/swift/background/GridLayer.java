/*
 * Abstract tiled background layer that draws cached tiles and loads missing ones one at a time on
 * its looper thread. Draw picks a level from the destination scale, asks the subclass for the
 * covering tiles, and DrawTile draws each tile found in an LruCache keyed by local path or queues
 * a request for it. RequestDownloadTile skips duplicates and posts Msg_DownloadTile; handleMessage
 * then takes waiting requests, drops stale ones, decodes the tile from disk or downloads it over
 * HTTP and passes it through SaveToLocal, caches it and asks the listener to redraw. The queues
 * and in-progress request share one read-write lock, the cache another.
 */
package mapwork.swift.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mapwork.swift.controls.mapcontrol.BackGround;
import mapwork.swift.draw2d.MapImage;
import mapwork.swift.system.MapBounds;

import org.apache.http.HttpResponse;

abstract public class GridLayer extends BackgroundLayer {
	public static class TileIndex {
		public int level;
		public int col;
		public int row;
	}
	/**
	 * One queued tile load: uri is where to fetch it, local is both the disk path and the memory
	 * cache key, and duplicates are detected by comparing local case-insensitively.
	 */
	public static class DownloadTileRequest {
		public TileIndex tileIndex;
		public String uri;
		public String local;
		public HttpResponse response;
		public DownloadTileRequest(TileIndex tileIndex, String uri, String local) {
			this.tileIndex = tileIndex;
			this.uri = uri;
			this.local = local;
			this.response = null;
		}
	}
	abstract public String GetLocalPath();
	abstract public boolean SetLocalPath(String localPath);
	abstract public int GetLevelCount();
	abstract public double GetLevelResolution(int level);
	abstract public int GetClosestLevel(double scale);
	abstract public MapBounds GetTileBounds(TileIndex tileIndex);
	abstract public ArrayList<TileIndex> GetTileSet(int level, double minx, double miny, double maxx, double maxy);
	abstract public String GetTileRequestUri(TileIndex tileIndex);
	abstract public String GetTileLocal(TileIndex tileIndex);
	abstract public Bitmap SaveToLocal(Bitmap bitmap, String sLocalPath);
	private static final int Msg_DownloadTile = 2500;
	private static final int Msg_FinishDownloadTile = 2501;
	/**
	 * Keyed by local path; sizeOf counts kilobytes, so the capacity passed to init is in kilobytes
	 * too.
	 */
	private LruCache<String,Bitmap> mMemoryCache=null;
	private ReentrantReadWriteLock mMemoryCacheLock=new ReentrantReadWriteLock();
	public GridLayer(Looper l) {
		super(l);
		// Uses an eighth of the heap limit in kilobytes: a 256 MB limit gives 262144 KB and a
		// 32768 KB cache.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		init(cacheSize);
	}
	public GridLayer(Looper l, int cacheSize) {
		super(l);
		init(cacheSize);
	}
	public void init(int cacheSize) {
		mMemoryCache = new LruCache<String,Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}
	private Queue<DownloadTileRequest> mDownloadWaitQueue = new LinkedList<DownloadTileRequest>();
	private Queue<DownloadTileRequest> mDownloadFinishQueue = new LinkedList<DownloadTileRequest>();
	/**
	 * The single request being loaded; while it is non-null each new Msg_DownloadTile message is
	 * re-posted instead of starting a second load.
	 */
	private DownloadTileRequest mDownloadingRequest = null;
	private ReentrantReadWriteLock mDownloadLock=new ReentrantReadWriteLock();
	/**
	 * Kept for the message handler, which reads its scale and bounds to drop stale requests; Draw
	 * must have set it before a download message is handled.
	 */
	private BackGround.DrawRequest mLastDrawRequest = null;
	@Override
	public void Draw(MapImage dst, BackGround.DrawRequest drawRequest) {

		mLastDrawRequest = drawRequest;

		// The level follows the destination's current scale, so zooming changes which tile set is
		// fetched and drawn.
		int level = GetClosestLevel(dst.scale());
		Log.d("GridLayer Draw", "level="+level+","+dst.minx+","+dst.miny+","+dst.maxx+","+dst.maxy);
		ArrayList<TileIndex> tileSet = GetTileSet(level, dst.minx, dst.miny, dst.maxx, dst.maxy);

		if (tileSet!=null) {
			
			for (TileIndex tileIndex : tileSet) {
				DrawTile(dst, tileIndex);
			}
		}

	}
	public void DrawTile(MapImage dst, TileIndex tileIndex) {
		String tileLocal=GetTileLocal(tileIndex);
		Log.d("GridLayer DrawTile", "tileLocal="+tileLocal);
		boolean bDownload=false;
		try {
			// The read lock is held across lookup and draw, so cache writes from the handler
			// thread wait until drawing ends.
			mMemoryCacheLock.readLock().lock();
			Bitmap bitmap = mMemoryCache.get(tileLocal);
			if (bitmap!=null) {
				MapBounds tilebounds = GetTileBounds(tileIndex);
				dst.drawBitmap(bitmap, tilebounds);
				// Marks the tile as drawn from memory, which skips the load request below.
				bDownload=true;
				
			}
		} finally {
			mMemoryCacheLock.readLock().unlock();
		}
		
		// not cached in memory: queue it for loading from disk or the network
		if (!bDownload) {
			String uri=GetTileRequestUri(tileIndex);
			Log.d("GridLayer DrawTile", "RequestDownloadTile="+uri);
			RequestDownloadTile(new DownloadTileRequest(tileIndex, uri, tileLocal));
		}
	}

	public void RequestDownloadTile(DownloadTileRequest request) {
		// Checks the in-progress request, then the waiting queue, then the finished queue, all
		// under the read lock; a match on local path means the tile is already pending and nothing
		// is queued.
		boolean bFindInQueue=false;
		try {
			mDownloadLock.readLock().lock();
			if (mDownloadingRequest!=null) {
				if (request.local.equalsIgnoreCase(mDownloadingRequest.local)) {
					bFindInQueue=true;
				}
			}
			if (!bFindInQueue) {
				do {
					for (DownloadTileRequest r : mDownloadWaitQueue) {
						if (request.local.equalsIgnoreCase(r.local)) {
							bFindInQueue=true;
							break;
						}
					}
					if (bFindInQueue)
						break;
				} while (false);
			}
			if (!bFindInQueue) {
				do {
					for (DownloadTileRequest r : mDownloadFinishQueue) {
						if (request.local.equalsIgnoreCase(r.local)) {
							bFindInQueue = true;
							break;
						}
					}
					if (bFindInQueue)
						break;
				} while (false);
			}
		} finally {
			mDownloadLock.readLock().unlock();
		}
		// A new request is appended under the write lock and a message wakes the handler thread to
		// process the queue.
		if (!bFindInQueue) {
			Log.d("RequestDownloadTile","not in queue");
			try {
				mDownloadLock.writeLock().lock();
				mDownloadWaitQueue.offer(request);
			} finally {
				mDownloadLock.writeLock().unlock();
			}
			sendEmptyMessage(Msg_DownloadTile);
		}
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
 
		switch (msg.what) {
		case Msg_DownloadTile: {
			DownloadTileRequest needDownloadTileRequest = null;
			try {
				mDownloadLock.writeLock().lock();
				if (mDownloadingRequest==null) {
					Log.d("Msg_DownloadTile","mDownloadWaitQueue.poll");
					mDownloadingRequest = mDownloadWaitQueue.poll();
					
					// skip requests for tiles that are no longer on the current level or in view
					while (mDownloadingRequest != null) {
						
						// A request is skipped when its level differs from the level for the last
						// draw's scale or its bounds miss the last draw's bounds, so panning or
						// zooming away discards queued tiles without loading them.
						int drawlevel = GetClosestLevel(mLastDrawRequest.scale);
						if (drawlevel!=mDownloadingRequest.tileIndex.level) {
							Log.d("Msg_DownloadTile","drawlevel != mDownloadingRequest.tileIndex.level, "+drawlevel+","+mDownloadingRequest.tileIndex.level);
							mDownloadingRequest = mDownloadWaitQueue.poll();
							continue;
						}
						
						MapBounds tileBounds = GetTileBounds(mDownloadingRequest.tileIndex);
						MapBounds drawBounds = mLastDrawRequest.getBounds();
						if (drawBounds.intersect(tileBounds)) {
							break;
						}
						
						Log.d("Msg_DownloadTile","!drawBounds.intersect(tileBounds)"+drawBounds.minx+","+drawBounds.miny+","+drawBounds.maxx+","+drawBounds.maxy+"_"+tileBounds.minx+","+tileBounds.miny+","+tileBounds.maxx+","+tileBounds.maxy+"_"+mDownloadingRequest.tileIndex.level+","+mDownloadingRequest.tileIndex.col+","+mDownloadingRequest.tileIndex.row);
						
						mDownloadingRequest = mDownloadWaitQueue.poll();
					}
					if (mDownloadingRequest == null) {
						// Breaking out of the switch still runs the finally block, which releases
						// the write lock.
						break;
					}
					
					Bitmap bitmap = null;
					File bitmapfile = new File(mDownloadingRequest.local);
					Log.d("Msg_DownloadTile","bitmapfile="+mDownloadingRequest.local);
					
					// A tile already on disk is decoded and cached without any network access.
					if (bitmapfile.exists()) {
						Log.d("Msg_DownloadTile","bitmap exists "+mDownloadingRequest.local);
						bitmap = BitmapFactory
								.decodeFile(mDownloadingRequest.local);
					}
					if (bitmap == null) {
						if (mDownloadingRequest.uri != null) {
							Log.d("Msg_DownloadTile","needDownloadTileRequest="+mDownloadingRequest.uri);
							needDownloadTileRequest = mDownloadingRequest;
						} else {
							mDownloadingRequest = null;
							if (mDownloadWaitQueue.size() > 0) {
								sendEmptyMessage(Msg_DownloadTile);
							}
						}
					} else {
						try {
							mMemoryCacheLock.writeLock().lock();
							mMemoryCache.put(mDownloadingRequest.local, bitmap);	
						} finally {
							mMemoryCacheLock.writeLock().unlock();
						}
						mDownloadingRequest = null;
						if (mDownloadWaitQueue.size() > 0) {
							sendEmptyMessage(Msg_DownloadTile);
						}
						// After caching, the listener is asked to redraw so the next Draw finds
						// the tile in memory.
						if (mListener != null) {
							mListener.onNeedDraw(this);
						}
					}
				} else {
					// Another load is still in progress, so the message is re-posted and the queue
					// is tried again later.
					sendEmptyMessage(Msg_DownloadTile);
					break;
				}
			} finally {
				mDownloadLock.writeLock().unlock();
			}
			// The network fetch runs after the download lock is released, so Draw and
			// RequestDownloadTile are not blocked during I/O; mDownloadingRequest stays set
			// meanwhile, which keeps further messages re-posting.
			if (needDownloadTileRequest != null) {
				Bitmap bitmap = null;
				URL imageUrl;
				HttpURLConnection conn=null;
				InputStream inputStream=null;
				try {
					Log.d("Request Download tile","uri="+needDownloadTileRequest.uri);
					imageUrl = new URL(needDownloadTileRequest.uri);

					conn = (HttpURLConnection)imageUrl.openConnection();
			        Log.d("Request Download tile1","setDoInput");
					conn.setDoInput(true);
					// Connecting waits up to 10 seconds and reading up to 8 seconds; a timeout
					// throws and is caught below, leaving the tile uncached.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(8000);
					Log.d("Request Download tile1","setRequestMethod");
					conn.setRequestMethod("GET");  
			        conn.setRequestProperty("Content-Type", "text/html");  
			        conn.setRequestProperty("Accept-Charset", "utf-8");  
			        conn.setRequestProperty("contentType", "utf-8");

					inputStream=conn.getInputStream();

					 String cookieval = conn.getHeaderField("set-cookie");  
					 Log.d("Request Download tile2","cookieval="+cookieval);
					// Only a 200 response is decoded; SaveToLocal returns null on failure, and
					// then the tile is neither cached nor redrawn.
					if (conn.getResponseCode()==200) {
						bitmap = BitmapFactory.decodeStream(inputStream);

						if (bitmap!=null) {
							bitmap = SaveToLocal(bitmap, needDownloadTileRequest.local);
							if (bitmap!=null) {
								try {
									mMemoryCacheLock.writeLock().lock();
									mMemoryCache.put(mDownloadingRequest.local, bitmap);
								} finally {
									mMemoryCacheLock.writeLock().unlock();
								}
								if (mListener != null) {
									mListener.onNeedDraw(this);
								}
							}
						}
						
					}

				} catch (Exception e) {
					e.printStackTrace(); 
					if (conn!=null)
					{
						conn.disconnect();
					}
				}finally {
					try {
						if (inputStream!=null){
							inputStream.close();
						}
						if (conn!=null)
						{
							conn.disconnect();
						}
					} catch (IOException e) {

						e.printStackTrace();
						Log.e("sjr", "InvokeWebServiceHelper类中释放资源出错");

					}

				}
				// Clearing the in-progress request under the write lock lets the next message
				// start a load, and a message is sent if more requests are waiting.
				try {
					mDownloadLock.writeLock().lock();
					mDownloadingRequest = null;
				} finally {
					mDownloadLock.writeLock().unlock();
				}
				try {
					mDownloadLock.readLock().lock();
					if (mDownloadWaitQueue.size() > 0) {
						sendEmptyMessage(Msg_DownloadTile);
					}
				} finally {
					mDownloadLock.readLock().unlock();
				}
			}
		}break;
		default: {
		}break;
		}
	}
}
