/*
 * Draws a thin underline beneath every laid-out line of text, coloured from the current text
 * colour, before letting TextView paint the text itself.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.widget.TextView;

import com.yandex.mobile.ads.impl.ViewUtils;

final class LinedTextView extends TextView {

    private Rect textBounds;
    private Paint linePaint;
    private int strokeWidth;
    private int underlineOffset;

    public LinedTextView(final Context context) {
        super(context);

        textBounds = new Rect();
        linePaint = new Paint();
        strokeWidth = ViewUtils.dipToPixels(getContext(), 1.0f);
        underlineOffset = ViewUtils.dipToPixels(getContext(), 4.0f);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        // Recomputed every draw so the underline tracks text colour changes.
        final int underlineColor = ViewUtils.colorWithAlpha(getCurrentTextColor(), 85.0f);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(underlineColor);

        final int numberOfLines = getLineCount();
        final Layout layout = getLayout();

        for (int i = 0; i < numberOfLines; ++i) {
            // getLineBounds returns the line's baseline y, the reference for the underline offset.
            final int lineBounds = getLineBounds(i, textBounds);

            final int lineStart = layout.getLineStart(i);
            final int lineEnd = layout.getLineEnd(i);

            final float lineLeft = layout.getPrimaryHorizontal(lineStart);
            // The first character's width stands in for the last one's, so the right end is the
            // last character's start plus that width: first character 8px wide, last character
            // starting at 40, line ends at 48.
            final float charWidth = layout.getPrimaryHorizontal(lineStart + 1) - lineLeft;
            final float lineRight = layout.getPrimaryHorizontal(lineEnd - 1) + charWidth;

            // The layout's x positions leave out the left padding, which getLineBounds adds.
            canvas.drawLine(lineLeft + getCompoundPaddingLeft(),
                    lineBounds + underlineOffset,
                    lineRight + getCompoundPaddingLeft(),
                    lineBounds + underlineOffset,
                    linePaint);
        }

        // Calling super after drawing the lines paints the text over them.
        super.onDraw(canvas);
    }
}
