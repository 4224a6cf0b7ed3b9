/*
 * Checks the builders of Metrics and PlotCsv.ChartStyle. Each field that is set comes back from
 * the built value, by reference where assertSame is used, and a second call to the same setter
 * wins. A toBuilder copy with one field set to null changes only that field in the copy, and the
 * original keeps it.
 */
package com.github.benmanes.caffeine.cache.simulator.report.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.util.function.LongFunction;

import org.jfree.chart.ui.RectangleInsets;
import org.junit.jupiter.api.Test;

import com.github.benmanes.caffeine.cache.simulator.report.Metrics;
import com.github.benmanes.caffeine.cache.simulator.report.Metrics_Builder;

class ReportBuildersTest {

  @Test
  void buildsMetricsWithItsFormattersAndToBuilderLeavesTheOriginal() {
    LongFunction<String> longFormatter = Long::toString;
    Metrics metrics = Metrics_Builder.builder()
        .objectFormatter(Object::toString)
        .percentFormatter(percent -> percent * 100 + "%")
        .doubleFormatter(Double::toString)
        .longFormatter(longFormatter)
        .build();
    // A null is accepted because the field is nullable; the copy keeps the other three formatters
    // as the same objects.
    Metrics copy = Metrics_Builder.toBuilder(metrics).longFormatter(null).build();

    assertEquals("x", metrics.objectFormatter().apply("x"));
    // 0.5 * 100 is the double 50.0, whose string is "50.0", so the result is "50.0%".
    assertEquals("50.0%", metrics.percentFormatter().apply(0.5));
    assertEquals("1.5", metrics.doubleFormatter().apply(1.5));
    assertSame(longFormatter, metrics.longFormatter());
    assertNull(copy.longFormatter());
    assertSame(metrics.objectFormatter(), copy.objectFormatter());
  }

  @Test
  void buildsChartStyleAndToBuilderLeavesTheOriginal() {
    RectangleInsets insets = new RectangleInsets(1, 2, 3, 4);
    Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    // alpha is set twice, first 0.3f and then 0.4f; the builder keeps the last value, as the
    // assertion on alpha shows.
    PlotCsv.ChartStyle style = PlotCsv_ChartStyle_Builder.builder()
        .axisOffset(insets).title(Color.BLACK).subtitle(Color.GRAY).background(Color.WHITE)
        .axisLine(Color.RED).axisLabel(Color.GREEN).gridLine(Color.BLUE).gridBand(Color.CYAN)
        .legend(Color.PINK).label(Color.ORANGE).extraLargeFont(font).regularFont(font)
        .largeFont(font).brightness(0.1f).saturation(0.2f).alpha(0.3f).alpha(0.4f)
        .build();
    PlotCsv.ChartStyle copy = PlotCsv_ChartStyle_Builder.toBuilder(style).title(null).build();

    assertSame(insets, style.axisOffset());
    assertEquals(Color.BLACK, style.title());
    assertEquals(Color.ORANGE, style.label());
    assertSame(font, style.largeFont());
    assertEquals(0.1f, style.brightness());
    assertEquals(0.4f, style.alpha());
    assertNull(copy.title());
    // Fields that were not touched on the toBuilder copy carry over, so background and alpha equal
    // the original's.
    assertEquals(style.background(), copy.background());
    assertEquals(style.alpha(), copy.alpha());
  }
}
