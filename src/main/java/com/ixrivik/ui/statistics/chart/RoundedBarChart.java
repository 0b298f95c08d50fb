package com.ixrivik.ui.statistics.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import chart.data.BarData;
import chart.data.BarEntry;

import ck.Highlight;
import ck.Range;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.ixrivik.util.DensityUtils;

import dk.BarDataProvider;

import ek.IBarDataSet;

import gk.GradientColor;

import hk.BarChartRenderer;

import ik.Transformer;
import ik.Utils;
import ik.ViewPortHandler;

import yj.BarBuffer;

/**
 * Bar chart whose bars and highlights are drawn with rounded corners, 5 dp by default.
 */
public class RoundedBarChart extends BarChart {
    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(DensityUtils.dpToPxInt(5));
    }

    /**
     * Replaces the whole renderer; any renderer set before this call is dropped.
     */
    public void setRadius(int radius) {
        setRenderer(new RoundedBarRenderer(this, getAnimator(), getViewPortHandler(), radius));
    }

    /**
     * Mirrors the parent bar rendering but draws every rectangle with drawRoundRect and
     * cornerRadius.
     */
    private class RoundedBarRenderer extends BarChartRenderer {
        private RectF roundRectBuffer = new RectF();
        private int cornerRadius;

        RoundedBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
                           int cornerRadius) {
            super(chart, animator, viewPortHandler);
            this.cornerRadius = cornerRadius;
        }

        @Override
        public void drawHighlighted(Canvas canvas, Highlight[] indices) {
            BarData barData = this.h.getBarData();

            for (Highlight high : indices) {

                IBarDataSet set = barData.e(high.c());

                // Skips highlights whose data set cannot be found or does not take part in
                // highlighting.
                if (set == null || !set.g0()) {
                    continue;
                }

                BarEntry e = set.I(high.e(), high.g());

                if (!h(e, set)) {
                    continue;
                }

                Transformer trans = this.h.c(set.A());

                d.setColor(set.b0());
                d.setAlpha(set.X());

                // A highlight counts as a stack segment only when it has a stack index of 0 or
                // more and the entry is stacked.
                boolean isStack = high.d() >= 0 && e.k();

                float y1;
                float y2;

                if (isStack) {

                    if (!this.h.b()) {
                        Range range = e.i()[high.d()];
                        throw null;
                    }
                    y1 = e.h();
                    y2 = -e.g();
                } else {
                    y1 = e.c();
                    y2 = 0.0F;
                }

                // Builds the highlight rectangle centered on the entry's x, spanning y1 to y2,
                // with half the bar width on each side.
                l(e.f(), y1, y2, barData.t() / 2.0F, trans);

                m(high, this.i);

                canvas.drawRoundRect(this.i, cornerRadius, cornerRadius, d);
            }
        }

        @Override
        protected void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {
            Transformer trans = h.c(dataSet.A());

            l.setColor(dataSet.f());
            l.setStrokeWidth(Utils.e(dataSet.K()));

            boolean drawBorder = dataSet.K() > 0.0F;

            float phaseX = this.b.getPhaseX();
            float phaseY = this.b.getPhaseY();

            // Draws the full-height shadow bars behind the real bars when that option is on.
            if (h.d()) {
                k.setColor(dataSet.U());

                float barWidth = h.getBarData().t();

                float barWidthHalf = barWidth / 2.0F;

                RectF barRect = this.roundRectBuffer;

                // Limits the bars to the animated x phase; for example, 10 entries at phase 0.55
                // gives ceil(5.5) = 6 bars.
                int count = Math.min((int) Math.ceil(dataSet.d0() * phaseX), dataSet.d0());

                for (int i = 0; i < count; i++) {
                    float x = dataSet.o(i).f();

                    barRect.left = x - barWidthHalf;
                    barRect.right = x + barWidthHalf;

                    trans.m(barRect);

                    // Bars that end left of the viewport are skipped; the first bar that starts
                    // past its right edge ends the loop, because x values increase.
                    if (!a_5.x(barRect.right)) {
                        continue;
                    }

                    if (!a_5.y(barRect.left)) {
                        break;
                    }

                    barRect.top = a_5.j();
                    barRect.bottom = a_5.f();

                    canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, k);
                }
            }

            BarBuffer buffer = j[index];
            buffer.b(phaseX, phaseY);
            buffer.g(index);
            buffer.h(h.e(dataSet.A()));
            buffer.f(h.getBarData().t());
            buffer.e(dataSet);

            // The buffer holds four floats per bar (left, top, right, bottom), converted here to
            // pixels.
            trans.h(buffer.b);

            // With exactly one color the paint is set once; otherwise each bar takes the color at
            // its index j / 4.
            boolean isSingleColor = dataSet.t().size() == 1;

            if (isSingleColor) {
                c.setColor(dataSet.B());
            }

            int j = 0;
            while (j < buffer.c()) {
                if (!a_5.x(buffer.b[j + 2])) {
                    j += 4;
                    continue;
                }

                if (!a_5.y(buffer.b[j])) {
                    break;
                }

                if (!isSingleColor) {
                    c.setColor(dataSet.T(j / 4));
                }

                if (dataSet.M() != null) {
                    GradientColor gradient = dataSet.M();

                    // The gradient runs vertically from the bar's bottom (j+3) to its top (j+1).
                    c.setShader(new LinearGradient(
                            buffer.b[j], buffer.b[j + 3],
                            buffer.b[j], buffer.b[j + 1],
                            gradient.b(), gradient.a(),
                            Shader.TileMode.MIRROR));
                }

                // Per-bar gradients are applied after the set-wide gradient, so they win when both
                // exist.
                if (dataSet.x() != null) {
                    int color = dataSet.i0(j / 4).b();
                    int color2 = dataSet.i0(j / 4).a();
                    c.setShader(new LinearGradient(
                            buffer.b[j], buffer.b[j + 3],
                            buffer.b[j], buffer.b[j + 1],
                            color, color2,
                            Shader.TileMode.MIRROR));
                }

                // draw the bar shape to the canvas
                canvas.drawRoundRect(
                        buffer.b[j],
                        buffer.b[j + 1],
                        buffer.b[j + 2],
                        buffer.b[j + 3], cornerRadius, cornerRadius, c);

                // The border uses the same rounded rectangle, drawn with the border paint and only
                // when the border width is above zero.
                if (drawBorder) {
                    canvas.drawRoundRect(
                            buffer.b[j],
                            buffer.b[j + 1],
                            buffer.b[j + 2],
                            buffer.b[j + 3], cornerRadius, cornerRadius, l);
                }
                j += 4;
            }
        }
    }
}
