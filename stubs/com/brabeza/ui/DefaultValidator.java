// Stand-in for the maker's licence key scheme, which is not in this code: it refuses every key.
package com.brabeza.ui;

public class DefaultValidator {
    public boolean validate(String key) {
        return false;
    }
}
