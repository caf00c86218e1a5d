/*
 * GetType always returns FLRTUnknown and makes no native call.
 */
package mapwork.swift.system;

public class FeatureLabelRender extends NativeObject {
	
	public enum FeatureLabelRenderType
	{
		FLRTUnknown,
		FLRTPointLabelRender,
		FLRTLineLabelRender,
		FLRTPolygonLabelRender,
	}
	
	public FeatureLabelRenderType GetType()
	{
		return FeatureLabelRenderType.FLRTUnknown;
	}
}
