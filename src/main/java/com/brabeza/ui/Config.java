package com.brabeza.ui;

import com.brabeza.RegistrationData;

/** Gives the settings of the open project. */
public class Config {
    private static final Config instance = new Config();

    public static Config getInstance() {
        return instance;
    }

    public RegistrationData getSettings() {
        return SPVFrame.getRegistrationData();
    }
}
