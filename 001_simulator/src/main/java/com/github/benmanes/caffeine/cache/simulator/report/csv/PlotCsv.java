package com.github.benmanes.caffeine.cache.simulator.report.csv;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.ui.RectangleInsets;
import org.jspecify.annotations.Nullable;

import com.google.auto.value.AutoValue;

/**
 * Plots a report's CSV values as a chart; here only the chart's style.
 */
public final class PlotCsv {

  private PlotCsv() {
  }

  /** The look of a chart, built by {@link PlotCsv_ChartStyle_Builder}. */
  @AutoValue
  abstract static class ChartStyle {

    abstract @Nullable RectangleInsets axisOffset();

    abstract @Nullable Color title();

    abstract @Nullable Color subtitle();

    abstract @Nullable Color background();

    abstract @Nullable Color axisLine();

    abstract @Nullable Color axisLabel();

    abstract @Nullable Color gridLine();

    abstract @Nullable Color gridBand();

    abstract @Nullable Color legend();

    abstract @Nullable Color label();

    abstract @Nullable Font extraLargeFont();

    abstract @Nullable Font regularFont();

    abstract @Nullable Font largeFont();

    abstract float brightness();

    abstract float saturation();

    abstract float alpha();
  }
}
