/*
 * Holds an axis-aligned box as left, top, right and bottom edges, plus min/max pairs for M and Z.
 * Each setter writes its field and then resets that axis's whole range in the GeometryDefine from
 * the current pair. Ranges are therefore replaced here, rather than only widened as in Polygon and
 * Polyline. Width and height are plain differences of the edges.
 */
package mapwork.swift.geometry;

public class Rectangle extends Geometry {

	// data members
	GeometryDefine m_geomdefn;
	/**
	 * Y runs from m_b to m_t, as SetYRange(m_b, m_t) and GetHeight show.
	 */
	double m_b, m_l, m_r, m_t;
	double m_maxm, m_minm;
	double m_maxz, m_minz;

	public Rectangle() {
		m_geomdefn = new GeometryDefine(GeometryDefine.KGeometryType.KGTRectangle, false, false);
		m_b = 0;
		m_l = 0;
		// With l and b at 0 and r and t at -1, a new rectangle has a width and height of -1. The
		// definition's ranges are not set here.
		m_r = -1;
		m_t = -1;
		m_maxm = 0;
		m_minm = 0;
		m_maxz = 0;
		m_minz = 0;
	}

	public Rectangle(boolean hasm, boolean hasz) {
		m_geomdefn = new GeometryDefine(GeometryDefine.KGeometryType.KGTRectangle, hasm, hasz);
		m_b = 0.0;
		m_l = 0.0;
		m_r = -1.0;
		m_t = -1.0;
		m_maxm = 0.0;
		m_minm = 0.0;
		m_maxz = 0.0;
		m_minz = 0.0;
	}

	/**
	 * Arguments come in l, t, r, b order, while the Y range is passed as (b, t). This form sets no
	 * M or Z range.
	 */
	public Rectangle(double l, double t, double r, double b) {
		m_geomdefn = new GeometryDefine(GeometryDefine.KGeometryType.KGTRectangle, false, false);

		m_l = l;
		m_b = b;
		m_t = t;
		m_r = r;
		m_geomdefn.SetXRange(m_l, m_r);
		m_geomdefn.SetYRange(m_b, m_t);

		m_maxm = 0.0;
		m_minm = 0.0;
		m_maxz = 0.0;
		m_minz = 0.0;
	}

	public Rectangle(double l, double t, double r, double b, boolean hasm, boolean hasz) {
		m_geomdefn = new GeometryDefine(GeometryDefine.KGeometryType.KGTRectangle, hasm, hasz);

		m_l = l;
		m_b = b;
		m_t = t;
		m_r = r;

		m_maxm = 0.0;
		m_minm = 0.0;
		m_maxz = 0.0;
		m_minz = 0.0;

		m_geomdefn.SetXRange(m_l, m_r);
		m_geomdefn.SetYRange(m_b, m_t);
		m_geomdefn.SetMRange(0.0, 0.0);
		m_geomdefn.SetZRange(0.0, 0.0);
	}

	@Override
	protected void finalize() {
		super.finalize();
	}

	// virtual functions
	public boolean IsRectangle() {
		return true;
	}

	public Geometry Clone() {
		// The constructor sets the copy's edges and zeroes its M and Z. SetM and SetZ then restore
		// this rectangle's M and Z pairs.
		Rectangle rect = new Rectangle(m_l, m_t, m_r, m_b, m_geomdefn.GetHasM(), m_geomdefn.GetHasZ());
		rect.SetM(m_minm, m_maxm);
		rect.SetZ(m_minz, m_maxz);
		return rect;
	}

	public GeometryDefine GetGeometryDefine() {
		return m_geomdefn;
	}

	// define edit functions
	public void Set(double l, double t, double r, double b) {
		m_l = l;
		m_b = b;
		m_t = t;
		m_r = r;
		m_geomdefn.SetXRange(m_l, m_r);
		m_geomdefn.SetYRange(m_b, m_t);
	}

	public void SetM(double min, double max) {
		m_minm = min;
		m_maxm = max;

		m_geomdefn.SetMRange(m_minm, m_maxm);
	}

	public void SetZ(double min, double max) {
		m_minz = min;
		m_maxz = max;
		m_geomdefn.SetZRange(m_minz, m_maxz);
	}

	public void SetLeft(double l) {
		m_l = l;
		m_geomdefn.SetXRange(m_l, m_r);
	}

	public void SetTop(double t) {
		m_t = t;
		// Each single-edge setter resets the axis range from both stored edges; SetTop(5) with
		// bottom 1 gives a Y range of (1, 5).
		m_geomdefn.SetYRange(m_b, m_t);
	}

	public void SetRight(double r) {
		m_r = r;
		m_geomdefn.SetXRange(m_l, m_r);
	}

	public void SetBottom(double b) {
		m_b = b;
		m_geomdefn.SetYRange(m_b, m_t);
	}

	public void SetMinM(double m) {
		m_minm = m;
		m_geomdefn.SetMRange(m_minm, m_maxm);
	}

	public void SetMaxM(double m) {
		m_maxm = m;

		m_geomdefn.SetMRange(m_minm, m_maxm);
	}

	public void SetMinZ(double z) {
		m_minz = z;
		m_geomdefn.SetZRange(m_minz, m_maxz);
	}

	public void SetMaxZ(double z) {
		m_maxz = z;
		m_geomdefn.SetZRange(m_minz, m_maxz);
	}

	// data access function
	public double GetLeft() {
		return m_l;
	}

	public double GetTop() {
		return m_t;
	}

	public double GetRight() {
		return m_r;
	}

	public double GetBottom() {
		return m_b;
	}

	public double GetMinM() {
		return m_minm;
	}

	public double GetMaxM() {
		return m_maxm;
	}

	public double GetMinZ() {
		return m_minz;
	}

	public double GetMaxZ() {
		return m_maxz;
	}

	public double GetWidth() {
		// The edges are not kept in order, so this can be negative, for example -1 for a rectangle
		// made by the default constructor.
		return m_r - m_l;
	}

	public double GetHeight() {
		return m_t - m_b;
	}
}
