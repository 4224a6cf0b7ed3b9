package com.github.benmanes.caffeine.cache.simulator.policy;

/**
 * A cache policy under simulation; here only the characteristics that a metric can be tagged with.
 */
public interface Policy {

  /** The features of a policy that a metric applies to. */
  enum Characteristic {
    KEYS,
    WEIGHTED
  }
}
