/*
 * Holds a polygon as a list of outer rings (segments), each a PointList, beside a parallel list
 * that gives every outer ring its own list of interior rings. AddSegment, AddPoint, InsertPoint,
 * Set, SetM and SetZ widen the X and Y ranges kept in the shared GeometryDefine, and also the M
 * and Z ranges when the definition has them. Deleting points or rings leaves those ranges as they
 * were. Area, center, intersection and cutting by a polyline are done by static native methods
 * that receive this whole object.
 */
package mapwork.swift.geometry;

import java.util.ArrayList;

public class Polygon extends Geometry
{
	GeometryDefine	m_geomdefn;
	/**
	 * Outer rings; index i here pairs with index i of m_interiors.
	 */
	ArrayList<PointList> m_arrSegment;
	/**
	 * Interior rings grouped by outer ring. AddSegment, AddPoint and DeleteSegment keep it the
	 * same length as m_arrSegment, and Clone and the interior getters rely on that when they index
	 * it by seg.
	 */
	ArrayList<ArrayList<PointList>> m_interiors;

	public Polygon()
	{
		// The no-argument form has neither M nor Z, so edits widen only the X and Y ranges.
		m_geomdefn = new GeometryDefine( GeometryDefine.KGeometryType.KGTPolygon, false, false );
		m_arrSegment = new ArrayList<PointList>();
		m_interiors = new ArrayList<ArrayList<PointList>>();
	}

	public Polygon( boolean hasm, boolean hasz )
	{
		m_geomdefn	= new GeometryDefine( GeometryDefine.KGeometryType.KGTPolygon, hasm, hasz);
		m_arrSegment = new ArrayList<PointList>();
		m_interiors = new ArrayList<ArrayList<PointList>>();
	}

	// virtual functions
	public boolean	IsPolygon()
	{
		return true;
	}

	public Geometry	Clone()
	{
		// The copy starts with fresh ranges and rebuilds them as cloned rings go through
		// AddSegment. Interior rings are added only after their outer ring, because AddInterior
		// ignores a seg that does not exist yet.
		Polygon poly	= new Polygon(m_geomdefn.GetHasM(),m_geomdefn.GetHasZ());
		for (int i=0;i<m_arrSegment.size();i++)
		{
			poly.AddSegment( m_arrSegment.get(i).Clone() );
			for (int j=0;j<m_interiors.get(i).size(); j++){
				poly.AddInterior(i,m_interiors.get(i).get(j).Clone());
			}
		}
		return poly;
	}

	public GeometryDefine GetGeometryDefine()
	{		
		return m_geomdefn;
	}

	// define edit functions
	public void	AddSegment( PointList pl )
	{
		m_arrSegment.add( pl );
		// Gives the new ring an empty interior list so the two lists stay the same length.
		m_interiors.add(new ArrayList<PointList>());
		for (int i = 0; i < pl.getSize(); i++) {
			Point p = pl.GetPoint(i);

			// Each point of the added ring widens the ranges; M and Z count only when the
			// definition carries them.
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

	public void	AddPoint( int seg, double x, double y )
	{
		// seg may equal the current ring count, which starts a new ring; anything larger is
		// ignored. With 2 rings, seg 2 opens a third ring and seg 3 does nothing.
		if( seg > m_arrSegment.size() )
			return;

		if( seg == m_arrSegment.size() ){
			m_arrSegment.add( new PointList() );
			m_interiors.add( new ArrayList<PointList>() );
		}

		// New points get 0.0 for M and Z, which is why 0.0 is folded into the M and Z ranges
		// below.
		m_arrSegment.get(seg).AddPoint( new Point( x, y, 0.0, 0.0 ) );

		m_geomdefn.UnionX( x );
		m_geomdefn.UnionY( y );
		if( m_geomdefn.GetHasM() )
			m_geomdefn.UnionM( 0.0 );
		if( m_geomdefn.GetHasZ() )
			m_geomdefn.UnionZ( 0.0 );
	}

	public void	InsertPoint( int seg, int index, double x, double y )
	{
		// Unlike AddPoint, this method never creates a ring; seg must already exist, and the index
		// is handled by PointList.InsertPoint.
		if( seg >= m_arrSegment.size() )
			return;

		m_arrSegment.get(seg).InsertPoint( index, new Point( x, y, 0.0, 0.0 ) );
		m_geomdefn.UnionX( x );
		m_geomdefn.UnionY( y );

		if( m_geomdefn.GetHasM() )
			m_geomdefn.UnionM( 0.0 );
		if( m_geomdefn.GetHasZ() )
			m_geomdefn.UnionZ( 0.0 );
	}

	public void	Set( int seg, int index, double x, double y )
	{
		if( seg >= m_arrSegment.size() )
			return;

		m_arrSegment.get(seg).SetX( index, x );
		m_arrSegment.get(seg).SetY( index, y );

		m_geomdefn.UnionX( x );
		m_geomdefn.UnionY( y );
		// Set changes only X and Y, so the point's stored M and Z are read back to keep the ranges
		// covering them.
		if( m_geomdefn.GetHasM() )
			m_geomdefn.UnionM( m_arrSegment.get(seg).GetM( index ) );
		if( m_geomdefn.GetHasZ() )
			m_geomdefn.UnionZ( m_arrSegment.get(seg).GetZ( index ) );
	}

	public void	SetM( int seg, int index, double m )
	{
		if( seg >= m_arrSegment.size() )
			return;

		// The value is stored either way, but the M range is widened only when the definition has
		// M.
		m_arrSegment.get(seg).SetM( index, m );

		if( m_geomdefn.GetHasM() )
			m_geomdefn.UnionM( m );
	}

	public void	SetZ( int seg, int index, double z )
	{
		if( seg >= m_arrSegment.size() )
			return;

		m_arrSegment.get(seg).SetZ( index, z );

		if( m_geomdefn.GetHasZ() )
			m_geomdefn.UnionZ( z );
	}

	public double GetX( int seg, int index )
	{
		// Only a seg that is too large gives 0.0; a negative seg still reaches ArrayList.get and
		// throws. The other point getters follow the same pattern.
		if( seg >= m_arrSegment.size() )
			return 0.0;

		return m_arrSegment.get(seg).GetX( index );
	}

	public double GetY( int seg, int index )
	{
		if( seg >= m_arrSegment.size() )
			return 0.0;

		return m_arrSegment.get(seg).GetY( index );
	}

	public double GetM( int seg, int index )
	{
		if( seg >= m_arrSegment.size() )
			return 0.0;

		return m_arrSegment.get(seg).GetM( index );
	}

	public double GetZ( int seg, int index )
	{
		if( seg >= m_arrSegment.size() )
			return 0.0;

		return m_arrSegment.get(seg).GetZ( index );
	}

	public void DeletePoint( int seg, int index )
	{
		if( seg >= m_arrSegment.size() )
			return;

		// Removing a point does not shrink the ranges in m_geomdefn.
		m_arrSegment.get( seg ).Remove( index );
	}

	public void DeleteSegment( int seg )
	{
		// There is no bounds check, so for a bad seg ArrayList.remove throws
		// IndexOutOfBoundsException. Removing from both lists keeps every interior list paired
		// with its outer ring.
		m_arrSegment.remove( seg );
		m_interiors.remove(seg);
	}

	// data access function
	public int GetSegmentCount()
	{
		return m_arrSegment.size();
	}

	public int GetPointCount( int seg )
	{
		if( seg >= m_arrSegment.size() )
			return 0;

		return m_arrSegment.get(seg).getSize();
	}

	public int GetInteriorCount( int seg )
	{
		if( seg >= m_arrSegment.size() )
			return 0;

		ArrayList<PointList> interior = m_interiors.get(seg);
		return interior.size();
	}

	public int GetInteriorPointCount( int seg, int id )
	{
		// Stays 0 when either seg or id is out of range.
		int count	= 0;

		if( seg < m_arrSegment.size() )
		{
			ArrayList<PointList> interiors = m_interiors.get(seg);
			if( id < interiors.size() )
			{
				PointList interior	= interiors.get( id );
				count = interior.getSize();
			}
		}

		return count;
	}

	public double	GetInteriorX( int seg, int id, int point )
	{
		double dRet	= 0.0;

		if( seg < m_arrSegment.size() )
		{
			ArrayList<PointList> interiors = m_interiors.get(seg);
			if( id < interiors.size() )
			{
				PointList interior = interiors.get( id );
				// seg, id and point are checked in turn, so if any of them is out of range the
				// result is 0.0.
				if( point < interior.getSize() )
					dRet = interior.GetX( point );
			}
		}

		return dRet;
	}


	public double	GetInteriorY( int seg, int id, int point )
	{
		double dRet	= 0.0;

		if( seg < m_arrSegment.size() )
		{
			ArrayList<PointList> interiors = m_interiors.get(seg);
			if( id < interiors.size() )
			{
				PointList interior = interiors.get( id );
				if( point < interior.getSize() )
					dRet = interior.GetY( point );
			}
		}

		return dRet;
	}


	public void AddInterior( int seg, PointList interior )
	{
		// Interior rings can only be attached to an existing outer ring, and others are dropped
		// silently. The ring's points do not widen the ranges.
		if( seg < m_arrSegment.size() )
		{
			ArrayList<PointList> interiors = m_interiors.get(seg);
			interiors.add( interior );
		}
	}


	public void AddInteriorPoint( int seg, int id, double dX, double dY )
	{
		if( seg < m_arrSegment.size() )
		{
			ArrayList<PointList> interiors = m_interiors.get(seg);
			// id may equal the current interior count, which starts a new interior ring, as
			// AddPoint does for outer rings. Interior points never touch the ranges.
			if( id <= interiors.size() )
			{
				if( id == interiors.size() )
				{
					interiors.add( new PointList() );
				}

				PointList interior = interiors.get( id );
				interior.AddPoint( new Point( dX,dY ) );
			}
		}
	}


	//===========================================================
	// functions

	public double	Area()
	{
		return area( this );
	}

	public Point Center( int seg )
	{
		return center( this, seg );
	}

	public void			ClockWise( int seg )
	{
		// An out-of-range seg is ignored. Only the outer ring's PointList goes to Clockwise; its
		// interior rings are not passed.
		if( seg < m_arrSegment.size() )
			m_arrSegment.get(seg).Clockwise();
	}

	public GeometryCollection Intersection( Polygon g )
	{
		return intersection( this, g );
	}

	public GeometryCollection CutByPolyline( Polyline g )
	{
		return cutByPolyline( this, g );
	}

	@Override
    protected void finalize()
 	{  
        super.finalize();
   }

	//===========================================================
	// native functions

	private static native double				area( Polygon g );
	private static native Point				center( Polygon g, int seg );
	private static native GeometryCollection intersection( Polygon g, Polygon g2 );
	private static native GeometryCollection cutByPolyline( Polygon g, Polyline g2 );
}
