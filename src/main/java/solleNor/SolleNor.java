/*
 * Converts positions among WGS84/GRS80 latitude-longitude-height, Earth-centred XYZ, a Bessel
 * datum and a transverse Mercator plane, and interpolates geoid heights from grid files made of
 * fixed-length records. An instance carries mutable state: ellipsoid constants, projection origin,
 * false offsets and m_iSetBy. One of SetCoordinate, SetCoordNumbers or SetCoordCustom must fill
 * that state before any projection call. The WGS84-facing methods read it to decide whether a
 * datum shift is needed; the shift routines overwrite the ellipsoid fields in place and then rerun
 * the recorded setter to restore them, so calls on one instance must not overlap. Geoid lookups
 * need OpenGeoidFile first, then seek into the shared randomAccessFile, read a 2x2 or 4x4 patch of
 * records and interpolate, returning results through OutDouble and OutInteger holders.
 */
package solleNor;

import java.io.RandomAccessFile;

public class SolleNor {

    // Semi-major axis
    private double m_dA;
    // First eccentricity squared
    private double m_dE2;
    // Second eccentricity squared
    private double m_dE3;
    // Semi-minor axis
    private double m_dB;
    // Inverse flattening
    private double m_dF;
    // Meridian arc series coefficients
    private double m_dA1, m_dA2, m_dA3, m_dA4, m_dA5, m_dA6;

    private double m_a;
    private double m_f;

    /**
     * Holds the CoordSystem ordinal after SetCoordinate or SetCoordCustom, but the raw preset
     * number after SetCoordNumbers; the datum-shift tests read it one way or the other according
     * to m_iSetBy.
     */
    private int m_iCoordSystem;
    /**
     * Location and CoordSystemCoefficient ordinals, read back by the datum-shift methods so they
     * can call SetCoordinate again with the same choices.
     */
    private int m_iLocation;
    private int m_iNorth5060;

    // 0 = set by SetCoordinate, 1 = set by SetCoordNumbers, 2 = set by SetCoordCustom
    private int m_iSetBy;

    // Offset added to the TM Y coordinate
    private double m_dPlusY;
    // Offset added to the TM X coordinate
    private double m_dPlusX;
    // Latitude of origin in degrees
    private double m_dOriginLat;
    // Central meridian in degrees
    private double m_dOriginLon;

    // Last grid point read from the geoid file
    private double exGeoidLat;
    private double exGeoidLon;
    private double[] geoidArr;

    /**
     * Opened read-only by OpenGeoidFile and shared by all three geoid lookups, which seek to
     * absolute offsets and rewind to 0 on success; while it is null a lookup fails inside its try
     * block and returns false.
     */
    public RandomAccessFile randomAccessFile;

    private final double PI = Math.PI;

    /**
     * Leaves every field at its default, so m_iSetBy and the stored ordinals are 0 and a datum
     * shift on a fresh instance restores GRS80, LOCATION_WEST and NORTH_50 through SetCoordinate.
     */
    public SolleNor() {
    }

    /**
     * Copies the ellipsoid, projection and setter-tracking scalars so the copy converts the same
     * way; randomAccessFile and geoidArr are not copied, so the copy has no geoid file open and
     * geoidArr stays null until a setter runs.
     */
    public SolleNor(SolleNor GL) {
        m_dA = GL.m_dA;
        m_dE2 = GL.m_dE2;
        m_dE3 = GL.m_dE3;
        m_dB = GL.m_dB;
        m_dF = GL.m_dF;
        m_dA1 = GL.m_dA1;
        m_dA2 = GL.m_dA2;
        m_dA3 = GL.m_dA3;
        m_dA4 = GL.m_dA4;
        m_dA5 = GL.m_dA5;
        m_dA6 = GL.m_dA6;
        m_a = GL.m_a;
        m_f = GL.m_f;
        m_iCoordSystem = GL.m_iCoordSystem;
        m_iLocation = GL.m_iLocation;
        m_iNorth5060 = GL.m_iNorth5060;
        m_iSetBy = GL.m_iSetBy;
        m_dPlusY = GL.m_dPlusY;
        m_dPlusX = GL.m_dPlusX;
        m_dOriginLat = GL.m_dOriginLat;
        m_dOriginLon = GL.m_dOriginLon;
        exGeoidLat = GL.exGeoidLat;
        exGeoidLon = GL.exGeoidLon;
    }

    /**
     * Loads a preset from three enum choices: origin latitude 38°, a central meridian from the
     * location, an X offset from the coefficient and the ellipsoid from the coordinate system, and
     * records m_iSetBy = 0 so the datum shifts can replay this exact call.
     */
    public void SetCoordinate(CoordSystem nCoordSystem, Location nLocation, CoordSystemCoefficient nNorth5060) {

        // Each call clears the last-read geoid grid point and allocates a fresh four-element
        // array.
        exGeoidLat = 0;
        exGeoidLon = 0;
        geoidArr = new double[4];

        m_iSetBy = 0;

        m_dOriginLat = 38;

        m_iCoordSystem = nCoordSystem.ordinal();

        m_iLocation = nLocation.ordinal();

        m_iNorth5060 = nNorth5060.ordinal();


        // NORTH_50 adds 500000 and NORTH_60 adds 600000 to the projected X (north) value; a
        // constant not listed here would leave m_dPlusX at its previous value.
        switch (nNorth5060) {
            case NORTH_50: {
                m_dPlusX = 500000;
            }
            break;

            case NORTH_60: {
                m_dPlusX = 600000;
            }
            break;
            default: {
                break;
            }
        }


        // Every location uses the same Y offset of 200000; only the central meridian differs, in
        // 2° steps from 125 to 131.
        switch (nLocation) {
            case LOCATION_WEST: {
                m_dOriginLon = 125;
                m_dPlusY = 200000;
            }
            break;

            case LOCATION_MID: {
                m_dOriginLon = 127;
                m_dPlusY = 200000;
            }
            break;

            case LOCATION_EAST: {
                m_dOriginLon = 129;
                m_dPlusY = 200000;
            }
            break;

            case LOCATION_EASTSEA: {
                m_dOriginLon = 131;
                m_dPlusY = 200000;
            }
            break;
            default: {
                break;
            }
        }


        // This switch must run after the location switch, because the Bessel case adds its shift
        // to the m_dOriginLon already chosen; LOCATION_MID with COORDSYSTEM_BESSEL ends at
        // 127.0028902777….
        switch (nCoordSystem) {
            case COORDSYSTEM_GRS80: {

                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                // Semi-minor axis from a and the inverse flattening, b = a(1 − 1/f): 6378137 −
                // 6378137/298.257222101 ≈ 6356752.314 m.
                m_dB = m_dA * (1.0 - 1.0 / m_dF);

                // TMToLatLong reads these six coefficients for its meridian arc; LatLongToTM
                // builds its own series from the eccentricity instead.
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;
            }
            break;

            case COORDSYSTEM_BESSEL: {
                m_dA = 6377397.155000000000000000000000;
                m_dF = 299.1528128e0;
                m_dE2 = 0.006674372096835341;
                m_dE3 = 0.00671921866238812;
                // Same formula on the Bessel values: 6377397.155 − 6377397.155/299.1528128 ≈
                // 6356078.963 m.
                m_dB = m_dA * (1.0 - 1.0 / m_dF);

                m_dA1 = 1.005037305967885;
                m_dA2 = 0.005042243214794308;
                m_dA3 = 0.000010510913801432473;
                m_dA4 = 0.00000002046151035498570;
                m_dA5 = 0.000000000038853600561207476;
                m_dA6 = 0.000000000000070028590160601280;

                // Bessel central meridians are shifted east
                m_dOriginLon = m_dOriginLon + 0.0028902777777777776;
            }
            break;

            default: {
                break;
            }
        }

    }

    // WGS84 latitude/longitude/height -> Bessel latitude/longitude/height
    public void WGS84LLHToBesselLLH(double WGS84LAT, double WGS84LON, double WGS84H, OutDouble BESSELLAT, OutDouble BESSELLON, OutDouble BESSELH) {
        OutDouble x = new OutDouble(0.0);
        OutDouble y = new OutDouble(0.0);
        OutDouble z = new OutDouble(0.0);

        // LatLongToECEFXYZ reads m_dA and m_dE2 from the fields, so the GRS80 constants are loaded
        // into them first, overwriting whatever the current setter chose.
        m_dA = 6378137.000000000000000000000000;
        m_dE2 = 0.0066943800230119975;
        m_dE3 = 0.0067394967755916721;
        m_dB = 6356078.9630000000000000000000;
        m_dF = 298.257222101;

        // Replaces the literal e² with 2f − f² from the inverse flattening; with f =
        // 1/298.257222101 this is about 0.00669438.
        m_dE2 = 2.0e0 / m_dF - 1.0e0 / (m_dF * m_dF);
        LatLongToECEFXYZ(WGS84LAT, WGS84LON, WGS84H, x, y, z);

        OutDouble BesselX = new OutDouble(0.0);
        OutDouble BesselY = new OutDouble(0.0);
        OutDouble BesselZ = new OutDouble(0.0);
        // The point is moved from the GRS80 frame to the Bessel frame while still in Cartesian
        // form, where the shift is a linear transform.
        GRS80ECEFToBesselECEF(x.getValue(), y.getValue(), z.getValue(), BesselX, BesselY, BesselZ);

        // Bessel constants for the way back; ECEFXYZToLatLong rederives m_dB from m_dA and m_dF,
        // so the m_dB set here is replaced.
        m_dA = 6377397.155000000000000000000000;
        m_dE2 = 0.0066743720968353411;
        m_dE3 = 0.0067192186623881204;
        m_dF = 299.1528128;
        m_dB = m_dA * (1.0 - 1.0 / m_dF);

        ECEFXYZToLatLong(BesselX.getValue(), BesselY.getValue(), BesselZ.getValue(), BESSELLAT, BESSELLON, BESSELH);

        // Restore the configured coordinate system
        if (m_iSetBy == 0) {
            // values()[...] turns the stored ordinals back into enum constants; rerunning the
            // setter also clears the last-read geoid grid point.
            SetCoordinate(CoordSystem.values()[m_iCoordSystem], Location.values()[m_iLocation], CoordSystemCoefficient.values()[m_iNorth5060]);
        } else if (m_iSetBy == 2) {
            // only the ellipsoid was changed; origin and offsets are set back as they were
            SetCoordCustom(m_iCoordSystem, m_dOriginLat, m_dOriginLon, m_dPlusY, m_dPlusX);
        } else {
            // m_iSetBy == 1 replays SetCoordNumbers with the stored preset number, which reloads
            // the ellipsoid, meridian and offsets together.
            SetCoordNumbers(m_iCoordSystem);
        }
    }

    // Bessel latitude/longitude/height -> WGS84 latitude/longitude/height
    public void BesselLLHToWGS84LLH(double BESSELLAT, double BESSELLON, double BESSELH, OutDouble WGS84LAT, OutDouble WGS84LON, OutDouble WGS84H) {
        // Mirror of WGS84LLHToBesselLLH: Bessel constants for the forward step, the reverse shift,
        // GRS80 constants with e² recomputed for the way back, then the setter replay.
        OutDouble x = new OutDouble(0.0);
        OutDouble y = new OutDouble(0.0);
        OutDouble z = new OutDouble(0.0);

        m_dA = 6377397.155000000000000000000000;
        m_dE2 = 0.0066743720968353411;
        m_dE3 = 0.0067192186623881204;
        m_dF = 299.1528128;
        m_dB = m_dA * (1.0 - 1.0 / m_dF);

        LatLongToECEFXYZ(BESSELLAT, BESSELLON, BESSELH, x, y, z);

        OutDouble WGS84X = new OutDouble(0.0);
        OutDouble WGS84Y = new OutDouble(0.0);
        OutDouble WGS84Z = new OutDouble(0.0);
        // Cartesian Bessel coordinates go through the reverse parameter set, whose centre point is
        // given in Bessel coordinates.
        BesselECEFToGRS80ECEF(x.getValue(), y.getValue(), z.getValue(), WGS84X, WGS84Y, WGS84Z);

        m_dA = 6378137.000000000000000000000000;
        m_dE2 = 0.0066943800230119975;
        m_dE3 = 0.0067394967755916721;
        m_dB = 6356078.9630000000000000000000;
        m_dF = 298.257222101;
        m_dE2 = 2.0e0 / m_dF - 1.0e0 / (m_dF * m_dF);

        ECEFXYZToLatLong(WGS84X.getValue(), WGS84Y.getValue(), WGS84Z.getValue(), WGS84LAT, WGS84LON, WGS84H);

        // Restore the configured coordinate system
        if (m_iSetBy == 0) {
            SetCoordinate(CoordSystem.values()[m_iCoordSystem], Location.values()[m_iLocation], CoordSystemCoefficient.values()[m_iNorth5060]);
        } else if (m_iSetBy == 2) {
            // only the ellipsoid was changed; origin and offsets are set back as they were
            SetCoordCustom(m_iCoordSystem, m_dOriginLat, m_dOriginLon, m_dPlusY, m_dPlusX);
        } else {
            SetCoordNumbers(m_iCoordSystem);
        }
    }

    public void WGS84LLHToTM(double WGS84LAT, double WGS84LON, double WGS84H, OutDouble TMX, OutDouble TMY, OutDouble TMH) {
        // The holders start at the input values so that, when no shift is needed, the WGS84
        // coordinates pass straight into the projection.
        OutDouble BESSELLAT = new OutDouble(WGS84LAT);
        OutDouble BESSELLON = new OutDouble(WGS84LON);
        OutDouble BESSELH = new OutDouble(WGS84H);

        // Under SetCoordinate or SetCoordCustom any value other than the GRS80 ordinal triggers
        // the Bessel shift; under SetCoordNumbers presets 8 to 11 and 14 are Bessel, hence the
        // test above 7. Example: preset 3 projects WGS84 directly, preset 9 shifts to Bessel
        // first.
        if (m_iSetBy != 1) {
            if (m_iCoordSystem != CoordSystem.COORDSYSTEM_GRS80.ordinal()) {
                WGS84LLHToBesselLLH(WGS84LAT, WGS84LON, WGS84H, BESSELLAT, BESSELLON, BESSELH);
            }
        } else if (m_iSetBy == 1) {
            if (m_iCoordSystem > 7) {
                WGS84LLHToBesselLLH(WGS84LAT, WGS84LON, WGS84H, BESSELLAT, BESSELLON, BESSELH);
            }
        }

        // The shift has already restored the projection state, so this projects on the configured
        // ellipsoid with its origin and offsets.
        LatLongToTM(BESSELLAT.getValue(), BESSELLON.getValue(), TMX, TMY);
        // Height is only carried through: the shifted height when a datum shift ran, otherwise
        // WGS84H itself.
        TMH.setValue(BESSELH.getValue());
    }

    /**
     * Runs the steps of WGS84LLHToTM in reverse order: unproject on the configured ellipsoid
     * first, then shift the result to WGS84 if that ellipsoid is Bessel.
     */
    public void TMToWGS84LLH(double TMX, double TMY, double TMH, OutDouble WGS84LAT, OutDouble WGS84LON, OutDouble WGS84H) {

        TMToLatLong(TMX, TMY, WGS84LAT, WGS84LON);

        WGS84H.setValue(TMH);

        if (m_iSetBy != 1) {
            if (m_iCoordSystem != CoordSystem.COORDSYSTEM_GRS80.ordinal()) {
                // The holders' values are read into arguments before the call, so the same holders
                // can receive the shifted output.
                BesselLLHToWGS84LLH(WGS84LAT.getValue(), WGS84LON.getValue(), WGS84H.getValue(), WGS84LAT, WGS84LON, WGS84H);
            }
        } else if (m_iSetBy == 1) {
            if (m_iCoordSystem > 7) {
                BesselLLHToWGS84LLH(WGS84LAT.getValue(), WGS84LON.getValue(), WGS84H.getValue(), WGS84LAT, WGS84LON, WGS84H);
            }
        }
    }

    // WGS84 latitude/longitude/height -> ECEF XYZ of the configured ellipsoid
    public void WGS84LLHToECEFXYZ(double WGS84LAT, double WGS84LON, double WGS84H, OutDouble ECEFX, OutDouble ECEFY, OutDouble ECEFZ) {
        OutDouble BESSELLAT = new OutDouble(WGS84LAT);
        OutDouble BESSELLON = new OutDouble(WGS84LON);
        OutDouble BESSELH = new OutDouble(WGS84H);

        if (m_iSetBy != 1) {
            if (m_iCoordSystem != CoordSystem.COORDSYSTEM_GRS80.ordinal()) {
                WGS84LLHToBesselLLH(WGS84LAT, WGS84LON, WGS84H, BESSELLAT, BESSELLON, BESSELH);
            }
        } else if (m_iSetBy == 1) {
            if (m_iCoordSystem > 7) {
                WGS84LLHToBesselLLH(WGS84LAT, WGS84LON, WGS84H, BESSELLAT, BESSELLON, BESSELH);
            }
        }

        // After a shift, WGS84LLHToBesselLLH has rerun the setter, so m_dA and m_dE2 are the
        // configured ellipsoid's again when this runs.
        LatLongToECEFXYZ(BESSELLAT.getValue(), BESSELLON.getValue(), BESSELH.getValue(), ECEFX, ECEFY, ECEFZ);
    }

    // ECEF XYZ of the configured ellipsoid -> WGS84 latitude/longitude/height
    public void ECEFXYZToWGS84LLH(double ECEFX, double ECEFY, double ECEFZ, OutDouble WGS84LAT, OutDouble WGS84LON, OutDouble WGS84H) {
        // The Cartesian input is read on the configured ellipsoid, and only afterwards shifted to
        // WGS84 when that ellipsoid is Bessel.
        ECEFXYZToLatLong(ECEFX, ECEFY, ECEFZ, WGS84LAT, WGS84LON, WGS84H);
        if (m_iSetBy != 1) {
            if (m_iCoordSystem != CoordSystem.COORDSYSTEM_GRS80.ordinal()) {
                BesselLLHToWGS84LLH(WGS84LAT.getValue(), WGS84LON.getValue(), WGS84H.getValue(), WGS84LAT, WGS84LON, WGS84H);
            }
        } else if (m_iSetBy == 1) {
            if (m_iCoordSystem > 7) {
                BesselLLHToWGS84LLH(WGS84LAT.getValue(), WGS84LON.getValue(), WGS84H.getValue(), WGS84LAT, WGS84LON, WGS84H);
            }
        }
    }


    // Latitude/longitude -> TM plane coordinates
    public void LatLongToTM(double lat, double lon, OutDouble x, OutDouble y) {
        // Derives e² from a and the inverse flattening here rather than reading m_dE2; es = 1 −
        // b²/a² equals 2f − f².
        double a = m_dA;
        double f = 1.0 / m_dF;
        double b = a * (1.0 - f);
        double e = sqrt(1 - (b * b / (a * a)));
        double es = e * e;

        double dOriginLat, dLat, dL, dNu, dC1, dM, dT1, dV;

        // dL is the longitude difference from the central meridian.
        dLat = DegreeToRad(lat);
        // Example: longitude 128 under a 127° meridian gives dL ≈ 0.01745 rad, one degree.
        dL = DegreeToRad(lon) - DegreeToRad(m_dOriginLon);
        dOriginLat = DegreeToRad(m_dOriginLat);

        // dV here is e'² cos² at the origin latitude; dNu = a·sqrt((1 + e'²)/(1 + dV)) scales only
        // the cubic Y term.
        dV = m_dE3 * SQR(cos(dOriginLat));
        dNu = m_dA * sqrt((1.0 + m_dE3) / (1.0 + dV));

        dT1 = tan(dLat);
        dC1 = cos(dLat);

        // dV is reused here: it now holds the value at the point's latitude, not at the origin.
        dV = m_dE3 * SQR(dC1);
        // dM is a/sqrt(1 − e² sin²φ), the prime vertical radius at the point's latitude, and it
        // scales every X and Y term except Y2.
        dM = m_dA / sqrt(1 - m_dE2 * SQR(sin(dLat)));

        // Meridian arc length series coefficients
        double tempA1, tempA2, tempA3, tempA4, tempA5;

        // Series in es for the meridian arc measured from the equator; S0 evaluates it at the
        // origin latitude and X1 at the point, so X1 − S0 is the north distance from the origin
        // parallel.
        tempA1 = (1.0 - es / 4.0 - 3.0 / 64.0 * es * es - 5.0 / 256.0 * es * es * es);
        tempA2 = (3.0 / 8.0 * es + 3.0 / 32.0 * es * es + 45.0 / 1024.0 * es * es * es);
        tempA3 = (15.0 / 256.0 * es * es + 45.0 / 1024.0 * es * es * es);
        tempA4 = 35.0 / 3072.0 * es * es * es;
        tempA5 = 315.0 / 16384.0 * es * es * es * es;

        double S0, X1;
        S0 = m_dA * (tempA1 * dOriginLat
                - (sin(2 * dOriginLat)) * tempA2
                + (sin(4 * dOriginLat)) * tempA3
                - (sin(6 * dOriginLat)) * tempA4
                + (sin(8 * dOriginLat)) * tempA5);

        X1 = m_dA * (tempA1 * dLat
                - (sin(2 * dLat)) * tempA2
                + (sin(4 * dLat)) * tempA3
                - (sin(6 * dLat)) * tempA4
                + (sin(8 * dLat)) * tempA5);

        /*
         X = X1 - S0 + M/2*sin(lat)*cos(lat)*L^2
         + M/24*sin(lat)*cos(lat)^3*(5-tan(lat)^2-9*v+4*v^2)*L^4
         + M/720*sin(lat)*cos(lat)^5*(61-58*tan(lat)^2+tan(lat)^4+600*v)*L^6/720
         */

        double X2, X3, X5;

        X2 = dM / 2 * sin(dLat) * cos(dLat) * SQR(dL);
        X3 = dM / 24 * sin(dLat) * cos(dLat) * SQR(cos(dLat)) * (5 - SQR(dT1) - 9 * dV + 4 * SQR(dV)) * SQR(SQR(dL));
        X5 = dM / 720 * sin(dLat) * cos(dLat) * SQR(SQR(cos(dLat))) * (61 - 58 * SQR(dT1) + SQR(SQR(dT1)) + 600 * dV) * SQR(dL) * SQR(SQR(dL)) / 720;

        // Example: a point on the origin latitude and central meridian has dL = 0 and X1 = S0, so
        // every term vanishes and the output is x = m_dPlusX, y = m_dPlusY, such as 500000 and
        // 200000.
        x.setValue(X1 - S0 + X2 + X3 + X5 + m_dPlusX);

        /*
         Y = M*cos(lat)*L
         + Nu/6*cos(lat)^3*(1-tan(lat)^2+v)*L^3
         + M/120*cos(lat)^5*(5-18*tan(lat)^2+tan(lat)^4)*L^5
         */

        double Y1, Y2, Y3;

        // Y1 is the first-order east distance along the parallel; Y2 and Y3 add the third- and
        // fifth-power corrections in dL.
        Y1 = dM * cos(dLat) * dL;
        Y2 = dNu / 6 * cos(dLat) * SQR(cos(dLat)) * (1 - SQR(dT1) + dV) * SQR(dL) * dL;
        Y3 = dM / 120 * cos(dLat) * SQR(SQR(cos(dLat))) * (5 - 18 * SQR(dT1) + SQR(SQR(dT1))) * SQR(SQR(dL)) * dL;

        y.setValue(Y1 + Y2 + Y3 + m_dPlusY);
    }


    // TM plane coordinates -> latitude/longitude
    public void TMToLatLong(double x, double y, OutDouble OutLat, OutDouble OutLon) {
        // Unprojects with a fixed scale factor of 1: first finds the footpoint latitude whose
        // meridian arc matches the northing, then applies series corrections in D, the east
        // distance over the prime vertical radius.
        double Scalefactor, Latitude0;

        Latitude0 = DegreeToRad(m_dOriginLat);
        Scalefactor = 1.0;

        double e2 = m_dE2;
        // Second eccentricity squared e'² = e²/(1 − e²), computed from m_dE2 rather than taken
        // from m_dE3.
        double ePrime2 = m_dE2 / (1 - m_dE2);

        // e1 appears only in the fifth-order longitude term below.
        double e1 = (1.0 - sqrt(1.0 - e2)) / (1.0 + sqrt(1.0 - e2));

        // Start the iteration at the latitude of origin
        double lati = Latitude0;
        double dlati;
        // Target arc distance from the origin parallel; at the starting latitude every difference
        // inside the parentheses is zero, so mm equals x − m_dPlusX.
        double mm = (x - m_dPlusX) + m_dA * (1.0 - e2) * (m_dA1 * (lati - Latitude0) - m_dA2 / 2.0 * (sin(2.0 * lati) - sin(2.0 * Latitude0)) + m_dA3 / 4.0 * (sin(4.0 * lati) - sin(4.0 * Latitude0)) - m_dA4 / 6.0 * (sin(6.0 * lati) - sin(6.0 * Latitude0)) + m_dA5 / 8.0 * (sin(8.0 * lati) - sin(8.0 * Latitude0)) - m_dA6 / 10.0 * (sin(10.0 * lati) - sin(10.0 * Latitude0)));

        // Newton iteration for the footpoint latitude
        do {
            // Newton step: the remaining arc difference divided by the meridian radius a(1 −
            // e²)/(1 − e² sin²φ)^1.5, the arc's derivative in latitude; it stops once a step is at
            // most 1e-11 rad. Example: x = m_dPlusX gives mm = 0 and a first step of 0, so one
            // pass leaves lati at the origin latitude.
            dlati = mm
                    - m_dA * (1.0 - e2) * (m_dA1 * (lati - Latitude0) - m_dA2 / 2.0 * (sin(2.0 * lati) - sin(2.0 * Latitude0)) + m_dA3 / 4.0 * (sin(4.0 * lati) - sin(4.0 * Latitude0)) - m_dA4 / 6.0 * (sin(6.0 * lati) - sin(6.0 * Latitude0)) + m_dA5 / 8.0 * (sin(8.0 * lati) - sin(8.0 * Latitude0)) - m_dA6 / 10.0 * (sin(10.0 * lati) - sin(10.0 * Latitude0)));
            dlati = dlati / (m_dA * (1.0 - e2) / pow((1.0 - e2 * (pow(sin(lati), 2.0))), 1.5));
            lati = lati + dlati;
        } while (fabs(dlati) > 1e-11);

        double Latitude1 = lati;

        double T1 = SQR(tan(Latitude1));
        double R1 = m_dA * (1 - m_dE2) / pow((1 - m_dE2 * SQR(sin(Latitude1))), 1.5);
        double C1 = m_dE2 / (1.0 - m_dE2) * SQR(cos(Latitude1));
        double N1 = m_dA / sqrt(1 - m_dE2 * SQR(sin(Latitude1)));
        // y = m_dPlusY gives D = 0, so the longitude is the central meridian and the footpoint
        // latitude needs no correction.
        double D = (y - m_dPlusY) / (N1 * Scalefactor);

        double tanLat1 = tan(Latitude1);
        double dD2 = D * D;
        double t = tanLat1 * tanLat1;
        double ts = t * t;
        double cs = C1 * C1;

        // Longitude series in D around the central meridian, in radians until the next line
        // converts it.
        double lon = DegreeToRad(m_dOriginLon) + (1 / cos(Latitude1)) * (D - (D * D * D / 6.0) * (1.0 + 2 * T1 + C1) + (D * D * D * D * D / 120.0) * (5 - 2 * C1 + 28 * T1 - 3 * SQR(C1) + 8 * SQR(e1) + 24 * SQR(T1)));
        lon = 180.0 * lon / PI;


        double dLat1;
        // Latitude correction subtracted from the footpoint latitude; the result is then converted
        // from radians to degrees before output.
        dLat1 = N1 * tanLat1 * dD2 / R1 * (0.5
                - dD2 / 24.0 * (5.0 + 3.0 * t + 10.0 * C1 - 4.0 * cs - 9.0 * ePrime2)
                - (dD2 * dD2 / 720.0 * (61 + 90 * t + 298 * C1 + 45 * ts - 252 * ePrime2 - 3 * cs)));
        Latitude1 = Latitude1 - dLat1;
        Latitude1 = 180.0 * Latitude1 / PI;

        OutLat.setValue(Latitude1);
        OutLon.setValue(lon);
    }

    // Latitude/longitude/height -> ECEF XYZ
    public void LatLongToECEFXYZ(double lat, double lon, double alt, OutDouble outX, OutDouble outY, OutDouble outZ) {
        // Expects degrees and reads m_dA and m_dE2 from the fields, so the caller must have loaded
        // the intended ellipsoid. Example: latitude 0, longitude 0, height 0 gives x = m_dA, y =
        // 0, z = 0.
        double lat1 = DegreeToRad(lat);
        double lon1 = DegreeToRad(lon);

        double x = (m_dA / sqrt(1.0 - m_dE2 * SQR(sin(lat1))) + alt) * cos(lat1) * cos(lon1);
        double y = (m_dA / sqrt(1.0 - m_dE2 * SQR(sin(lat1))) + alt) * cos(lat1) * sin(lon1);
        double z = (m_dA * (1.0 - m_dE2) / sqrt(1.0 - m_dE2 * SQR(sin(lat1))) + alt) * sin(lat1);

        outX.setValue(x);
        outY.setValue(y);
        outZ.setValue(z);
    }


    // ECEF XYZ -> latitude/longitude/height
    public void ECEFXYZToLatLong(double x, double y, double z, OutDouble outLat, OutDouble outLon, OutDouble outAlt) {

        // Overwrites the shared m_dB from m_dA and m_dF, so the ellipsoid currently loaded is used
        // consistently below.
        m_dB = m_dA * (1.0 - 1.0 / m_dF);

        double p = sqrt(x * x + y * y);
        double e_sq = (m_dA * m_dA - m_dB * m_dB) / (m_dA * m_dA);
        double e_prime_sq = (m_dA * m_dA - m_dB * m_dB) / (m_dB * m_dB);
        // Non-iterative solution: theta is an auxiliary angle from z and p, and one evaluation
        // gives the latitude. Example: x = m_dA, y = z = 0 gives p = a, theta = 0, lat = 0, lon =
        // 0, N = a and alt = a − a²/a = 0.
        double theta = atan2(m_dA * z, m_dB * p);
        double lat = atan2((z + e_prime_sq * m_dB * sin(theta) * sin(theta) * sin(theta)), (p - e_sq * m_dA * cos(theta) * cos(theta) * cos(theta)));

        double lon = atan2(y, x);
        double N = m_dA / (sqrt(1.0 - sin(lat) * e_sq * sin(lat)));
        // Height as p cosφ + z sinφ − a²/N, a form that stays finite near the poles where dividing
        // p by cosφ would not.
        double alt = cos(lat) * p + sin(lat) * z - m_dA * m_dA / N;

        lat = 180.0 * lat / PI;
        lon = 180.0 * lon / PI;

        outLat.setValue(lat);
        outLon.setValue(lon);
        outAlt.setValue(alt);
    }

    // GRS80 ECEF -> Bessel ECEF (Molodensky-Badekas transformation)
    public void GRS80ECEFToBesselECEF(double GRSX, double GRSY, double GRSZ, OutDouble outBesselX, OutDouble outBesselY, OutDouble outBesselZ) {
        // Seven-parameter shift: translations Cx, Cy, Cz in metres, rotations Rx, Ry, Rz in
        // arcseconds and scale s, applied about the fixed centre point below.
        double Cx = 145.907;
        double Cy = -505.034;
        double Cz = -685.756;
        double Rx = 1.162;
        double Ry = -2.347;
        double Rz = -1.592;
        double s = -0.6342;

        // Arcseconds to degrees, then to radians; 1.162″ becomes about 5.63e-6 rad.
        Rx = Rx / 3600;
        Ry = Ry / 3600;
        Rz = Rz / 3600;

        Rx = DegreeToRad(Rx);
        Ry = DegreeToRad(Ry);
        Rz = DegreeToRad(Rz);

        // Centre point of the transformation
        double x0 = -3159159.860;
        double y0 = 4068655.570;
        double z0 = 3748799.650;
        // Rotation and scale act on the offset from the centre point, and the centre is added back
        // afterwards, so a point near the centre is moved mainly by the translation.
        double x = GRSX - x0;
        double y = GRSY - y0;
        double z = GRSZ - z0;

        // Small-angle rotation applied term by term, multiplied by 1 + 0.00001·s.
        double BesselX = (1.0 + 0.00001 * s) * (Rz * y + x - Ry * z) + Cx + x0;
        double BesselY = (1.0 + 0.00001 * s) * (-Rz * x + y + Rx * z) + Cy + y0;
        double BesselZ = (1.0 + 0.00001 * s) * (Ry * x - Rx * y + z) + Cz + z0;

        outBesselX.setValue(BesselX);
        outBesselY.setValue(BesselY);
        outBesselZ.setValue(BesselZ);
    }

    // Bessel ECEF -> GRS80 ECEF
    public void BesselECEFToGRS80ECEF(double BesselX, double BesselY, double BesselZ, OutDouble outGRSX, OutDouble outGRSY, OutDouble outGRSZ) {
        // Uses the forward parameters with every sign reversed and a centre point given in Bessel
        // coordinates.
        double Cx = -145.907;
        double Cy = 505.034;
        double Cz = 685.756;
        double Rx = -1.162;
        double Ry = 2.347;
        double Rz = 1.592;
        double s = 0.6342;

        Rx = Rx / 3600;
        Ry = Ry / 3600;
        Rz = Rz / 3600;

        Rx = DegreeToRad(Rx);
        Ry = DegreeToRad(Ry);
        Rz = DegreeToRad(Rz);

        // Centre point of the transformation
        double x0 = -3159521.31;
        double y0 = 4068151.32;
        double z0 = 3748113.85;

        double x = BesselX - x0;
        double y = BesselY - y0;
        double z = BesselZ - z0;

        double GRSX = (1.0 + 0.00001 * s) * (Rz * y + x - Ry * z) + Cx + x0;
        double GRSY = (1.0 + 0.00001 * s) * (-Rz * x + y + Rx * z) + Cy + y0;
        double GRSZ = (1.0 + 0.00001 * s) * (Ry * x - Rx * y + z) + Cz + z0;

        outGRSX.setValue(GRSX);
        outGRSY.setValue(GRSY);
        outGRSZ.setValue(GRSZ);

    }

    /**
     * The number is a CoordSystem ordinal or a SetCoordNumbers preset number, depending on which
     * setter ran last.
     */
    public void GetCoordNumbers(OutInteger num) {
        num.setValue(m_iCoordSystem);
    }

    /**
     * Selects a numbered preset: 0 to 7 are GRS80 with meridians 125 to 131 and X offsets
     * alternating 500000 and 600000, 8 to 11 are Bessel with shifted meridians and X offset
     * 500000, and 14 is Bessel on the shifted 127° meridian with X offset 550000. Every preset
     * uses origin latitude 38° and Y offset 200000.
     */
    public void SetCoordNumbers(int num) {
        exGeoidLat = 0;
        exGeoidLon = 0;
        geoidArr = new double[4];

        m_iSetBy = 1;

        m_dOriginLat = 38;
        // Stored before the switch, so a number with no case, such as 12, 13 or one above 14, is
        // still recorded with m_iSetBy = 1 while the ellipsoid, meridian and offsets keep their
        // previous values.
        m_iCoordSystem = num;

        switch (num) {
            case 0: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                // Preset 0 matches SetCoordinate(COORDSYSTEM_GRS80, LOCATION_WEST, NORTH_50); each
                // later GRS80 preset changes either the X offset or the meridian.
                m_dOriginLon = 125.0;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;

            case 1: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                m_dOriginLon = 125.0;
                m_dPlusX = 600000;
                m_dPlusY = 200000;
            }
            break;

            case 2: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                m_dOriginLon = 127.0;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;
            case 3: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                m_dOriginLon = 127.0;
                m_dPlusX = 600000;
                m_dPlusY = 200000;
            }
            break;
            case 4: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                m_dOriginLon = 129.0;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;
            case 5: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                m_dOriginLon = 129.0;
                m_dPlusX = 600000;
                m_dPlusY = 200000;
            }
            break;
            case 6: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                m_dOriginLon = 131.0;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;
            case 7: {
                m_dA = 6378137.000000000000000000000000;
                m_dF = 298.25722210100000e0;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.006739496775591672;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;

                m_dOriginLon = 131.0;
                m_dPlusX = 600000;
                m_dPlusY = 200000;
            }
            break;
            case 8: {
                m_dA = 6377397.155000000000000000000000;
                m_dF = 299.1528128e0;
                m_dE2 = 0.006674372096835341;
                m_dE3 = 0.00671921866238812;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.005037305967885;
                m_dA2 = 0.005042243214794308;
                m_dA3 = 0.000010510913801432473;
                m_dA4 = 0.00000002046151035498570;
                m_dA5 = 0.000000000038853600561207476;
                m_dA6 = 0.000000000000070028590160601280;

                // 125 plus the 0.0028902777777777776 shift SetCoordinate applies, so preset 8
                // matches SetCoordinate(COORDSYSTEM_BESSEL, LOCATION_WEST, NORTH_50).
                m_dOriginLon = 125.00289027777778;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;
            case 9: {

                m_dA = 6377397.155000000000000000000000;
                m_dF = 299.1528128e0;
                m_dE2 = 0.006674372096835341;
                m_dE3 = 0.00671921866238812;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.005037305967885;
                m_dA2 = 0.005042243214794308;
                m_dA3 = 0.000010510913801432473;
                m_dA4 = 0.00000002046151035498570;
                m_dA5 = 0.000000000038853600561207476;
                m_dA6 = 0.000000000000070028590160601280;

                m_dOriginLon = 127.00289027777778;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;
            case 10: {
                m_dA = 6377397.155000000000000000000000;
                m_dF = 299.1528128e0;
                m_dE2 = 0.006674372096835341;
                m_dE3 = 0.00671921866238812;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.005037305967885;
                m_dA2 = 0.005042243214794308;
                m_dA3 = 0.000010510913801432473;
                m_dA4 = 0.00000002046151035498570;
                m_dA5 = 0.000000000038853600561207476;
                m_dA6 = 0.000000000000070028590160601280;

                m_dOriginLon = 129.00289027777777;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;
            case 11: {
                m_dA = 6377397.155000000000000000000000;
                m_dF = 299.1528128e0;
                m_dE2 = 0.006674372096835341;
                m_dE3 = 0.00671921866238812;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.005037305967885;
                m_dA2 = 0.005042243214794308;
                m_dA3 = 0.000010510913801432473;
                m_dA4 = 0.00000002046151035498570;
                m_dA5 = 0.000000000038853600561207476;
                m_dA6 = 0.000000000000070028590160601280;

                m_dOriginLon = 131.00289027777777;
                m_dPlusX = 500000;
                m_dPlusY = 200000;
            }
            break;

            case 14: {
                m_dA = 6377397.155000000000000000000000;
                m_dF = 299.1528128e0;
                m_dE2 = 0.006674372096835341;
                m_dE3 = 0.00671921866238812;
                m_dB = m_dA * (1.0 - 1.0 / m_dF);
                m_dA1 = 1.005037305967885;
                m_dA2 = 0.005042243214794308;
                m_dA3 = 0.000010510913801432473;
                m_dA4 = 0.00000002046151035498570;
                m_dA5 = 0.000000000038853600561207476;
                m_dA6 = 0.000000000000070028590160601280;

                m_dOriginLon = 127.00289027777778;
                // Preset 14 differs from preset 9 only in its X offset of 550000.
                m_dPlusX = 550000;
                m_dPlusY = 200000;
            }
            break;
            default: {
                break;
            }
        }
    }

    // Custom projection: 0 = GRS80 ellipsoid, 1 = Bessel ellipsoid
    public void SetCoordCustom(int num, double LatDeg, double LonDeg, double FalseEasting, double FalseNorthing) {

        // Unlike the presets, takes any origin latitude and meridian, and num picks the ellipsoid
        // only. A num other than 0 or 1 keeps the previous ellipsoid constants but is still stored
        // in m_iCoordSystem, and the last-read geoid grid point is not cleared.
        switch (num) {
            case 0: {
                m_dA = 6378137.000000000000000000000000;
                m_dE2 = 0.0066943800230119975;
                m_dE3 = 0.0067394967755916721;
                m_dB = 6356078.9630000000000000000000;
                m_dF = 298.257222101;

                m_dA1 = 1.0050525018349188;
                m_dA2 = 0.0050574689242200675;
                m_dA3 = 0.000010574238885861248;
                m_dA4 = 0.000000020646492287185968;
                m_dA5 = 0.000000000039323713713866563;
                m_dA6 = 0.000000000000071084534403449607;
            }
            break;

            case 1: {
                m_dA = 6377397.155000000000000000000000;
                m_dE2 = 0.0066743720968353411;
                m_dE3 = 0.0067192186623881204;
                m_dB = 6356752.314;
                m_dF = 299.1528128e0;
                m_dA1 = 1.005037305967885;
                m_dA2 = 0.005042243214794308;
                m_dA3 = 0.000010510913801432473;
                m_dA4 = 0.00000002046151035498570;
                m_dA5 = 0.000000000038853600561207476;
                m_dA6 = 0.000000000000070028590160601280;
            }
            break;

            default: {
                break;
            }
        }

        // Degrees, used as given; no Bessel meridian shift is added here, unlike SetCoordinate.
        m_dOriginLat = LatDeg;
        m_dOriginLon = LonDeg;

        // FalseNorthing goes to m_dPlusX, which LatLongToTM adds to X, the north axis, and
        // FalseEasting to m_dPlusY, the east axis.
        m_dPlusX = FalseNorthing;
        m_dPlusY = FalseEasting;

        // num uses CoordSystem's ordinals, so the datum shift follows it as under SetCoordinate.
        m_iSetBy = 2;
        m_iCoordSystem = num;
    }

    // Parses an NMEA GGA sentence into UTC time and TM coordinates
    public void GetTXYZFromNMEAGGA(String strNMEA, OutInteger iH, OutInteger iM, OutDouble dS, OutDouble TM_X, OutDouble TM_Y, OutDouble TM_Z) {
        // Fields by index: 1 time hhmmss.ss, 2 latitude ddmm.mmmm, 4 longitude dddmm.mmmm, 9
        // height, 11 geoid separation. The hemisphere fields 3 and 5 are not read, so every
        // position is taken as north and east.
        String[] fields = strNMEA.split(",");

        for (int i = 0; i < fields.length; i++) {
            fields[i] = fields[i].trim();
        }

        // A sentence with too few fields returns without touching any output.
        if (fields.length < 12) return;

        String strLat = fields[2];
        String strLon = fields[4];
        String strHeight = fields[9];
        // strGeoid is not in the emptiness check below, so an empty separation field makes
        // Double.parseDouble throw NumberFormatException to the caller.
        String strGeoid = fields[11];
        String strTime = fields[1];

        // A sentence without a position fix leaves these fields empty: no output is set.
        if (strLat.isEmpty() || strLon.isEmpty() || strHeight.isEmpty()) return;

        // Example: time 123519.00 gives hour 12, minute 35 and 19.0 seconds. These outputs are set
        // before the coordinates are parsed, so a later parse exception leaves them filled.
        iH.setValue(Integer.parseInt(strTime.substring(0, 2)));
        iM.setValue(Integer.parseInt(strTime.substring(2, 4)));
        dS.setValue(Double.parseDouble(strTime.substring(4, strTime.length())));
        // Ellipsoidal height = antenna height + geoid separation
        TM_Z.setValue(Double.parseDouble(strHeight) + Double.parseDouble(strGeoid));

        // ddmm.mmmm / dddmm.mmmm -> degrees, minutes, seconds
        int iLatDeg = Integer.parseInt(strLat.substring(0, 2));
        // Example: 3734.5678 gives 37 degrees, 34 minutes and a fraction .5678 of a minute, which
        // times 60 is 34.068 seconds.
        int iLatMin = Integer.parseInt(strLat.substring(2, 4));
        double dLatSec = Double.parseDouble(strLat.substring(4, strLat.length()));
        dLatSec *= 60;
        // Longitude has three degree digits, so its minutes start one character later than
        // latitude's.
        int iLonDeg = Integer.parseInt(strLon.substring(0, 3));
        int iLonMin = Integer.parseInt(strLon.substring(3, 5));
        double dLonSec = Double.parseDouble(strLon.substring(5, strLon.length()));
        dLonSec *= 60;

        double dLat = DMSToDegree(iLatDeg, iLatMin, dLatSec);
        double dLon = DMSToDegree(iLonDeg, iLonMin, dLonSec);

        // Projects directly with the configured ellipsoid and origin; unlike WGS84LLHToTM no datum
        // shift runs, and the result goes to TM_X (north) and TM_Y (east).
        LatLongToTM(dLat, dLon, TM_X, TM_Y);
    }

    /**
     * On failure prints the stack trace, returns false and leaves randomAccessFile as it was,
     * since the assignment never happens.
     */
    public boolean OpenGeoidFile(String geoidfilepath) {
        boolean result;
        try {
            randomAccessFile = new RandomAccessFile(geoidfilepath, "r");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * With no file opened the close throws, which prints the stack trace and returns false;
     * randomAccessFile is not reset, so later lookups fail on the closed file and return false.
     */
    public boolean CloseGeoidFile() {
        boolean result;
        try {
            randomAccessFile.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    // Interpolates the geoid height from the EGM96 grid file (fixed-length lines)
    public boolean GetWGS84GeoidFromEGM96File(double WGS84LAT, double WGS84LON, OutDouble GEOID) {
        // Grid from 31° to 40° latitude and 123° to 133° longitude at 0.25°, in 26-byte records;
        // one latitude row holds (133 − 123)/0.25 + 1 = 41 points, hence lonLen.
        double firstLat = 31.0;
        double firstLon = 123.0;
        double lastLat = 40.0;
        double lastLon = 133.0;
        double GridInterval = 0.25;
        int LineLength = 26;

        // Points outside the grid return false with GEOID untouched.
        if (firstLat > WGS84LAT || firstLon > WGS84LON || lastLat < WGS84LAT || lastLon < WGS84LON) {
            return false;
        }

        int lonLen = 41;
        // Bicubic needs two grid points on every side, otherwise bilinear
        boolean cubicMode = false;
        if (lastLat - WGS84LAT > 2.0 * GridInterval && lastLon - WGS84LON > 2.0 * GridInterval
                && WGS84LAT - firstLat > 2.0 * GridInterval && WGS84LON - firstLon > 2.0 * GridInterval) {
            cubicMode = true;
        }

        int cntLat;
        int cntLon;
        if (cubicMode) {
            // Rows are counted from lastLat southward and columns from firstLon eastward. Example:
            // 35.1°, 128.1° is cubic; cntLat = ceil(4.9/0.25) + 1 = 21, the row at 34.75°, and
            // cntLon = ceil(5.1/0.25) − 2 = 19, the column at 127.75°, so the 4x4 patch spans
            // 34.75–35.5° by 127.75–128.5° with the point in its central cell.
            cntLat = (int) Math.ceil((lastLat - WGS84LAT) / GridInterval) + 1;
            cntLon = (int) Math.ceil((WGS84LON - firstLon) / GridInterval) - 2;
        } else {
            // Example: 39.9°, 132.9° lies within 0.5° of the north edge, so it is bilinear: cntLat
            // = ceil(0.1/0.25) = 1, the row at 39.75°, and cntLon = ceil(9.9/0.25) − 1 = 39, the
            // column at 132.75°, giving record 41 + 39 = 80.
            cntLat = (int) Math.ceil((lastLat - WGS84LAT) / GridInterval);
            cntLon = (int) Math.ceil((WGS84LON - firstLon) / GridInterval) - 1;
        }

        int LineNumber = cntLat * lonLen + cntLon;
        // Record 0 is refused; it arises only when both counts come out zero.
        if (LineNumber == 0) {
            return false;
        }

        double[][] cGeoidHeight = new double[4][4];
        double[][] bGeoidHeight = new double[2][2];
        try {
            double startx = 0.0;
            double starty = 0.0;
            if (!cubicMode) {
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 2; j++) {
                        // Subtracting i·lonLen moves one row north and adding j one column east,
                        // so the patch grows northward in i and eastward in j; the record number
                        // times the fixed record length is the byte offset.
                        long jump = (LineNumber - i * lonLen + j) * LineLength;
                        randomAccessFile.seek(jump);
                        // A read past the end of the file gives a null line, which fails at split
                        // and is caught below as false.
                        String line = randomAccessFile.readLine();
                        String[] data = line.split("\t");
                        // Each read overwrites the last-grid-point fields; only the first record's
                        // latitude and longitude become the patch origin startx, starty.
                        exGeoidLat = Double.parseDouble(data[0]);
                        exGeoidLon = Double.parseDouble(data[1]);
                        bGeoidHeight[i][j] = Double.parseDouble(data[2]);
                        if (i == 0 && j == 0) {
                            startx = exGeoidLat;
                            starty = exGeoidLon;
                        }
                    }
                }
                // The other corners are placed at startx and starty plus GridInterval, not at the
                // coordinates written in their records.
                GetBilinearGeoid(bGeoidHeight, startx, starty, GridInterval, WGS84LAT, WGS84LON, GEOID);
            }
            if (cubicMode) {
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        // Same addressing as the 2x2 case, over four rows and four columns
                        // starting one row south and one column west of the point's cell.
                        randomAccessFile.seek((LineNumber - i * lonLen + j) * LineLength);
                        String line = randomAccessFile.readLine();
                        String[] data = line.split("\t");
                        exGeoidLat = Double.parseDouble(data[0]);
                        exGeoidLon = Double.parseDouble(data[1]);
                        cGeoidHeight[i][j] = Double.parseDouble(data[2]);
                        if (i == 0 && j == 0) {
                            startx = exGeoidLat;
                            starty = exGeoidLon;
                        }
                    }
                }
                GetBiCubicGeoid(cGeoidHeight, startx, starty, GridInterval, WGS84LAT, WGS84LON, GEOID);
            }
            // Rewinds so the next lookup seeks from a known position. A read or parse failure is
            // printed and returns false.
            randomAccessFile.seek(0L);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // model: 0 = default grid, 1 = KGD2014, 2 = EGM96
    public boolean GetWGS84GeoidFromFile(double WGS84LAT, double WGS84LON, OutDouble GEOID, int model) {
        // Returns the called lookup's result, false when an exception escaped it; an unknown
        // model sets GEOID to 0 and returns true.
        boolean result = false;
        try {
            // Only dispatches; each file lookup catches its own read and parse exceptions.
            switch (model) {
                case 0: {
                    result = GetWGS84GeoidFromFile(WGS84LAT, WGS84LON, GEOID);
                }
                break;
                case 1: {
                    result = GetWGS84GeoidFromKGD2014File(WGS84LAT, WGS84LON, GEOID);
                }
                break;
                case 2: {
                    result = GetWGS84GeoidFromEGM96File(WGS84LAT, WGS84LON, GEOID);
                }
                break;
                default: {
                    GEOID.setValue(0.0);
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public boolean GetWGS84GeoidFromFile(double WGS84LAT, double WGS84LON, OutDouble GEOID) {
        // Same lookup scheme as the EGM96 reader on a finer grid: 0.01636° spacing, 27-byte
        // records and (131.998 − 124.99592)/0.01636 + 1 = 429 points per row.
        double firstLat = 32.99796;
        double firstLon = 124.99592;
        double lastLat = 39.00208;
        double lastLon = 131.998;
        double GridInterval = 0.01636;
        int LineLength = 27;

        if (firstLat > WGS84LAT || firstLon > WGS84LON || lastLat < WGS84LAT || lastLon < WGS84LON) {
            return false;
        }

        int lonLen = 429;
        boolean cubicMode = false;
        if (lastLat - WGS84LAT > 2.0 * GridInterval && lastLon - WGS84LON > 2.0 * GridInterval
                && WGS84LAT - firstLat > 2.0 * GridInterval && WGS84LON - firstLon > 2.0 * GridInterval) {
            cubicMode = true;
        }

        int cntLat;
        int cntLon;
        if (cubicMode) {
            cntLat = (int) Math.ceil((lastLat - WGS84LAT) / GridInterval) + 1;
            cntLon = (int) Math.ceil((WGS84LON - firstLon) / GridInterval) - 2;
        } else {
            cntLat = (int) Math.ceil((lastLat - WGS84LAT) / GridInterval);
            cntLon = (int) Math.ceil((WGS84LON - firstLon) / GridInterval) - 1;
        }

        int LineNumber = cntLat * lonLen + cntLon;
        if (LineNumber == 0) {
            return false;
        }

        double[][] cGeoidHeight = new double[4][4];
        double[][] bGeoidHeight = new double[2][2];
        try {
            double startx = 0.0;
            double starty = 0.0;
            if (!cubicMode) {
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 2; j++) {
                        long jump = (LineNumber - i * lonLen + j) * LineLength;
                        randomAccessFile.seek(jump);
                        String line = randomAccessFile.readLine();
                        String[] data = line.split("\t");
                        exGeoidLat = Double.parseDouble(data[0]);
                        exGeoidLon = Double.parseDouble(data[1]);
                        bGeoidHeight[i][j] = Double.parseDouble(data[2]);
                        if (i == 0 && j == 0) {
                            startx = exGeoidLat;
                            starty = exGeoidLon;
                        }
                    }
                }
                GetBilinearGeoid(bGeoidHeight, startx, starty, GridInterval, WGS84LAT, WGS84LON, GEOID);
            }
            if (cubicMode) {
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        randomAccessFile.seek((LineNumber - i * lonLen + j) * LineLength);
                        String line = randomAccessFile.readLine();
                        String[] data = line.split("\t");
                        exGeoidLat = Double.parseDouble(data[0]);
                        exGeoidLon = Double.parseDouble(data[1]);
                        cGeoidHeight[i][j] = Double.parseDouble(data[2]);
                        if (i == 0 && j == 0) {
                            startx = exGeoidLat;
                            starty = exGeoidLon;
                        }
                    }
                }
                GetBiCubicGeoid(cGeoidHeight, startx, starty, GridInterval, WGS84LAT, WGS84LON, GEOID);
            }
            randomAccessFile.seek(0L);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean GetWGS84GeoidFromKGD2014File(double WGS84LAT, double WGS84LON, OutDouble GEOID) {
        // Same lookup scheme again: 0.01636° spacing from 33°, 125°, 27-byte records and
        // (131.00412 − 125)/0.01636 + 1 = 368 points per row; the open file must have this layout.
        double firstLat = 33.0;
        double firstLon = 125.0;
        double lastLat = 39.00412;
        double lastLon = 131.00412;
        double GridInterval = 0.01636;
        int LineLength = 27;

        if (firstLat > WGS84LAT || firstLon > WGS84LON || lastLat < WGS84LAT || lastLon < WGS84LON) {
            return false;
        }

        int lonLen = 368;
        boolean cubicMode = false;
        if (lastLat - WGS84LAT > 2.0 * GridInterval && lastLon - WGS84LON > 2.0 * GridInterval
                && WGS84LAT - firstLat > 2.0 * GridInterval && WGS84LON - firstLon > 2.0 * GridInterval) {
            cubicMode = true;
        }

        int cntLat;
        int cntLon;
        if (cubicMode) {
            cntLat = (int) Math.ceil((lastLat - WGS84LAT) / GridInterval) + 1;
            cntLon = (int) Math.ceil((WGS84LON - firstLon) / GridInterval) - 2;
        } else {
            cntLat = (int) Math.ceil((lastLat - WGS84LAT) / GridInterval);
            cntLon = (int) Math.ceil((WGS84LON - firstLon) / GridInterval) - 1;
        }

        int LineNumber = cntLat * lonLen + cntLon;
        if (LineNumber == 0) {
            return false;
        }

        double[][] cGeoidHeight = new double[4][4];
        double[][] bGeoidHeight = new double[2][2];
        try {
            double startx = 0.0;
            double starty = 0.0;
            if (!cubicMode) {
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 2; j++) {
                        long jump = (LineNumber - i * lonLen + j) * LineLength;
                        randomAccessFile.seek(jump);
                        String line = randomAccessFile.readLine();
                        String[] data = line.split("\t");
                        exGeoidLat = Double.parseDouble(data[0]);
                        exGeoidLon = Double.parseDouble(data[1]);
                        bGeoidHeight[i][j] = Double.parseDouble(data[2]);
                        if (i == 0 && j == 0) {
                            startx = exGeoidLat;
                            starty = exGeoidLon;
                        }
                    }
                }
                GetBilinearGeoid(bGeoidHeight, startx, starty, GridInterval, WGS84LAT, WGS84LON, GEOID);
            }
            if (cubicMode) {
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        randomAccessFile.seek((LineNumber - i * lonLen + j) * LineLength);
                        String line = randomAccessFile.readLine();
                        String[] data = line.split("\t");
                        exGeoidLat = Double.parseDouble(data[0]);
                        exGeoidLon = Double.parseDouble(data[1]);
                        cGeoidHeight[i][j] = Double.parseDouble(data[2]);
                        if (i == 0 && j == 0) {
                            startx = exGeoidLat;
                            starty = exGeoidLon;
                        }
                    }
                }
                GetBiCubicGeoid(cGeoidHeight, startx, starty, GridInterval, WGS84LAT, WGS84LON, GEOID);
            }
            randomAccessFile.seek(0L);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Bilinear interpolation over a 2x2 grid cell
    public double GetBilinearGeoid(double[][] p, double startx, double starty, double interval, double xx, double yy, OutDouble GEOID) {
        // x runs along latitude and y along longitude; p[0][*] is the southern row and p[*][0] the
        // western column, as the file readers fill them.
        double[] x = new double[2];
        double[] y = new double[2];
        x[0] = startx;
        x[1] = startx + interval;
        y[0] = starty;
        y[1] = starty + interval;

        // fR1 and fR2 interpolate along latitude in the western and eastern columns, then fP
        // blends them by longitude. Example: a point at the cell centre gets the mean of the four
        // corners.
        double fR1 = p[0][0] * (x[1] - xx) / (x[1] - x[0]) + p[1][0] * (xx - x[0]) / (x[1] - x[0]);
        double fR2 = p[0][1] * (x[1] - xx) / (x[1] - x[0]) + p[1][1] * (xx - x[0]) / (x[1] - x[0]);
        double fP = (y[1] - yy) * fR1 / (y[1] - y[0]) + (yy - y[0]) * fR2 / (y[1] - y[0]);

        GEOID.setValue(fP);
        // The height is delivered through GEOID; the return value is always 1.0.
        return 1.0;
    }

    // Bicubic interpolation over a 4x4 grid neighbourhood
    public double GetBiCubicGeoid(double[][] p, double startx, double starty, double interval, double x, double y, OutDouble GEOID) {
        // dx and dy are offsets from p[1][1] in grid units, from 0 to 1 inside the central cell;
        // 35.1°, 128.1° on a 0.25° grid with p[1][1] at 35.0°, 128.0° gives 0.4 and 0.4.
        double dx = (x - (startx + interval)) / interval;
        double dy = (y - (starty + interval)) / interval;

        // Divides the caller's array in place; the sum is multiplied by interval again at the end,
        // so the scaling cancels in the result but the array is left changed.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                p[i][j] /= interval;
            }
        }

        // Cubic convolution coefficients in Catmull–Rom form: a00 is the central sample, and in
        // aij the first index pairs with powers of dx, the second with powers of dy.
        double a00 = p[1][1];
        double a01 = -0.5 * p[1][0] + 0.5 * p[1][2];
        double a02 = p[1][0] - 2.5 * p[1][1] + 2.0 * p[1][2] - 0.5 * p[1][3];
        double a03 = -0.5 * p[1][0] + 1.5 * p[1][1] - 1.5 * p[1][2] + 0.5 * p[1][3];
        double a10 = -0.5 * p[0][1] + 0.5 * p[2][1];
        double a11 = 0.25 * p[0][0] - 0.25 * p[0][2] - 0.25 * p[2][0] + 0.25 * p[2][2];
        double a12 = -0.5 * p[0][0] + 1.25 * p[0][1] - p[0][2] + 0.25 * p[0][3] + 0.5 * p[2][0] - 1.25 * p[2][1]
                + p[2][2] - 0.25 * p[2][3];
        double a13 = 0.25 * p[0][0] - 0.75 * p[0][1] + 0.75 * p[0][2] - 0.25 * p[0][3] - 0.25 * p[2][0] + 0.75 * p[2][1]
                - 0.75 * p[2][2] + 0.25 * p[2][3];
        double a20 = p[0][1] - 2.5 * p[1][1] + 2.0 * p[2][1] - 0.5 * p[3][1];
        double a21 = -0.5 * p[0][0] + 0.5 * p[0][2] + 1.25 * p[1][0] - 1.25 * p[1][2] - p[2][0] + p[2][2]
                + 0.25 * p[3][0] - 0.25 * p[3][2];
        double a22 = p[0][0] - 2.5 * p[0][1] + 2.0 * p[0][2] - 0.5 * p[0][3] - 2.5 * p[1][0] + 6.25 * p[1][1]
                - 5.0 * p[1][2] + 1.25 * p[1][3] + 2.0 * p[2][0] - 5.0 * p[2][1] + 4.0 * p[2][2] - p[2][3]
                - 0.5 * p[3][0] + 1.25 * p[3][1] - p[3][2] + 0.25 * p[3][3];
        double a23 = -0.5 * p[0][0] + 1.5 * p[0][1] - 1.5 * p[0][2] + 0.5 * p[0][3] + 1.25 * p[1][0] - 3.75 * p[1][1]
                + 3.75 * p[1][2] - 1.25 * p[1][3] - p[2][0] + 3.0 * p[2][1] - 3.0 * p[2][2] + p[2][3] + 0.25 * p[3][0]
                - 0.75 * p[3][1] + 0.75 * p[3][2] - 0.25 * p[3][3];
        double a30 = -0.5 * p[0][1] + 1.5 * p[1][1] - 1.5 * p[2][1] + 0.5 * p[3][1];
        double a31 = 0.25 * p[0][0] - 0.25 * p[0][2] - 0.75 * p[1][0] + 0.75 * p[1][2] + 0.75 * p[2][0] - 0.75 * p[2][2]
                - 0.25 * p[3][0] + 0.25 * p[3][2];
        double a32 = -0.5 * p[0][0] + 1.25 * p[0][1] - p[0][2] + 0.25 * p[0][3] + 1.5 * p[1][0] - 3.75 * p[1][1]
                + 3.0 * p[1][2] - 0.75 * p[1][3] - 1.5 * p[2][0] + 3.75 * p[2][1] - 3.0 * p[2][2] + 0.75 * p[2][3]
                + 0.5 * p[3][0] - 1.25 * p[3][1] + p[3][2] - 0.25 * p[3][3];
        double a33 = 0.25 * p[0][0] - 0.75 * p[0][1] + 0.75 * p[0][2] - 0.25 * p[0][3] - 0.75 * p[1][0] + 2.25 * p[1][1]
                - 2.25 * p[1][2] + 0.75 * p[1][3] + 0.75 * p[2][0] - 2.25 * p[2][1] + 2.25 * p[2][2] - 0.75 * p[2][3]
                - 0.25 * p[3][0] + 0.75 * p[3][1] - 0.75 * p[3][2] + 0.25 * p[3][3];

        double x2 = dx * dx;
        double x3 = x2 * dx;
        double y2 = dy * dy;
        double y3 = y2 * dy;

        // Example: dx = dy = 0 reduces this to a00 · interval, the original p[1][1].
        double result = (a00 + a01 * dy + a02 * y2 + a03 * y3
                + (a10 + a11 * dy + a12 * y2 + a13 * y3) * dx
                + (a20 + a21 * dy + a22 * y2 + a23 * y3) * x2
                + (a30 + a31 * dy + a32 * y2 + a33 * y3) * x3) * interval;

        GEOID.setValue(result);
        return 1.0;
    }

    // Decimal degrees -> degrees, minutes, seconds
    public void DegreeToDMS(double decDeg, OutInteger outDeg, OutInteger outMin, OutDouble outSec) {
        // Splits by truncation and drops the sign, so −37.5 gives 37, 30 and 0.0.
        double absDeg, decMin, sec;
        int sign;
        if (decDeg < 0) sign = -1;
        else sign = 1;
        absDeg = decDeg * sign;

        int deg;
        deg = (int) absDeg;
        outDeg.setValue(deg);

        decMin = (absDeg - deg) * 60;
        int min;
        min = (int) decMin;
        outMin.setValue(min);
        sec = (decMin - min) * 60;
        outSec.setValue(sec);
    }

    // Decimal degrees -> packed DMS value (ddd.mmssss)
    public double DegreeToDMS(double decDeg) {
        // Packs as degrees + minutes/100 + seconds/10000. Example: 37.5125 gives 37°, 30′, 45″ and
        // returns about 37.3045.
        double min, sec;
        int sign;
        double dms;

        if (decDeg > 0) {
            sign = 1;
        } else {
            sign = -1;
            decDeg = -decDeg;
        }

        // Turns −0.0 into +0.0.
        if(decDeg == 0.0) decDeg = 0.0;

        double deg = (int) decDeg;
        min = (decDeg - deg) * 60;
        sec = (min - (int) min) * 60;

        if (sec >= 60.0) {
            sec -= 1.0;
            min += 1.0;
            if (min >= 60.0) {
                min -= 1.0;
                deg += 1.0;
            }
        }

        // Minutes are truncated to whole minutes, while seconds keep their fraction, which runs
        // past the fourth decimal of the packed value.
        dms = sign * ((int) min / 100.0 + deg + sec / 10000);
        return dms;
    }

    // Decimal degrees -> "deg,min,sec" string
    public String DegreeTostrDMS(double decDeg)
    {
        // The sign is dropped. Example: −127.5 gives "127,30,0.0".
        double deg,min, sec;
        String strDms;

        if (!(decDeg > 0.0000000000000)) {
            decDeg = -decDeg;
        }

        if(decDeg == 0) decDeg = 0.0;

        deg = (int) decDeg;

        min = (decDeg - deg) * 60;

        sec = (min - (int) min) * 60;
        if (sec >= 60) {
            sec -= 1;
            min += 1;
            if (min >= 60) {
                min -= 1;
                deg += 1;
            }
        }
        strDms = String.valueOf((int)deg) + "," + String.valueOf((int)min).trim() + "," + String.valueOf(sec).trim();
        return strDms;
    }

    public double DMSToDegree(int deg, int min, double sec) {
        // Example: 37, 30, 0.0 gives 37.5.
        return deg + min / 60.0 + sec / 3600.0;
    }

    // NMEA ddmm.mmmm -> decimal degrees
    public double GPSDecode(double num) {
        // Degrees are the digits above the hundreds and the rest are minutes. Example: 3730.0
        // gives 37 + 30/60 = 37.5.
        double deg;
        deg = (int)(num / 100);
        return deg + 100.0 * ((num / 100) - (deg)) / 60.0;
    }

    private double DegreeToRad(double num) {
        // Example: 180 gives PI.
        return PI * num / 180;
    }

    private double SQR(double num) {
        return num * num;
    }


    // ddmm.mmmm -> decimal degrees
    public double ToDegree(double val) {
        // Same conversion as GPSDecode. Example: 12730.0 gives 127 + 30/60 = 127.5.
        double value;

        value = val / 100;

        int deg;
        deg = (int)value;

        value = (value - deg) * 100 / 60;

        return value + deg;
    }

    /**
     * These helpers forward unchanged to java.lang.Math so the formulas above keep short names.
     */
    private double atan(double d) {
        return Math.atan(d);
    }

    private double abs(double a) {
        return Math.abs(a);
    }

    private double fabs(double a) {
        return Math.abs(a);
    }

    private double pow(double a, double b) {
        return Math.pow(a, b);
    }

    private double tan(double d) {
        return Math.tan(d);
    }

    private double atan2(double d, double e) {
        return Math.atan2(d, e);
    }

    private double sqrt(double d) {
        return Math.sqrt(d);
    }

    private double sin(double d) {
        return Math.sin(d);
    }

    private double cos(double d) {
        return Math.cos(d);
    }

    /**
     * Ordinals are stored in m_iCoordSystem and compared with COORDSYSTEM_GRS80.ordinal(), and
     * SetCoordCustom also reads 0 as GRS80 and 1 as Bessel, so the order must stay.
     */
    public enum CoordSystem {
        COORDSYSTEM_GRS80,
        COORDSYSTEM_BESSEL,
    }

    /**
     * Ordinal stored in m_iNorth5060 and restored through values(); NORTH_50 and NORTH_60 select X
     * offsets 500000 and 600000.
     */
    public enum CoordSystemCoefficient {
        NORTH_50,
        NORTH_60,
    }

    /**
     * Ordinal stored in m_iLocation; in this order the central meridians are 125, 127, 129 and
     * 131.
     */
    public enum Location {
        LOCATION_WEST,
        LOCATION_MID,
        LOCATION_EAST,
        LOCATION_EASTSEA,
    }
}
