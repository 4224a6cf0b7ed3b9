/*
 * Declares one no-argument load step that an implementing loader must supply.
 */
package io.github.lantero.npe.managers.base;

public interface IManagerLoader {

    void load();
}
