/*
 * Base class for map commands. onCreate stores the MapControl in m_mapcontrol for the excute
 * method of subclasses, which must run afterwards; the default excute does nothing.
 */
package mapwork.swift.tools;

import mapwork.swift.controls.MapControl;

/**
 * 所有命令的基类。<br>
 * 如果要实现命令，判断有无参数，如果没有参数，需要将构造函数屏蔽，避免上层调用时产生误解。
 * 如果有参数，建议如果参数超过2个，请使用重载的方式进行构造。
 */
public class BaseCommand implements ICommand {

	protected MapControl m_mapcontrol;

	public BaseCommand() {

	}

	public void onCreate(MapControl mapcontrol) {
		m_mapcontrol = mapcontrol;
	}

	public void excute() {
	}

}
