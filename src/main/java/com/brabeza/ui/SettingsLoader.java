package com.brabeza.ui;

import com.brabeza.RegistrationData;

/** Takes the settings of the open project. */
public interface SettingsLoader {
    void loadSettings(RegistrationData settings);
}
