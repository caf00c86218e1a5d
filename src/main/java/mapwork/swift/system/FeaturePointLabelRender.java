/*
 * Creates a point label render as a new native object or wraps an existing handle, and reports its
 * kind through GetType.
 */
package mapwork.swift.system;

public class FeaturePointLabelRender extends FeatureLabelRender {
	

	public FeaturePointLabelRender()
	{ 
		super(); 
		mNative = initPointLabelRender(); 
	}
	private FeaturePointLabelRender(int nNativeHandle)
	{
		super();
		mNative = nNativeHandle;
	}

	@Override
	public FeatureLabelRenderType GetType() 
	{ 
		return FeatureLabelRenderType.FLRTPointLabelRender; 
	}
	
	private static native int initPointLabelRender();
}
