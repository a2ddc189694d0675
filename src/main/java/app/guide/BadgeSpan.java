/*
 * Draws a text range as a rounded pill in place of the plain characters, at 85% of the surrounding
 * text size in fake bold. getSize reserves the pill width, which is the label width plus
 * horizontal padding, and draw paints the pill and its label inside that width. The pill is
 * centered on the host line's glyph box, not on its baseline.
 */
package app.guide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

// Inline badge painted as a rounded-rect pill. A fill color with zero
// alpha renders as outlined (border drawn in textColor); any other fill
// renders as filled with a textColor label.
public final class BadgeSpan extends ReplacementSpan {

    public final int fillColor;
    public final int textColor;
    public final float density;

    public BadgeSpan(float density, final int fillColor, final int textColor) {
        super();
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.density = density;
    }

    @Override
    public final void draw(final Canvas canvas, CharSequence text, final int start, final int end,
                     final float x, final int top, final int y, final int bottom, final Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // A copy of the host paint is changed, so the caller's paint keeps its size, bold setting
        // and color for the text after the span.
        final Paint badgePaint = new Paint(paint);
        badgePaint.setTextSize(paint.getTextSize() * 0.85f);
        badgePaint.setFakeBoldText(true);
        badgePaint.setAntiAlias(true);
        final float textWidth = badgePaint.measureText(text, start, end);
        final float hPad = 5 * density;
        final float vPad = 2 * density;
        final float corner = 3 * density;
        // The height is the smaller font's descent minus ascent plus vPad once, which leaves about
        // 1dp of padding above and below the label.
        final float badgeHeight = (badgePaint.getFontMetrics().descent -
                        badgePaint.getFontMetrics().ascent) + vPad;
        // Ascent is negative, so this is the midpoint of the host font's glyph box measured from
        // the baseline y; with ascent -12, descent 4 and y 100 it gives 96.
        final float centerY = (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2 + y;
        final RectF badgeRect = new RectF(x, centerY - badgeHeight / 2,
                        x + textWidth + hPad * 2, centerY + badgeHeight / 2);
        // The unsigned shift yields the alpha byte as 0–255, so opaque colors, which are negative
        // ints, still test as nonzero.
        final boolean hasFill = (fillColor >>> 24) != 0;
        if (hasFill) {
            badgePaint.setColor(fillColor);
            badgePaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(badgeRect, corner, corner, badgePaint);
        } else {
            badgePaint.setColor(textColor);
            badgePaint.setStyle(Paint.Style.STROKE);
            badgePaint.setStrokeWidth(density);
            canvas.drawRoundRect(badgeRect, corner, corner, badgePaint);
        }
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setColor(textColor);
        // Shifts the baseline so the label's ascent-to-descent box is centered on centerY.
        final float textBaseY = centerY - (badgePaint.getFontMetrics().ascent +
                        badgePaint.getFontMetrics().descent) / 2;
        canvas.drawText(text, start, end, x + hPad, textBaseY, badgePaint);
    }

    @Override
    public final int getSize(final Paint paint, CharSequence text, final int start,
                       final int end, final Paint.FontMetricsInt fmi) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        final Paint badgePaint = new Paint(paint);
        badgePaint.setTextSize(paint.getTextSize() * 0.85f);
        badgePaint.setFakeBoldText(true);
        // This must use the same 0.85 scale, bold setting and 5dp padding as draw, so the reserved
        // width matches the painted pill. fmi is left untouched, so the line keeps the host font's
        // height.
        return (int) (badgePaint.measureText(text, start, end) + 5 * density * 2);
    }
}
