package com.github.benmanes.caffeine.cache.simulator.policy;

import org.jspecify.annotations.Nullable;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;

/**
 * The statistics that a policy reports; each one is a {@link Metric}.
 */
public final class PolicyStats {

  private PolicyStats() {
  }

  /** One named value of a report, built by {@link PolicyStats_Metric_Builder}. */
  @AutoValue
  public abstract static class Metric {

    /** The kind of value, one for each formatter of the report's Metrics. */
    public enum MetricType {
      OBJECT,
      PERCENT,
      DOUBLE,
      LONG
    }

    public abstract @Nullable String name();

    public abstract @Nullable Object value();

    public abstract @Nullable MetricType type();

    public abstract boolean required();

    public abstract ImmutableSet<Policy.Characteristic> characteristics();
  }
}
