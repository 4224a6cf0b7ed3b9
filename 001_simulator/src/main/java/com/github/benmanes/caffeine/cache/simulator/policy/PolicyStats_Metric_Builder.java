/*
 * Builds immutable PolicyStats.Metric values through chained setters, either starting empty or
 * seeded from an existing metric by toBuilder. Characteristics are held in one of two forms at a
 * time. A finished ImmutableSet comes from characteristics(...) or init. An ImmutableSet.Builder
 * is started by the add methods, which first fold any finished set into it so earlier entries
 * survive. build takes the builder if present, else the set, else an empty set, and passes the
 * other fields through without checks.
 */
package com.github.benmanes.caffeine.cache.simulator.policy;

import com.google.common.collect.ImmutableSet;

public final class PolicyStats_Metric_Builder {
  private String name;
  private Object value;
  private PolicyStats.Metric.MetricType type;
  private boolean required;
  /**
   * After any add call this is null and characteristicsBuilder holds the entries, so at most one
   * of the two is non-null at a time.
   */
  private ImmutableSet<Policy.Characteristic> characteristics;
  private ImmutableSet.Builder<Policy.Characteristic> characteristicsBuilder;

  private PolicyStats_Metric_Builder() {
  }

  private void init(PolicyStats.Metric input) {
    name = input.name();
    value = input.value();
    type = input.type();
    required = input.required();
    characteristics = input.characteristics();
  }

  /**
   * Returns a newly-created {@link PolicyStats.Metric}
   * based on the contents of the {@code PolicyStats_Metric_Builder}.
   */
  public PolicyStats.Metric build() {
    // The builder wins over the set. For example, toBuilder on a metric with {A} followed by
    // addToCharacteristics(B) yields {A, B}, and a fresh builder with neither call yields an empty
    // set.
    return new AutoValue_PolicyStats_Metric(
        name,
        value,
        type,
        required,
        characteristicsBuilder != null
          ? characteristicsBuilder.build()
          : characteristics != null ? characteristics : ImmutableSet.<Policy.Characteristic>of());
  }

  /**
   * Creates a builder for {@link PolicyStats.Metric} instances.
   */
  public static PolicyStats_Metric_Builder builder() {
    return new PolicyStats_Metric_Builder();
  }

  /**
   * Copies each field from input, so later setter calls change only the builder, not input.
   */
  public static PolicyStats_Metric_Builder toBuilder(PolicyStats.Metric input) {
    PolicyStats_Metric_Builder builder = new PolicyStats_Metric_Builder();
    builder.init(input);
    return builder;
  }

  /**
   * Same as toBuilder, offered under the builder name.
   */
  public static PolicyStats_Metric_Builder builder(PolicyStats.Metric input) {
    return toBuilder(input);
  }

  public final PolicyStats_Metric_Builder name(String name) {
    this.name = name;
    return this;
  }

  public final PolicyStats_Metric_Builder value(Object value) {
    this.value = value;
    return this;
  }

  public final PolicyStats_Metric_Builder type(PolicyStats.Metric.MetricType type) {
    this.type = type;
    return this;
  }

  public final PolicyStats_Metric_Builder required(boolean required) {
    this.required = required;
    return this;
  }

  public final PolicyStats_Metric_Builder characteristics(Iterable<Policy.Characteristic> characteristics) {
    // Copying the iterable means later changes to the caller's collection are not seen. Nulling
    // the builder discards entries from earlier add calls, and passing null ends as an empty set
    // in build.
    this.characteristics = characteristics != null ? ImmutableSet.copyOf(characteristics) : null;
    this.characteristicsBuilder = null;
    return this;
  }

  public final PolicyStats_Metric_Builder addToCharacteristics(Policy.Characteristic value) {
    if (characteristicsBuilder == null) {
      characteristicsBuilder = ImmutableSet.builder();
    }
    // Moves the finished set into the builder and clears it, so the set is not added a second
    // time. Duplicates collapse because the result is a set.
    if (characteristics != null) {
      characteristicsBuilder.addAll(characteristics);
      characteristics = null;
    }
    characteristicsBuilder.add(value);
    return this;
  }

  public final PolicyStats_Metric_Builder addToCharacteristics(Iterable<Policy.Characteristic> values) {
    // A null iterable leaves the builder untouched, unlike characteristics(null), which resets the
    // characteristics.
    if (null == values) {
      return this;
    }
    if (characteristicsBuilder == null) {
      characteristicsBuilder = ImmutableSet.builder();
    }
    if (characteristics != null) {
      characteristicsBuilder.addAll(characteristics);
      characteristics = null;
    }
    characteristicsBuilder.addAll(values);
    return this;
  }
}
