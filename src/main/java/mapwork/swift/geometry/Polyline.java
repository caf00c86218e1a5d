/*
 * Holds a polyline as a list of parts (segments), each a PointList, and widens the X, Y and, when
 * enabled, M and Z ranges in its GeometryDefine as points are added or changed. The editing and
 * access methods mirror Polygon's, without interior rings. The getters return 0 or 0.0 for a seg
 * that is too large, and deletions leave the ranges as they were. GetLength adds up the lengths of
 * the parts.
 */
package mapwork.swift.geometry;

import java.util.ArrayList;

public class Polyline extends Geometry {

	GeometryDefine m_geomdefn;
	ArrayList<PointList> m_arrSegment;

	public Polyline() {
		m_geomdefn = new GeometryDefine(GeometryDefine.KGeometryType.KGTPolyline, false, false);
		m_arrSegment = new ArrayList<PointList>();
	}

	public Polyline(boolean hasm, boolean hasz) {
		m_geomdefn = new GeometryDefine(GeometryDefine.KGeometryType.KGTPolyline, hasm, hasz);
		m_arrSegment = new ArrayList<PointList>();
	}

	@Override
	protected void finalize() {
		super.finalize();
	}

	// virtual functions
	public boolean IsPolyline() {
		return true;
	}

	public Geometry Clone() {
		// The copy starts with fresh ranges, and AddSegment rebuilds them from the cloned points.
		Polyline pln = new Polyline(m_geomdefn.GetHasM(), m_geomdefn.GetHasZ());
		for (int i = 0; i < m_arrSegment.size(); i++) {
			pln.AddSegment(m_arrSegment.get(i).Clone());
		}
		return pln;
	}

	public GeometryDefine GetGeometryDefine() {
		return m_geomdefn;
	}

	// define edit functions
	public void AddSegment(PointList pl) {
		m_arrSegment.add(pl);
		// Every point of the new part widens X and Y, and widens M or Z only when the definition
		// carries them.
		for (int i = 0; i < pl.getSize(); i++) {
			Point p = pl.GetPoint(i);

			m_geomdefn.UnionX(p.GetX());
			m_geomdefn.UnionY(p.GetY());

			if (m_geomdefn.GetHasM()) {
				m_geomdefn.UnionM(p.GetM());
			}

			if (m_geomdefn.GetHasZ()) {
				m_geomdefn.UnionZ(p.GetZ());
			}
		}
	}

	public void AddPoint(int seg, double x, double y) {
		// A seg equal to the part count first appends an empty part, and a larger seg is ignored.
		// With 1 part, seg 1 creates a second part and seg 2 does nothing.
		if (seg > m_arrSegment.size()) {
			return;
		}

		if (seg == m_arrSegment.size()) {
			m_arrSegment.add(new PointList());
		}

		// The new point's M and Z are 0.0, so 0.0 is folded into those ranges when they are
		// tracked.
		m_arrSegment.get(seg).AddPoint(new Point(x, y, 0.0, 0.0));

		m_geomdefn.UnionX(x);
		m_geomdefn.UnionY(y);
		if (m_geomdefn.GetHasM()) {
			m_geomdefn.UnionM(0.0);
		}

		if (m_geomdefn.GetHasZ()) {
			m_geomdefn.UnionZ(0.0);
		}
	}

	public void InsertPoint(int seg, int index, double x, double y) {
		// InsertPoint needs an existing part and never creates one.
		if (seg >= m_arrSegment.size()) {
			return;
		}

		m_arrSegment.get(seg).InsertPoint(index, new Point(x, y, 0.0, 0.0));

		m_geomdefn.UnionX(x);
		m_geomdefn.UnionY(y);

		if (m_geomdefn.GetHasM()) {
			m_geomdefn.UnionM(0.0);
		}

		if (m_geomdefn.GetHasZ()) {
			m_geomdefn.UnionZ(0.0);
		}
	}

	public void Set(int seg, int index, double x, double y) {
		if (seg >= m_arrSegment.size()) {
			return;
		}

		m_arrSegment.get(seg).SetX(index, x);
		m_arrSegment.get(seg).SetY(index, y);

		m_geomdefn.UnionX(x);
		m_geomdefn.UnionY(y);

		// Set changes only X and Y, so the point's stored M and Z are read back to keep the ranges
		// covering them.
		if (m_geomdefn.GetHasM()) {
			m_geomdefn.UnionM(m_arrSegment.get(seg).GetM(index));
		}

		if (m_geomdefn.GetHasZ()) {
			m_geomdefn.UnionZ(m_arrSegment.get(seg).GetZ(index));
		}
	}

	public void SetM(int seg, int index, double m) {
		if (seg >= m_arrSegment.size()) {
			return;
		}

		m_arrSegment.get(seg).SetM(index, m);

		if (m_geomdefn.GetHasM()) {
			m_geomdefn.UnionM(m);
		}
	}

	public void SetZ(int seg, int index, double z) {
		if (seg >= m_arrSegment.size()) {
			return;
		}

		m_arrSegment.get(seg).SetZ(index, z);

		if (m_geomdefn.GetHasZ()) {
			m_geomdefn.UnionZ(z);
		}
	}

	public double GetX(int seg, int index) {
		// Only a seg that is too large is caught; a negative seg reaches ArrayList.get and throws.
		if (seg >= m_arrSegment.size()) {
			return 0.0;
		}

		return m_arrSegment.get(seg).GetX(index);
	}

	public double GetY(int seg, int index) {
		if (seg >= m_arrSegment.size()) {
			return 0.0;
		}

		return m_arrSegment.get(seg).GetY(index);
	}

	public double GetM(int seg, int index) {
		if (seg >= m_arrSegment.size()) {
			return 0.0;
		}

		return m_arrSegment.get(seg).GetM(index);
	}

	public double GetZ(int seg, int index) {
		if (seg >= m_arrSegment.size()) {
			return 0.0;
		}

		return m_arrSegment.get(seg).GetZ(index);
	}

	public void DeletePoint(int seg, int index) {
		if (seg >= m_arrSegment.size()) {
			return;
		}

		m_arrSegment.get(seg).Remove(index);
	}

	public void DeleteSegment(int seg) {
		// With no bounds check here, a bad seg makes ArrayList.remove throw
		// IndexOutOfBoundsException.
		m_arrSegment.remove(seg);
	}

	// data access function
	public int GetSegmentCount() {
		return m_arrSegment.size();
	}

	public int GetPointCount(int seg) {
		if (seg >= m_arrSegment.size()) {
			return 0;
		}

		return m_arrSegment.get(seg).getSize();
	}

	//===========================================================
	// functions

	public double GetLength() {
		// Adds up each part's own length, so the gaps between parts are not counted. A polyline
		// with no parts gives 0.
		double len = 0;

		for (int i = 0; i < m_arrSegment.size(); i++) {
			len += m_arrSegment.get(i).getLength();
		}
		return len;
	}
}
