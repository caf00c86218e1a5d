/*
 * Exposes a feature layer held by native code through the inherited handle mNative. Each public
 * getter or setter passes that handle to a matching static native method. Integer codes from the
 * native side become Java enums here. The stored FeatureRender is narrowed to its simple or unique
 * subclass by asking for its FeatureRenderType. Java keeps no state beyond the handle, so every
 * read returns what the native layer holds at the time of the call.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.GeometryDefine;

public class FeatureLayer extends Layer {

	/**
	 * Private and never called within this class, so only reflection or native code can reach it;
	 * it wraps an existing handle instead of creating a native layer.
	 */
	private FeatureLayer(int nNativeHandle)
	{
		super();
		mNative = nNativeHandle;
	}

	@Override
	public LayerType GetType()
	{
		// Lets callers that hold a plain Layer recognise this subclass, whose base GetType answers
		// LTUnknown.
		return Layer.LayerType.LTFeature;
	}

	/**
	 * Maps the native integer code to the enum; for example, 3 gives KGTPolygon.
	 */
	public GeometryDefine.KGeometryType GetGeometryType()
	{
		GeometryDefine.KGeometryType type;
		int igeotype = getGeometryType(mNative);
		switch (igeotype)
		{
			case 1:
				type = GeometryDefine.KGeometryType.KGTPoint; 
				break;
			case 2:
				type = GeometryDefine.KGeometryType.KGTPolyline; 
				break; 
			case 3:
				type = GeometryDefine.KGeometryType.KGTPolygon; 
				break; 
			case 4:
				type = GeometryDefine.KGeometryType.KGTMultiPoint;
				break; 
			case 5: 
				type = GeometryDefine.KGeometryType.KGTRectangle; 
				break; 
			case 6: 
				type = GeometryDefine.KGeometryType.KGTMix;
				break; 
			// Codes outside 1 to 6, such as 0 or 7, give KGTUnknown instead of failing.
			default:
				type = GeometryDefine.KGeometryType.KGTUnknown;
				break; 
		} 
		return type; 
	}

    public FeatureRender GetRender()
    {
        return getRender(mNative);
    }

    /**
     * Returns null when the layer has no render, or when its render reports FRTUnique; otherwise
     * it returns the render as the simple subclass.
     */
    public FeatureRenderSimple GetSimpleRender()
    {
        FeatureRender render = getRender(mNative);
        if (render == null)
        {
            render = null;
        }
        else
        {
            // Only FRTUnique is filtered out, so every other reported type reaches the cast.
            if (render.GetFeatureRenderType() == FeatureRender.FeatureRenderType.FRTUnique)
            {
                render = null;
            }
            else
            {
                render = (FeatureRenderSimple)render;
            }
        }

        return (FeatureRenderSimple)render;
    }

    /**
     * Mirror of GetSimpleRender: null when there is no render or it reports FRTSimple, otherwise
     * the unique subclass.
     */
    public FeatureRenderUnique GetUniqueRender()
    {
        FeatureRender render = getRender(mNative);
        if (render == null)
        {
            render = null;
        }
        else
        {
            if (render.GetFeatureRenderType() == FeatureRender.FeatureRenderType.FRTSimple)
            {
                render = null;
            }
            else
            {
                render = (FeatureRenderUnique)render;
            }
        }

        return (FeatureRenderUnique)render;
    }

    public void SetRender(FeatureRender render)
    {
        setRender(mNative, render);
    }

    public QueryFilter GetQueryFilter()
    {
        return getQueryFilter(mNative);
    }

    /**
     * Returns whatever QueryFilter the native call hands back, not necessarily the argument.
     */
    public QueryFilter SetQueryFilter(QueryFilter queryfilter)
    {
        return setQueryFilter(mNative, queryfilter);
    }

    public void SetLabelExpression(String expression)
    {
        setLabelExpression(mNative, expression);
    }

    public String GetLabelExpression()
    {
        return getLabelExpression(mNative);
    }

    public void SetLabelWeight(int weight)
    {
        setLabelWeight(mNative, weight);
    }

    public int GetLabelWeight()
    {
        return getLabelWeight(mNative);
    }

    /**
     * The label scale range is stored apart from the layer's own visible scale range in Layer.
     */
    public void SetLabelVisibleScaleMin(double scale)
    {
        setLabelVisibleScaleMin(mNative, scale);
    }

    public double GetLabelVisibleScaleMin()
    {
        return getLabelVisibleScaleMin(mNative);
    }

    public void SetLabelVisibleScaleMax(double scale)
    {
        setLabelVisibleScaleMax(mNative, scale);
    }

    public double GetLabelVisibleScaleMax()
    {
        return getLabelVisibleScaleMax(mNative);
    }

    /**
     * Point, line and polygon label renders are set and read through three separate native calls.
     */
    public void SetFeaturePointLabelRender(FeaturePointLabelRender render)
    {
        setPointLabelRender(mNative, render);
    }

    public void SetFeatureLineLabelRender(FeatureLineLabelRender render)
    {
        setLineLabelRender(mNative, render);
    }

    public void SetFeaturePolygonLabelRender(FeaturePolygonLabelRender render)
    {
        setPolygonLabelRender(mNative, render);
    }

    public FeaturePointLabelRender GetFeaturePointLabelRender()
    {
        return getPointLabelRender(mNative);
    }

    public FeatureLineLabelRender GetFeatureLineLabelRender()
    {
        return getLineLabelRender(mNative);
    }

    public FeaturePolygonLabelRender GetFeaturePolygonLabelRender()
    {
        return getPolygonLabelRender(mNative);
    }

    private static native int getGeometryType(int handle);
    private static native FeatureRender getRender(int handle);
    private static native void setRender(int handle, FeatureRender render);
    private static native QueryFilter getQueryFilter(int handle);
    private static native QueryFilter setQueryFilter(int handle, QueryFilter filter);
    private static native void setLabelExpression(int handle, String expression);
    private static native String getLabelExpression(int handle);
    private static native void setLabelWeight(int handle, int weight);
    private static native int getLabelWeight(int handle);
    private static native void setLabelVisibleScaleMin(int handle, double scale);
    private static native double getLabelVisibleScaleMin(int handle);
    private static native void setLabelVisibleScaleMax(int handle, double scale);
    private static native double getLabelVisibleScaleMax(int handle);
    private static native void setPointLabelRender(int handle, FeaturePointLabelRender rende);
    private static native void setLineLabelRender(int handle, FeatureLineLabelRender rende);
    private static native void setPolygonLabelRender(int handle, FeaturePolygonLabelRender rende);
    private static native FeaturePointLabelRender getPointLabelRender(int handle);
    private static native FeatureLineLabelRender getLineLabelRender(int handle);
    private static native FeaturePolygonLabelRender getPolygonLabelRender(int handle);
}
