/*
 * Base adapter that flattens an ordered map of sections into one list of rows. Each non-empty
 * section contributes a header row followed by its items, and empty sections contribute no rows.
 * getCount, getItem, getView and getCurrentSection all walk the sections in insertion order,
 * subtracting each section's row count until the position falls inside one. With sections A(2
 * items), B(0), C(1) the count is 5: 0 is A's header, 1 and 2 are A's items, 3 is C's header and 4
 * is C's item. Subclasses supply the header and item views.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class SectionedAdapter<Value> extends BaseAdapter {

	/**
	 * LinkedHashMap keeps sections in the order they were added, which fixes their order in the
	 * list.
	 */
	LinkedHashMap<Section, List<Value>> sections = new LinkedHashMap<Section, List<Value>>();

	public SectionedAdapter() {
	}

	/**
	 * Empties the stored lists themselves, which are the callers' lists passed to addSection,
	 * before dropping the map entries.
	 */
	public void Clear() {
		Set<Section> keys = sections.keySet();

		for (Section key : keys) {
			List<Value> tmpList = sections.get(key);
			tmpList.clear();
		}

		sections.clear();
	}

	public void addSection(Section section, List<Value> adapter) {
		sections.put(section, adapter);
	}

	/**
	 * Passes no convertView, so a fresh view is built for the pinned header SectionedListView
	 * draws.
	 */
	View getHeaderView(Section section, ViewGroup parent) {
		return getSectionView(section, null, parent);
	}

	public abstract View getItemView(Section data, Value val, View convertView, ViewGroup parent, int RealPosition);

	public abstract View getSectionView(Section data, View convertView, ViewGroup parent);

	public final Section getCurrentSection(int position) {

		Set<Section> keys = sections.keySet();
		for (Section key : keys) {
			List<Value> tmpList = sections.get(key);

			int tmpCount = 0;

			if (tmpList.size() > 0)
				tmpCount = tmpList.size() + 1;

			// An empty section has no rows, so it never owns a position.
			if (position < tmpCount) {
				return key;
			}

			position -= tmpCount;
		}

		// Reached when position is at or beyond getCount, as well as when there are no sections.
		return null;
	}

	@Override
	public final Object getItem(int position) {

		Set<Section> keys = sections.keySet();
		for (Section key : keys) {
			List<Value> tmpList = sections.get(key);

			// SUB ITEM
			int tmpCount = 0;

			if (tmpList.size() > 0)
				tmpCount = tmpList.size() + 1;

			if (tmpCount > 0 && position == 0) {
				return key;
			}

			if (position < tmpCount)
				return tmpList.get(position - 1);

			position -= tmpCount;
		}

		return null;
	}

	/**
	 * Uses the flat row position, so headers and items both get IDs.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final int getCount() {

		int tmpCount = 0;

		Set<Section> keys = sections.keySet();
		for (Section key : keys) {
			if (sections.get(key).size() > 0)
				tmpCount += sections.get(key).size() + 1;
		}

		return tmpCount;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		Log.i("SECTION", String.valueOf(sections.keySet().size()));
		int RealPosition = position;
		Set<Section> keys = sections.keySet();
		for (Section key : keys) {
			List<Value> tmpList = sections.get(key);

			// 서브 아이템 숫자.
			int tmpCount = 0;

			if (tmpList.size() > 0)
				tmpCount = tmpList.size() + 1;

			if (tmpCount > 0 && position == 0) {
				View v = getSectionView(key, convertView, parent);
				v.setClickable(false);
				return v;
			}

			if (position < tmpCount) {
				// The item comes from the section-relative offset, but RealPosition passes the
				// original flat position to the subclass.
				View v = getItemView(key, tmpList.get(position - 1), convertView, parent, RealPosition);
				v.setClickable(false);
				return v;
			}

			position -= tmpCount;
		}
		// Returns null for a position past the last row.
		return null;
	}

}
