/*
 * Describes a geometry: its type, whether it carries M and Z values, and min/max bounds for X, Y,
 * Z and M. A range counts as empty while its min is greater than its max, which is the state each
 * range starts in. The Union methods widen a range one value at a time, and the Set methods
 * overwrite both ends. Point and MultiPoint each own one of these and update it as their
 * coordinates change.
 */
package mapwork.swift.geometry;

public class GeometryDefine {
	private KGeometryType mGeometryType;	//几何类型
	private boolean mHasM;					//是否含有M值
	private boolean mHasZ;					//是否含有Z值
	private double mMinM;					//M最小值
	private double mMaxM;					//M最大值
	private double mMinZ;					//Z最小值
	private double mMaxZ;					//Z最大值
	private double mMinY;					//Y最小值
	private double mMaxY;					//Y最大值
	private double mMinX;					//X最小值
	private double mMaxX;					//X最大值

	public enum KGeometryType {
		KGTUnknown,		//未知
		KGTPoint,		//点
		KGTPolyline,	//折线
		KGTPolygon,		//多边形
		KGTMultiPoint,	//多点
		KGTRectangle,	//矩形
		KGTMix			//混合类型
	};

	/**
	 * Every range starts as min 0, max -1. Because 0 > -1, the Union methods treat the range as
	 * having no values yet.
	 */
	public GeometryDefine(KGeometryType eType, boolean hasM, boolean hasZ) {
		mGeometryType = eType;
		mHasM = hasM;
		mHasZ = hasZ;
		mMinM = 0;
		mMinZ = 0;
		mMinY = 0;
		mMinX = 0;
		mMaxM = -1;
		mMaxZ = -1;
		mMaxY = -1;
		mMaxX = -1;
	}

	// 取几何数据类型
	public KGeometryType GetGeometryType() {
		return mGeometryType;
	}
	
	/**
	 * The codes 0 to 6 match each constant's position in KGeometryType, and KGTUnknown falls to
	 * the default case, giving 0.
	 */
	private int GetGeometryTypeI() {
		int i = 0;
		switch(mGeometryType) {
		case KGTPoint:
			i = 1;
			break;
		case KGTPolyline:
			i = 2;
			break;
		case KGTPolygon:
			i = 3;
			break;
		case KGTMultiPoint:
			i = 4;
			break;
		case KGTRectangle:
			i = 5;
			break;
		case KGTMix:
			i = 6;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}
	
	// 设置几何数据类型
	public void SetGeometryType(KGeometryType eType) {
		mGeometryType = eType;
	}

	// 是否含有M值，即是否是标记数据
	public boolean GetHasM() {
		return mHasM;
	}
		
	// 设置是否含有M值
	public void SetHasM(boolean hasM) {
		mHasM = hasM;
	}

	// 是否含有Z值，即是否是3维数据
	public boolean GetHasZ() {
		return mHasZ;
	}
	
	// 设置是否有Z值
	public void SetHasZ(boolean hasZ) {
		mHasZ = hasZ;
	}

	// 合并X值，用来更新X范围
	public void UnionX(double x) {
		// On an empty range the first value sets both ends. Example: from (0, -1), UnionX(5) gives
		// (5, 5) and then UnionX(2) gives (2, 5). Without this check the first call would give (0,
		// 5) and wrongly take in 0.
		if(mMinX > mMaxX)
		{
			mMaxX = x;
			mMinX = x;
		}
		else
		{
			mMinX = Math.min(mMinX, x);
			mMaxX = Math.max(mMaxX, x);
		}
	}

	// 合并Y值，用来更新Y范围
	public void UnionY(double y) {
		if(mMinY > mMaxY)
		{
			mMaxY = y;
			mMinY = y;
		}
		else
		{
			mMinY = Math.min(mMinY, y);
			mMaxY = Math.max(mMaxY, y);
		}
	}

	// 合并Z值，用来更新Z范围
	public void UnionZ(double z) {
		if(mMinZ > mMaxZ)
		{
			mMaxZ = z;
			mMinZ = z;
		}
		else
		{
			mMinZ = Math.min(mMinZ, z);
			mMaxZ = Math.max(mMaxZ, z);
		}
	}

	// 合并M值，用来更新M范围
	public void UnionM(double m) {
		// Uses the same empty-range rule as UnionX, UnionY and UnionZ.
		if(mMinM > mMaxM)
		{
			mMaxM = m;
			mMinM = m;
		}
		else
		{
			mMinM = Math.min(mMinM, m);
			mMaxM = Math.max(mMaxM, m);
		}
	}

	// 设置X范围
	public void SetXRange(double min, double max) {
		// No check that min <= max is made. Passing a min greater than the max makes the next
		// UnionX treat the range as empty again.
		mMinX = min;
		mMaxX = max;
	}
	
	// 设置Y范围
	public void SetYRange(double min, double max) {
		mMinY = min;
		mMaxY = max;
	}
	
	// 设置Z范围
	public void SetZRange(double min, double max) {
		mMinZ = min;
		mMaxZ = max;
	}
	
	// 设置M范围
	public void SetMRange(double min, double max) {
		mMinM = min;
		mMaxM = max;
	}
	
	// 取X的最小值
	public double GetMinX() {
		return mMinX;
	}
	
	// 取Y值的最小值
	public double GetMinY() {
		return mMinY;
	}
	
	// 取M最小值
	public double GetMinM() {
		return mMinM;
	}
	
	// 取Z值的最小值
	public double GetMinZ() {
		return mMinZ;
	}
	
	// 取X的最大值
	public double GetMaxX() {
		return mMaxX;
	}
	
	// 取Y值的最大值
	public double GetMaxY() {
		return mMaxY;
	}
	
	// 取M最大值
	public double GetMaxM() {
		return mMaxM;
	}
	
	// 取Z值的最大值
	public double GetMaxZ() {
		return mMaxZ;
	}
}
