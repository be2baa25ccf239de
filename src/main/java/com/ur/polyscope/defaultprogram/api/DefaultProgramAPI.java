/*
 * Answers read-only questions about the default program for other code. The two settings queries
 * read the DefaultProgramSettings component through the installation lookup service on every call,
 * so they always reflect the current installation. The enabled query instead asks an
 * AutoStartDefaultProgram obtained from the provider on each call.
 */
package com.ur.polyscope.defaultprogram.api;

import com.ur.polyscope.defaultprogram.AutoStartDefaultProgram;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;

import gui.installation.RobotInstallationLookupService;

import javax.inject.Inject;
import javax.inject.Provider;

public class DefaultProgramAPI {

    private RobotInstallationLookupService lookupService;
    private Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider;

    @Inject
    private DefaultProgramAPI(RobotInstallationLookupService lookupService,
                              Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider) {
        this.lookupService = lookupService;
        this.autoStartDefaultProgramProvider = autoStartDefaultProgramProvider;
    }

    public boolean isAutoStartProgramConfigured() {
        // This reports only the stored auto-start flag, even when the current state would not let
        // auto-start run; isAutoStartProgramEnabled gives that answer.
        return lookupService.getComponent(DefaultProgramSettings.class).shouldAutomaticallyStartDefaultProgram();
    }

    public boolean isAutoStartProgramEnabled() {
        AutoStartDefaultProgram autoStartDefaultProgram = autoStartDefaultProgramProvider.get();
        // All three checks must pass for a true result: the provider gave an instance, the user
        // has not interrupted it, and it allows auto-running when asked with a null argument. A
        // null instance short-circuits to false before any method is called.
        if (autoStartDefaultProgram != null &&
                !autoStartDefaultProgram.isUserInterrupted() &&
                autoStartDefaultProgram.isAllowedToAutoRun(null)) {
            return true;
        }
        return false;
    }

    public boolean isLoadProgramOnStartup() {
        return lookupService.getComponent(DefaultProgramSettings.class).isLoadProgramOnStartup();
    }
}
