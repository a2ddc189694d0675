/*
 * Draws a filled rectangle whose corner rounding, vertical inset and border fade in as progress
 * goes from 0 to 1. The constructor reads colours and dimensions from the panel's context once.
 * width and progress are read on each draw, and nothing in this class sets them. One path, rect
 * and radii array are reused across draws.
 */
package adapter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.zalleno.R;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedRectDrawable extends Drawable {
    public final Paint fillPaint;
    public final float largeCornerRadius;
    public final float midCornerRadius;
    public final Path path;
    public final float[] radii;
    public final RectF rect;
    public final Paint strokePaint;
    public final float verticalInset;
    public final float smallCornerRadius;
    public float width;
    public float progress;

    public RoundedRectDrawable(ChannelListPanel hotelColumnView) {
        // Flag 1 turns on anti-aliasing; the stroke width is the display density, which is one dp.
        Paint paint = new Paint(1);
        paint.setColor(hotelColumnView.context.getColor(R.color.surface_container_high));
        this.fillPaint = paint;
        Paint stroke = new Paint(1);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(hotelColumnView.context.getResources().getDisplayMetrics().density);
        stroke.setColor(hotelColumnView.context.getColor(R.color.border_List));
        this.strokePaint = stroke;
        this.largeCornerRadius = hotelColumnView.context.getResources().getDimension(R.dimen.radius_column_large);
        this.smallCornerRadius = hotelColumnView.context.getResources().getDimension(R.dimen.radius_xl);
        this.midCornerRadius = hotelColumnView.context.getResources().getDimension(R.dimen.radius_column_mid);
        this.verticalInset = hotelColumnView.context.getResources().getDimension(R.dimen.space_md);
        this.rect = new RectF();
        this.path = new Path();
        this.radii = new float[8];
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        float height = getBounds().height();
        float progress = this.progress;
        // Progress scales the inset; for example, progress 0.5 with a 16px inset trims 8px off the
        // top and the bottom.
        float inset = progress * this.verticalInset;
        RectF rect = this.rect;
        rect.set(0.0f, inset, this.width, height - inset);
        // Corner radii are capped by the width and half the height.
        float leftRadius = Math.min(this.width, rect.height() / 2);
        float large = this.largeCornerRadius;
        float small = this.smallCornerRadius;
        // The right corners grow linearly from the small to the large radius; with small 20, large
        // 40 and progress 0.5 that gives 30, which is then capped.
        float delta = (large - small) * this.progress;
        float rightRadius = small + delta;
        if (rightRadius > leftRadius) {
            rightRadius = leftRadius;
        }
        float midRadius = this.midCornerRadius * this.progress;
        // The left corners take the mid radius times progress unless that exceeds the cap, so at
        // progress 0 they are square.
        if (!(midRadius > leftRadius)) {
            leftRadius = midRadius;
        }
        Paint fill = this.fillPaint;
        // A plain rect is drawn only when there is no rounding and no inset, and in that case the
        // border is skipped.
        if (rightRadius <= 0.0f && inset <= 0.0f) {
            canvas.drawRect(rect, fill);
            return;
        }
        float[] radii = this.radii;
        // Radii go in pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // indices 0,1 and 6,7 are the left corners.
        radii[0] = leftRadius;
        radii[1] = leftRadius;
        radii[6] = leftRadius;
        radii[7] = leftRadius;
        radii[2] = rightRadius;
        radii[3] = rightRadius;
        radii[4] = rightRadius;
        radii[5] = rightRadius;
        Path path = this.path;
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, fill);
        Paint stroke = this.strokePaint;
        float strokeWidth = stroke.getStrokeWidth() / 2;
        // The border rect starts one stroke width left of the bounds and is inset half a stroke on
        // the other sides, so the line sits just inside the fill's top, right and bottom edges.
        rect.set(-stroke.getStrokeWidth(), inset + strokeWidth, this.width - strokeWidth, (height - inset) - strokeWidth);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The border fades in with progress, fully transparent at 0 and opaque at 1.
        stroke.setAlpha((int) (255 * this.progress));
        canvas.drawPath(path, stroke);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since rounded corners leave transparent pixels.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
