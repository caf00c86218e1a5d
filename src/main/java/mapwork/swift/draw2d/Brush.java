package mapwork.swift.draw2d;

import mapwork.swift.system.NativeObject;

/**
 * Brush with a style enum; GetStyle always returns NotStyle and never touches a native handle.
 */
public class Brush extends NativeObject{
	/**
	* 定义画刷的原则类型
	*/
	public enum Style
	{
		NotStyle,
		SolidStyle,
		StyleCount
	};
	public Style GetStyle()
	{
		return Style.NotStyle;
	}
}
