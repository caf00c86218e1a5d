/*
 * An ordered list of Point objects that MultiPoint stores its points in. GetPoint, SetPoint and
 * InsertPoint check bounds themselves. The per-coordinate getters and setters and Remove pass the
 * index straight to ArrayList, which throws when it is out of range. The list can also measure its
 * X/Y path length and put a ring into clockwise order.
 */
package mapwork.swift.geometry;

import java.util.ArrayList;

//点集
public class PointList {
	ArrayList<Point> m_points;
	public PointList() {
		m_points = new ArrayList<Point>();
	}
	
	/**
	 * The given list is stored as it is, so later changes to it show up here too.
	 */
	public PointList(ArrayList<Point> points) {
		
		m_points = points;
	}
	
	/**
	 * Points are paired up to the shorter array's length. Each is built with the four-value
	 * constructor, so it has both flags set and Z = M = 0.
	 */
	public PointList(double[] arrx, double[] arry) {
		m_points = new ArrayList<Point>();
		int size = Math.min(arrx.length, arry.length); 
		for(int i = 0; i < size; i++) {
			m_points.add(new Point(arrx[i], arry[i], 0, 0));
		}
	}
	
	/**
	 * The count comes from the X and Y arrays only, so a shorter arrz throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public PointList(double[] arrx, double[] arry, double[] arrz) {
		m_points = new ArrayList<Point>();
		int size = Math.min(arrx.length, arry.length); 
		for(int i = 0; i < size; i++) {
			m_points.add(new Point(arrx[i], arry[i], arrz[i], 0));
		}
	}
	
	public PointList(double[] arrx, double[] arry, double[] arrz, double[] arrm) {
		m_points = new ArrayList<Point>();
		int size = Math.min(arrx.length, arry.length); 
		for(int i = 0; i < size; i++) {
			m_points.add(new Point(arrx[i], arry[i], arrz[i], arrm[i]));
		}
	}
	
	public PointList Clone() {
		// Each Point is copied too, so editing one list's points leaves the other's alone.
		PointList pointList = new PointList();
		for (Point point : m_points)
			pointList.AddPoint((Point) point.Clone());
		return pointList;
	}
	
	
	public void AddPoint(Point point) {
		m_points.add(point);
	}
	
	/**
	 * Example with [A, B, C] and n = 1: appending the last element gives [A, B, C, C], shifting
	 * gives [A, B, B, C], and writing at n gives [A, P, B, C]. With n equal to the size the point
	 * is appended, and with n past the size nothing happens.
	 */
	public void InsertPoint(int n, Point point) {
		if(n <= m_points.size()) {
			if(m_points.size() > 0) {
				m_points.add(m_points.get(m_points.size() - 1));
				for(int pos = m_points.size() - 1; pos > n; pos--) {
					m_points.set(pos, m_points.get(pos - 1));
				}
				m_points.set(n, point);
			}
			else {
				m_points.add(point);
			}
		}
	}
	
	public void SetPoint(int n, Point point) {
		if(n < m_points.size())
			m_points.set(n, point);
	}
	
	public Point GetPoint(int n) {
		return n >= m_points.size() ? null : m_points.get(n);
	}
	
	public int getSize() {
		return m_points.size();
	}

	public void Remove(int n) {
		m_points.remove(n);
	}
	
	public void SetX(int n, double x) {
		m_points.get(n).SetX(x);
	}

	public void SetY(int n, double y) {
		m_points.get(n).SetY(y);
	}

	public void SetZ(int n, double z) {
		m_points.get(n).SetZ(z);
	}

	public void SetM(int n, double m) {
		m_points.get(n).SetM(m);
	}

	public double GetX(int n) {
		return m_points.get(n).GetX();
	}

	public double GetY(int n) {
		return m_points.get(n).GetY();
	}

	public double GetZ(int n) {
		return m_points.get(n).GetZ();
	}
	
	public double GetM(int n) {
		return m_points.get(n).GetM();
	}

	/**
	 * Sums the straight X/Y distances between consecutive points, ignoring Z, with no segment from
	 * the last point back to the first. Example: (0, 0), (3, 4), (3, 0) gives 5 + 4 = 9.
	 */
	public double getLength() {
		int i;
		double len = 0;
		if(m_points.size() < 2) {
			len = 0;
		}
		else {
			len = 0;
			for(i = 1; i < m_points.size(); i++) {
				len += Math.sqrt(Math.pow((m_points.get(i).GetX() - m_points.get(i-1).GetX()), 2) + 
						Math.pow((m_points.get(i).GetY() - m_points.get(i-1).GetY()), 2));
			}
		}
			
		return len;
	}

	public void Clockwise() {
		int i;
		int mCount = m_points.size();
		
		if(mCount < 3)
			return;
		
		// A closing point equal to the first, within isEqual's tolerance, is removed for good, not
		// just for this check.
		if(m_points.get(0).isEqual(m_points.get(mCount - 1))) {
			m_points.remove(mCount - 1);	
		}	
			
		mCount = m_points.size();
		
		// 点数量过低，直接返回
		if(mCount < 3)
			return;
		
		// Sums y_i * (x_{i-1} - x_{i+1}) with the indexes wrapping around, which is twice the
		// signed area. It is positive for counterclockwise order when Y points up. Example: (0,
		// 0), (1, 0), (0, 1) gives 1 * (1 - 0) = 1, so those points get reversed.
		double mArea = m_points.get(0).GetY() * (m_points.get(mCount - 1).GetX() - m_points.get(1).GetX());
		
		for(i = 1; i < m_points.size(); i ++) {
			double k = m_points.get(i).GetY();
			mArea += k * (m_points.get(i - 1).GetX() - m_points.get((i + 1) % mCount).GetX());
		}
		
		if(mArea > 0) {
			// Reverses order by swapping X, Y, Z and M values in place, so each vertex keeps its
			// own Z and M.
			for(i = 0; i < mCount / 2; i++) {
				double tempx = m_points.get(i).GetX();
				double tempy = m_points.get(i).GetY();
				double tempz = m_points.get(i).GetZ();
				double tempm = m_points.get(i).GetM();
				
				m_points.get(i).SetX(m_points.get(mCount - i - 1).GetX());
				m_points.get(i).SetY(m_points.get(mCount - i - 1).GetY());
				m_points.get(i).SetZ(m_points.get(mCount - i - 1).GetZ());
				m_points.get(i).SetM(m_points.get(mCount - i - 1).GetM());
				
				m_points.get(mCount - i - 1).SetX(tempx);
				m_points.get(mCount - i - 1).SetY(tempy);
				m_points.get(mCount - i - 1).SetZ(tempz);
				m_points.get(mCount - i - 1).SetM(tempm);
			}
		}	
	}

	@Override
	protected void finalize(){
		
	}
}
