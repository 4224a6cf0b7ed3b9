/*
 * Builds a Metrics value that holds four formatting functions, one each for objects, percentages,
 * doubles and longs. A builder starts empty or as a copy of an existing Metrics via toBuilder.
 * Each setter replaces one function and returns the same builder for chaining. build hands all
 * four to AutoValue_Metrics in a fixed order. The builder does no checks, so any formatter never
 * set is passed on as null.
 */
package com.github.benmanes.caffeine.cache.simulator.report;

import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.LongFunction;

public final class Metrics_Builder {
  private Function<Object, String> objectFormatter;
  private DoubleFunction<String> percentFormatter;
  private DoubleFunction<String> doubleFormatter;
  private LongFunction<String> longFormatter;

  private Metrics_Builder() {
  }

  /**
   * Takes all four formatters from input, letting a caller change one of them and keep the rest.
   */
  private void init(Metrics input) {
    objectFormatter = input.objectFormatter();
    percentFormatter = input.percentFormatter();
    doubleFormatter = input.doubleFormatter();
    longFormatter = input.longFormatter();
  }

  /**
   * Returns a newly-created {@link com.github.benmanes.caffeine.cache.simulator.report.Metrics}
   * based on the contents of the {@code Metrics_Builder}.
   */
  public Metrics build() {
    // The order must match the constructor's parameters. percentFormatter and doubleFormatter
    // share the type DoubleFunction<String>, so swapping them would still compile.
    return new AutoValue_Metrics(
        objectFormatter,
        percentFormatter,
        doubleFormatter,
        longFormatter);
  }

  /**
   * Creates a builder for {@link com.github.benmanes.caffeine.cache.simulator.report.Metrics} instances.
   */
  public static Metrics_Builder builder() {
    return new Metrics_Builder();
  }

  public static Metrics_Builder toBuilder(Metrics input) {
    Metrics_Builder builder = new Metrics_Builder();
    builder.init(input);
    return builder;
  }

  /**
   * Alias for toBuilder.
   */
  public static Metrics_Builder builder(Metrics input) {
    return toBuilder(input);
  }

  public final Metrics_Builder objectFormatter(Function<Object, String> objectFormatter) {
    this.objectFormatter = objectFormatter;
    return this;
  }

  public final Metrics_Builder percentFormatter(DoubleFunction<String> percentFormatter) {
    this.percentFormatter = percentFormatter;
    return this;
  }

  public final Metrics_Builder doubleFormatter(DoubleFunction<String> doubleFormatter) {
    this.doubleFormatter = doubleFormatter;
    return this;
  }

  public final Metrics_Builder longFormatter(LongFunction<String> longFormatter) {
    this.longFormatter = longFormatter;
    return this;
  }
}
