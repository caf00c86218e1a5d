/*
 * Abstract base for map background layers. Subclasses supply a coordinate reference system, a
 * layer extent and a Draw routine that renders into a MapImage for a draw request. As a Handler,
 * each layer handles its messages on the Looper given to the constructor, and subclasses notify
 * the shared listener when content must be redrawn.
 */
package mapwork.swift.background;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import mapwork.swift.controls.mapcontrol.BackGround;
import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.draw2d.MapImage;
import mapwork.swift.system.MapBounds;

/**
 * 背景图层接口
 * 
 * <p>
 * 背景图层是指地图背景图层，如影像图层、栅格数据图层等
 * </p>
 * 
 */
public abstract class BackgroundLayer extends Handler {
	/**
	 * Holds at most one listener; null means nobody is notified, and SetListener replaces any
	 * earlier one.
	 */
	protected BackgroundLayerListener mListener = null;

	public BackgroundLayer(Looper looper) {
		super(looper);
	}

	/**
	 * 设置背景图层事件侦听器
	 * 
	 * @param listener
	 *            背景图层事件侦听器
	 */
	public void SetListener(BackgroundLayerListener listener) {
		mListener = listener;
	}

	/**
	 * Only logs the current thread id; nothing is released here.
	 */
	@Override
	protected void finalize() {
		Log.i("(" + android.os.Process.myTid() + ")Swift", "BackgroundLayer finalize");
	}

	/**
	 * 获取坐标参照系
	 * 
	 * @return 坐标参照系
	 */
	public abstract CoordinateReferenceSystem GetCoordinateReferenceSystem();

	/**
	 * 获取背景图层地图对象范围（返回背景图层对象在坐标参照系内的范围）
	 * 
	 * @return 背景图层地图对象范围
	 */
	public abstract MapBounds GetLayerBounds();

	/**
	 * 绘制
	 * 
	 * @param mapimage
	 *            地图图像
	 * @param drawrequest
	 *            绘制请求
	 */
	public abstract void Draw(MapImage mapimage, BackGround.DrawRequest drawrequest);
}
