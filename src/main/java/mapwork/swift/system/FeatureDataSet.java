/*
 * Adds feature-level access to a DataSet: creating, fetching, counting and searching features,
 * managing fields, and building attribute and spatial indexes, all by passing mNative to static
 * native methods. Native int codes are turned into Java types here. Geometry and field type codes
 * become enum values, and results of 1 become true for the Boolean methods. The field indexes from
 * GetFieldIndex are the ones taken by GetFieldName, GetFieldType, DeleteField, UpdateFieldName and
 * the field accessors of Feature.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.system.data.Data;

public class FeatureDataSet extends DataSet {
	
	/**
	 * Leaves mNative at 0 so that subclasses such as FeatureDataSetOOG can set their own value in
	 * their constructors.
	 */
	protected FeatureDataSet()
	{
		this.mNative = 0;
	}
	
	private FeatureDataSet(int nNativeHandle) {
		this.mNative = nNativeHandle;
	}
	
	public GeometryDefine.KGeometryType GetGeometryType()
	{
		// Starts as KGTUnknown, so any native code outside 1 to 6 gives KGTUnknown. For example,
		// code 3 maps to KGTPolygon.
		GeometryDefine.KGeometryType gt = GeometryDefine.KGeometryType.KGTUnknown;
	
		int igeotype = FeatureDataSet.getGeometryType(this.mNative);
		switch( igeotype )
		{
		case 1:gt=GeometryDefine.KGeometryType.KGTPoint;break;
		case 2:gt=GeometryDefine.KGeometryType.KGTPolyline;break;
		case 3:gt=GeometryDefine.KGeometryType.KGTPolygon;break;
		case 4:gt=GeometryDefine.KGeometryType.KGTMultiPoint;break;
		case 5:gt=GeometryDefine.KGeometryType.KGTRectangle;break;
		case 6:gt=GeometryDefine.KGeometryType.KGTMix;break;
		default:gt=GeometryDefine.KGeometryType.KGTUnknown;
		}
		
		return gt;
	}
	
	public Feature NewFeature()
	{
		return FeatureDataSet.newFeature(this.mNative);
	}
	
	
	public Feature GetFeature(int nFID)
	{
		return FeatureDataSet.getFeature(this.mNative,nFID);
	}
	
	public int GetFeatureCount()
	{
		return FeatureDataSet.getFeatureCount(this.mNative);
	}
	
	/**
	 * Both filters go to native search unchanged; the returned FeatureCursor is then walked with
	 * MoveFirst and MoveNext.
	 */
	public FeatureCursor Search(QueryFilter queryfilter,SpatialFilter spatialfilter)
	{
		return FeatureDataSet.search(this.mNative,queryfilter,spatialfilter);
	}
	
	public int GetFieldCount()
	{
		return FeatureDataSet.getFieldCount(this.mNative);
	}
	
	public int GetFieldIndex(String fieldname)
	{
		return FeatureDataSet.getFieldIndex(this.mNative,fieldname);
	}
	
	public String GetFieldName(int fieldindex)
	{
		return FeatureDataSet.getFieldName(this.mNative,fieldindex);
	}
	
	public Data.DataType GetFieldType(int fieldindex)
	{
		Data.DataType dt = Data.DataType.DTUnknown;
		
		// Codes 1, 2 and 3 mean int, double and string. NewField sends the same codes, so a field
		// made with DTString reads back as DTString through code 3.
		int datatype = FeatureDataSet.getFieldType(this.mNative,fieldindex);
		switch( datatype )
		{
		case 1:dt=Data.DataType.DTInt;break;
		case 2:dt=Data.DataType.DTDouble;break;
		case 3:dt=Data.DataType.DTString;break;
		default:dt=Data.DataType.DTUnknown;
		}
		
		return dt;
	}
	
	public Boolean NewField(String sName,Data.DataType datatype,int len)
	{
		// Maps the type to the code that GetFieldType reads. Any other type, DTUnknown included,
		// returns false before reaching native code. len is passed on unchecked.
		int nDataType = 0;
		
		if( datatype==Data.DataType.DTInt )
			nDataType = 1;
		else if( datatype==Data.DataType.DTDouble )
			nDataType = 2;
		else if( datatype==Data.DataType.DTString )
			nDataType = 3;
		else
			return false;
		
		// Only a native result of 1 counts as success; the same rule holds for every Boolean
		// method below.
		if( 1==FeatureDataSet.newField(this.mNative,sName,nDataType,len) )
			return true;
		else
			return false;
	}
	
	public Boolean DeleteField(int nField)
	{
		if( 1==FeatureDataSet.deleteField(this.mNative, nField) )
			return true;
		else
			return false;
	}
	
	public Boolean UpdateFieldName(int nField,String sName)
	{
		if( 1==FeatureDataSet.updateFieldName(this.mNative, nField, sName) )
			return true;
		else
			return false;
	}
	
	public Boolean HasAttributeIndex(String fieldname)
	{
		if( 1==FeatureDataSet.hasAttributeIndex(this.mNative, fieldname) )
			return true;
		else
			return false;
	}
	
	public Boolean CreateAttributeIndex(String fieldname)
	{
		if( 1==FeatureDataSet.createAttributeIndex(this.mNative, fieldname) )
			return true;
		else
			return false;
	}
	
	public void ClearAttributeIndex()
	{
		FeatureDataSet.clearAttributeIndex(this.mNative);
	}
	
	public Boolean HasSpatialIndex()
	{
		if( 1==FeatureDataSet.hasSpatialIndex(this.mNative) )
			return true;
		else
			return false;
	}
	
	public Boolean CreateSpatialIndex()
	{
		if( 1==FeatureDataSet.createSpatialIndex(this.mNative) )
			return true;
		else
			return false;
	}
	
	public void ClearSpatialIndex()
	{
		FeatureDataSet.clearSpatialIndex(this.mNative);
	}
	
	static private native int getGeometryType(int nNative);
	
	static private native Feature newFeature(int nNative);
	
	static private native Feature getFeature(int nNative,int nFID);
	
	static private native int getFeatureCount(int nNative);
	
	static private native FeatureCursor search(int nNative,QueryFilter queryfilter,SpatialFilter spatialfilter);
	
	static private native int getFieldCount(int nNative);

	static private native int getFieldIndex(int nNative,String fieldname);
	
	static private native int getFieldType(int nNative,int fieldindex);
	
	static private native String getFieldName(int nNative,int fieldindex);
	
	static private native int newField(int nNative,String sName,int nDataType,int len);
	
	static private native int deleteField(int nNative,int nField);
	
	static private native int updateFieldName(int nNative,int nField,String sName);
	
	static private native int hasAttributeIndex(int nNative,String fieldname);
	
	static private native int createAttributeIndex(int nNative,String fieldname);
	
	static private native void clearAttributeIndex(int nNative);
	
	static private native int hasSpatialIndex(int nNative);
	
	static private native int createSpatialIndex(int nNative);
	
	static private native void clearSpatialIndex(int nNative);
}
