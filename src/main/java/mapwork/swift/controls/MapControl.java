/*
 * Shows a map rendered by a native control behind an Android view, with an int handle in mNative
 * standing for that control. Nearly every public method takes the read lock of mNativeLock, checks
 * the handle is nonzero and forwards to a static native method, while Destory takes the write
 * lock, zeroes the handle and releases it. RefreshMap and RefreshMapWhenFree queue messages to a
 * PaintHandler on its own thread, which starts a thread running mRefreshMapSender. That thread has
 * the native side render, copies the result into the spare one of two ControlMapImage buffers and
 * flips mReadyImageIndex. onDraw then layers tiles, the background layer, the ready buffer,
 * listener drawings and tool drawings into mControlMapImage and copies it to the screen.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mapwork.swift.background.BackgroundLayer;
import mapwork.swift.controls.mapcontrol.BackGround;
import mapwork.swift.controls.mapcontrol.BackGroundListener;
import mapwork.swift.controls.mapcontrol.OnDrawListener;
import mapwork.swift.controls.mapcontrol.OnRefreshMapListener;
import mapwork.swift.controls.mapcontrol.RefreshMapEvent;
import mapwork.swift.draw2d.Element;
import mapwork.swift.draw2d.MapImage;
import mapwork.swift.draw2d.Tiles;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.Map;
import mapwork.swift.system.Setting;
import mapwork.swift.tools.ITool;

public class MapControl extends View
{
	/**
	 * MapImage subclass that can fill its own bitmap from the native control, using the size,
	 * center and scale it currently holds. drawOnBuff calls onChanged on it before
	 * drawNativeControl, so the native side draws at the parameters of the refresh in progress.
	 */
	public class ControlMapImage extends MapImage
	{
		@Override
		protected void finalize() {
			Log.i("("+android.os.Process.myTid() + ")Swift", "Geometry finalize");
			super.finalize();
		}
		
		//将本地控制的地图内容绘制到本类中
		public void drawNativeControl(int nativeControl)
		{
			// With no bitmap nothing is drawn and the image keeps its old content.
			if (null != mBitmap)
			{
				try
				{
					// The inherited write lock keeps other readers of this image's bitmap out
					// while it is cleared and redrawn.
					mLock.writeLock().lock();
					// Clearing to 0 (fully transparent) first means areas the native side leaves
					// untouched show nothing from the previous frame.
					mBitmap.eraseColor(0);
					Canvas mapCanvas = new Canvas(mBitmap);
					// The paint argument is null; the size, center and scale passed in come from
					// this image's own accessors, not from the view.
					paintBackByFullDefine(nativeControl, mapCanvas, mBitmap, null, w(), h(), cx(), cy(), scale());
					// Detaches the temporary canvas from the bitmap once native drawing is done.
					mapCanvas.setBitmap(null);
				}
				finally
				{
					mLock.writeLock().unlock();
				}
			}
		}
	};
	/********************************************************************************************************
	功能：枚举图片保存的类型
	********************************************************************************************************/
	public enum EncoderImageType
	{
		/**
		 * EncoderImage passes ordinal() to the native encoder, so the order here fixes the numbers
		 * it gets: EIT_Unknown 0, EIT_Jpeg 1, EIT_Png 2. Reordering or inserting a constant
		 * changes what native code receives.
		 */
		EIT_Unknown,
		/*unknown*/
		EIT_Jpeg,
		/*jpeg*/
		EIT_Png/*png*/
	}
	private static final String TAG = "MapControl";

	//本地控制类指针
	protected int mNative = 0;
	/**
	 * Its read lock guards each use of mNative; only Destory and finalize take the write lock, and
	 * both set mNative to 0, after which guarded methods do nothing.
	 */
	protected ReentrantReadWriteLock mNativeLock = new ReentrantReadWriteLock();

	//与Paint线程通信的消息队列
	PaintHandler mPaintHandler = null;

	//双缓冲位图，两张图交替用于后台绘制和界面显示
	ArrayList<ControlMapImage> mImageBuff;
	//缓冲buff读写锁
	public ReentrantReadWriteLock mImageBuffLock = new ReentrantReadWriteLock();
	//指示当前可用的Buff的下标
	private int mReadyImageIndex = 0;

	//用户缓冲区--所有用户在图片上的绘制均在此数据上进行，在每次onDraw时，当前可用的mImageBuff将写到此数据上
	private ControlMapImage mControlMapImage = null;

	private Boolean mCanvasLock = false;

	//当前操作类，不为空时将会接收touch事件，移动地图等操作需要在此类中做掉
	//初始为null，默认不做操作
	private ITool mTool = null;
	//操作类队列，绑定在此地图控件上的一些刷新此控件的操作类会在此列表被循环刷新一次
	//此列表仅用作刷新用绘制，对touch事件无效
	private List<ITool> mToolList = null;
	//backgroundLayer的后台绘制类指针
	private BackGround mBackGround = null;
	/**
	 * Optional tile source; when set, onDraw paints it first, and the canvas center, canvas scale
	 * and extent setters mark it dirty.
	 */
	private Tiles mTiles = null;
	//每刷新一次，此值+1
	private int mRefreshSign = 0;
	//是否在读入图片刷新，刷新时此值为true，直到图片已经被读入mBuff
	private boolean mRefreshing = false;
	/**
	 * Guards mRefreshing, which is true from the moment PaintHandler starts a refresh thread until
	 * that thread has finished stoprefresh.
	 */
	public ReentrantReadWriteLock mRefreshingBuffLock = new ReentrantReadWriteLock();

	/**
	 * Called by the background layer when it has new content; postInvalidate is used because this
	 * may run off the UI thread.
	 */
	private BackGroundListener mBackGroundListener = new BackGroundListener() {
		@Override
		public void onNeedPaint(BackGround e)
		{
			postInvalidate();
		}
	};

	//地图重新载入事件的消息向量
	private Vector mRefreshMapRepository = new Vector();
	//地图绘制事件的消息向量
	private Vector mDrawRepository = new Vector();
	//监听器消息向量
	private Vector mListenerRepository = new Vector();
	//刷新地图阻塞线程，保证准备好图片后才会进行onDraw绘制
	private final Runnable mRefreshMapSender = new Runnable()
	{
		// Runs on a fresh thread for each refresh, started by PaintHandler right after
		// startrefresh. It copies the handle, moves the map center and scale to the canvas center
		// and scale, tells before-refresh listeners, runs the native refresh, and on success draws
		// into the back buffer, tells after-refresh listeners and invalidates. stoprefresh is
		// called on success and on failure, and only after that is mRefreshing cleared.
		@Override
		public void run()
		{
			//先将画布中心点，比例尺信息配置给C++刷新功能使用
			int nNative = 0;
			// This read lock is held until refresh and stoprefresh are done with the copied
			// handle, so Destory (write lock) waits for them before it releases the control.
			mNativeLock.readLock().lock();
			try
			{
			try
			{
				// ReentrantReadWriteLock lets the same thread take the read lock again while
				// already holding it, so this nests inside the outer read lock.
				mNativeLock.readLock().lock();
				nNative = mNative;
				if (0 != nNative) {
					Log.d("("+android.os.Process.myTid() + ") mRefreshMapSender", "runFinalization finish");
					GetCanvasCenter();
					Log.d("("+android.os.Process.myTid() + ")mRefreshMapSender", "got canvasCenter");
					GetCenter();
					Log.d("("+android.os.Process.myTid() + ")mRefreshMapSender", "got mapCenter");
					// The map's center and scale are set to what the canvas shows, so the native
					// refresh renders the view the user currently sees.
					CenterAt(GetCanvasCenter());
					Log.d("("+android.os.Process.myTid() + ")mRefreshMapSender", "CenterAt finish");
					SetScale(GetCanvasScale());
					Log.d("("+android.os.Process.myTid() + ")mRefreshMapSender", "SetScale finish");
					// 发地图重新载入事件
					notifyBeforeRefreshMapEvent(new RefreshMapEvent(MapControl.this, mNative));
					Log.d("("+android.os.Process.myTid() + ")mRefreshMapSender", "notifyBeforeRefreshMapEvent finish");
				}
			}
			finally
			{
				mNativeLock.readLock().unlock();
			}

			//刷新
			if (nNative != 0) {
				// refresh runs under the outer read lock, so Destory waits for it. It uses the
				// copied handle, which stays valid until then.
				int nRefreshFlag = refresh(nNative);
				// The counter stays in 0..1023: after 1023, 1024 % 1024 gives 0. Msg_CheckFlush
				// messages carry the value from when they were queued, so incrementing here makes
				// any flush still pending for this refresh see a mismatch and stop.
				mRefreshSign++;
				mRefreshSign %= 1024;
				//成功
				if (nRefreshFlag == 0) {
					// A refresh result of 0 is taken as success; only then is the new image copied
					// into a buffer.
					try {
						//渲染
						mNativeLock.readLock().lock();
						// With the outer read lock held, Destory cannot have cleared mNative while
						// refresh ran.
						if (0 != mNative)
						{
							//绘制图片到缓冲
							drawOnBuff();
							//发重新载入完成事件
							notifyAfterRefreshMapEvent(new RefreshMapEvent(MapControl.this, mNative));
							//刷新界面
							postInvalidate();
						}
						//清除刷新状态
						stoprefresh(nNative);
					}
					finally {
						mNativeLock.readLock().unlock();
					}
				} else {
					// A failed refresh still has its refresh state cleared, so a later refresh is
					// not blocked.
					stoprefresh(nNative);
				}
			}
			//清除刷新中标志
			try{
				// Cleared last, after stoprefresh, so PaintHandler cannot start another refresh
				// while native refresh state is still set for this one.
				mRefreshingBuffLock.writeLock().lock();
				mRefreshing = false;
				Log.i("mRefreshMapSender", "mRefreshing = false");
			}
			finally
			{
				mRefreshingBuffLock.writeLock().unlock();
			}
			}
			finally
			{
				mNativeLock.readLock().unlock();
			}
		}
	};

	public MapControl(Context context)
	{
		super(context);
		init(context);
	}

	public MapControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	/**
	 * Creates the native handle first, because SetMap and every guarded call do nothing while
	 * mNative is 0; if initMapControl returns 0 the whole control stays inert. Two buffer images
	 * back the double buffering, and a third image collects each frame in onDraw.
	 */
	private void init(Context context)
	{
		mNative = initMapControl(context, this);
		mTiles = null;
		// A fresh empty Map is attached to the native control; the Map that setMap returns is not
		// kept.
		Map map = new Map();
		SetMap(map);
		//buff数组,配对二张地图图片用于交错工作
		mImageBuff = new ArrayList<ControlMapImage>();
		mImageBuff.add(new ControlMapImage());
		mImageBuff.add(new ControlMapImage());
		//用以显示的画布
		mControlMapImage = new ControlMapImage();
		//声明工具队列
		mToolList = new ArrayList<ITool>();
	}

	/**
	 * Takes the write lock so no guarded call is running; returns at once if Destory already
	 * zeroed the handle, so the native control is released only once.
	 */
	@Override
	protected void finalize()
	{
		Log.i("Swift", "Mapcontrol finalize");
		try
		{
			mNativeLock.writeLock().lock();
			if (0 == mNative) return;
			mBackGround = null;
			mImageBuff = null;
			mControlMapImage = null;
			// Asks the runtime to collect and finalize the just-dropped images before the native
			// control is released.
			System.gc();
			System.runFinalization();
			releaseMapControl(mNative);
			mNative = 0;
		}
		finally
		{
			mNativeLock.writeLock().unlock();
		}
	}
	/********************************************************************************************************
	功能：销毁
	返回：void
	********************************************************************************************************/
	public void Destory()
	{
		// Holds the write lock for the whole teardown, so it waits until every read-locked call
		// has finished, including a refresh thread still working with its copied handle. The
		// handle is copied and mNative zeroed first, so any call made after this returns does
		// nothing.
		Log.i("("+android.os.Process.myTid() + ")Swift", "Mapcontrol Destory");
		try
		{
			mNativeLock.writeLock().lock();
			int nativeMapcontrol = mNative;
			mNative = 0;

			// the paint and background threads end with the control
			if (mPaintHandler != null) mPaintHandler.getLooper().quit();
			// Quitting a looper stops its thread; messages still queued to the paint or background
			// handler are not handled.
			if (mBackGround != null) mBackGround.getLooper().quit();
			if (mTiles != null) mTiles.quit();
			mBackGround = null;
			mImageBuff = null;
			mControlMapImage = null;
			// A second Destory call finds a zero handle and releases nothing.
			if (nativeMapcontrol != 0)
			{
				Log.i("("+android.os.Process.myTid() + ")Swift", "Mapcontrol Destory System.gc");
				System.gc();
				Log.i("("+android.os.Process.myTid() + ")Swift", "Mapcontrol Destory System.runFinalization");
				System.runFinalization();
				Log.i("("+android.os.Process.myTid() + ")Swift", "Mapcontrol Destory releaseMapControl");
				releaseMapControl(nativeMapcontrol);
			}
		}
		finally
		{
			mNativeLock.writeLock().unlock();
		}
	}
	//设置后台图层,图层内数据将在地图刷新之后被刷入画布
	public void SetBackgroundLayer(BackgroundLayer layer)
	{
		// The background thread and its handler are made on the first layer set and reused for
		// later layers; the listener makes its repaints invalidate this view.
		if (null == mBackGround)
		{
			HandlerThread backgroundHandlerthread = new HandlerThread("backgroundThread");
			backgroundHandlerthread.start();
			mBackGround = new BackGround(backgroundHandlerthread.getLooper());
			mBackGround.SetListener(mBackGroundListener);
		}

		mBackGround.SetLayer(layer);
		// Gives the new layer the current canvas center, scale and view size so it can draw for
		// the view now on screen.
		onMapChanged();
	}

	public void setTiles(Tiles tiles)
	{
		// Passing null turns tile painting off in onDraw.
		this.mTiles = tiles;
	}
	public Tiles getTiles()
	{
		return this.mTiles;
	}
	//绑定一些功能操作类，功能操作类不必再传递消息，由系统自动刷新绑定类进行显示
	public void BindTool(ITool tool)
	{
		// Bound tools are only drawn in onDraw and never receive touches. The list accepts
		// duplicates, so a tool bound twice is drawn twice. After Destory the tool is ignored.
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative)
			{
				return;
			}
			mToolList.add(tool);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	//设置当前地图操作工具类
	public void SetCurTool(ITool tool)
	{
		// Only this tool receives touch events; null turns touch handling off.
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative) return;
			mTool = tool;
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	//设置图文档
	public Map SetMap(Map map)
	{
		// Returns the Map that native setMap returns, or null once the control is destroyed.
		Map returnMap = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnMap = setMap(mNative, map);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnMap;
	}

	//获取图文档
	public Map GetMap()
	{
		Map returnMap = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative)
			{
				Map map = getMap(mNative);
				returnMap = map;
			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnMap;
	}

	//设置地图背景色
	public void SetMapBackColor(int color)
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) setBackGroupColor(mNative, color);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	/**
	 * Returns 0 when the control is destroyed, the same value as a fully transparent color.
	 */
	public int GetMapBackColor()
	{
		int backColor = 0;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) backColor = getBackGroupColor(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return backColor;
	}

	/**
	 * Creates the paint thread on first use. requestRefresh marks the native side as wanting a
	 * refresh; Msg_CheckRefresh is then posted and keeps re-posting itself until the native side
	 * allows a refresh and none is running.
	 */
	public void RefreshMap()
	{
		Log.i("Swift", "Mapcontrol RefreshMap");
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative)
			{
				return;
			}
			if (null == mPaintHandler)
			{
				HandlerThread paintHandlerthread = new HandlerThread("PaintThread");
				paintHandlerthread.start();
				mPaintHandler = new PaintHandler(paintHandlerthread.getLooper());
			}
			//请求刷新地图的标志
			requestRefresh(mNative);
			mPaintHandler.startCheckRefresh();
			onMapChanged();
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}
	//有空时刷新地图，在现有地图尚未刷新完成时将不执行地图刷新
	public void RefreshMapWhenFree()
	{
		// Unlike RefreshMap, does not call requestRefresh. The handler retries every second while
		// a refresh runs, and calls made while one request is already waiting are merged into it.
		Log.i("Swift", "Mapcontrol RefreshMapWhenFree");
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative)
			{
				return;
			}
			if (null == mPaintHandler)
			{
				HandlerThread paintHandlerthread = new HandlerThread("PaintThread");
				paintHandlerthread.start();
				mPaintHandler = new PaintHandler(paintHandlerthread.getLooper());
			}
			//请求刷新地图的标志
			mPaintHandler.requestRefreshWhenFree();
			onMapChanged();
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	/**
	 * Re-renders the back buffer with the refreshing parameters and flips buffers, but does not
	 * invalidate, so the screen changes only on the next onDraw.
	 */
	public void Rotate()
	{
		drawOnBuff();
	}

	public void RequestDraw()
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative) return;
			postInvalidate();
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	/**
	 * Sets the map center, not the canvas center; tiles are not marked dirty and the background
	 * layer is not told.
	 */
	public void CenterAt(Point pt)
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative) return;
			setCenter(mNative, pt);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}
	//地图变动，在地图变动后需要重新绘制backgroundLayer，修改当前状态显示的信息
	private void onMapChanged()
	{
		// Passes the canvas center and scale, not the map ones, plus the view's pixel size, which
		// is 0 by 0 before layout.
		if (null != mBackGround)
		{
			Point center = getCanvasCenter(mNative);
			int w = getWidth();
			int h = getHeight();
			mBackGround.onMapChanged(center.GetX(), center.GetY(), getCanvasScale(mNative), w, h);
		}
	}

	/**
	 * Returns null once the control is destroyed; callers must check.
	 */
	public Point GetCenter()
	{
		Point returnCenter = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnCenter = getCenter(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnCenter;
	}

	public Rectangle GetExtent()
	{
		Rectangle returnExtent = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnExtent = getBounds(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnExtent;
	}
	//对于已经加载的元素，求取全局Envelope
	public Rectangle GetFullExtent()
	{
		Rectangle returnExtent = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnExtent = getFullEnvelope(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnExtent;
	}

	/**
	 * The Boolean is sent to native code as 1 or 0; a null argument throws NullPointerException
	 * when it is unboxed for the comparison.
	 */
	public void SetCanBeRotate(Boolean bCanBeRotate)
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative)
			{
				return;
			}
			int iCanBeRotate = 0;
			if (bCanBeRotate == true) iCanBeRotate = 1;
			setCanBeRotate(mNative, iCanBeRotate);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	/**
	 * True only when native code returns exactly 1; any other value, or a destroyed control, gives
	 * false.
	 */
	public Boolean GetCanBeRotate()
	{
		Boolean returnB = false;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) {
				returnB = (1 == getCanBeRotate(mNative));
			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnB;
	}

	public void SetRotation(double degree)
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative)
			{
				return;
			}
			setRotation(mNative, degree);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	public double GetRotation()
	{
		double returnRotation = 0.0;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnRotation = getRotation(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnRotation;
	}

	/**
	 * Changes the map scale only; unlike SetCanvasScale it neither marks tiles dirty nor tells the
	 * background layer.
	 */
	public void SetScale(double scale)
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative) return;
			setScale(mNative, scale);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	public double GetScale()
	{
		double returnScale = 0.0;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnScale = getScale(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnScale;
	}

	///////////////////////////////////////////////////
	//设置地图当前显示的中心点
	public void SetCanvasCenter(Point pt)
	{
		// Marks tiles dirty and tells the background layer, but starts no map refresh; the map
		// image changes only after RefreshMap.
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative)
			{
				setCanvasCenter(mNative, pt);
				if( mTiles != null )
					mTiles.dirty();
				onMapChanged();
			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	//获取地图当前显示的中心点
	public Point GetCanvasCenter()
	{
		Point returnCenter = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnCenter = getCanvasCenter(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnCenter;
	}

	//设置地图画布比例尺
	public void SetCanvasScale(double scale)
	{
		// Same steps as SetCanvasCenter for the scale; the native side is updated before
		// onMapChanged reads the scale back.
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative)
			{
				setCanvasScale(mNative, scale);
				if( mTiles != null )
					mTiles.dirty();
				onMapChanged();

			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	//获取地图画布比例尺，本函数不进行onMapChanged通知
	public double GetCanvasScale()
	{
		double returnScale = 0.0;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnScale = getCanvasScale(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnScale;
	}

	//设置当前地图显示范围
	public void SetExtent(Rectangle rect)
	{
		// Native setBounds runs first, so onMapChanged then reads the center and scale that result
		// from the new extent.
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative)
			{
				setBounds(mNative, rect);
				if( mTiles != null )
					mTiles.dirty();
				onMapChanged();
			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	/**
	 * Converts a view pixel to map coordinates; null once the control is destroyed.
	 */
	public Point FromPixel(int x, int y)
	{
		Point returnPnt = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnPnt = fromPixel(mNative, x, y);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnPnt;
	}

	public android.graphics.Point ToPixel(double x, double y)
	{
		android.graphics.Point returnPixel = null;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnPixel = toPixel(mNative, x, y);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnPixel;
	}

	public void SetDodgeLabel(Boolean b)
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative)
			{
				int ib = 0;
				if (b == true) ib = 1;
				setDodgeLabel(mNative, ib);
			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	public Boolean GetDodgeLabel()
	{
		Boolean returnB = false;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnB = (1 == getDodgeLabel(mNative));
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnB;
	}

	/**
	 * The type's ordinal is the native image type; the result is true only when native code
	 * returns 1.
	 */
	public Boolean EncoderImage(String filename, EncoderImageType imagetype)
	{
		Boolean returnB = false;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnB = (1 == encoderFile(mNative, filename, imagetype.ordinal()));
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnB;
	}

	public Boolean FromMWDOC(String docname)
	{
		Boolean returnB = false;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) returnB = (1 == fromMWDOC(mNative, docname));
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnB;
	}

	/**
	 * overwrite is sent as 1 or 0; as with other Boolean arguments here, null throws when unboxed.
	 */
	public Boolean ToMWDOC(String docname, Boolean overwrite)
	{
		Boolean returnB = false;
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative)
			{
				int iover = 0;
				if (overwrite == true) iover = 1;
				returnB = (1 == toMWDOC(mNative, docname, iover));
			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		return returnB;
	}

	/**
	 * The int that native reset returns is discarded.
	 */
	public void Reset()
	{
		try
		{
			mNativeLock.readLock().lock();
			if (0 != mNative) reset(mNative);
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	/**
	 * With no current tool every event is consumed, so the view keeps receiving the rest of each
	 * gesture; otherwise the tool's result decides.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		return (null != mTool) ? mTool.onTouchEvent(event, this) : true;
	}

	/**
	 * The native side is resized before the refresh. RefreshMap takes the read lock again, which
	 * the reentrant lock allows while this method holds it.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		Log.i("Swift", "Mapcontrol onSizeChanged " + oldw + "," + oldh + " " + w + "," + h);
		super.onSizeChanged(w, h, oldw, oldh);
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative)
			{
				return;
			}
			resize(mNative, w, h);
			RefreshMap();
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	/**
	 * Builds each frame in mControlMapImage in this order: tiles, background layer, ready buffer,
	 * draw listeners, bound tools, then the current tool, each drawn after the ones before. Only
	 * then is the result copied to the screen canvas between onStartDraw and onStopDraw.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		Log.i("Mapcontrol", "onDraw");
		super.onDraw(canvas);
		try
		{
			mNativeLock.readLock().lock();
			if (0 == mNative) return;
			{
				//取得本地控制的中心点，比例尺换算到操作使用的MapImage中
				Point center = GetCanvasCenter();
				// The frame image takes the native canvas center, scale and background color and
				// the view size before any layer draws into it.
				mControlMapImage.onChanged(center.GetX(), center.GetY(), GetCanvasScale(), getWidth(), getHeight(), GetMapBackColor());
				//onStartDraw
				onStartDraw(mNative);
				//绘图使用变量
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				
				//绘制瓦片
				if( this.mTiles != null ) {
					Canvas tilesCanvas = mControlMapImage.getCanvas();
					mTiles.paint(tilesCanvas, getWidth(), getHeight() , center.GetX(), center.GetY(), GetCanvasScale());
				}
				//绘制backgroundLayer
				if (null != mBackGround)
				{
					mBackGround.onPaint(mControlMapImage);
				}
				//读入最新图片到显示区域
				try
				{
					Log.i("OnDraw", "drawMapImage");
					// The read lock keeps drawOnBuff from flipping mReadyImageIndex while the
					// ready buffer is copied; the refresh thread can meanwhile render into the
					// other buffer.
					mImageBuffLock.readLock().lock();
					mControlMapImage.drawMapImage(mImageBuff.get(mReadyImageIndex));
				}
				finally
				{
					mImageBuffLock.readLock().unlock();
				}
				//获取可进行附加绘制的画布
				Canvas controlMapCanvas = mControlMapImage.getCanvas();
				//触发OnDraw事件
				notifyOnDrawEvent(controlMapCanvas);
				// Bound tools draw in the order they were bound.
				for (int i = 0; i < mToolList.size(); i++)
				{
					mToolList.get(i).onMapControlDraw(controlMapCanvas);
				}

				//当前工具已在绑定队列中绘制过则不再绘制，否则单独绘制一次
				if (null != mTool && !mToolList.contains(mTool)) // 不重复画
					mTool.onMapControlDraw(controlMapCanvas);
				//显示在画布上
				canvas.drawBitmap(mControlMapImage.getBitmap(), 0.0f, 0.0f, paint);
				//onStopDraw
				onStopDraw(mNative);
			}
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
		
		Log.i("Mapcontrol", "onDraw OK");
	}

	/**
	 * Vector allows duplicates; a listener added twice is called twice, and remove drops only its
	 * first occurrence.
	 */
	public void addRefreshMapListener(OnRefreshMapListener arml)
	{
		mRefreshMapRepository.addElement(arml);
	}

	public void removeRefreshMapListener(OnRefreshMapListener arml)
	{
		mRefreshMapRepository.remove(arml);
	}

	public void addDrawListener(OnDrawListener arml)
	{
		mDrawRepository.addElement(arml);
	}

	public void removeDrawListener(OnDrawListener arml)
	{
		mDrawRepository.remove(arml);
	}

	/**
	 * Receives all three events with no event object; it is kept in its own list beside the typed
	 * listeners.
	 */
	public static abstract class MapControlListener implements EventListener
	{
		public abstract void onBeforeRefreshMap();

		public abstract void onAfterRefreshMap();

		public abstract void onMapDraw(Canvas canvas);
	}

	public void AddMapControlListener(MapControlListener arml)
	{
		mListenerRepository.addElement(arml);
	}

	public void RemoveMapControlListener(MapControlListener arml)
	{
		mListenerRepository.remove(arml);
	}

	/**
	 * Runs on the UI thread from onDraw. OnDrawListener instances are called before
	 * MapControlListener instances, all on the same canvas.
	 */
	private void notifyOnDrawEvent(Canvas canvas)
	{
		Enumeration enu = mDrawRepository.elements();
		while (enu.hasMoreElements())
		{
			OnDrawListener arml = (OnDrawListener) enu.nextElement();
			arml.onMapDraw(canvas);
		}

		enu = mListenerRepository.elements();
		while (enu.hasMoreElements())
		{
			MapControlListener arml = (MapControlListener) enu.nextElement();
			arml.onMapDraw(canvas);
		}
	}

	/**
	 * Called from the refresh thread, not the UI thread, before the native refresh starts.
	 */
	private void notifyBeforeRefreshMapEvent(RefreshMapEvent event)
	{
		Enumeration enu = mRefreshMapRepository.elements();
		while (enu.hasMoreElements())
		{
			OnRefreshMapListener arml = (OnRefreshMapListener) enu.nextElement();
			arml.onBeforeRefreshMap(event);
		}

		enu = mListenerRepository.elements();
		while (enu.hasMoreElements())
		{
			MapControlListener arml = (MapControlListener) enu.nextElement();
			arml.onBeforeRefreshMap();
		}
	}

	/**
	 * Called from the refresh thread once the new image is in the ready buffer and before
	 * postInvalidate.
	 */
	private void notifyAfterRefreshMapEvent(RefreshMapEvent event)
	{
		Enumeration enu = mRefreshMapRepository.elements();
		while (enu.hasMoreElements())
		{
			OnRefreshMapListener arml = (OnRefreshMapListener) enu.nextElement();
			arml.onAfterRefreshMap(event);
		}

		enu = mListenerRepository.elements();
		while (enu.hasMoreElements())
		{
			MapControlListener arml = (MapControlListener) enu.nextElement();
			arml.onAfterRefreshMap();
		}
	}

	/**
	 * Renders into the buffer that is not ready and then makes it the ready one: with
	 * mReadyImageIndex 0 it draws into buffer 1 and sets the index to 1, and the next call draws
	 * into 0. It runs from the refresh thread, from flush messages on the paint thread, and from
	 * Rotate. Exceptions are logged and not rethrown.
	 */
	private void drawOnBuff()
	{
		try
		{
			mNativeLock.readLock().lock();
			ControlMapImage drawImage = null;
			//获取将要绘制图片的指针
			//0 to 1,   1 to 0
			try
			{
				mImageBuffLock.readLock().lock();
				// (index + 1) % 2 picks the other buffer; only indexes 0 and 1 occur.
				drawImage = mImageBuff.get((mReadyImageIndex + 1) % 2);
			}
			catch (Exception e)
			{
				Log.e("drawOnBuff 1", "mReadyImageIndex=" + mReadyImageIndex + " error is " + e.getMessage());
			}
			finally
			{
				mImageBuffLock.readLock().unlock();
			}
			if (null == drawImage)
			{
				Log.e("drawOnBuff 2", "drawImage is null, mReadyImageIndex=" + mReadyImageIndex);
				return;
			}
			//正在刷新的绘制区域的参数
			Point center = getRefreshingCenter(mNative);

			// Uses the parameters of the refresh in progress, which can differ from the current
			// canvas center and scale if the view moved during the refresh.
			double scale = getRefreshingScale(mNative);
			int w = getRefreshingWidth(mNative);
			int h = getRefreshingHeight(mNative);
			//将属性推动到地图图片上
			drawImage.onChanged(center.GetX(), center.GetY(), scale, w, h, 0);
			//将本地控制的地图内容绘制到本类中
			drawImage.drawNativeControl(mNative);
			// The index is flipped under the write lock only after the buffer is fully drawn, so
			// onDraw never copies a half-drawn buffer.
			try
			{
				mImageBuffLock.writeLock().lock();
				mReadyImageIndex = (mReadyImageIndex + 1) % 2;
			}
			catch (Exception e)
			{
				Log.e("drawOnBuff 2", "mReadyImageIndex=" + mReadyImageIndex + " error is " + e.getMessage());
			}
			finally
			{
				mImageBuffLock.writeLock().unlock();
			}
		}
		catch (Exception e)
		{
			Log.e("drawOnBuff 3", "mReadyImageIndex=" + mReadyImageIndex + " error is " + e.getMessage());
		}
		finally
		{
			mNativeLock.readLock().unlock();
		}
	}

	private static native void checkDraw(int nativeControl);

	//判断当前能否刷新
	private static native int checkRefresh(int nativeControl);

	private static native void drawElement(int nativeControl, Element ele);

	private static native void drawText(int nativeControl, String text, int iControlIDIndex, int x, int y);

	private static native int encoderFile(int nativeControl, String filename, int imageType);

	private static native int fromMWDOC(int nativeControl, String docname);

	private static native void heartbeat(int nativeControl);

	/**
	 * Returns the handle stored in mNative; every other native method takes it back as its first
	 * argument.
	 */
	private static native int initMapControl(Context context, MapControl control);

	private static native void paintBack(int nativeControl, Canvas canvas, Bitmap bmp, Paint paint);

	//全特征参数绘制
	private static native void paintBackByFullDefine(int nativeControl, Canvas canvas, Bitmap bmp, Paint paint, int w,
													 int h, double cx, double cy, double scale);

	/**
	 * Returns 0 on success, as mRefreshMapSender relies on; any other value is treated as failure.
	 */
	private static native int refresh(int nativeControl);

	private static native void releaseMapControl(int nativeControl);

	//请求渲染
	private static native void requestDraw(int nativeControl);

	//私有方法，请勿调用
	//去除刷新状态
	private static native void stoprefresh(int nativeControl);

	private static native void requestRefresh(int nativeControl);

	private static native int reset(int nativeControl);

	private static native void resize(int nativeControl, int w, int h);

	private static native void setBackGroupColor(int nativeControl, int color);

	private static native Map setMap(int nativeControl, Map doc);

	//设置地图中心点
	private static native void setCenter(int nativeControl, Point center);

	//设置画布中心点
	private static native void setCanvasCenter(int nativeControl, Point center);

	//设置视角范围
	private static native void setBounds(int nativeControl, Rectangle bounds);

	//设置地图比例尺，注意本函数不进行onMapChanged通知
	private static native void setScale(int nativeControl, double scale);

	//设置地图画布比例尺，注意本函数不进行onMapChanged通知
	private static native void setCanvasScale(int nativeControl, double scale);

	private static native void setCanBeRotate(int nativeControl, int canBeRotate);

	//设置paint
	private static native mapwork.swift.draw2d.Paint setPaint(int nativeControl, mapwork.swift.draw2d.Paint p);

	//设置旋转角度
	private static native void setRotation(int nativeControl, double canBeRotate);

	private static native void setDodgeLabel(int nativeControl, int dodgeLabel);

	//开始retrieve状态
	private static native void startrefresh(int nativeControl);

	private static native int toMWDOC(int nativeControl, String docName, int overwrite);

	private static native Map getMap(int nativeControl);

	private static native Point getCanvasCenter(int nativeControl);

	private static native Point getCenter(int nativeControl);

	private static native Rectangle getBounds(int nativeControl);

	private static native Rectangle getFullEnvelope(int nativeControl);

	//获取比例尺
	private static native double getScale(int nativeControl);

	//获取比例尺
	private static native double getCanvasScale(int nativeControl);

	private static native int getCanBeRotate(int nativeControl);

	//当前正在刷新的对象参数--start
	//当前正在刷新的宽度
	private static native int getRefreshingWidth(int nativeControl);

	//当前正在刷新的高度
	private static native int getRefreshingHeight(int nativeControl);

	//当前正在刷新的中心点
	private static native Point getRefreshingCenter(int nativeControl);

	//当前正在刷新的比例尺
	private static native double getRefreshingScale(int nativeControl);

	//当前正在刷新的对象参数--end

	//获取旋转角度
	private static native double getRotation(int nativeControl);

	private static native mapwork.swift.draw2d.Paint getPaint(int nativeControl);

	//该函数返回当前系统画布上的点在地图中的坐标
	private static native Point fromPixel(int nativeControl, int x, int y);

	//该函数返回当前系统地图坐标在系统画布中的坐标
	private static native android.graphics.Point toPixel(int nativeControl, double x, double y);

	private static native int getDodgeLabel(int nativeControl);

	private static native int getBackGroupColor(int nativeControl);

	//开始绘制
	private static native void onStartDraw(int nativeControl);

	//停止绘制
	private static native void onStopDraw(int nativeControl);

	//Paint线程的消息处理类，负责检查刷新、启动刷新线程及定时冲刷缓冲
	private class PaintHandler extends Handler
	{
		/**
		 * Message codes of the paint thread; each code's case in handleMessage decides whether it
		 * re-posts itself.
		 */
		public static final int Msg_CheckDraw = 2501;
		public static final int Msg_CheckFlush = 2502;
		public static final int Msg_CheckRefresh = 2500;
		public static final int Msg_RefreshWhenFree = 2503;
		private int mLastRotation = 0;
		private ReentrantReadWriteLock mCheckingRefreshLock = new ReentrantReadWriteLock();
		private boolean mCheckingRefresh = false;
		private ReentrantReadWriteLock mRefreshWhenFreeLock = new ReentrantReadWriteLock();
		/**
		 * True from a RefreshMapWhenFree request until its refresh thread is started, so repeated
		 * requests queue only one message.
		 */
		private boolean mRefreshWhenFree = false;

		public PaintHandler(Looper looper)
		{
			super(looper);
		}

		//请求空闲时刷新，已在等待时不重复发送
		public void requestRefreshWhenFree()
		{
			try
			{
				mRefreshWhenFreeLock.writeLock().lock();
				if (!mRefreshWhenFree)
				{
					mRefreshWhenFree = true;
					sendEmptyMessage(Msg_RefreshWhenFree);
				}
			}
			finally
			{
				mRefreshWhenFreeLock.writeLock().unlock();
			}
		}

		public void startCheckRefresh()
		{
			sendEmptyMessage(Msg_CheckRefresh);
		}

		/**
		 * Once started, Msg_CheckDraw re-posts itself after each checkDraw, until the looper quits
		 * or the handle becomes 0.
		 */
		public void startCheckDraw()
		{
			sendEmptyMessage(Msg_CheckDraw);
		}

		//配置了PAINTBACK_INTERVAL时，一秒后将刷新中的内容冲刷到缓冲
		public void startCheckFlush()
		{
			// A missing or non-numeric setting counts as 0 and turns flushing off. Only whether
			// the value is above 0 matters; the delay is always 1000 ms.
			String sPaintBackInterval = Setting.GetConfigOption("PAINTBACK_INTERVAL", "0");
			int nPaintBackInterval = 0;
			try
			{
				nPaintBackInterval = Integer.parseInt(sPaintBackInterval);
			}
			catch (NumberFormatException e)
			{
			}
			if (nPaintBackInterval > 0)
			{
				Message msg = new Message();
				msg.what = Msg_CheckFlush;
				// Tags the message with the current refresh counter so handleMessage can tell
				// whether the same refresh is still running.
				msg.arg1 = mRefreshSign;
				sendMessageDelayed(msg, 1000L);
			}
		}

		/**
		 * Any message that arrives after the handle is zeroed is dropped, which also ends each
		 * self-repeating message chain.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try
			{
				mNativeLock.readLock().lock();
				if (0 == mNative) return;
				switch (msg.what)
				{
				case Msg_CheckRefresh:
					// While the native side does not allow a refresh or one is already running,
					// the message re-posts itself at once with no delay.
					if (1 == checkRefresh(mNative) && !mRefreshing)
					{
						Log.i("PaintHandler", "checked Refresh");
						try
						{
							mRefreshingBuffLock.writeLock().lock();
							mRefreshing = true;
							Log.i("PaintHandler", "mRefreshing = true");
						}
						finally
						{
							mRefreshingBuffLock.writeLock().unlock();
						}
						try
						{
							mCheckingRefreshLock.writeLock().lock();
							mCheckingRefresh = false;
						}
						finally
						{
							mCheckingRefreshLock.writeLock().unlock();
						}
						startrefresh(mNative);
						// mRefreshing is set before the thread starts, so the next
						// Msg_CheckRefresh or Msg_RefreshWhenFree cannot start a second refresh
						// alongside it.
						new Thread(mRefreshMapSender).start();
						startCheckFlush();
					}
					else
					{
						sendEmptyMessage(Msg_CheckRefresh);
					}
					break;
				case Msg_CheckDraw:
					checkDraw(mNative);
					sendEmptyMessage(Msg_CheckDraw);
					break;
				case Msg_CheckFlush:
					//只冲刷同一次刷新的内容
					if (msg.arg1 == mRefreshSign)
					{
						// Copies what the running refresh has drawn so far into a buffer and shows
						// it, then schedules the next flush one second later.
						drawOnBuff();
						postInvalidate();
						startCheckFlush();
					}
					break;
				case Msg_RefreshWhenFree:
					try
					{
						// The write lock covers the check and the set of mRefreshing, so the
						// refresh thread cannot clear the flag between them.
						mRefreshingBuffLock.writeLock().lock();
						if (mRefreshing)
						{
							//正在刷新，稍后再试
							sendEmptyMessageDelayed(Msg_RefreshWhenFree, 1000L);
							// Breaking out of the try still runs the finally block, so the lock is
							// released on this retry path too.
							break;
						}
						mRefreshing = true;
						Log.i("PaintHandler", "mRefreshing = true");
						Log.d("Msg_RefreshWhenFree", "now free");
						startrefresh(mNative);
						new Thread(mRefreshMapSender).start();
						startCheckFlush();
						try
						{
							mRefreshWhenFreeLock.writeLock().lock();
							// Cleared only after the refresh thread has started, so a
							// RefreshMapWhenFree call after this point queues a new request.
							mRefreshWhenFree = false;
						}
						finally
						{
							mRefreshWhenFreeLock.writeLock().unlock();
						}
					}
					finally
					{
						mRefreshingBuffLock.writeLock().unlock();
					}
					break;
				default:
					break;
				}
			}
			finally
			{
				mNativeLock.readLock().unlock();
			}
		}
	}
}
