/*
 * Base render type whose GetFeatureRenderType reports FRTUnknown; subclasses override it, and
 * FeatureLayer relies on it to choose a cast.
 */
package mapwork.swift.system;

public class FeatureRender extends NativeObject {

	  public enum FeatureRenderType
	  {
		  FRTUnknown,
		  FRTSimple,
		  FRTUnique
	  };
	

	  public FeatureRenderType GetFeatureRenderType()
	  {
		return FeatureRenderType.FRTUnknown;
	  }

}
