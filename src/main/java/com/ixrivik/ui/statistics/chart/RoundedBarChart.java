/*
 * Bar chart view whose bars, bar shadows and highlights are drawn as rounded rectangles. It
 * installs a private BarChartRenderer subclass that keeps the library's buffers, transformers,
 * paints and viewport culling but draws with drawRoundRect and one corner radius. The radius is
 * fixed per renderer, so setRadius builds a new one, and the constructor does this once with 5 dp.
 */
package com.ixrivik.ui.statistics.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.ixrivik.util.DensityUtils;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.github.mikephil.charting.model.GradientColor;

import com.github.mikephil.charting.renderer.BarChartRenderer;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.buffer.BarBuffer;

public class RoundedBarChart extends BarChart {
    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(DensityUtils.dpToPxInt(5));
    }

    public void setRadius(int radius) {
        // Needs the animator and viewport handler that the BarChart constructor created, so it can
        // only run after super; the previous renderer is discarded.
        setRenderer(new RoundedBarRenderer(this, getAnimator(), getViewPortHandler(), radius));
    }

    private class RoundedBarRenderer extends BarChartRenderer {
        /**
         * Scratch rectangle reused for every shadow bar so no RectF is allocated per bar; its
         * sides are rewritten on each pass.
         */
        private RectF roundRectBuffer = new RectF();
        private int cornerRadius;

        RoundedBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
                           int cornerRadius) {
            super(chart, animator, viewPortHandler);
            this.cornerRadius = cornerRadius;
        }

        /**
         * Follows the library's highlight drawing, but fills the highlighted bar or stack segment
         * with a rounded rectangle in the highlight colour and alpha.
         */
        @Override
        public void drawHighlighted(Canvas canvas, Highlight[] indices) {
            BarData barData = mChart.getBarData();

            for (Highlight high : indices) {

                IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

                if (set == null || !set.isHighlightEnabled()) {
                    continue;
                }

                BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

                // Skips entries not yet revealed by the x animation phase.
                if (!isInBoundsX(e, set)) {
                    continue;
                }

                Transformer trans = mChart.getTransformer(set.getAxisDependency());

                mHighlightPaint.setColor(set.getHighLightColor());
                mHighlightPaint.setAlpha(set.getHighLightAlpha());

                // A single stack segment is highlighted only when the highlight names a segment
                // and the entry really has stacked values.
                boolean isStack = high.getStackIndex() >= 0 && e.isStacked();

                float y1;
                float y2;

                if (isStack) {

                    // Segment mode uses that segment's range, e.g. stack values 3 and 4 at stack
                    // index 1 give 3 to 7; full-bar mode spans from the positive sum to minus the
                    // negative sum.
                    if (!mChart.isHighlightFullBarEnabled()) {
                        Range range = e.getRanges()[high.getStackIndex()];
                        y1 = range.from;
                        y2 = range.to;
                    } else {
                        y1 = e.getPositiveSum();
                        y2 = -e.getNegativeSum();
                    }
                } else {
                    y1 = e.getY();
                    y2 = 0.0F;
                }

                // Fills mBarRect in pixels for a bar centred on the entry x, reaching half the
                // data's bar width to each side.
                prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2.0F, trans);

                setHighlightDrawPos(high, mBarRect);

                canvas.drawRoundRect(mBarRect, cornerRadius, cornerRadius, mHighlightPaint);
            }
        }

        @Override
        protected void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mBarBorderPaint.setColor(dataSet.getBarBorderColor());
            mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

            // Borders are drawn only for a positive width; the stroke width above is converted
            // from dp either way.
            boolean drawBorder = dataSet.getBarBorderWidth() > 0.0F;

            float phaseX = mAnimator.getPhaseX();
            float phaseY = mAnimator.getPhaseY();

            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.setColor(dataSet.getBarShadowColor());

                float barWidth = mChart.getBarData().getBarWidth();

                float barWidthHalf = barWidth / 2.0F;

                RectF barRect = this.roundRectBuffer;

                // Limits shadows to the part revealed by the x animation, e.g. 10 entries at
                // phaseX 0.35 give ceil(3.5) = 4 shadows.
                int count = Math.min((int) Math.ceil(dataSet.getEntryCount() * phaseX), dataSet.getEntryCount());

                for (int i = 0; i < count; i++) {
                    float x = dataSet.getEntryForIndex(i).getX();

                    barRect.left = x - barWidthHalf;
                    barRect.right = x + barWidthHalf;

                    // Converts in place to pixels; only left and right matter here because top and
                    // bottom are overwritten below.
                    trans.rectValueToPixel(barRect);

                    // Bars ending left of the content area are skipped, and the loop stops at the
                    // first bar starting right of it.
                    if (!mViewPortHandler.isInBoundsLeft(barRect.right)) {
                        continue;
                    }

                    if (!mViewPortHandler.isInBoundsRight(barRect.left)) {
                        break;
                    }

                    barRect.top = mViewPortHandler.contentTop();
                    barRect.bottom = mViewPortHandler.contentBottom();

                    canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, mShadowPaint);
                }
            }

            BarBuffer buffer = mBarBuffers[index];
            // Phases, inversion and bar width must be set before feed, which turns each entry into
            // four floats: left, top, right, bottom.
            buffer.setPhases(phaseX, phaseY);
            buffer.setDataSet(index);
            buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
            buffer.setBarWidth(mChart.getBarData().getBarWidth());
            buffer.feed(dataSet);

            // Converts the fed values to pixels in place, so buffer.buffer holds screen
            // coordinates from here on.
            trans.pointValuesToPixel(buffer.buffer);

            // With one colour the paint is set once here; otherwise each bar picks its colour by
            // index below.
            boolean isSingleColor = dataSet.getColors().size() == 1;

            if (isSingleColor) {
                mRenderPaint.setColor(dataSet.getColor());
            }

            int j = 0;
            while (j < buffer.size()) {
                // Offset j + 2 is the bar's right edge and j its left edge, so the shadows'
                // skip-then-stop rule applies here too.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                    j += 4;
                    continue;
                }

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                    break;
                }

                if (!isSingleColor) {
                    // j / 4 maps a buffer offset to a bar index, e.g. j = 8 is bar 2.
                    mRenderPaint.setColor(dataSet.getColor(j / 4));
                }

                if (dataSet.getGradientColor() != null) {
                    GradientColor gradient = dataSet.getGradientColor();

                    // Vertical gradient from the bar's bottom (j + 3) to its top (j + 1), with the
                    // start colour at the bottom.
                    mRenderPaint.setShader(new LinearGradient(
                            buffer.buffer[j], buffer.buffer[j + 3],
                            buffer.buffer[j], buffer.buffer[j + 1],
                            gradient.getStartColor(), gradient.getEndColor(),
                            Shader.TileMode.MIRROR));
                }

                // Applied after the single gradient, so when both are set the per-bar gradient
                // decides the shader.
                if (dataSet.getGradientColors() != null) {
                    int color = dataSet.getGradientColor(j / 4).getStartColor();
                    int color2 = dataSet.getGradientColor(j / 4).getEndColor();
                    mRenderPaint.setShader(new LinearGradient(
                            buffer.buffer[j], buffer.buffer[j + 3],
                            buffer.buffer[j], buffer.buffer[j + 1],
                            color, color2,
                            Shader.TileMode.MIRROR));
                }

                // draw the bar shape to the canvas
                canvas.drawRoundRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3], cornerRadius, cornerRadius, mRenderPaint);

                // Drawn after the fill so the rounded outline sits on top of it.
                if (drawBorder) {
                    canvas.drawRoundRect(
                            buffer.buffer[j],
                            buffer.buffer[j + 1],
                            buffer.buffer[j + 2],
                            buffer.buffer[j + 3], cornerRadius, cornerRadius, mBarBorderPaint);
                }
                j += 4;
            }
        }
    }
}
