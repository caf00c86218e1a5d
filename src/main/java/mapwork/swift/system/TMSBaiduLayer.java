/*
 * Creates Baidu TMS layers that run on a dedicated background looper. Each static factory starts a
 * new HandlerThread and hands its looper to a constructor, optionally with a cache size. The
 * constructors only forward both values to the parent layer.
 */
package mapwork.swift.system;

import android.os.HandlerThread;
import android.os.Looper;

import mapwork.swift.background.BaiduTMSLayer;

/**
 * TMS百度地图图层
 */
public class  TMSBaiduLayer extends  BaiduTMSLayer {

	public static BaiduTMSLayer create()
	{
		return TMSBaiduLayer.create_2();
	}

	public static BaiduTMSLayer create(final int cacheSize )
	{
		return TMSBaiduLayer.create_3(cacheSize);
	}

	public TMSBaiduLayer( Looper looper) {			
		super(looper);
	}

	public TMSBaiduLayer( Looper looper, int cacheSize) {
		super (looper, cacheSize);
	}

	public static TMSBaiduLayer create_2()
	{
		HandlerThread tmsbaiduThread = new HandlerThread("tmsbaiduThread");
		// start must come before getLooper, which blocks until the new thread has prepared its
		// looper.
		tmsbaiduThread.start();
		return new TMSBaiduLayer(tmsbaiduThread.getLooper());
	}

	public static TMSBaiduLayer create_3(final int cacheSize) {
		HandlerThread tmsbaiduThread = new HandlerThread("tmsbaiduThread");
		tmsbaiduThread.start();
		return new TMSBaiduLayer(tmsbaiduThread.getLooper(), cacheSize);
	}
}
