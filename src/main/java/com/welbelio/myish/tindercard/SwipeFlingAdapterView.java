/*
 * Lays out up to maxVisible adapter items as a stack. Item 0 is added last, so it is drawn on top
 * and is the only card that can be dragged. FlingCardListener moves and rotates that card, reports
 * progress through onScroll, and on release snaps it back, reports a click or animates it off to a
 * side. When the exit ends, the fling listener is asked to remove the first item and the stack is
 * rebuilt from the new first item. onAdapterAboutToEmpty fires at the first layout after each
 * change if the count is at or below minStack.
 */
package com.welbelio.myish.tindercard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/*
 * A stack of swipe cards: the adapter's first item on top, flung left or right
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

	private Adapter adapter;
	/**
	 * At most this many cards are built and laid out per pass; the deeper ones are seen only while
	 * the card above moves.
	 */
	private int maxVisible = 4;
	/**
	 * onAdapterAboutToEmpty is called when the count is at or below this; with the default 0 it is
	 * called only for an empty adapter.
	 */
	private int minStack = 0;
	private onFlingListener flingListener;
	private OnItemClickListener itemClickListener;
	private View topCard;
	/**
	 * Set by a data change or a card exit and cleared in onLayout, so the low-stack check runs
	 * once per change rather than on every layout.
	 */
	private boolean stackChanged;
	private final FlingCardListener topCardListener = new FlingCardListener();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			stackChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxVisible(int maxVisible) {
		this.maxVisible = maxVisible;
	}

	public void setMinStackInAdapter(int minStack) {
		this.minStack = minStack;
	}

	public void setFlingListener(onFlingListener flingListener) {
		this.flingListener = flingListener;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public FlingCardListener getTopCardListener() {
		return topCardListener;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Forces a relayout and a low-stack check for the new adapter without waiting for it to
		// notify.
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return topCard;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// the cards on screen, top first, are handed back to the adapter to be reused
		List<View> old = new ArrayList<View>();
		for (int i = getChildCount() - 1; i >= 0; i--) {
			old.add(getChildAt(i));
		}
		// Removed without requesting layout because this already runs inside layout; the old views
		// live on only as convertView candidates.
		removeAllViewsInLayout();
		int count = adapter.getCount();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Added from the deepest card up: with 10 items and maxVisible 4, positions 3, 2, 1, 0 are
		// added in that order.
		for (int position = Math.min(count, maxVisible) - 1; position >= 0; position--) {
			// old is top first, so old.get(position) is the view that sat at the same depth last
			// pass; after an exit has removed the top card, the old position-1 view is offered for
			// the new position 0.
			View card = adapter.getView(position, position < old.size() ? old.get(position) : null, this);
			LayoutParams lp = card.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(card, -1, lp, true);
			// Width is exact and height at most the space available, so a card fills the width and
			// keeps its own height; it is then centered horizontally and pinned to the top
			// padding.
			card.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, lp.width),
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, lp.height));
			int cardLeft = getPaddingLeft() + (width - card.getMeasuredWidth()) / 2;
			card.layout(cardLeft, getPaddingTop(), cardLeft + card.getMeasuredWidth(),
					getPaddingTop() + card.getMeasuredHeight());
			// Cleared on every card so only the one chosen as top below responds to touch.
			card.setOnTouchListener(null);
		}
		topCard = count > 0 ? getChildAt(getChildCount() - 1) : null;
		if (topCard != null) {
			topCard.setOnTouchListener(topCardListener);
		}
		if (stackChanged) {
			stackChanged = false;
			// With minStack 2, this fires at the layout after the count drops to 2, and again
			// after each further change while the count stays at or below 2.
			if (count <= minStack && flingListener != null) {
				flingListener.onAdapterAboutToEmpty(count);
			}
		}
	}

	public interface onFlingListener {
		void removeFirstObjectInAdapter();

		void onLeftCardExit(Object dataObject);

		void onRightCardExit(Object dataObject);

		void onAdapterAboutToEmpty(int itemsInAdapter);

		void onScroll(float scrollProgressPercent);
	}

	public interface OnItemClickListener {
		void onItemClicked(int itemPosition, Object dataObject);
	}

	/*
	 * Moves the top card with a finger, and sends it out to a side
	 */
	public class FlingCardListener implements View.OnTouchListener {

		private float downX, downY;
		/**
		 * exiting blocks touches and a second exit while a card animates out; dragging turns on
		 * once a move passes the touch slop and stays on until the next down.
		 */
		private boolean dragging, exiting;
		private VelocityTracker velocityTracker;

		@Override
		public boolean onTouch(View card, MotionEvent event) {
			// Touches on a card that is no longer on top, or during an exit, are not consumed.
			if (exiting || card != topCard) {
				return false;
			}
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				dragging = false;
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				break;
			case MotionEvent.ACTION_MOVE:
				velocityTracker.addMovement(event);
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
					dragging = true;
				}
				if (dragging) {
					card.setTranslationX(dx);
					card.setTranslationY(dy);
					// Rotation follows the drag: a drag of a full view width turns the card 15
					// degrees, half a width 7.5.
					card.setRotation(15 * dx / getWidth());
					if (flingListener != null) {
						// Progress is dx over a third of the width, clamped to -1..1; on a 900 px
						// view a 150 px drag reports 0.5.
						flingListener.onScroll(Math.max(-1, Math.min(1, dx / threshold())));
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.addMovement(event);
				// Velocity in pixels per second; the tracker is recycled right after reading, and
				// a new one is obtained on each down.
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				velocityTracker.recycle();
				if (!dragging) {
					// A release without a drag is a click on item 0; a cancel without a drag does
					// nothing.
					if (event.getActionMasked() == MotionEvent.ACTION_UP && itemClickListener != null) {
						itemClickListener.onItemClicked(0, adapter.getItem(0));
					}
				} else if (dx > threshold() || (dx > 0 && vx > flingVelocity())) {
					selectRight();
				} else if (dx < -threshold() || (dx < 0 && -vx > flingVelocity())) {
					selectLeft();
				} else {
					card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null);
					if (flingListener != null) {
						flingListener.onScroll(0);
					}
				}
				break;
			}
			return true;
		}

		private float threshold() {
			return getWidth() / 3f;
		}

		private float flingVelocity() {
			return ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity() / 8f;
		}

		public void selectLeft() {
			exit(-1);
		}

		public void selectRight() {
			exit(1);
		}

		private void exit(final int side) {
			final View card = topCard;
			if (card == null || exiting) {
				return;
			}
			exiting = true;
			// Moving by the view width plus the card width takes the card fully off screen from
			// its resting place.
			card.animate().translationX(side * (getWidth() + card.getWidth())).rotation(side * 30).setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							card.animate().setListener(null);
							removeViewInLayout(card);
							topCard = null;
							exiting = false;
							stackChanged = true;
							// Item 0 is read before removeFirstObjectInAdapter, so the exit
							// callbacks receive the data of the card that left.
							Object dataObject = adapter.getItem(0);
							if (flingListener != null) {
								flingListener.removeFirstObjectInAdapter();
								if (side < 0) {
									flingListener.onLeftCardExit(dataObject);
								} else {
									flingListener.onRightCardExit(dataObject);
								}
							}
							// The relayout rebuilds the stack from the adapter's new first item
							// and, because stackChanged is set, runs the low-stack check.
							requestLayout();
						}
					});
		}
	}
}
