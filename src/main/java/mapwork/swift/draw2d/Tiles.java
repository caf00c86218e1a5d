/*
 * Renders a tiled, multi-level raster map into an off-screen double buffer and copies it onto a
 * destination canvas. paint takes a view (canvas size, center, resolution), copies the ready
 * buffer onto the canvas, stores the view and wakes a background handler thread. That thread's
 * redraw picks a layer for the view's resolution, draws the cells that meet the view into the
 * spare buffer and swaps it in. Tile images are decoded from files by AsyncTasks into a shared
 * LruCache, and a cell not yet cached is covered by an ancestor until its load finishes.
 * BlockDefine ties a pixel rectangle to a map extent, and its join clips two blocks to their
 * overlap in both pixel spaces.
 */
package mapwork.swift.draw2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mapwork.swift.controls.MapControl;

public class Tiles {
    /**
     * Tile grid origin in map units; columns count rightward from mTileOriginX and rows count
     * downward from mTileOriginY.
     */
    private double mTileOriginX = 0.;
    private double mTileOriginY = 0.;
    /**
     * Tile size in pixels held as doubles; makeBlockDefine casts mTileCols to a block's w and
     * mTileRows to its h.
     */
    private double mTileRows = 0.;
    private double mTileCols = 0.;
    /**
     * Extent of the tile data in map units; each layer sizes its cell grid from it, and redraw
     * treats a view wholly outside it as having no data.
     */
    private double mMinX = 0.;
    private double mMaxX = 0.;
    private double mMinY = 0.;
    private double mMaxY = 0.;

    /**
     * One Canvas reused by every redraw; it is bound to the spare buffer's bitmap only while that
     * buffer is being drawn.
     */
    private Canvas mCanvas = null;
    /**
     * Makes the next redraw rebuild the buffer even if the view is unchanged; it starts true so
     * the first redraw runs.
     */
    private boolean mDirty = true;

    /**
     * Pairs a pixel rectangle (x, y, w, h) in some bitmap with the map extent it shows, at a
     * resolution in map units per pixel. Pixel y grows downward, so vertical offsets are measured
     * from maxy.
     */
    public static class BlockDefine {
        int x;
        double cx;
        int y;
        double cy;

        int w;
        double minx;
        double maxx;

        int h;
        double maxy;
        double miny;

        double resolution;

        /**
         * Centers a w by h block on (cx, cy) at pixel 0,0; for w=200, resolution 0.5 and cx=10,
         * minx = 10 - 50 = -40 and maxx = 60.
         */
        public BlockDefine(int iw, int ih, double icx, double icy, double iresolution) {
            x = y = 0;

            w = iw;
            h = ih;
            cx = icx;
            cy = icy;
            resolution = iresolution;

            minx = cx - (w/2.)*resolution;
            maxx = (w/2.)*resolution + cx;

            maxy = (h/2.)*resolution + cy;
            miny = cy - (h/2.)*resolution;
        }

        /**
         * Takes the extent directly and derives the center as its midpoint.
         */
        public BlockDefine(int ix, int iy, int iw, int ih, double iminx, double imaxx, double iminy, double imaxy, double iresolution) {
            w = iw;
            h = ih;
            cx = (iminx + imaxx)/2.;
            cy = (iminy + imaxy)/2.;
            resolution = iresolution;

            minx = iminx;
            maxx = imaxx;
            maxy = imaxy;
            miny = iminy;
        }

        /**
         * Gives an independent block with the same extent, size and resolution, so join can narrow
         * the copy while the original keeps its full extent.
         */
        public BlockDefine clone() {
            return new BlockDefine(x, y, w, h, minx, maxx, miny, maxy, resolution);
        }

        /**
         * Clips both blocks in place to the overlap of their extents and returns true, or returns
         * false and leaves both unchanged when they do not overlap; edges that only touch count as
         * no overlap. Each block's new pixel rectangle is measured from its own x, y and
         * resolution, so the two rectangles show the same map area in their own bitmaps.
         */
        public static boolean join(BlockDefine bf1, BlockDefine bf2) {
            if (!(bf1.minx >= bf2.maxx || bf1.maxx <= bf2.minx || bf1.miny >= bf2.maxy || bf1.maxy <= bf2.miny)) {
                double minxjoin = Math.max(bf1.minx, bf2.minx);
                double maxxjoin = Math.min(bf1.maxx, bf2.maxx);
                double maxyjoin = Math.min(bf1.maxy, bf2.maxy);
                double minyjoin = Math.max(bf1.miny, bf2.miny);

                // Left and top edges truncate, right and bottom round to nearest, and w and h
                // count both ends. Example: bf1 spans x 0..100 at resolution 1 from pixel 0 and
                // bf2 spans 50..150; the overlap 50..100 gives bf1 x=50, right=100, w=51, and bf2
                // x=0, right=50, w=51.
                int xjoin1 = (int)(bf1.x + (minxjoin - bf1.minx)/bf1.resolution);
                // Rows count down from the top, so the vertical offset is taken from maxy rather
                // than miny.
                int yjoin1 = (int)(bf1.y + (bf1.maxy - maxyjoin)/bf1.resolution);
                int rightjoin1 = (int)(bf1.x + (maxxjoin - bf1.minx)/bf1.resolution + 0.5);
                int bottomjoin1 = (int)(bf1.y + (bf1.maxy - minyjoin)/bf1.resolution + 0.5);
                int wjoin1 = rightjoin1 - xjoin1 + 1;
                int hjoin1 = bottomjoin1 - yjoin1 + 1;


                int xjoin2 = (int)(bf2.x + (minxjoin - bf2.minx)/bf2.resolution);
                int yjoin2 = (int)(bf2.y + (bf2.maxy - maxyjoin)/bf2.resolution);
                int rightjoin2 = (int)(bf2.x + (maxxjoin - bf2.minx)/bf2.resolution + 0.5);
                int bottomjoin2 = (int)(bf2.y + (bf2.maxy - minyjoin)/bf2.resolution + 0.5);
                int wjoin2 = rightjoin2 - xjoin2 + 1;
                int hjoin2 = bottomjoin2 - yjoin2 + 1;

                bf1.cx = (minxjoin + maxxjoin)/2.;
                bf1.cy = (minyjoin + maxyjoin)/2.;
                bf1.x = xjoin1;
                bf1.y = yjoin1;
                bf1.w = wjoin1;
                bf1.h = hjoin1;
                bf1.minx = minxjoin;
                bf1.maxx = maxxjoin;
                bf1.miny = minyjoin;
                bf1.maxy = maxyjoin;

                bf2.cx = (minxjoin + maxxjoin)/2.;
                bf2.cy = (minyjoin + maxyjoin)/2.;
                bf2.x = xjoin2;
                bf2.y = yjoin2;
                bf2.w = wjoin2;
                bf2.h = hjoin2;
                bf2.minx = minxjoin;
                bf2.maxx = maxxjoin;
                bf2.miny = minyjoin;
                bf2.maxy = maxyjoin;

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * View from the latest paint call; redraw renders toward it and does nothing while it is null.
     */
    private BlockDefine mPrePaintBlockDefine = null;

    private TilesHandler mTilesHandler = null;

    private String mTilesPath = null;

    private MapControl mMapControl = null;

    public Tiles(MapControl mapcontrol, String tilespath, double tileorigin_x, double tileorigin_y, double tilecols, double tilerows, double tileminx, double tilemaxx, double tileminy, double tilemaxy) {
        // One buffer is shown by paint while redraw fills the other, and swapBuff exchanges them;
        // buffer 0 starts as the ready one.
        mBuffs.add(new TilesBuff());
        mBuffs.add(new TilesBuff());
        mReadyBuffIndex = 0;

        mMapControl = mapcontrol;

        mTilesPath = tilespath;

        mTileOriginX = tileorigin_x;
        mTileOriginY = tileorigin_y;
        mTileCols = tilecols;
        mTileRows = tilerows;
        mMinX = tileminx;
        mMaxX = tilemaxx;
        mMinY = tileminy;
        mMaxY = tilemaxy;

        mLock = new ReentrantReadWriteLock();

        // Starts a dedicated looper thread that runs redraw and queued paints until quit is
        // called.
        HandlerThread tiles_handlerthread = new HandlerThread("TilesThread");
        tiles_handlerthread.start();
        mTilesHandler = new TilesHandler(tiles_handlerthread.getLooper(), this);
    }

    /** Ends the tiles thread; MapControl calls it when it is destroyed. */
    public void quit() {
        mTilesHandler.getLooper().quit();
    }

    /**
     * Runs redraw and queued paints on the tiles thread. Both message kinds post themselves again
     * after each pass, so once started each loop keeps running until the looper quits.
     */
    private static class TilesHandler extends Handler {
        public static final int Msg_Draw = 2500;
        public static final int Msg_Paint = 2501;

        private Tiles mTiles = null;

        /**
         * Once set these flags stay set, so later request calls post nothing and the
         * self-reposting loops carry on by themselves.
         */
        private boolean mDrawing = false;
        private boolean mPainting = false;

        private Message mRequestMsg = null;

        public TilesHandler(Looper looper, Tiles tiles) {
            super(looper);
            mTiles = tiles;
        }

        public void requestDraw() {
            if (!mDrawing) {
                sendEmptyMessage(Msg_Draw);
                mDrawing = true;
            }
        }

        /**
         * Only the newest request is kept in mRequestMsg, and earlier ones are dropped. The
         * message carrying the parameters is never sent itself; the handler reads it from
         * mRequestMsg when the empty Msg_Paint message arrives.
         */
        public void requestPaint(Canvas canvasdst, int wdst, int hdst, double cxdst, double cydst, double resolutiondst) {
            Message msg = new Message();
            TilesPaintDst paintdst = new TilesPaintDst();
            paintdst.canvasDst = canvasdst;
            paintdst.wDst = wdst;
            paintdst.hDst = hdst;
            paintdst.cxDst = cxdst;
            paintdst.cyDst = cydst;
            paintdst.resolutionDst = resolutiondst;
            msg.obj = paintdst;

            mRequestMsg = msg;

            if (!mPainting) {
                sendEmptyMessage(Msg_Paint);
                mPainting = true;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch(msg.what) {
                case Msg_Draw: {
                    mTiles.redraw();
                    // Posted again at once, so redraw is polled continually; redraw returns early
                    // when nothing has changed.
                    sendEmptyMessage(Msg_Draw);
                }
                break;
                case Msg_Paint: {
                    // A pass with no pending request only posts itself again to poll.
                    if (mRequestMsg != null) {
                        TilesPaintDst dst = (TilesPaintDst)mRequestMsg.obj;
                        // Cleared before painting, so a request that arrives during paint is kept
                        // for the next pass instead of being lost.
                        mRequestMsg = null;

                        mTiles.paint(dst.canvasDst, dst.wDst, dst.hDst, dst.cxDst, dst.cyDst, dst.resolutionDst);
                    }

                    sendEmptyMessage(Msg_Paint);
                }
                break;
                default: {
                }
                break;
            }
        }
    }

    /**
     * Delegates to the worker's shared cache; TilesCell.draw reaches the cache and the loader
     * through these two methods.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return mBitmapWorker.getBitmapFromMemCache(key);
    }

    public void loadBitmap(String key) {
        mBitmapWorker.loadBitmap(key);
    }

    /**
     * Holds the decoded tile cache and tracks loads in progress, so each path has at most one
     * decoding task at a time. Its new-loaded flag tells redraw a pass is worth running even if
     * the view did not move.
     */
    public class BitmapWorker {
        private LruCache<String, Bitmap> mMemoryCache;
        private int mNumOfLoading = 0;
        private boolean mNewLoaded = false;
        private String mGettingKey = null;
        private String mAddingKey = null;

        public BitmapWorker() {
            // The cache budget is one sixth of the heap limit in kilobytes, e.g. a 256 MB limit
            // gives 262144 / 6 = 43690 KB; sizeOf also reports kilobytes, so both sides use one
            // unit.
            int maxmemory = (int)(Runtime.getRuntime().maxMemory()/1024);
            int cachesize = maxmemory/6;
            mMemoryCache = new LruCache<String, Bitmap>(cachesize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

            mLoadingKeys = new ArrayList<String>();
        }

        /**
         * Keeps the first bitmap stored under a key; a later decode of the same path is not put.
         */
        public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
            if (getBitmapFromMemCache(key) == null) {
                mMemoryCache.put(key, bitmap);
            }
        }

        public Bitmap getBitmapFromMemCache(String key) {
            return (mAddingKey != null && key == mAddingKey) ? null : mMemoryCache.get(key);
        }

        private List<String> mLoadingKeys;
        /**
         * A key already loading is ignored, so drawing a waiting cell again while its file decodes
         * starts no new task. Synchronized because finishLoad runs on task threads.
         */
        public synchronized void loadBitmap(String key) {
            if (mLoadingKeys.indexOf(key) < 0) {
                mLoadingKeys.add(key);
                ++mNumOfLoading;

                BitmapWorkerTask task = new BitmapWorkerTask(this);
                task.execute(key);
            }
        }

        public synchronized int getNumOfLoading() { return mNumOfLoading; }

        /**
         * Runs whether or not decoding succeeded; it frees the key so a later draw can retry it
         * and sets the flag so redraw runs another pass.
         */
        public synchronized void finishLoad(String key) {
            if (mLoadingKeys.remove(key)) {
                --mNumOfLoading;
                mNewLoaded = true;
            }
        }

        public synchronized boolean hasNewLoaded() {
            return mNewLoaded;
        }

        public synchronized void resetNewLoaded() {
            mNewLoaded = false;
        }
    }

    /**
     * Decodes one path on an AsyncTask background thread and caches it under that path, the same
     * string makeImagePath gives TilesCell.draw as its key.
     */
    public static class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        private BitmapWorker mWorker;

        public BitmapWorkerTask(BitmapWorker worker) {
            mWorker = worker;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // decodeFile yields null when the file cannot be decoded; nothing is cached then, but
            // finishLoad still runs so the key does not stay marked as loading.
            Bitmap bitmap = BitmapFactory.decodeFile(params[0]);

            if (bitmap != null) {
                mWorker.addBitmapToMemoryCache(params[0], bitmap);
            }

            mWorker.finishLoad(params[0]);

            return bitmap;
        };
    }

    BitmapWorker mBitmapWorker = new BitmapWorker();

    /**
     * Layers must be appended in order of level, because parent and child lookups use the level as
     * an index into this list, and redraw's layer choice expects resolutions to fall along it.
     */
    public boolean appendLayer(TilesLayer layer) {
        return mLayers.add(layer);
    }

    public int getNumofLayer() {
        return mLayers.size();
    }

    /**
     * Returns null for a level past the end of the list.
     */
    public TilesLayer getLayer(int level) {
        return (level >= mLayers.size()) ? null : mLayers.get(level);
    }

    private List<TilesLayer> mLayers = new ArrayList<TilesLayer>();

    public double getTileOriginX() { return mTileOriginX; }
    public double getTileOriginY() { return mTileOriginY; }
    public double getTileRows() { return mTileRows; }
    public double getTileCols() { return mTileCols; }
    public double getMinX() { return mMinX; }
    public double getMaxX() { return mMaxX; }
    public double getMinY() { return mMinY; }
    public double getMaxY() { return mMaxY; }

    public MapControl getMapControl() { return mMapControl; }
    public String getTilesPath() { return mTilesPath; }

    /**
     * Marks the buffer stale, so the next redraw pass rebuilds it even if the view and the cache
     * are unchanged.
     */
    public void dirty() {
        mDirty = true;
    }

    /**
     * Runs on the tiles thread. It fills the spare buffer for the last painted view by reusing the
     * ready buffer's pixels where the extents overlap and drawing the chosen layer's intersecting
     * cells over them. It records cells whose images are still loading, then swaps the buffers and
     * invalidates the map control.
     */
    public void redraw() {
        if (mPrePaintBlockDefine == null) {
            return;
        }

        if (mLayers.size() == 0) {
            return;
        }

        TilesBuff readybuff = getReadyBuff();

        // A view moved or zoomed by more than 1e-8 since the ready buffer was built makes the
        // buffer stale.
        if (!mDirty) {
            if (Math.abs(mPrePaintBlockDefine.cx - readybuff.mBuffCX) > 1.e-8 || Math.abs(mPrePaintBlockDefine.cy - readybuff.mBuffCY) > 1.e-8 ||
                    Math.abs(mPrePaintBlockDefine.resolution - readybuff.mBuffResolution) > 1.e-8) {

                mDirty = true;
            }
        }

        // The pass is skipped when nothing moved and no tile finished loading; both flags are
        // reset before drawing, so changes during this pass trigger the next one.
        if (!mDirty && !mBitmapWorker.hasNewLoaded()) {
            return;
        } else {
            mDirty = false;
            mBitmapWorker.resetNewLoaded();
        }

        // Snapshot of the view; each join below works on a further clone, so redrawbf keeps the
        // full view extent for the whole pass.
        BlockDefine redrawbf = mPrePaintBlockDefine.clone();
        // redrawbf: cx, cy, w, h, resolution

        TilesBuff drawbuff = null;
        // The spare buffer is whichever one is not currently ready.
        if (mReadyBuffIndex == 0) {
            drawbuff = mBuffs.get(1);
        } else {
            drawbuff = mBuffs.get(0);
        }
        try {
            // Held while the bitmap is recycled, created and cleared, which excludes
            // TilesBuff.paint, since it draws under this buffer's read lock.
            drawbuff.mLock.writeLock().lock();

            // The old bitmap is kept only if its pixel size already matches the view; otherwise it
            // is recycled and a new ARGB_8888 bitmap is made.
            if (drawbuff.mBitmap != null) {
                if (drawbuff.mBitmap.getWidth() != redrawbf.w || drawbuff.mBitmap.getHeight() != redrawbf.h) {
                    drawbuff.mBitmap.recycle();
                    drawbuff.mBitmap = null;
                }
            }

            if (mCanvas == null) {
                mCanvas = new Canvas();
            }
            if (drawbuff.mBitmap == null) {
                drawbuff.mBitmap = Bitmap.createBitmap(redrawbf.w, redrawbf.h, Bitmap.Config.ARGB_8888);
            }

            // Clears to transparent, so areas with no tile leave whatever lies beneath on the
            // destination canvas.
            drawbuff.mBitmap.eraseColor(0);
        } finally {
            drawbuff.mLock.writeLock().unlock();
        }

        // Picks the last layer in list order whose resolution is still coarser than the view's,
        // stopping at the first that is not. Example: layer resolutions 4, 2, 1 and a view at 1.5
        // give level 1; if the first layer is already at or below the view's resolution, level 0
        // is used.
        int bufflevel = 0;
        for (int i = 0; i < mLayers.size(); i++) {
            TilesLayer layer = mLayers.get(i);
            if (layer.getResolution() > redrawbf.resolution) {
                bufflevel = i;
            } else {
                break;
            }
        }

        // The buffer records the view it was built for; paint and the next redraw measure against
        // these values.
        drawbuff.mBuffCX = redrawbf.cx;
        drawbuff.mBuffCY = redrawbf.cy;
        drawbuff.mBuffResolution = redrawbf.resolution;
        drawbuff.mBuffLevel = bufflevel;

        // When the view lies wholly outside the data extent, the cleared buffer is swapped in as
        // it is.
        if (getMinX() >= redrawbf.maxx || getMaxX() <= redrawbf.minx ||
                getMinY() >= redrawbf.maxy || getMaxY() <= redrawbf.miny) {
            // no data

            swapBuff();
            mMapControl.postInvalidate();

            return;
        }

        {

            // Binds the shared canvas to the spare bitmap; it is unbound again before the swap.
            mCanvas.setBitmap(drawbuff.mBitmap);

            // Copies the overlapping part of the previous frame, scaled through the pixel
            // rectangles join computed, so areas whose tiles are not cached yet show old content
            // instead of blank.
            if (readybuff.mBitmap != null) {
                BlockDefine srcbf = new BlockDefine(readybuff.mBitmap.getWidth(), readybuff.mBitmap.getHeight(),
                        readybuff.mBuffCX, readybuff.mBuffCY, readybuff.mBuffResolution);    // srcbf
                BlockDefine dstbf = redrawbf.clone();   // dst bf
                if (BlockDefine.join(srcbf, dstbf)) {
                    try {
                        // The spare buffer's write lock and the ready buffer's read lock are both
                        // held for the copy.
                        drawbuff.mLock.writeLock().lock();
                        readybuff.mLock.readLock().lock();

                        drawBitmap(readybuff.mBitmap, srcbf, mCanvas, dstbf);
                    } finally {
                        drawbuff.mLock.writeLock().unlock();
                        readybuff.mLock.readLock().unlock();
                    }
                }
            }

            TilesLayer layer = mLayers.get(bufflevel);

            // Rows and columns meeting the view, found by truncating map offsets from the origin
            // over the tile size in map units (resolution times pixels per tile). Example: origin
            // X 0, resolution 2 and 256-pixel tiles give 512-unit tiles, so a view from x 1000 to
            // 2000 covers columns 1 through 3.
            int srcrow_beg = (int) ((getTileOriginY() - redrawbf.maxy) / (layer.getResolution() * getTileRows()));
            int srcrow_end = (int) ((getTileOriginY() - redrawbf.miny) / (layer.getResolution() * getTileRows()));

            int srccol_beg = (int) ((redrawbf.minx - getTileOriginX()) / (layer.getResolution() * getTileCols()));
            int srccol_end = (int) ((redrawbf.maxx - getTileOriginX()) / (layer.getResolution() * getTileCols()));

            // The end indices may grow by one here; getCell returns null for indices outside the
            // layer, and the loop skips those.
            if (getTileOriginY() - srcrow_end * layer.getResolution() * getTileRows() > getMinY()) {
                ++srcrow_end;
            }

            if (getTileOriginX() + srccol_end * layer.getResolution() * getTileCols() < getMaxX()) {
                ++srccol_end;
            }

            // Rebuilt on each pass: lists the cells whose images were not ready when they were
            // drawn into this buffer.
            drawbuff.mWaittingCells.clear();

            for (int i = srccol_beg; i <= srccol_end; i++) {
                for (int j = srcrow_beg; j <= srcrow_end; j++) {
                    TilesCell cell = layer.getCell(i, j);

                    if (cell == null) {
                        continue;
                    }

                    BlockDefine srcbf = cell.makeBlockDefine();
                    BlockDefine dstbf = redrawbf.clone();
                    if (BlockDefine.join(srcbf, dstbf)) {
                        // When the ready buffer came from the same layer, its copied pixels may
                        // already hold this cell. The cell is redrawn only if the part needed now
                        // reaches beyond what the ready buffer covered, or if the cell was still
                        // waiting when that buffer was drawn; a cell that does not overlap the
                        // ready buffer at all is drawn.
                        if (readybuff.mBuffLevel == bufflevel) {
                            BlockDefine srcbf_readybuff = cell.makeBlockDefine();
                            BlockDefine dstbf_readybuff = new BlockDefine(readybuff.mBitmap.getWidth(), readybuff.mBitmap.getHeight(),
                                    readybuff.mBuffCX, readybuff.mBuffCY, readybuff.mBuffResolution);
                            if (BlockDefine.join(srcbf_readybuff, dstbf_readybuff)) {
                                boolean bcelldraw = false;
                                if (srcbf_readybuff.maxx < srcbf.maxx || srcbf_readybuff.minx > srcbf.minx ||
                                        srcbf_readybuff.maxy < srcbf.maxy || srcbf_readybuff.miny > srcbf.miny) {

                                    bcelldraw = true;
                                } else if (readybuff.mWaittingCells.indexOf(cell) >= 0) {
                                    bcelldraw = true;
                                }

                                if (!bcelldraw) {
                                    continue;
                                }
                            }
                        }

                        // draw returns false while the cell's own image is not cached, so the cell
                        // is listed and the next pass, started by the new-loaded flag, draws it
                        // again.
                        if (!cell.draw(mCanvas, srcbf, dstbf, true)) {
                            drawbuff.mWaittingCells.add(cell);
                        }
                    }
                }
            }

            // Unbinds the bitmap, so the canvas holds no reference to it once it becomes the ready
            // buffer.
            mCanvas.setBitmap(null);

            swapBuff();
            mMapControl.postInvalidate();
        }
    }

    /**
     * Draws the ready buffer onto canvasdst for the given view, then stores that view and wakes
     * the draw loop. A missing ready bitmap marks the state dirty so the first redraw builds one.
     * Until a redraw swaps in a matching buffer, the canvas shows the previous frame mapped onto
     * the new view.
     */
    public void paint(Canvas canvasdst, int wdst, int hdst, double cxdst, double cydst, double resolutiondst) {
        TilesBuff readybuff = getReadyBuff();

        if (readybuff.mBitmap == null) {
            mDirty = true;
        }

        readybuff.paint(canvasdst, wdst, hdst, cxdst, cydst, resolutiondst);

        mPrePaintBlockDefine = new BlockDefine(wdst, hdst, cxdst, cydst, resolutiondst);

        mTilesHandler.requestDraw();
    }

    /**
     * The index is read under the read lock, so it cannot interleave with swapBuff's write.
     */
    public TilesBuff getReadyBuff() {
        TilesBuff buff = null;
        try {
            mLock.readLock().lock();

            buff = mBuffs.get(mReadyBuffIndex);
        } finally {
            mLock.readLock().unlock();
        }
        return buff;
    }

    private List<TilesBuff> mBuffs = new ArrayList<TilesBuff>();
    private int mReadyBuffIndex;

    public ReentrantReadWriteLock mLock;

    /**
     * Flips which buffer paint shows; redraw calls it only after the spare buffer is fully drawn.
     */
    public void swapBuff() {
        try {
            mLock.writeLock().lock();

            if (mReadyBuffIndex == 0) {
                mReadyBuffIndex = 1;
            } else {
                mReadyBuffIndex = 0;
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Copies the src pixel rectangle of bitmap into the dst pixel rectangle of canvasdst, scaling
     * when the sizes differ; right and bottom come out as x + w - 1, the same edges join computed.
     */
    public static void drawBitmap(Bitmap bitmap, BlockDefine src, Canvas canvasdst, BlockDefine dst) {
        Rect src_r = new Rect();
        src_r.left = src.x;
        src_r.top = src.y;
        src_r.right = src.x + src.w - 1;
        src_r.bottom = src.y + src.h - 1;

        Rect dst_r = new Rect();
        dst_r.left = dst.x;
        dst_r.top = dst.y;
        dst_r.right = dst.x + dst.w - 1;
        dst_r.bottom = dst.y + dst.h - 1;

        canvasdst.drawBitmap(bitmap, src_r, dst_r, null);
    }

    /**
     * Parameters of one paint request, carried in mRequestMsg until the handler reads them.
     */
    public static class TilesPaintDst {
        public Canvas canvasDst;
        public int wDst;
        public int hDst;
        public double cxDst;
        public double cyDst;
        public double resolutionDst;
    }

    /**
     * One off-screen frame plus the view it was drawn for. mBuffLevel starts at -1, so no layer
     * level matches it and the first redraw draws every cell.
     */
    public static class TilesBuff {
        public Bitmap mBitmap = null;
        public double mBuffCX = 0.;
        public double mBuffCY = 0.;
        public double mBuffResolution = 0.;
        public boolean mBuffDirty = false;
        public int mBuffLevel = -1;
        public List<TilesCell> mWaittingCells = null;

        public ReentrantReadWriteLock mLock;

        public TilesBuff() {
            mWaittingCells = new ArrayList<TilesCell>();

            mLock = new ReentrantReadWriteLock();
        }

        /**
         * Maps this frame onto the destination view through join, so a frame built for another
         * center or resolution still lands in the right place, shifted or scaled.
         */
        public void paint(Canvas canvasdst, int wdst, int hdst, double cxdst, double cydst, double resolutiondst) {
            if (mBitmap == null) {
                return;
            }

            BlockDefine srcbf = new BlockDefine(mBitmap.getWidth(), mBitmap.getHeight(),
                    mBuffCX, mBuffCY, mBuffResolution);    // srcbf
            BlockDefine dstbf = new BlockDefine(wdst, hdst, cxdst, cydst, resolutiondst);
            if (BlockDefine.join(srcbf, dstbf)) {
                try {
                    mLock.readLock().lock();
                    drawBitmap(mBitmap, srcbf, canvasdst, dstbf);
                } finally {
                    mLock.readLock().unlock();
                }
            }
        }
    }

    /**
     * One zoom level: a row-major grid of cells covering the data extent at a fixed resolution.
     */
    public static class TilesLayer {
        private Tiles mTiles;

        private int mLevel;
        private double mResolution;

        private int mRMin = 0;
        private int mRMax = 0;
        private int mRCount = 0;

        private int mCMin = 0;
        private int mCMax = 0;
        private int mCCount = 0;

        private List<TilesCell> mCells = null;

        public TilesLayer(Tiles tiles, int level, double resolution) {
            mTiles = tiles;

            mLevel = level;
            mResolution = resolution;

            // Row indices count down from the origin's Y and column indices right from its X; each
            // maximum grows by one unless the extent ends exactly on a tile edge. Example: origin
            // Y 1000, min Y 0, resolution 1 and 256-pixel rows give 1000 / 256 = 3.9, truncated to
            // 3, and because 1000 - 768 = 232 > 0, mRMax becomes 4.
            mRMin = (int)((mTiles.getTileOriginY() - mTiles.getMaxY())/(mResolution*mTiles.getTileRows()));
            mCMin = (int)((mTiles.getMinX() - mTiles.getTileOriginX())/(mResolution*mTiles.getTileCols()));

            mRMax = (int)((mTiles.getTileOriginY() - mTiles.getMinY())/(mResolution*mTiles.getTileRows()));
            if (mTiles.getTileOriginY() - mRMax*mResolution*mTiles.getTileRows() > mTiles.getMinY()) {
                ++mRMax;
            }
            mCMax = (int)((mTiles.getMaxX() - mTiles.getTileOriginX())/(mResolution*mTiles.getTileCols()));
            if (mTiles.getTileOriginX() + mCMax*mResolution*mTiles.getTileCols() < mTiles.getMaxX()) {
                ++mCMax;
            }

            mRCount = mRMax - mRMin + 1;
            mCCount = mCMax - mCMin + 1;

            mCells = new ArrayList<TilesCell>();
            for (int i = mRMin; i <= mRMax; i++) {
                for (int j = mCMin; j <= mCMax; j++) {
                    mCells.add(new TilesCell(this, j, i));
                }
            }
        }

        public Tiles getTiles() { return mTiles; }
        public int getLevel() { return mLevel; }
        public double getResolution() { return mResolution; }

        /**
         * Parent is level - 1 and child is level + 1, looked up by index in the layer list; level
         * 0 has no parent, and getLayer returns null past the last layer.
         */
        public TilesLayer getParentLayer() { return (mLevel == 0) ? null : mTiles.getLayer(mLevel - 1); }
        public TilesLayer getChildLayer() { return (mLevel >= mTiles.getNumofLayer()) ? null : mTiles.getLayer(mLevel + 1); }

        /**
         * The index is row-major from the minima; with mCMin 2, mRMin 0 and mCCount 5, column 4 of
         * row 1 is entry 5 + 2 = 7.
         */
        public TilesCell getCell(int col, int row) {
            if (col < mCMin || col > mCMax || row < mRMin || row > mRMax) {
                return null;
            } else {
                return mCells.get((row-mRMin)*mCCount + (col-mCMin));
            }
        }
    }

    /**
     * One tile at a column and row of a layer; cells form a quadtree where each maps to one parent
     * in the previous layer and four children in the next.
     */
    public static class TilesCell {
        int mCol = 0;
        int mRow = 0;

        TilesLayer mLayer;

        public TilesCell(TilesLayer layer, int col, int row) {
            mLayer = layer;

            mCol = col;
            mRow = row;
        }

        public TilesLayer getLayer() { return mLayer; }

        public int getCol() { return mCol; }
        public int getRow() { return mRow; }

        public TilesCell getParent() {
            TilesLayer parent_layer = mLayer.getParentLayer();
            if (parent_layer == null) {
                return null;
            } else {
                // Integer halving: columns 6 and 7 both map to parent column 3.
                int parent_col = mCol / 2;
                int parent_row = mRow / 2;

                return parent_layer.getCell(parent_col, parent_row);
            }
        }

        public TilesCell getChild(boolean bleft, boolean btop) {
            TilesLayer child_layer = mLayer.getChildLayer();
            if (child_layer == null) {
                return null;
            } else {
                // Doubling gives the top-left child, and bleft or btop false steps right or down,
                // so column 3 yields child columns 6 and 7.
                int child_col = mCol*2;
                int child_row = mRow*2;

                if (!bleft) {
                    ++child_col;
                }

                if (!btop) {
                    ++child_row;
                }

                return child_layer.getCell(child_col, child_row);
            }
        }

        public BlockDefine makeBlockDefine() {
            Tiles tiles = mLayer.getTiles();

            // Tile center in map units: origin plus (index + 1/2) tile sizes, going right in X and
            // down in Y. Example: origin X 0, 256-pixel columns, resolution 2 and column 3 give 0
            // + 1536 + 256 = 1792.
            double cx = tiles.getTileOriginX() + mCol * tiles.getTileCols() * mLayer.getResolution() + tiles.getTileCols() * mLayer.getResolution()/2.;
            double cy = tiles.getTileOriginY() - mRow * tiles.getTileRows() * mLayer.getResolution() - tiles.getTileRows() * mLayer.getResolution()/2.;

            return new BlockDefine((int)tiles.getTileCols(), (int) tiles.getTileRows(), cx, cy, mLayer.getResolution());
        }

        public String makeImagePath() {
            Tiles tiles = mLayer.getTiles();

            // Level is written as two hex digits and row and column as eight, so level 5, row 26,
            // column 255 give L05/R0000001A/C000000FF.png under the tiles path; this string is
            // also the cache key.
            return String.format("%s/L%02X/R%08X/C%08X.png", tiles.getTilesPath(), mLayer.getLevel(), getRow(), getCol());
        }

        // 如果 bf重叠区域都能画上去，返回true
        // 如果 有部分区域未能画上去, 且需去父版本查找，则返回 false
        // 如果 有部分区域未能画上去, 且不需去父摆本查找，则返回 true
        public boolean draw(Canvas canvasdst, BlockDefine bfsrc, BlockDefine bfdst, boolean bparent) {
            boolean ret = true;

            Tiles tiles = mLayer.getTiles();
            String path = makeImagePath();

            // A cached image is drawn straight from the bfsrc rectangle to bfdst.
            Bitmap bitmap = tiles.getBitmapFromMemCache(path);
            if (bitmap != null) {
                drawBitmap(bitmap, bfsrc, canvasdst, bfdst);
            } else {
                // An ancestor fallback calls with bparent false: it only reports failure, without
                // checking the disk or queueing a load.
                if (!bparent) {
                    return false;
                }

                // The file exists but is not cached: the nearest cached ancestor is drawn as a
                // placeholder, the load is queued, and false makes redraw list this cell as
                // waiting.
                File f = new File(path);
                if (f.exists()) {
                    TilesCell parent = getParent();
                    // Each ancestor is tried with bparent false, so only cached images are drawn,
                    // and the walk stops at the first one that draws.
                    while (parent != null) {
                        BlockDefine idp = parent.makeBlockDefine();
                        // join narrows the parent block to the part that overlaps bfdst and gives
                        // that part's pixel rectangle in the parent image.
                        BlockDefine.join(idp, bfdst);
                        if (parent.draw(canvasdst, idp, bfdst, false)) {
                            break;
                        }

                        parent = parent.getParent();
                    }

                    tiles.loadBitmap(path);
                    ret = false;
                } else {
                    // No file exists at this level, so the parent, with its own fallback, stands
                    // in, and its result decides whether this cell is waiting.
                    TilesCell parent = getParent();
                    if (parent != null) {
                        BlockDefine idp = parent.makeBlockDefine();
                        BlockDefine.join(idp, bfdst);
                        // a parent still loading leaves this cell waiting too
                        ret = parent.draw(canvasdst, idp, bfdst, true);
                    }
                }
            }

            return ret;
        }
    }
}
