/*
 * A single point with X, Y, Z and M values and its own KGTPoint GeometryDefine. Each constructor
 * and setter keeps the ranges set to min = max = the current value. Constructors choose the flags:
 * (x, y) sets none, (x, y, z) sets Z only, (x, y, z, m) sets both, and the others take the flags
 * explicitly. Distance, nearest point and the on-segment test pass X and Y to static native
 * methods.
 */
package mapwork.swift.geometry;

import mapwork.swift.geometry.GeometryDefine.KGeometryType;

//点
public class Point extends Geometry {
	GeometryDefine m_geomdefn;
	double m_x;
	double m_y;
	double m_z;
	double m_m;

	/**
	 * No M or Z flag is set, so the Z and M ranges stay in their empty (0, -1) state.
	 */
	public Point() {
		
		m_geomdefn = new GeometryDefine(KGeometryType.KGTPoint, false, false);
		m_x = 0;
		m_y = 0;
		
		m_geomdefn.SetXRange(m_x, m_x);
		m_geomdefn.SetYRange(m_y, m_y);
	}

	/**
	 * A range whose flag is off stays empty. The field itself is still 0, the Java default.
	 */
	public Point(boolean hasm, boolean hasz) {

		m_geomdefn = new GeometryDefine(KGeometryType.KGTPoint, hasm, hasz);
		m_x = 0;
		m_y = 0;
		m_geomdefn.SetXRange(m_x, m_x);
		m_geomdefn.SetYRange(m_y, m_y);
		
		if(hasm) {
			m_m = 0;
			m_geomdefn.SetMRange(m_m, m_m);
		}
		
		if(hasz) {
			m_z = 0;
			m_geomdefn.SetZRange(m_z, m_z);
		}		
	}

	public Point(double x, double y) {

		m_geomdefn = new GeometryDefine(KGeometryType.KGTPoint, false, false);
		m_x = x;
		m_y = y;
		
		m_geomdefn.SetXRange(x, x);
		m_geomdefn.SetYRange(y, y);
	}
	
	public Point(double x, double y, double z) {
		
		m_geomdefn = new GeometryDefine(KGeometryType.KGTPoint, false, true);
		m_x = x;
		m_y = y;
		m_z = z;
		
		m_geomdefn.SetXRange(x, x);
		m_geomdefn.SetYRange(y, y);
		m_geomdefn.SetZRange(z, z);
	}
	
	public Point(double x, double y, double z, double m) {
		
		m_geomdefn = new GeometryDefine(KGeometryType.KGTPoint, true, true);
		m_x = x;
		m_y = y;
		m_z = z;
		m_m = m;
		
		m_geomdefn.SetXRange(x, x);
		m_geomdefn.SetYRange(y, y);
		m_geomdefn.SetZRange(z, z);
		m_geomdefn.SetMRange(m, m);
	}
	
	
	public Point(double x, double y, boolean hasm, boolean hasz) {

		m_geomdefn = new GeometryDefine(KGeometryType.KGTPoint, hasm, hasz);
		m_x = x;
		m_y = y;
		m_geomdefn.SetXRange(x, x);
		m_geomdefn.SetYRange(y, y);
		
		if(hasm) {
			m_m = 0;
			m_geomdefn.SetMRange(m_m, m_m);
		}
		
		if(hasz) {
			m_z = 0;
			m_geomdefn.SetZRange(m_z, m_z);
		}
	}
	
	public boolean IsPoint() {
		return true;
	}
	
	/**
	 * The four-value Set also fills the Z and M ranges, even when those flags are off.
	 */
	public Geometry Clone() {
		Point point = new Point(m_geomdefn.GetHasM(), m_geomdefn.GetHasZ());
		point.Set(m_x, m_y, m_z, m_m);
		return point;
	}
	
	public GeometryDefine GetGeometryDefine() {
		return m_geomdefn;
	}
	
	/**
	 * Z and M and their ranges are left unchanged.
	 */
	public void Set(double x, double y) {
		m_x = x;
		m_y = y;
		m_geomdefn.SetXRange(x, x);
		m_geomdefn.SetYRange(y, y);
	}
	
	public void Set(double x, double y, double z) {
		m_x = x;
		m_y = y;
		m_z = z;
		m_geomdefn.SetXRange(x, x);
		m_geomdefn.SetYRange(y, y);
		m_geomdefn.SetZRange(z, z);
	}
	
	
	public void Set(double x, double y, double z, double m) {
		m_x = x;
		m_y = y;
		m_z = z;
		m_m = m;
		m_geomdefn.SetXRange(x, x);
		m_geomdefn.SetYRange(y, y);
		m_geomdefn.SetZRange(z, z);
		m_geomdefn.SetMRange(m, m);
	}
	
	public void SetX(double x) {
		m_x = x;
		m_geomdefn.SetXRange(x, x);
	}
	
	public void SetY(double y) {
		m_y = y;
		m_geomdefn.SetYRange(y, y);
	}
	
	/**
	 * The value and its range are set whether or not the M flag is on. SetZ works the same way.
	 */
	public void SetM(double m) {
		m_m = m;
		m_geomdefn.SetMRange(m, m);
	}
	
	public void SetZ(double z) {
		m_z = z;
		m_geomdefn.SetZRange(z, z);
	}

	public double GetX() {
		return m_x;
	}
	
	public double GetY() {
		return m_y;
	}
	
	public double GetM() {
		return m_m;
	}
	
	public double GetZ() {
		return m_z;
	}
	
	public double GetDist(Geometry geo) {
		return getPointMinDist(m_x, m_y, geo);
	}
	
	public Point GetNearestPoint(Geometry geo) {
		return getPointMinDistPoint(m_x, m_y, geo);
	}
	
	/**
	 * The segment's two end points go to the native test, and only a result of 1 means the point
	 * lies on it.
	 */
	public Boolean OnVector(Vector v) {
		if(1 == onVector(m_x, m_y, v.GetStartX(), v.GetStartY(), v.GetStopX(), v.GetStopY()))
			return true;
		
		return false;
	}
	
	/**
	 * Only X and Y are compared, each within 1e-13. Example: (1, 2) and (1 + 1e-14, 2) are equal,
	 * but a difference of 1e-12 is not. PointList.Clockwise uses this to spot a repeated closing
	 * point.
	 */
	public boolean isEqual(Point point) {
		if(Math.abs(m_x - point.GetX()) > 1.0E-13 || Math.abs(m_y - point.GetY()) > 1.0E-13)
		{
			return false;
		}
		return true;
	}
	

	@Override
	protected void finalize() {
			super.finalize();
	}
	
	
	private static native double getPointMinDist(double x, double y, Geometry geo);
	private static native Point getPointMinDistPoint(double x, double y, Geometry geo);
	private static native int onVector(double x, double y, double start_x, double start_y, double stop_x, double stop_y);
}
