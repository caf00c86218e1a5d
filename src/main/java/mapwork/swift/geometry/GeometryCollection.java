/*
 * Holds Geometry objects in an ArrayList, which is how Geometry.Intersection and Geometry.Union
 * return their results. Indexes outside the list throw from the list itself.
 */
package mapwork.swift.geometry;

import java.util.ArrayList;
import java.util.List;

public class GeometryCollection {

	List<Geometry> mList = null;
	public GeometryCollection() {
		mList = new ArrayList<Geometry>();
	}
	
	public int GetGeometryCount() {
		return mList.size();
	}
	
	public void AddGeometry(Geometry geometry) {
		mList.add(geometry);
	}
	
	public Geometry GetGeometry(int index) {
		return mList.get(index);
	}
	
	public void SetGeometry(int index, Geometry geometry) {
		mList.set(index, geometry);
	}
	
	/**
	 * The int argument picks List.remove(int), so this removes the element at that position, not a
	 * matching object.
	 */
	public void RemoveAt(int index) {
		mList.remove(index);
	}
	
	public void RemoveAll() {
		mList.clear();
	}
}
