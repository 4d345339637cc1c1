package com.brabeza;

/** Raised when a project document cannot be read or written. */
public class CodeException extends Exception {
    public CodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
