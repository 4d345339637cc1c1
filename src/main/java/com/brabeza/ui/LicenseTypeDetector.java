package com.brabeza.ui;

/** Tells which kind of licence this copy has: the kind named in the user's preference store, COMMUNITY if none. */
public class LicenseTypeDetector {
    public enum Type { BY_ID, BY_IP, PRODUCTION, COMMUNITY, BY_ID_SINGLE }

    public Type getType() {
        String name = java.util.prefs.Preferences.userNodeForPackage(LicenseTypeDetector.class).get("licenseType", "");
        for (Type type : Type.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Type.COMMUNITY;
    }
}
