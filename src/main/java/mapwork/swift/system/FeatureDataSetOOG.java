/*
 * Extends FeatureDataSet with a list of points addressed by int position, a description string and
 * a geometry, each forwarded to native code with mNative. SetGeometry and Clear report success
 * only when native code returns 1.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.geometry.Point;

public class FeatureDataSetOOG extends FeatureDataSet {
	
	/**
	 * Runs after the protected FeatureDataSet constructor has set mNative to 0, then stores the
	 * given native value.
	 */
	private FeatureDataSetOOG(int nNativeHandle) {
		this.mNative = nNativeHandle;
	}
	
	public void AddPoint(double x,double y,double z)
	{
		FeatureDataSetOOG.addPoint(this.mNative,x,y,z);
	}
	
	/**
	 * point is a position in the list whose size GetPointCount reports; no range check is made
	 * here before the native call.
	 */
	public void UpdatePoint(int point,double x,double y,double z)
	{
		FeatureDataSetOOG.updatePoint(this.mNative, point, x, y, z);
	}
	
	public void DeletePoint(int point)
	{
		FeatureDataSetOOG.deletePoint(this.mNative, point);
	}
	
	public Point GetPoint(int point)
	{
		return FeatureDataSetOOG.getPoint(this.mNative, point);
	}
	
	public void SetDesc(String desc)
	{
		FeatureDataSetOOG.setDesc(this.mNative,desc);
	}
	
	public String GetDesc()
	{
		return FeatureDataSetOOG.getDesc(this.mNative);
	}
	
	public int GetPointCount()
	{
		return FeatureDataSetOOG.getPointCount(this.mNative);
	}
	
	/**
	 * Sets the geometry of the data set itself rather than of a Feature, returning true only for a
	 * native result of 1.
	 */
	public Boolean SetGeometry(Geometry geometry)
	{
		if( 1==FeatureDataSetOOG.setGeometry(this.mNative, geometry) )
			return true;
		else
			return false;
	}
	
	public Geometry GetGeometry()
	{
		return FeatureDataSetOOG.getGeometry(this.mNative);
	}
	
	public Boolean Clear(GeometryDefine.KGeometryType geotype)
	{
		// Sends the codes that GetGeometryType reads, 1 to 4 for point, polyline, polygon and
		// multipoint, so KGTPolygon sends 3. KGTRectangle, KGTMix and KGTUnknown return false
		// without a native call.
		if( geotype==GeometryDefine.KGeometryType.KGTPoint )
		{
			if( 1==FeatureDataSetOOG.clear(this.mNative,1) )
				return true;
			else
				return false;
		}	
		else if( geotype==GeometryDefine.KGeometryType.KGTPolyline )
		{
			if( 1==FeatureDataSetOOG.clear(this.mNative,2) )
				return true;
			else
				return false;
		}
		else if( geotype==GeometryDefine.KGeometryType.KGTPolygon )
		{
			if( 1==FeatureDataSetOOG.clear(this.mNative,3) )
				return true;
			else
				return false;
		}
		else if( geotype==GeometryDefine.KGeometryType.KGTMultiPoint )
		{
			if( 1==FeatureDataSetOOG.clear(this.mNative,4) )
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	static private native void addPoint(int nNative,double x,double y,double z);
	
	static private native void updatePoint(int nNative,int point,double x,double y,double z);
	
	static private native void deletePoint(int nNative,int point);
	
	static private native Point getPoint(int nNative, int point);
	
	static private native void setDesc(int nNative,String desc);
	
	static private native String getDesc(int nNative);
	
	static private native int getPointCount(int nNative);
	
	static private native int setGeometry(int nNative,Geometry geometry);
	
	static private native Geometry getGeometry(int nNative);
	
	static private native int clear(int nNative,int nGeometryType);
}
