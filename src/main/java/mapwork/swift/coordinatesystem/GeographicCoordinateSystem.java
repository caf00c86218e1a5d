/*
 * Geographic system built natively from a name, a Datum, a PrimeMeridian and an AngularUnit, whose
 * getters each return a component object that native code creates from the handle.
 */
package mapwork.swift.coordinatesystem;

public class GeographicCoordinateSystem extends CoordinateReferenceSystem
{
	private GeographicCoordinateSystem(final int nNativeHandle)
	{
		mNative=nNativeHandle;
	}
	public GeographicCoordinateSystem(final String name,final Datum datum,final PrimeMeridian prime_meridian,final AngularUnit angular_unit)
	{
		mNative=initHandle1(name, datum, prime_meridian, angular_unit);
	}
	/**
	 * Overrides the base CRSTUnknown, so CoordinateTransform7Factory takes its non-projected
	 * branch for this class.
	 */
	@Override
	public CoordinateReferenceSystemType GetType()
	{
		return CoordinateReferenceSystemType.CRSTGCS;
	}

	public Datum GetDatum()
	{
		return getDatum(mNative);
	}
	
	public PrimeMeridian GetPrimeMeridian()
	{
		return getPrimeMeridian(mNative);
	}

	public AngularUnit GetAngularUnit()
	{
		return getAngularUnit(mNative);
	}

	private static native int initHandle();
	private static native int initHandle1(final String name,final Datum datum,final PrimeMeridian prime_meridian,final AngularUnit angular_unit);
	private static native Datum getDatum(final int nativeHandle);
	private static native PrimeMeridian getPrimeMeridian(final int nativeHandle);
	private static native AngularUnit getAngularUnit(final int nativeHandle);
}
