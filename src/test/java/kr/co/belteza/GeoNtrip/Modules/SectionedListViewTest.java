/*
 * Tests a sectioned list view and its adapter under Robolectric with native graphics. adapter()
 * registers the two shared Section fields, and its header and row views are plain TextViews.
 * laidOut() attaches the adapter to a new list and runs measure and then layout at 200 by 400
 * pixels. Each test then checks row mapping, scroll tracking or pinned-header drawing against that
 * list.
 */
package kr.co.belteza.GeoNtrip.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The device screen's list: sections with header rows, and the header pinned on top. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionedListViewTest {

	/**
	 * These are fields so that assertSame can compare the exact Section objects that adapter()
	 * registered. JUnit builds a new test instance for each test, so every test starts with fresh
	 * sections.
	 */
	final Section recent = new Section(), searched = new Section();

	/** The device screen's two sections, the recent one empty. */
	SectionedAdapter<String> adapter() {
		// Both overrides ignore convertView and build a new TextView on every call, so text read
		// back from getView is just the section title or the item string.
		SectionedAdapter<String> adapter = new SectionedAdapter<String>() {
			@Override
			public View getSectionView(Section section, View convertView, ViewGroup parent) {
				TextView v = new TextView(parent.getContext());
				v.setText(section.getTitle());
				return v;
			}

			@Override
			public View getItemView(Section section, String item, View convertView, ViewGroup parent, int position) {
				TextView v = new TextView(parent.getContext());
				v.setText(item);
				return v;
			}
		};
		recent.setTitle("Recent devices");
		searched.setTitle("Searched devices");
		// This list is empty, so anEmptySectionOwnsNoRows expects this section to add neither a
		// header row nor an item row.
		adapter.addSection(recent, new ArrayList<String>());
		adapter.addSection(searched, new ArrayList<String>(List.of("SP60 found")));
		return adapter;
	}

	SectionedListView laidOut(SectionedAdapter<String> adapter) {
		SectionedListView list = new SectionedListView(RuntimeEnvironment.getApplication());
		list.setAdapter(adapter);
		// EXACTLY specs fix the size at 200 by 400. The list only creates its child rows during
		// layout, so measure must come before layout.
		list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		list.layout(0, 0, 200, 400);
		return list;
	}

	@Test
	public void anEmptySectionOwnsNoRows() {
		SectionedAdapter<String> adapter = adapter();
		SectionedListView list = laidOut(adapter);
		// A count of 2 is the searched header plus its single item. The empty recent section adds
		// nothing, so position 0 is the searched header, not the recent one.
		assertEquals(2, adapter.getCount());
		assertSame(searched, adapter.getItem(0));
		assertEquals("SP60 found", adapter.getItem(1));
		assertSame(searched, adapter.getCurrentSection(0));
		assertSame(searched, adapter.getCurrentSection(1));
		// Position 0 is a header row, so getView renders it with the section's title rather than
		// an item string.
		assertEquals("Searched devices", ((TextView) adapter.getView(0, null, list)).getText().toString());
	}

	@Test
	public void aCallersScrollListenerLeavesTheHeaderTracking() {
		List<Integer> firstRows = new ArrayList<Integer>();
		SectionedListView list = new SectionedListView(RuntimeEnvironment.getApplication());
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				firstRows.add(first);
			}
		});
		list.setAdapter(adapter());
		list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		list.layout(0, 0, 200, 400);
		assertTrue(firstRows.contains(0));
		assertSame(searched, list.curSection);
	}

	@Test
	public void thePinnedHeaderRestoresTheCanvas() {
		SectionedListView list = laidOut(adapter());
		list.setHeaderVisible(true);
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
		// A new Canvas starts at save count 1. Drawing the pinned header must match every save
		// with a restore and bring the count back to this value.
		int saves = canvas.getSaveCount();
		list.draw(canvas);
		// One header view is held, which matches the single section that owns rows.
		assertEquals(1, list.headers.size());
		assertEquals(saves, canvas.getSaveCount());
	}
}
