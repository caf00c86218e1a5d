/*
 * Keeps two rendered images of one BackgroundLayer and swaps them, running the redraw on the
 * Looper passed to the constructor. onMapChanged stores the newest view as a DrawRequest and posts
 * a draw message. handleMessage then renders the layer into the back Buff, swaps which Buff is
 * ready, and asks the listener to repaint. onPaint copies the ready Buff into a destination image
 * under the read lock, while swapBuff takes the write lock, so a paint always uses one stable
 * index.
 */
package mapwork.swift.controls.mapcontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mapwork.swift.background.BackgroundLayer;
import mapwork.swift.background.BackgroundLayerListener;
import mapwork.swift.draw2d.MapImage;
import mapwork.swift.system.MapBounds;

//没啥说的 就是个图层封装
public class BackGround extends Handler
{
	/**
	 * Exactly two buffers are added in the constructor, and the index arithmetic below relies on
	 * that count.
	 */
	private List<Buff> mBuffs = null;
	/**
	 * Index of the buffer that painting reads; the other one, (index+1)%2, is the one drawing
	 * writes into.
	 */
	private int mReadyBuffIndex = 0;
	private BackgroundLayer mLayer = null;
	/**
	 * Only the newest request is kept, so several onMapChanged calls made before the message is
	 * handled collapse into one draw of the last view.
	 */
	private DrawRequest mLastDrawRequest = null;
	private boolean mDrawing = false;
	private BackGroundListener mListener = null;
	
	private static final int Msg_NeedDraw = 2500;
	
	/**
	 * These locks guard mReadyBuffIndex: paint calls read it and swapBuff writes it.
	 */
	private Lock readLock;
	private Lock writeLock;
	
	public void SetListener(BackGroundListener listener)
	{
		mListener = listener;
	}
	
	public static class DrawRequest
	{
		public double cx = 0;
		public double cy = 0;
		public double scale = 0;
		public int w = 0;
		public int h = 0;
		/**
		 * Counter shared by every request; signNum runs 1 to 999 and then wraps, since after 999
		 * the next value is (999+1)%1000 = 0.
		 */
		private static int lastsignNum = 0;
		public int signNum = 0;
		
		public DrawRequest(final double _cx, final double _cy, final double _scale, final int _w, final int _h)
		{
			cx = _cx;
			cy = _cy;
			scale = _scale;
			w = _w;
			h = _h;
			signNum=(lastsignNum+1)%1000;
			lastsignNum=signNum;
		}
		
		/**
		 * The bounds span w*scale by h*scale map units centred on (cx, cy); for example cx=100,
		 * scale=2, w=10 gives minx 90 and maxx 110.
		 */
		public MapBounds getBounds()
		{
			MapBounds result=new MapBounds();
			final double dw=w;
			final double dh=h;
			result.minx=cx-scale*dw/2;
			result.maxx=cx+scale*dw/2;
			result.miny=cy-scale*dh/2;
			result.maxy=cy+scale*dh/2;
			return result;
		}
	};
	
	BackgroundLayerListener mBackgroundLayerListener = new BackgroundLayerListener()
	{
		@Override
		public void onNeedPaint(BackgroundLayer layer)
		{
			if (mListener != null) mListener.onNeedPaint(BackGround.this);
		}
		
		@Override
		public void onNeedDraw(BackgroundLayer layer)
		{
			// The layer's request is not served here; posting defers the redraw to handleMessage,
			// which uses mLastDrawRequest.
			sendEmptyMessage(Msg_NeedDraw);
		}
	};
	
	public BackGround(Looper loop)
	{
		super(loop);
		mBuffs = new ArrayList<Buff>();
		mBuffs.add(new Buff());
		mBuffs.add(new Buff());
		mReadyBuffIndex = 0;
		ReentrantReadWriteLock lock=new ReentrantReadWriteLock();
		readLock=lock.readLock();
		writeLock=lock.writeLock();
	};
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		switch (msg.what)
		{
		case Msg_NeedDraw:
			// A message that arrives mid-draw is requeued rather than dropped.
			if (mDrawing)
			{
				sendEmptyMessage(Msg_NeedDraw);
			}
			else
			{
				mDrawing = true;
				if (mLayer != null && mLastDrawRequest != null)
				{
					// Rendering goes into the back buffer, so painting keeps showing the previous
					// ready image until the swap.
					getDrawingBuff().drawLayer(mLayer, mLastDrawRequest);
				}
				// The swap happens even when nothing was drawn because the layer or the request is
				// null.
				swapBuff();
				if (mListener != null) mListener.onNeedPaint(BackGround.this);
				mDrawing = false;
			}
			break;
			
		default:
			break;
		}
	}
	
	private void swapBuff()
	{
		try
		{
			writeLock.lock();
			if (mReadyBuffIndex == 0)
			{
				mReadyBuffIndex = 1;
			}
			else
			{
				mReadyBuffIndex = 0;
			}
		}
		finally
		{
			writeLock.unlock();
		}
	}
	
	private Buff getReadyBuff()
	{
		return mBuffs.get(mReadyBuffIndex);
	}
	
	private Buff getDrawingBuff()
	{
		// With ready index 0 this picks 1, and with 1 it picks (1+1)%2 = 0.
		return mBuffs.get((mReadyBuffIndex + 1) % 2);
	}
	
	public void SetLayer(BackgroundLayer layer)
	{
		// The old layer's listener is detached so that layer can no longer post draws here.
		if (mLayer != null) mLayer.SetListener(null);
		mLayer = layer;
		if (mLayer != null) mLayer.SetListener(mBackgroundLayerListener);
	}

	public void onMapChanged(final double cx, final double cy, final double scale, final int w, final int h)
	{
		// Without a layer the view is not recorded, so a layer set later has no request until the
		// next map change.
		if(mLayer!=null)
		{
			mLastDrawRequest=new DrawRequest(cx, cy, scale, w, h);
			sendEmptyMessage(Msg_NeedDraw);
		}
		
	}

	public void onPaint(final MapImage dst)
	{
		if(mLayer!=null)
		{
			try
			{
				readLock.lock();
				getReadyBuff().onPaint(dst);
			}
			finally
			{
				readLock.unlock();
			}
		}
	}
	
	public void onPaint(final MapImage dst, final float degree)
	{
		if(mLayer!=null)
		{
			try
			{
				readLock.lock();
				getReadyBuff().onPaint(dst,degree);
			}
			finally
			{
				readLock.unlock();
			}
		}
	}

	public static class Buff
	{
		MapImage mImage = null;
		public ReentrantReadWriteLock mLock=null;

		public Buff()
		{
			mImage = new MapImage();
			mLock=new ReentrantReadWriteLock();
		}

		public void drawLayer(BackgroundLayer layer, final DrawRequest drawRequest)
		{
			try
			{
				mLock.writeLock().lock();
				// A zero width or height skips rendering and leaves the buffer's earlier content
				// in place.
				if (layer != null&&drawRequest.w!=0&&drawRequest.h!=0)
				{
					mImage.onChanged(drawRequest.cx, drawRequest.cy, drawRequest.scale, drawRequest.w, drawRequest.h, 0);
					layer.Draw(mImage,drawRequest);
				}
			}
			finally
			{
				mLock.writeLock().unlock();
			}
		}
		
		public void onPaint(final MapImage dst)
		{
			// Both images must be valid; otherwise the paint is skipped without taking the lock.
			if (mImage.valid() && dst.valid())
			{
				try
				{
					mLock.readLock().lock();
					dst.drawMapImage(mImage);
				}
				finally
				{
					mLock.readLock().unlock();
				}
			}
		}
		
		public void onPaint(final MapImage dst, final float degree)
		{
			if (mImage.valid() && dst.valid())
			{
				try
				{
					mLock.readLock().lock();
					dst.drawMapImage(mImage, degree);
				}
				finally
				{
					mLock.readLock().unlock();
				}
			}
		}
	}
}
