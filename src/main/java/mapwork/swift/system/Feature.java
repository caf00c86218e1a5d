/*
 * Wraps one native feature record that is reached only through the int in mNative. Field values
 * are read and written by field index, either as a Data object or as a string, int or double. The
 * geometry and the owning FeatureDataSet come back from native calls. The constructor is private,
 * so instances come from native methods such as those behind FeatureDataSet.NewFeature, GetFeature
 * and FeatureCursor.MoveNext.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.system.data.Data;

public class Feature extends NativeObject {
	private Feature(int nNativeHandle) {
		this.mNative = nNativeHandle;	
	}
	
	/**
	 * Delete and Save act on the native record through mNative and leave this object's mNative
	 * unchanged.
	 */
	public void Delete()
	{
		Feature.delete(this.mNative);
	}
	
	public void Save()
	{
		Feature.save(this.mNative);
	}
	
	/**
	 * fieldindex is the position that FeatureDataSet.GetFieldIndex returns for a field name.
	 * GetFieldType on the owning data set shows which typed getter fits the stored type.
	 */
	public Data GetFieldValue(int fieldindex)
	{
		return Feature.getFieldValue(this.mNative, fieldindex);
	}
	
	public String GetFieldValueAsString(int fieldindex)
	{
		return Feature.getFieldValueAsString(this.mNative, fieldindex);
	}
	
	public int GetFieldValueAsInteger(int fieldindex)
	{
		return Feature.getFieldValueAsInteger(this.mNative, fieldindex);
	}
	
	public double GetFieldValueAsDouble(int fieldindex)
	{
		return Feature.getFieldValueAsDouble(this.mNative, fieldindex);
	}
	
	public void SetFieldValue(int fieldindex,Data data)
	{
		Feature.setFieldValue(this.mNative,fieldindex,data);
	}
	
	public void SetFieldValueAsString(int fieldindex,String data)
	{
		Feature.setFieldValueAsString(this.mNative,fieldindex,data);
	}
	
	public void SetFieldValueAsInteger(int fieldindex,int data)
	{
		Feature.setFieldValueAsInteger(this.mNative,fieldindex,data);
	}
	
	public void SetFieldValueAsDouble(int fieldindex,double data)
	{
		Feature.setFieldValueAsDouble(this.mNative,fieldindex,data);
	}
	
	public Geometry GetGeometry()
	{
		return Feature.getGeometry(this.mNative);
	}
	
	public void SetGeometry(Geometry geometry)
	{
		Feature.setGeometry(this.mNative, geometry);
	}
	
	public FeatureDataSet GetDataSet()
	{
		return Feature.getDataSet(this.mNative);
	}
	
	static private native void delete(int nNative);
	
	static private native void save(int nNative);
	
	static private native Data getFieldValue(int nNative,int fieldindex);
	
	static private native String getFieldValueAsString(int nNative,int fieldindex);
	
	static private native int getFieldValueAsInteger(int nNative,int fieldindex);
	
	static private native double getFieldValueAsDouble(int nNative,int fieldindex);
	
	static private native void setFieldValue(int nNative,int fieldindex,Data data);
	
	static private native void setFieldValueAsString(int nNative,int fieldindex,String data);
	
	static private native void setFieldValueAsInteger(int nNative,int fieldindex,int data);
	
	static private native void setFieldValueAsDouble(int nNative,int fieldindex,double data);
	
	static private native Geometry getGeometry(int nNative);
	
	static private native void setGeometry(int nNative,Geometry geometry);
	
	static private native FeatureDataSet getDataSet(int nNative);
}
