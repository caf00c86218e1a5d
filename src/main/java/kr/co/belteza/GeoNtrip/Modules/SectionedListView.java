/*
 * ListView that pins the header of the section showing at the top and draws it over the rows.
 * onScroll asks the SectionedAdapter which section owns the first visible row and updates that
 * header's top offset; dispatchDraw creates, measures and caches the header view on first use and
 * paints it after the rows. The offset pushes the pinned header up as the next section's header
 * scrolls into its place, and the header fades as it moves.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;

public class SectionedListView extends ListView implements
		AbsListView.OnScrollListener {
	private RectF mBounds = new RectF();

	AbsListView.OnScrollListener mOnScrollListener;

	/**
	 * Set only through setAdapter, which rejects any adapter that is not a SectionedAdapter, null
	 * included.
	 */
	SectionedAdapter adapter;

	private int mHeaderPaddingLeft;
	private int mHeaderPaddingTop;

	int mHeaderWidth;
	int curFirstPosition;

	/**
	 * Header views are cached per Section instance and built lazily in dispatchDraw.
	 */
	HashMap<Section, HeaderView> headers;

	Section curSection;
	boolean headerVisible = false;

	public SectionedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SectionedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SectionedListView(Context context) {
		super(context);
		init();
	}

	public boolean isHeaderVisible() {
		return headerVisible;
	}

	public void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
	}

	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof SectionedAdapter == false)
			throw new IllegalArgumentException(
					"adapter is not SectionedAdapter :: " + adapter);
		this.adapter = (SectionedAdapter) adapter;
		// headers of the old adapter's sections are not this one's
		headers.clear();
		super.setAdapter(adapter);
	}

	private void init() {
		headers = new HashMap<Section, HeaderView>();
		// Registers through super so this class always receives scroll events; the overriding
		// setter below never replaces it.
		super.setOnScrollListener(this);
	}

	/** A caller's listener gets the events forwarded; this list keeps tracking the header. */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mOnScrollListener = l;
	}

	protected void dispatchDraw(Canvas canvas) {
		// Rows draw first so the pinned header paints on top of them.
		super.dispatchDraw(canvas);

		if (isHeaderVisible() && (adapter != null) && (curSection != null)) {
			HeaderView header = headers.get(curSection);
			if (header == null) {
				header = createHeaderView(curSection);
				headers.put(curSection, header);
				ensureHeaderLayout(curSection);
			}

			drawHeader(canvas, header);
		}
	}

	private void drawHeader(Canvas canvas, HeaderView header) {
		View view = header.view;

		int saveCount = canvas.save();
		canvas.translate(mHeaderPaddingLeft, header.marginTop
				+ mHeaderPaddingTop);
		mBounds.set(0, 0, mHeaderWidth, view.getHeight());

		// marginTop is never positive, so alpha is 255 at rest and drops as the header slides up:
		// height 40 and marginTop -10 give 30 / 40 × 255 = 191.
		int alpha = (int) ((((float) view.getHeight() + header.marginTop) / (float) view
				.getHeight()) * 255f);
		// The translation and the alpha layer last only while the header draws.
		canvas.saveLayerAlpha(mBounds, alpha, Canvas.ALL_SAVE_FLAG);

		view.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mHeaderPaddingLeft = getPaddingLeft();
		mHeaderPaddingTop = getPaddingTop();
		// Width inside horizontal padding: a 480-pixel view with 16 pixels of padding on each side
		// gives 448.
		mHeaderWidth = r - l - mHeaderPaddingLeft - getPaddingRight();
	}

	private void ensureHeaderLayout(Section section) {
		HeaderView tmp = headers.get(section);
		View view = tmp.view;

		// Measures and lays out only when the view asks for it, so a cached header is not
		// re-measured on each draw.
		if (view.isLayoutRequested()) {
			int widthSpec = View.MeasureSpec.makeMeasureSpec(mHeaderWidth,
					MeasureSpec.EXACTLY);

			int heightSpec;
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// A positive fixed height in the header's layout params is used exactly; otherwise the
			// view takes its natural height.
			if (layoutParams != null && layoutParams.height > 0) {
				heightSpec = View.MeasureSpec.makeMeasureSpec(
						layoutParams.height, View.MeasureSpec.EXACTLY);
			} else {
				heightSpec = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
			}
			if (view.getLayoutParams() == null) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						widthSpec, heightSpec);
				view.setLayoutParams(lp);

			}
			view.measure(widthSpec, heightSpec);
			int height = view.getMeasuredHeight();

			// rect.bottom holds the header height that updateHeaderMagin subtracts from the next
			// header's top.
			if (tmp.rect == null)
				tmp.rect = new Rect();
			tmp.rect.left = 0;
			tmp.rect.top = 0;
			tmp.rect.right = mHeaderWidth;
			tmp.rect.bottom = height;

			view.layout(0, 0, mHeaderWidth, height);
			// pointToPosition returns -1 when no row lies under the point, making the next
			// position 0.
			int mFirstVisibleItem = pointToPosition(getPaddingLeft() + 1, 1);

			updateHeaderMagin(tmp, mFirstVisibleItem);
		}
	}

	private HeaderView createHeaderView(Section section) {
		HeaderView tmp = new HeaderView();
		tmp.view = adapter.getHeaderView(section, this);
		tmp.section = section;
		return tmp;
	}

	// pushes the pinned header up while the next section header scrolls into its place
	private void updateHeaderMagin(HeaderView header, int mFirstVisibleItem) {
		if (header != null) {
			int mNextItemPos = mFirstVisibleItem + 1;

			if (mNextItemPos >= 0) {
				// Beyond the last row getItem returns null, which is not a Section, so the offset
				// resets to 0.
				Object nextItem = adapter.getItem(mNextItemPos);
				if (nextItem instanceof Section) {
					int idx = mNextItemPos - mFirstVisibleItem;
					View mNextSectionView = getChildAt(idx);

					if (mNextSectionView != null) {
						if (idx > 0) {
							header.marginTop = mNextSectionView.getTop()
									- header.rect.bottom;
							if (header.marginTop > 0)
								header.marginTop = 0;
						}
					}
				} else {
					header.marginTop = 0;
				}
			}
		}
	}

	/**
	 * Cached state for one pinned header: its view, measured bounds and current vertical offset.
	 */
	class HeaderView {
		Section section;
		View view;
		Rect rect;
		int marginTop;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		curFirstPosition = firstVisibleItem;

		if (adapter != null) {
			// Null once the first visible position is past every section, which stops the header
			// from being drawn.
			Section tmp = adapter.getCurrentSection(curFirstPosition);
			if (tmp == null || !tmp.equals(curSection))
				curSection = tmp;

			HeaderView header = headers.get(curSection);

			updateHeaderMagin(header, firstVisibleItem);
		}

		// Events go to the caller's listener only after the header state is updated.
		if (mOnScrollListener != null)
			mOnScrollListener.onScroll(this, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null)
			mOnScrollListener.onScrollStateChanged(this, scrollState);

	}

}
