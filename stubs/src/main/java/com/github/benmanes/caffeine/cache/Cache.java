// Stand-in for the Caffeine cache library (not fetched here): the members that the project calls.
package com.github.benmanes.caffeine.cache;

import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

public interface Cache<K, V> {
    /** The value for key, computed and stored when absent or expired. */
    V get(K key, Function<? super K, ? extends V> mappingFunction);

    /** A view of the entries that have not expired. */
    ConcurrentMap<K, V> asMap();

    void invalidateAll();
}
