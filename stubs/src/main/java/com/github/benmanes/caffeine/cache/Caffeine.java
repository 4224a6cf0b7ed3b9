// Stand-in for the Caffeine cache library (not fetched here): a builder of caches that expire
// each entry a fixed time after it was written.
package com.github.benmanes.caffeine.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class Caffeine<K, V> {
    private long expireAfterWriteNanos = -1;

    private Caffeine() {
    }

    public static Caffeine<Object, Object> newBuilder() {
        return new Caffeine<>();
    }

    public Caffeine<K, V> expireAfterWrite(long duration, TimeUnit unit) {
        // Accepts a negative or repeated duration here, whereas Caffeine throws for a negative
        // duration and for setting expireAfterWrite twice.
        expireAfterWriteNanos = unit.toNanos(duration);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <K1 extends K, V1 extends V> Cache<K1, V1> build() {
        return new ExpiringCache<>(expireAfterWriteNanos);
    }

    /** Entries with their write time; expired ones are dropped whenever the cache is used. */
    private static final class ExpiringCache<K, V> implements Cache<K, V> {
        private final long expireAfterWriteNanos;
        private final ConcurrentMap<K, V> values = new ConcurrentHashMap<>();
        private final ConcurrentMap<K, Long> writeTimes = new ConcurrentHashMap<>();

        ExpiringCache(long expireAfterWriteNanos) {
            this.expireAfterWriteNanos = expireAfterWriteNanos;
        }

        private void expire() {
            if (expireAfterWriteNanos < 0) {
                return;
            }
            long now = System.nanoTime();
            writeTimes.forEach((key, written) -> {
                if (now - written >= expireAfterWriteNanos) {
                    writeTimes.remove(key, written);
                    values.remove(key);
                }
            });
        }

        @Override
        public V get(K key, Function<? super K, ? extends V> mappingFunction) {
            expire();
            return values.computeIfAbsent(key, absent -> {
                writeTimes.put(absent, System.nanoTime());
                return mappingFunction.apply(absent);
            });
        }

        @Override
        public ConcurrentMap<K, V> asMap() {
            expire();
            return values;
        }

        @Override
        public void invalidateAll() {
            values.clear();
            writeTimes.clear();
        }
    }
}
