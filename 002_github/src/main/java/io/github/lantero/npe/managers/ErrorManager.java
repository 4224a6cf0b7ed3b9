/*
 * A manager with a barrier icon and nothing to load, whose static writeError sends an error to
 * LogManager. Each error gives one ERROR line for its description, plus a second ERROR line for
 * its cause when it has one. Callers need no instance, so errors can be written before or without
 * this manager being loaded.
 */
package io.github.lantero.npe.managers;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.errors.Error;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.logging.LogType;
import io.github.lantero.npe.managers.base.AbstractManager;

import org.bukkit.Material;

/**
 * Records the plug-in's errors in its log.
 */
public class ErrorManager extends AbstractManager {

    public ErrorManager(NoPacketExploit plugin) {
        super(plugin, TranslatableString.genStatic("Errors"),
                TranslatableString.genStatic("Records the errors of the plug-in"));
    }

    @Override
    public void load() {
    }

    @Override
    public Material getMaterial() {
        // This icon stands for the manager wherever its material is shown, as in the Overview
        // menu.
        return Material.BARRIER;
    }

    /** Logs the error's description as an ERROR, then its cause. */
    public static void writeError(Error error) {
        LogManager.log(TranslatableString.genStatic(error.getDescription()), LogType.ERROR);
        if (error.hasCause()) {
            // String.valueOf gives the cause's string form, or "null" if getCause returns null
            // while hasCause is true.
            LogManager.log(TranslatableString.genStatic(String.valueOf(error.getCause())), LogType.ERROR);
        }
    }
}
