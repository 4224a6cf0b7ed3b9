/*
 * Builds a PolicyStats.Metric, a Metrics and a PlotCsv.ChartStyle from its arguments, then makes a
 * changed toBuilder copy of each and prints both. NAME, VALUE and ALPHA fall back to "Hit rate",
 * 0.5 and 1 when missing. A VALUE or ALPHA that does not parse as a number stops it with a
 * NumberFormatException before anything is printed.
 */
package com.github.benmanes.caffeine.cache.simulator.report.csv;

import java.awt.Color;
import java.util.List;

import com.github.benmanes.caffeine.cache.simulator.policy.Policy;
import com.github.benmanes.caffeine.cache.simulator.policy.PolicyStats;
import com.github.benmanes.caffeine.cache.simulator.policy.PolicyStats_Metric_Builder;
import com.github.benmanes.caffeine.cache.simulator.report.Metrics;
import com.github.benmanes.caffeine.cache.simulator.report.Metrics_Builder;

/**
 * Example: builds a metric, a report's formatters and a chart style from the command line
 * (NAME VALUE ALPHA), then a toBuilder copy of each changed after copying.
 */
public final class BuildersExample {

  public static void main(String[] args) {
    String name = args.length > 0 ? args[0] : "Hit rate";
    double value = args.length > 1 ? Double.parseDouble(args[1]) : 0.5;
    float alpha = args.length > 2 ? Float.parseFloat(args[2]) : 1f;

    PolicyStats.Metric metric = PolicyStats_Metric_Builder.builder()
        .name(name)
        .value(value)
        .type(PolicyStats.Metric.MetricType.PERCENT)
        .required(true)
        .characteristics(List.of(Policy.Characteristic.KEYS))
        .build();
    // The copy starts from all of metric's fields and its KEYS set, then adds WEIGHTED; metric
    // itself keeps only KEYS.
    PolicyStats.Metric metricCopy = PolicyStats_Metric_Builder.toBuilder(metric)
        .addToCharacteristics(Policy.Characteristic.WEIGHTED)
        .build();
    print("metric", metric, metricCopy);

    Metrics metrics = Metrics_Builder.builder()
        .percentFormatter(percent -> String.format("%.2f %%", 100 * percent))
        .build();
    Metrics metricsCopy = Metrics_Builder.toBuilder(metrics)
        .doubleFormatter(number -> String.format("%.2f", number))
        .build();
    // With the default value 0.5 the formatter gives 100 * 0.5 = 50.0, printed as "50.00 %" in a
    // locale that uses a decimal point.
    System.out.println("formatted " + name + ": " + metrics.percentFormatter().apply(value));
    // Prints false then true, because the double formatter is set only on the copy's builder.
    System.out.println("metrics: doubleFormatter set " + (metrics.doubleFormatter() != null)
        + ", in the copy " + (metricsCopy.doubleFormatter() != null));

    PlotCsv.ChartStyle style = PlotCsv_ChartStyle_Builder.builder()
        .title(Color.BLACK)
        .alpha(alpha)
        .build();
    PlotCsv.ChartStyle styleCopy = PlotCsv_ChartStyle_Builder.toBuilder(style)
        .background(Color.WHITE)
        .build();
    print("chart style", style, styleCopy);
  }

  private static void print(String what, Object original, Object copy) {
    System.out.println(what + ": " + original);
    System.out.println(what + " copy: " + copy);
  }
}
