/*
 * Draws a horizontal seek bar: a rounded track, a filled segment up to the current position and a
 * round knob with a thin ring, all centred vertically. progress is stored clamped to 0..max, and a
 * change triggers a redraw. onDraw maps progress/max onto the track width between the knob-radius
 * insets, and onMeasure asks for just enough height for the knob plus a small margin. Paints and
 * sizes are fixed at construction from the display density and the primary colour resource.
 */
package app.zalleno.ui.playback;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.zalleno.R;

public final class PlayheadBar extends View {
    public final Paint knobPaint;
    public final Paint knobRingPaint;
    public final Paint played;
    public int max;
    public int progress;
    public final Paint track;
    public final RectF trackRect;
    /**
     * Field initializers run after the View constructor, so resources are available here;
     * knobRadius must stay declared after density because it reads it.
     */
    public final float trackHeight = 4 * getResources().getDisplayMetrics().density;
    public final float density = getResources().getDisplayMetrics().density;
    public final float knobRadius = 6 * density;

    @Override
    public final void onDraw(Canvas canvas) {
        float height = getHeight() / 2.0f;
        // The track is inset by the knob radius at both ends so the knob never overhangs the
        // padding.
        float paddingStart = getPaddingLeft() + this.knobRadius;
        float width = (getWidth() - getPaddingRight()) - this.knobRadius;
        // A view too narrow for the insets draws nothing at all.
        if (width <= paddingStart) {
            return;
        }
        float two = 2;
        float height2 = this.trackHeight / two;
        this.trackRect.set(paddingStart, height - height2, width, height + height2);
        canvas.drawRoundRect(this.trackRect, height2, height2, this.track);
        float width2 = width - paddingStart;
        float progressValue = progress;
        float maxValue = max;
        // max is floored at 1 so a max of 0 cannot cause a division by zero.
        if (maxValue < 1.0f) {
            maxValue = 1.0f;
        }
        // At density 2 with no padding and a width of 224: paddingStart 12, width 212, width2 200;
        // progress 250 of max 1000 gives knobX 12 + 0.25 × 200 = 62.
        float knobX = paddingStart + ((progressValue / maxValue) * width2);
        // At progress 0 the played segment is skipped and only the track shows.
        if (knobX > paddingStart) {
            this.trackRect.set(paddingStart, height - height2, knobX, height + height2);
            canvas.drawRoundRect(this.trackRect, height2, height2, this.played);
        }
        canvas.drawCircle(knobX, height, this.knobRadius, this.knobPaint);
        Paint paint = this.knobRingPaint;
        // The radius is reduced by half the stroke width so the ring's outer edge lines up with
        // the knob's edge.
        canvas.drawCircle(knobX, height, this.knobRadius - (paint.getStrokeWidth() / two), paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        float two = 2;
        // The desired height is the knob diameter plus 4 dp, so 24 + 8 = 32 px at density 2, then
        // resolved against the parent's spec.
        int resolveSize = resolveSize((int) ((this.knobRadius * two) + (this.density * 4)), heightMeasureSpec);
        setMeasuredDimension(defaultSize, resolveSize);
    }

    public final int getMax() {
        return this.max;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setMax(int value) {
        this.max = value;
    }

    public final void setProgress(int value) {
        // coerceIn throws if max is negative; an unchanged value returns early and skips the
        // redraw.
        int clamp = RangesKt.coerceIn(value, 0, this.max);
        if (this.progress == clamp) {
            return;
        }
        this.progress = clamp;
        invalidate();
    }

    public PlayheadBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The default range is 0..1000 until setMax changes it.
        this.max = 1000;
        Paint paint = new Paint(1);
        paint.setColor(-1721342362);
        this.track = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(context.getColor(R.color.color_primary));
        this.played = paint2;
        Paint paint3 = new Paint(1);
        paint3.setColor(-1);
        paint3.setShadowLayer(this.density * 2.5f, 0.0f, 0.5f * this.density, -1728053248);
        this.knobPaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeWidth(this.density);
        paint4.setColor(1073741824);
        this.knobRingPaint = paint4;
        this.trackRect = new RectF();
        setLayerType(1, null);
    }
}
