/*
 * Fits the view to the map control's full extent with a margin, or centers on it when the extent
 * is a single point, then refreshes the map.
 */
package mapwork.swift.tools;

import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Rectangle;

/**
 * 全幅视图镜头的离线命令。
 */
public class FullViewCommand extends BaseCommand {
	
	@Override
	public void excute() {
		Rectangle rect = m_mapcontrol.GetFullExtent();
		double dleft = rect.GetLeft();
		double dright = rect.GetRight();
		double dtop = rect.GetTop();
		double tbottom = rect.GetBottom();
		// An inverted extent returns before RefreshMap, leaving the view unchanged.
		if(dleft > dright || tbottom > dtop)
		{
			//全幅条件有问题，直接返回
			return;
		}
		else if(rect.GetLeft() == rect.GetRight() && rect.GetTop() == rect.GetBottom())
		{
			Point point = new Point(rect.GetLeft(), rect.GetTop());
			m_mapcontrol.CenterAt(point);
			// A zero-size extent has no width to fit, so the scale is set to 1 directly.
			m_mapcontrol.SetScale(1);			
		}
		else
		{
			/* 四周各扩展十分之一的边距 */
			double w = (rect.GetRight() - rect.GetLeft())/10;			
			// Example: a width of 100 gives w = 10, so the extent that gets set is 120 wide.
			double h = (rect.GetTop() - rect.GetBottom())/10;
			
			rect.SetLeft(rect.GetLeft() - w);
			rect.SetRight(rect.GetRight() + w);
			rect.SetTop(rect.GetTop() + h);
			rect.SetBottom(rect.GetBottom() - h);
			m_mapcontrol.SetExtent(rect);
		}

		m_mapcontrol.RefreshMap();
	}

}
