package io.github.lantero.npe.managers.base;

import io.github.lantero.npe.managers.ManagerLoader;

import java.util.concurrent.atomic.AtomicReference;

public class Managers {

    private static boolean isSameReference(Object o1, Object o2) {
        return o1 == o2;
    }

    public static <T> T getInstanceOf(T type) {
        final AtomicReference<T> pointer = new AtomicReference<>();
        ManagerLoader.LOADED_MANAGERS.forEach(instance -> {
            final boolean condition = Managers.isSameReference(instance.getClass(), type.getClass());
            if(condition) ((AtomicReference) pointer).set(instance);
        });
        return pointer.get();
    }

}
