package com.norvarix.display;

/**
 * The kinds of ViewDisplay that AppUpdater knows how to fill.
 */
public enum ViewDisplayType {
    ALERT_DIALOG,
    NOTIFICATION
}
