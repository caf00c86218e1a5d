/*
 * Creates a polygon label render as a new native object or wraps an existing handle, and reports
 * its kind through GetType.
 */
package mapwork.swift.system;

public class FeaturePolygonLabelRender extends FeatureLabelRender {
	
	public FeaturePolygonLabelRender()
	{ 
		super(); 
		mNative = initPolygonLabelRender(); 
	}
	private FeaturePolygonLabelRender(int nNativeHandle)
	{
		super();
		mNative = nNativeHandle;
	}

	@Override
	public FeatureLabelRenderType GetType() 
	{ 
		return FeatureLabelRenderType.FLRTPolygonLabelRender; 
	}
	
	private static native int initPolygonLabelRender();
}
