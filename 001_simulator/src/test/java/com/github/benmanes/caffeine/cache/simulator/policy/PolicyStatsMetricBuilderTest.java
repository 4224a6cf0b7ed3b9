/*
 * Checks how PolicyStats_Metric_Builder fills a PolicyStats.Metric. Every field that is set
 * reaches the built value, and unset fields come out null, with characteristics coming out as an
 * empty set. The whole-set setter characteristics(...) and addToCharacteristics(...) combine in
 * call order, a null whole set clears, a null iterable is ignored and duplicates collapse. The set
 * is copied from its input, and toBuilder starts a new builder without touching the value it came
 * from.
 */
package com.github.benmanes.caffeine.cache.simulator.policy;

import static com.github.benmanes.caffeine.cache.simulator.policy.Policy.Characteristic.KEYS;
import static com.github.benmanes.caffeine.cache.simulator.policy.Policy.Characteristic.WEIGHTED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PolicyStatsMetricBuilderTest {

  @Test
  void buildsMetricFromEveryField() {
    // characteristics(List.of(KEYS)) starts the set and addToCharacteristics appends WEIGHTED to
    // it, so the built set is {KEYS, WEIGHTED}.
    PolicyStats.Metric metric = PolicyStats_Metric_Builder.builder()
        .name("Hit rate").value(0.5).type(PolicyStats.Metric.MetricType.PERCENT).required(true)
        .characteristics(List.of(KEYS)).addToCharacteristics(WEIGHTED).build();

    assertEquals("Hit rate", metric.name());
    assertEquals(0.5, metric.value());
    assertEquals(PolicyStats.Metric.MetricType.PERCENT, metric.type());
    assertEquals(true, metric.required());
    assertEquals(Set.of(KEYS, WEIGHTED), metric.characteristics());
  }

  @Test
  void unsetFieldsPassThroughAndCharacteristicsAreEmpty() {
    PolicyStats.Metric metric = PolicyStats_Metric_Builder.builder().build();

    assertNull(metric.name());
    assertNull(metric.value());
    assertNull(metric.type());
    assertEquals(Set.of(), metric.characteristics());
  }

  @Test
  void wholeSetReplacesWhatWasAdded() {
    // Order matters: KEYS is added first, then characteristics(List.of(WEIGHTED)) replaces the
    // whole set, leaving only WEIGHTED.
    PolicyStats.Metric metric = PolicyStats_Metric_Builder.builder()
        .addToCharacteristics(KEYS).characteristics(List.of(WEIGHTED)).build();

    assertEquals(Set.of(WEIGHTED), metric.characteristics());
  }

  @Test
  void nullWholeSetClearsButNullIterableIsIgnored() {
    PolicyStats_Metric_Builder builder = PolicyStats_Metric_Builder.builder()
        .addToCharacteristics(KEYS).addToCharacteristics((Iterable<Policy.Characteristic>) null);
    assertEquals(Set.of(KEYS), builder.build().characteristics());

    // The same builder is used again after a build; characteristics(null) then empties its set, so
    // one builder can be built more than once.
    assertEquals(Set.of(), builder.characteristics(null).build().characteristics());
  }

  @Test
  void duplicatesCollapse() {
    PolicyStats.Metric metric = PolicyStats_Metric_Builder.builder()
        .characteristics(List.of(KEYS)).addToCharacteristics(List.of(KEYS, KEYS)).build();

    // Copying into a list would show every element the set holds, so a list of one proves that
    // KEYS, given three times, is kept once.
    assertEquals(List.of(KEYS), new ArrayList<>(metric.characteristics()));
  }

  @Test
  void wholeSetIsCopiedAndToBuilderLeavesTheOriginal() {
    List<Policy.Characteristic> input = new ArrayList<>(List.of(KEYS));
    PolicyStats.Metric original = PolicyStats_Metric_Builder.builder().name("a")
        .characteristics(input).build();
    // Changed after build: the original still holds only KEYS, which shows that the builder copied
    // the list rather than keeping it.
    input.add(WEIGHTED);

    PolicyStats.Metric copy = PolicyStats_Metric_Builder.toBuilder(original).name("b")
        .addToCharacteristics(WEIGHTED).build();

    assertEquals(Set.of(KEYS), original.characteristics());
    assertEquals("a", original.name());
    assertEquals(Set.of(KEYS, WEIGHTED), copy.characteristics());
    assertEquals("b", copy.name());
  }
}
