// Stand-in for the TextDrawable library (com.amulyakhare.textdrawable), written from the
// apps' calls: TextDrawable.builder().beginConfig().withBorder(px).endConfig().round()
// .build(text, color). Only those members exist.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/** A filled oval in one colour with white text centred on it and an optional border. */
public class TextDrawable extends ShapeDrawable {

    /** Makes the drawables once configured. */
    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    /** Collects the configuration; {@link #round()} finishes it. */
    public static final class Builder {
        private int border;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        /** Border thickness in px (0, the default, draws none). */
        public Builder withBorder(int thickness) {
            border = thickness;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** Oval (round when the bounds are square) drawables. */
        public IBuilder round() {
            final int thickness = border;
            return new IBuilder() {
                @Override
                public TextDrawable build(String text, int color) {
                    return new TextDrawable(text, color, thickness);
                }
            };
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private final String text;
    private final int border;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color, int border) {
        super(new OvalShape());
        this.text = text;
        this.border = border;
        getPaint().setAntiAlias(true);
        getPaint().setColor(color);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The library's default font is a light sans-serif, not bold, so text here looks heavier
        // than with the library.
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // the border is the fill colour a shade darker
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        // The library darkens each channel to 90% and drops alpha; this stub uses 80% and keeps
        // alpha.
        borderPaint.setColor(Color.argb(Color.alpha(color),
                Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas); // the filled oval
        Rect r = getBounds();
        if (border > 0) {
            RectF oval = new RectF(r);
            oval.inset(border / 2f, border / 2f);
            canvas.drawOval(oval, borderPaint);
        }
        if (text != null) {
            textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
            float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, r.exactCenterX(), y, textPaint);
        }
    }
}
