/*
 * Finds an already-loaded manager whose runtime class exactly equals the class of a sample object,
 * returning the last match in ManagerLoader.LOADED_MANAGERS, or null when nothing matches.
 */
package io.github.lantero.npe.managers.base;

import io.github.lantero.npe.managers.ManagerLoader;

import java.util.concurrent.atomic.AtomicReference;

public class Managers {

    public static <T> T getInstanceOf(T type) {
        // The holder lets the lambda record a match; a later match overwrites an earlier one, and
        // subclasses never count as a match.
        final AtomicReference<T> pointer = new AtomicReference<>();
        ManagerLoader.LOADED_MANAGERS.forEach(instance -> {
            if(instance.getClass() == type.getClass()) ((AtomicReference) pointer).set(instance);
        });
        return pointer.get();
    }

}
