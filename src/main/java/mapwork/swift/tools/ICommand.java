package mapwork.swift.tools;

import mapwork.swift.controls.MapControl;

/**
 * 命令工具的接口。
 */
public interface ICommand {

	/**
	 * 执行命令。
	 */
	public void excute();
	
	/**
	 * 在执行命令前调用，初始化命令对应的桥接对象MapControl。
	 * @param mapcontrol
	 */
	public void onCreate(MapControl mapcontrol);
}
