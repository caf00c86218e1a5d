/*
 * A set of separate points kept in a PointList, with a KGTMultiPoint GeometryDefine whose X and Y
 * ranges are widened as points are added or moved. The M and Z ranges are widened only when their
 * flags are set. No method here narrows a range: DeletePoint leaves the ranges alone and Set only
 * widens them. The index getters return 0 for an index at or past the count.
 */
package mapwork.swift.geometry;

import mapwork.swift.geometry.GeometryDefine.KGeometryType;

// 多点结构
public class MultiPoint extends Geometry{
	GeometryDefine m_geomdefn;
	PointList m_arrPoint;

	public MultiPoint(boolean hasm, boolean hasz) {
		
		m_geomdefn = new GeometryDefine(KGeometryType.KGTMultiPoint, hasm, hasz);
		m_arrPoint = new PointList();
	}
	
	public boolean IsMultiPoint() {
		return true;
	}
	
	/**
	 * Each point is cloned and added through AddPoint, so the copy rebuilds its ranges from its
	 * points rather than copying the original's ranges.
	 */
	public Geometry Clone() {
		MultiPoint multiPoint = new MultiPoint(m_geomdefn.GetHasM(), m_geomdefn.GetHasZ());
		for(int i = 0; i < m_arrPoint.getSize(); i++)
			multiPoint.AddPoint((Point)m_arrPoint.GetPoint(i).Clone());
		
		return multiPoint;
	}
	
	public GeometryDefine GetGeometryDefine() {
		return m_geomdefn;	
	}
	
	public void AddPoint(Point point) {
		m_arrPoint.AddPoint(point);
		
		m_geomdefn.UnionX(point.GetX());
		m_geomdefn.UnionY(point.GetY());
		
		if(m_geomdefn.GetHasM())
			m_geomdefn.UnionM(point.GetM());
		
		if(m_geomdefn.GetHasZ())
			m_geomdefn.UnionZ(point.GetZ());	
	}
	
	/**
	 * The stored Point(x, y, 0, 0) has M and Z both 0. When a flag is on, that range is widened to
	 * include 0.
	 */
	public void AddPoint(double x, double y) {
		m_arrPoint.AddPoint(new Point(x, y, 0, 0));
		
		m_geomdefn.UnionX(x);
		m_geomdefn.UnionY(y);
		
		if(m_geomdefn.GetHasM())
			m_geomdefn.UnionM(0);
		
		if(m_geomdefn.GetHasZ())
			m_geomdefn.UnionZ(0);
	}
	
	/**
	 * Only the upper bound is checked, so a negative index reaches ArrayList.remove and throws.
	 */
	public void DeletePoint(int point) {
		if(point < m_arrPoint.getSize())
			m_arrPoint.Remove(point);
	}
	
	public void Set(int point, double x, double y) {
		
		if(point < m_arrPoint.getSize()) {
			m_arrPoint.SetX(point, x);
			m_arrPoint.SetY(point, y);
			
			m_geomdefn.UnionX(x);
			m_geomdefn.UnionY(y);
			
			// The point keeps its M and Z, and they are unioned again so the ranges still hold
			// them.
			if(m_geomdefn.GetHasM())
				m_geomdefn.UnionM(m_arrPoint.GetM(point));
			
			if(m_geomdefn.GetHasZ())
				m_geomdefn.UnionZ(m_arrPoint.GetZ(point));
		}
	}
	
	public void SetM(int point, double m) {
		if(point < m_arrPoint.getSize()) {
			m_arrPoint.SetM(point, m);						
			if(m_geomdefn.GetHasM())
				m_geomdefn.UnionM(m);
		}
	}

	public void SetZ(int point, double z) {
		if(point < m_arrPoint.getSize()) {
			m_arrPoint.SetZ(point, z);
			
			if(m_geomdefn.GetHasZ())
				m_geomdefn.UnionZ(z);
		}
	}
	
	public double GetX(int point) {
		return point >= m_arrPoint.getSize() ? 0 : m_arrPoint.GetX(point);
	}
	
	public double GetY(int point) {
		return point >= m_arrPoint.getSize() ? 0 : m_arrPoint.GetY(point);
	}
	
	public double GetM(int point) {
		return point >= m_arrPoint.getSize() ? 0 : m_arrPoint.GetM(point);
	}
	
	public double GetZ(int point) {
		return point >= m_arrPoint.getSize() ? 0 : m_arrPoint.GetZ(point);
	}
	
	public int GetPointCount() {
		return m_arrPoint.getSize();
	}

	@Override
	protected void finalize() {
		
		super.finalize();
	}
	
	
}
