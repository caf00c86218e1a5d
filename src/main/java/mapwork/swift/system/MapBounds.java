package mapwork.swift.system;

/**
 * Plain mutable rectangle with no check that min is below max.
 */
public class MapBounds {
    public double minx;
    public double miny;
    public double maxx;
    public double maxy;

    public MapBounds()
    {
    }

    public MapBounds(MapBounds bounds)
    {
        minx = bounds.minx;
        miny = bounds.miny;
        maxx = bounds.maxx;
        maxy = bounds.maxy;
    }

    /**
     * Edges only touching do not count, so two bounds sharing one side return false; checking each
     * axis separately lets any single gap end the test early.
     */
    public boolean intersect(MapBounds bounds) {
        // -- entirely right of the other bounds
        if (minx >= bounds.maxx) return false;
        // -- entirely left of the other bounds
        if (maxx <= bounds.minx) return false;
        // -- entirely above the other bounds
        if (miny >= bounds.maxy) return false;
        // -- entirely below the other bounds
        if (maxy <= bounds.miny) return false;

        return true;
    }

    @Override
    protected void finalize() {
    }

}
