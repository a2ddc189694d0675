/*
 * A TextView that draws three extras on top of its normal text: a horizontal scroll of the first
 * line when it overflows, a thin progress bar along the bottom, and a row of colored badge pills
 * after the first line. Gaining focus schedules the scroll to start one second later. Losing focus
 * or detaching removes the pending runnable, cancels the animator and resets shimmerOffset.
 * onMeasure decides whether the badges fit and widens the right padding to make room. It keeps the
 * caller's own right padding in rightPadding, so the two amounts never compound.
 */
package app.guide;

import adapter.AnimationDispatcher;
import adapter.AnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.db.DispatchRunnable2;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ProgressBadgeView extends TextView {
	public static final AnalyticsBatch Companion = new AnalyticsBatch();
	public final RectF rect;
	public final Paint progressPaint;
	public final Paint labelPaint;
	public final Rect clipRect;
	public float shimmerOffset;
	public ValueAnimator animator;
	public DispatchRunnable2 pendingAction;

	public ProgressBadgeView(Context context) {
		super(context);
		this.density = getResources().getDisplayMetrics().density;
		Paint paint = new Paint(1);
		paint.setTextSize(11.0f * getResources().getDisplayMetrics().scaledDensity);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
		this.labelPaint = paint;
		this.rect = new RectF();
		this.clipRect = new Rect();
		// A negative progress hides the bar; onDraw draws the bar only for values of zero or more.
		this.progress = -1.0f;
		this.progressColor = -14575885;
		this.progressPaint = new Paint(1);
		this.badges = EmptyList.INSTANCE;
		// -1 marks the badge row width as not yet measured.
		this.badgesWidth = -1.0f;
	}

	private final float getGap() {
		return this.density * 6.0f;
	}

	private final float getBetween() {
		return this.density * 4.0f;
	}

	private final float getPadH() {
		return this.density * 5.0f;
	}

	/**
	 * The width is each label's width plus 5dp padding on both sides, plus 4dp between neighbours.
	 * With density 2 and labels 20px and 30px wide, that is 40 + 50 + 8 = 98. The size clamp makes
	 * an empty list give 0, and the result stays cached until setBadges resets it.
	 */
	public final float getBadgesWidth() {
		if (this.badgesWidth < 0.0f) {
			Iterator it = this.badges.iterator();
			double d = 0.0d;
			while (it.hasNext()) {
				Badge badge = (Badge) it.next();
				d += this.labelPaint.measureText(badge.text) + (getPadH() * 2);
			}
			float between = getBetween();
			int size = this.badges.size() - 1;
			if (size < 0) {
				size = 0;
			}
			this.badgesWidth = (between * size) + ((float) d);
		}
		return this.badgesWidth;
	}

	public final List<Badge> getBadges() {
		return this.badges;
	}

	public final float getProgress() {
		return this.progress;
	}

	public final int getProgressColor() {
		return this.progressColor;
	}

	@Override
	public final void onDetachedFromWindow() {
		stopShimmer();
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		Layout layout = getLayout();
		// While scrolled, the first line is drawn shifted left by shimmerOffset inside a clip, and
		// super.onDraw draws everything outside that clip, so the later lines stay still.
		if ((this.shimmerOffset > 0.0f) && layout != null && layout.getLineCount() > 0) {
			int compoundPaddingLeft = getCompoundPaddingLeft() + getScrollX();
			int width = (getWidth() - getCompoundPaddingRight()) + getScrollX();
			int extendedPaddingBottom = ((getHeight() - getExtendedPaddingTop()) - getExtendedPaddingBottom()) - layout.getHeight();
			// When the gravity test passes, half the spare vertical space is added to the top
			// offset, so the shifted line lands where TextView itself would draw it.
			int extendedPaddingTop = (getGravity() & 112) == 16 && extendedPaddingBottom / 2 >= 0 ? getExtendedPaddingTop() + (extendedPaddingBottom / 2) : getExtendedPaddingTop();
			int lineTop = layout.getLineCount() == 1 ? getHeight() : layout.getLineBottom(0) + extendedPaddingTop;
			Rect rect = this.clipRect;
			rect.set(compoundPaddingLeft, 0, width, lineTop);
			canvas.save();
			canvas.clipRect(rect);
			canvas.translate(getCompoundPaddingLeft() - this.shimmerOffset, extendedPaddingTop);
			// layout.draw uses the view's paint directly, so its color and state are set here the
			// way super.onDraw would set them.
			getPaint().setColor(getCurrentTextColor());
			getPaint().drawableState = getDrawableState();
			layout.draw(canvas);
			canvas.restore();
			canvas.save();
			canvas.clipRect(rect.left, rect.top, rect.right, rect.bottom, Region.Op.DIFFERENCE);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
		float f = this.progress;
		RectF rectF = this.rect;
		float f2 = this.density;
		// The bar needs a progress of zero or more and a view at least 80dp wide.
		if (!(f < 0.0f) && !(getWidth() < f2 * 80)) {
			// The track is inset 10dp from each side and is 3dp tall, its bottom sits 4dp above
			// the view's bottom, and its corner radius is half its height. With density 2, width
			// 400 and height 100, it spans x 20–380 and y 90–96.
			float f3 = 10 * f2;
			float f4 = 3 * f2;
			float height = getHeight() - (4 * f2);
			float scrollX = getScrollX() + f3;
			float scrollX2 = (getWidth() + getScrollX()) - f3;
			float f5 = 2;
			float f6 = f4 / f5;
			boolean isFocused = isFocused();
			Paint paint = this.progressPaint;
			paint.setColor(isFocused ? 855638016 : 872415231);
			rectF.set(scrollX, height - f4, scrollX2, height);
			canvas.drawRoundRect(rectF, f6, f6, paint);
			int i = this.progressColor;
			if (isFocused) {
				// When focused, the fill is darkened to 72% per channel and made opaque; for
				// example, a red channel of 200 becomes 144.
				i = Color.argb(255, (int) (Color.red(i) * 0.72f), (int) (Color.green(i) * 0.72f), (int) (Color.blue(i) * 0.72f));
			}
			paint.setColor(i);
			// The fill length is the track length times progress clamped to 0–1; progress 0.5 on a
			// 360px track fills 180px, and a zero-width fill is not drawn.
			rectF.set(scrollX, height - f4, scrollX + ((scrollX2 - scrollX) * RangesKt.coerceIn(f, 0.0f, 1.0f)), height);
			if (rectF.width() > 0.0f) {
				canvas.drawRoundRect(rectF, f6, f6, paint);
			}
		}
		if (this.badgesVisible && !this.badges.isEmpty()) {
			Layout layout2 = getLayout();
			float lineWidth = 0.0f;
			if (layout2 != null && layout2.getLineCount() > 0) {
				lineWidth = layout2.getLineWidth(0);
			}
			float compoundPaddingLeft2 = getCompoundPaddingLeft() + lineWidth + getGap();
			float badgesWidth = getBadgesWidth();
			// Badges start just after the first line's text plus a 6dp gap, but move left when
			// needed so the row ends at the caller's right padding.
			float min = Math.min(compoundPaddingLeft2, (getWidth() - this.rightPadding) - badgesWidth);
			Paint paint2 = this.labelPaint;
			Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
			float badgeHeight = (fontMetrics.descent - fontMetrics.ascent) + 2 * f2;
			float centerY = getHeight() / 2.0f;
			float f9 = 3 * f2;
			for (Badge badge : (List<Badge>) this.badges) {
				float measureText = paint2.measureText(badge.text) + (getPadH() * 2);
				float halfHeight = badgeHeight / 2;
				this.rect.set(min, centerY - halfHeight, min + measureText, halfHeight + centerY);
				paint2.setStyle(Paint.Style.FILL);
				paint2.setColor(badge.bg);
				RectF rectF2 = this.rect;
				canvas.drawRoundRect(rectF2, f9, f9, paint2);
				paint2.setColor(-1);
				float padH = getPadH() + min;
				float textY = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2;
				canvas.drawText(badge.text, padH, textY, paint2);
				min += measureText + getBetween();
			}
		}
	}

	@Override
	public final void onFocusChanged(boolean z, int i, Rect rect) {
		super.onFocusChanged(z, i, rect);
		// Track and fill colors depend on focus, so a visible bar is redrawn.
		if (this.progress >= 0.0f) {
			invalidate();
		}
		if (z) {
			scheduleShimmer();
		} else {
			stopShimmer();
		}
	}

	@Override
	public final void onMeasure(int i, int i2) {
		int size = View.MeasureSpec.getSize(i);
		float gap = this.badges.isEmpty() ? 0.0f : getBadgesWidth() + getGap();
		// Badges show only if at least 28dp of text width remains after the padding, the badge row
		// and the gap. With density 2, width 300, no padding and a 110px row plus gap, 190px
		// remains against the 56px needed, so the badges show.
		boolean z2 = !this.badges.isEmpty() && (size - getPaddingLeft() - this.rightPadding - gap >= (28 * this.density));
		this.badgesVisible = z2;
		int i3 = this.rightPadding;
		if (z2) {
			i3 += (int) gap;
		}
		// super.setPadding is used so rightPadding keeps the caller's value instead of the
		// enlarged one, and the call is made only on a change.
		if (getPaddingRight() != i3) {
			super.setPadding(getPaddingLeft(), getPaddingTop(), i3, getPaddingBottom());
		}
		super.onMeasure(i, i2);
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		super.onTextChanged(charSequence, i, i2, i3);
		// TextView can call this from its own constructor, before this class's fields are set, and
		// the null check skips that call. Text changes restart the scroll only while scrolling is
		// enabled.
		if (this.clipRect != null && this.shimmerEnabled) {
			scheduleShimmer();
		}
	}

	public final void setBadges(List<Badge> value) {
		Intrinsics.checkNotNullParameter(value, "value");
		if (Intrinsics.areEqual(this.badges, value)) {
			return;
		}
		this.badges = value;
		this.badgesWidth = -1.0f;
		requestLayout();
		invalidate();
	}

	@Override
	public final void setPadding(int i, int i2, int i3, int i4) {
		this.rightPadding = i3;
		super.setPadding(i, i2, i3, i4);
	}

	public final void setProgress(float f) {
		if (this.progress == f) {
			return;
		}
		this.progress = f;
		invalidate();
	}

	public final void setProgressColor(int i) {
		this.progressColor = i;
	}

	// Text starts scrolling one second later unless animations are disabled.
	public final void scheduleShimmer() {
		stopShimmer();
		// Below API 26 there is no system switch to check, so the scroll is always scheduled.
		if (Build.VERSION.SDK_INT >= 26 ? !ValueAnimator.areAnimatorsEnabled() : false) {
			return;
		}
		this.shimmerEnabled = true;
		this.pendingAction = new DispatchRunnable2(this, 17, new BadgeAction(this, 0));
		postDelayed(this.pendingAction, 1000L);
	}

	public final void startShimmer() {
		if (!isAttachedToWindow()) {
			stopShimmer();
			return;
		}
		Layout layout = getLayout();
		float f = 0.0f;
		if (layout != null && layout.getLineCount() != 0) {
			int width = (getWidth() - getCompoundPaddingLeft()) - getCompoundPaddingRight();
			if (width > 0) {
				// The scroll distance is how far the first line overflows the text area, plus 1px;
				// a line that fits gives 0, and no animation starts.
				f = ((layout.getLineWidth(0) - width) + 1);
				if (f < 0.0f) {
					f = 0.0f;
				}
			}
		}
		if (f <= 0.0f) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, f);
		// The scroll moves at 50dp per second and lasts at least 300ms; with density 2, a 200px
		// overflow takes 2000ms.
		animator.setDuration(RangesKt.coerceAtLeast((long) ((f / (this.density * 50.0f)) * 1000), 300L));
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new AnimationDispatcher(1, this));
		animator.addListener(new AnimatorListener(1, this));
		animator.start();
		this.animator = animator;
	}

	public final void stopShimmer() {
		this.shimmerEnabled = false;
		if (this.pendingAction != null) {
			removeCallbacks(this.pendingAction);
		}
		this.pendingAction = null;
		if (this.animator != null) {
			this.animator.cancel();
		}
		this.animator = null;
		if (this.shimmerOffset != 0.0f) {
			this.shimmerOffset = 0.0f;
			invalidate();
		}
	}

    public final float density;
	public List badges;
	public float badgesWidth;
	public boolean badgesVisible;
	public boolean shimmerEnabled;
	public int rightPadding;
	public float progress;
	public int progressColor;
}
