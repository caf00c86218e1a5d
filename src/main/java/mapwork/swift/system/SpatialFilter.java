/*
 * Base spatial filter: starts with native handle 0, which the subclasses replace with the handle
 * from their native ini.
 */
package mapwork.swift.system;

/**
 * 空间过滤器基类，
 */
public class SpatialFilter extends NativeObject {
	protected SpatialFilter() {
		mNative = 0;
	}
}
