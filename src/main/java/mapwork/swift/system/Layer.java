/*
 * Base class for map layers, wrapping a native layer handle mNative inherited from NativeObject.
 * Name, visibility, scale range, dataset, envelope and parameters are all read or written by
 * passing that handle to static native methods. GetType answers LTUnknown here; subclasses such as
 * FeatureLayer override it. Booleans cross the native boundary as 1 for true and 0 for false.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Rectangle;

public class Layer extends NativeObject {

	
  public enum LayerType
  {
	LTUnknown,
	LTFeature,
	LTRaster,
	LTWebMap,
	LTTileMap
  }
  
  
  /**
   * Subclasses override this; a layer that reaches this base version reports LTUnknown.
   */
  public LayerType GetType()
  { 
	  return LayerType.LTUnknown;
  }
  
  public DataSet GetDataSet()
  {
      return getDataset(mNative);
  }
   
  public Rectangle GetEnvelope()
  {
      return getEnvelope(mNative);
  }
   
  public String GetName()
  {
      return getName(mNative);
  }
   
  public void SetName(String name)
  {
	  setName(mNative,name);
  }
   
  public void SetVisible(Boolean visible)
  {
      // Unboxing a null Boolean in the test below throws NullPointerException.
      int value = 0;
      if (visible)
      {
          value = 1;
      }
      setVisible(mNative,value);
  }
   
  public Boolean GetVisible()
  {
      // Only a native 1 counts as visible; any other value reads as false.
      return 1==getVisible(mNative)? true:false;
  }
   
  /**
   * Layer scale limits are separate from the label scale limits that FeatureLayer sets.
   */
  public void SetVisibleScaleMin(double scale)
  {
	  setVisibleScaleMin(mNative,scale);
  }
   
  public double GetVisibleScaleMin()
  {
      return getVisibleScaleMin(mNative);
  }
   
  public void SetVisibleScaleMax(double scale)
  {
	  setVisibleScaleMax(mNative,scale);
  }
   
  public double GetVisibleScaleMax()
  {
      return getVisibleScaleMax(mNative);
  }
   
  public Parameters GetParameters()
  {
      return getParameters(mNative);
  }
  
	@Override
	protected void finalize() 
	{
	    // Defers entirely to NativeObject's finalize.
	    super.finalize();  		
	}
  
    private static native DataSet getDataset(int handle); 
    private static native Rectangle getEnvelope(int handle); 
    private static native String getName(int handle); 
    private static native double getVisibleScaleMax(int handle);
    private static native double getVisibleScaleMin(int handle);
    private static native Parameters getParameters(int handle);
    private static native int getVisible(int handle);
    private static native void setVisibleScaleMax(int handle, double scale);
    private static native void setVisibleScaleMin(int handle, double scale); 
    private static native void setVisible(int handle, int visible);
    private static native void setName(int handle, String name);
}
