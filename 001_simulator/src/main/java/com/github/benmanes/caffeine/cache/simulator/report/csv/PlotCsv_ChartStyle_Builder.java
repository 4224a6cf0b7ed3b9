/*
 * Assembles a PlotCsv.ChartStyle, a bundle of chart axis insets, nine AWT colors, three fonts and
 * three float settings. The style is reachable only from this package. A builder starts empty, or
 * copied from an existing style via toBuilder so a variant can differ in a few fields. Setters
 * store one value each and return the builder. build passes all sixteen values to
 * AutoValue_PlotCsv_ChartStyle. Unset object fields go through as null and unset floats as 0.0f,
 * with no checks in this class.
 */
package com.github.benmanes.caffeine.cache.simulator.report.csv;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.ui.RectangleInsets;

/**
 * Package-private, so only code in the csv package can create styles through it.
 */
final class PlotCsv_ChartStyle_Builder {
  private RectangleInsets axisOffset;
  private Color title;
  private Color subtitle;
  private Color background;
  private Color axisLine;
  private Color axisLabel;
  private Color gridLine;
  private Color gridBand;
  private Color legend;
  private Color label;
  private Font extraLargeFont;
  private Font regularFont;
  private Font largeFont;
  /**
   * Primitive fields start at 0.0f. A style built without calling brightness, saturation or alpha
   * carries zeros rather than null.
   */
  private float brightness;
  private float saturation;
  private float alpha;

  private PlotCsv_ChartStyle_Builder() {
  }

  /**
   * Copies every one of the sixteen fields. A new field has to be added here, in build and as a
   * setter, or toBuilder would drop it.
   */
  private void init(PlotCsv.ChartStyle input) {
    axisOffset = input.axisOffset();
    title = input.title();
    subtitle = input.subtitle();
    background = input.background();
    axisLine = input.axisLine();
    axisLabel = input.axisLabel();
    gridLine = input.gridLine();
    gridBand = input.gridBand();
    legend = input.legend();
    label = input.label();
    extraLargeFont = input.extraLargeFont();
    regularFont = input.regularFont();
    largeFont = input.largeFont();
    brightness = input.brightness();
    saturation = input.saturation();
    alpha = input.alpha();
  }

  /**
   * Returns a newly-created {@link PlotCsv.ChartStyle}
   * based on the contents of the {@code PlotCsv_ChartStyle_Builder}.
   */
  PlotCsv.ChartStyle build() {
    // Arguments follow the constructor's parameter order. Nine of them are Color and three are
    // Font, so two swapped entries of the same type would still compile and only show up in how
    // the chart looks.
    return new AutoValue_PlotCsv_ChartStyle(
        axisOffset,
        title,
        subtitle,
        background,
        axisLine,
        axisLabel,
        gridLine,
        gridBand,
        legend,
        label,
        extraLargeFont,
        regularFont,
        largeFont,
        brightness,
        saturation,
        alpha);
  }

  /**
   * Creates a builder for {@link PlotCsv.ChartStyle} instances.
   */
  static PlotCsv_ChartStyle_Builder builder() {
    return new PlotCsv_ChartStyle_Builder();
  }

  /**
   * Used to derive a changed style from an existing one without altering the original.
   */
  static PlotCsv_ChartStyle_Builder toBuilder(PlotCsv.ChartStyle input) {
    PlotCsv_ChartStyle_Builder builder = new PlotCsv_ChartStyle_Builder();
    builder.init(input);
    return builder;
  }

  /**
   * Alias for toBuilder.
   */
  static PlotCsv_ChartStyle_Builder builder(PlotCsv.ChartStyle input) {
    return toBuilder(input);
  }

  /**
   * Like every setter below, this has no null check, and the last call before build wins.
   */
  final PlotCsv_ChartStyle_Builder axisOffset(RectangleInsets axisOffset) {
    this.axisOffset = axisOffset;
    return this;
  }

  final PlotCsv_ChartStyle_Builder title(Color title) {
    this.title = title;
    return this;
  }

  final PlotCsv_ChartStyle_Builder subtitle(Color subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  final PlotCsv_ChartStyle_Builder background(Color background) {
    this.background = background;
    return this;
  }

  final PlotCsv_ChartStyle_Builder axisLine(Color axisLine) {
    this.axisLine = axisLine;
    return this;
  }

  final PlotCsv_ChartStyle_Builder axisLabel(Color axisLabel) {
    this.axisLabel = axisLabel;
    return this;
  }

  final PlotCsv_ChartStyle_Builder gridLine(Color gridLine) {
    this.gridLine = gridLine;
    return this;
  }

  final PlotCsv_ChartStyle_Builder gridBand(Color gridBand) {
    this.gridBand = gridBand;
    return this;
  }

  final PlotCsv_ChartStyle_Builder legend(Color legend) {
    this.legend = legend;
    return this;
  }

  final PlotCsv_ChartStyle_Builder label(Color label) {
    this.label = label;
    return this;
  }

  final PlotCsv_ChartStyle_Builder extraLargeFont(Font extraLargeFont) {
    this.extraLargeFont = extraLargeFont;
    return this;
  }

  final PlotCsv_ChartStyle_Builder regularFont(Font regularFont) {
    this.regularFont = regularFont;
    return this;
  }

  final PlotCsv_ChartStyle_Builder largeFont(Font largeFont) {
    this.largeFont = largeFont;
    return this;
  }

  /**
   * The three float setters take any value, with no range check here.
   */
  final PlotCsv_ChartStyle_Builder brightness(float brightness) {
    this.brightness = brightness;
    return this;
  }

  final PlotCsv_ChartStyle_Builder saturation(float saturation) {
    this.saturation = saturation;
    return this;
  }

  final PlotCsv_ChartStyle_Builder alpha(float alpha) {
    this.alpha = alpha;
    return this;
  }
}
