package mapwork.swift.background;

import java.util.EventListener;

/**
 * 背景图层事件侦听器
 * 
 * <p>
 * 背景图层事件侦听器是背景图层事件接收者，如背景图层绘制完成事件、背景图层有新内容待绘制事件等
 * </p>
 * 
 */
public abstract class BackgroundLayerListener implements EventListener {
	/**
	 * 绘制完成事件
	 * 
	 * @param bgLayer
	 *            背景图层对象
	 */
	public abstract void onNeedPaint(BackgroundLayer bgLayer);

	/**
	 * 新内容待绘制事件
	 * 
	 * @param bgLayer
	 *            背景图层对象
	 */
	public abstract void onNeedDraw(BackgroundLayer bgLayer);
}
