/*
 * Configures how labels are placed along lines, wrapping a native label render through mNative.
 * Styles cross the native boundary as integers 0, 1 and 2, converted by the constructor and
 * SetStyle and converted back by GetStyle. The link-same flag travels as 1 or 0.
 */
package mapwork.swift.system;

public class FeatureLineLabelRender extends FeatureLabelRender {


	public FeatureLineLabelRender(FeatureLineLabelRenderStyle style)
	{
		super();
		int s = 0;
		// Enum to int: FLLRSNormal 0, FLLRSAlong 1, FLLRSCharAlong 2.
		switch (style)
		{
		case FLLRSNormal:
			s = 0;
			break;
		case FLLRSAlong:
			s = 1;
			break;
		case FLLRSCharAlong:
			s=2;
			break;
		}		
		mNative = initLineLabelRender(s);
	}
	public enum FeatureLineLabelRenderStyle
	{
		FLLRSNormal,
		FLLRSAlong,
		FLLRSCharAlong
	}
	private FeatureLineLabelRender(int nNativeHandle)
	{
		super();
		mNative = nNativeHandle;
	}

	@Override
	public FeatureLabelRenderType GetType() 
	{
		return FeatureLabelRenderType.FLRTLineLabelRender;
	}
	public FeatureLineLabelRenderStyle GetStyle()
	{
		int styleValue = getLineLabelRenderStyle(mNative);
		FeatureLineLabelRenderStyle style = FeatureLineLabelRenderStyle.FLLRSNormal;
		// Any native value other than 0, 1 or 2 keeps the FLLRSNormal default.
		switch (styleValue)
		{
		case 0:
			style = FeatureLineLabelRenderStyle.FLLRSNormal;
			break;
		case 1:
			style = FeatureLineLabelRenderStyle.FLLRSAlong;
			break;
		case 2:
			style = FeatureLineLabelRenderStyle.FLLRSCharAlong;
			break;
		}

		return style;
	}
	public void SetStyle(FeatureLineLabelRenderStyle style)
	{
		int s = 0;
		switch (style)
		{
		case FLLRSNormal:
			s = 0;
			break;
		case FLLRSAlong:
			s = 1;
			break;
		case FLLRSCharAlong:
			s=2;
			break;
		}	
		setLineLabelRenderStyle(mNative, s);
	}
	
	public Boolean GetLinkSame()
	{
		// Only a native 1 reads as true; 0 or any other value reads as false.
		return (1==getLinkSame(mNative)? true : false);
	}
	public void SetLinkSame(Boolean linksame)
	{
		int linkSame = 0;
		// Unboxing a null Boolean here throws NullPointerException.
		if (linksame)
		{
			linkSame = 1;
		}
		setLinkSame(mNative,linkSame);
	}

	private static native int initLineLabelRender(int style);
    private static native int getLineLabelRenderStyle(int handle);
    private static native void setLineLabelRenderStyle(int handle, int style);
    private static native int getLinkSame(int handle);
    private static native void setLinkSame(int handle, int linkSame);
}
