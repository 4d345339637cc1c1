package com.brabeza.ui;

/** Closes the main window. */
public class FrameControl {
    /** logs why and closes the frame */
    public static void close(SPVFrame frame, int reason) {
        AppLog.log(20, "closing, reason " + reason);
        if (frame != null) {
            frame.dispose();
        }
    }
}
