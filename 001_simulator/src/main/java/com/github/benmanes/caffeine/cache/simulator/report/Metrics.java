package com.github.benmanes.caffeine.cache.simulator.report;

import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.LongFunction;

import org.jspecify.annotations.Nullable;

import com.google.auto.value.AutoValue;

/**
 * The formatters that a report applies to its values, one per kind of value. Built by
 * {@link Metrics_Builder}.
 */
@AutoValue
public abstract class Metrics {

  public abstract @Nullable Function<Object, String> objectFormatter();

  public abstract @Nullable DoubleFunction<String> percentFormatter();

  public abstract @Nullable DoubleFunction<String> doubleFormatter();

  public abstract @Nullable LongFunction<String> longFormatter();
}
