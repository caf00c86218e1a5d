package mapwork.swift.coordinatesystem;

/**
 * Coordinate system pieces that can be written as WKT text.
 */
public interface WktObject {
	/**
	@brief 将称类转为为WKT字符串
	
	@return 返回WKT字符串
	*/
	public String ToWKT();
}
