package com.cyrotec.app.pd;

/**
 * Values shared across the shell's pages while the app runs.
 */
public class AppContent {
    /**
     * The chat switch's schema ("A" or "B"), set from the server's answer.
     */
    public static String contentText = "";
}
