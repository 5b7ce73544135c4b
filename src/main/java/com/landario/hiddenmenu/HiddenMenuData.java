/*
 * Shared constants and flags for the hidden menu: preference file and key names, mail recipients,
 * and in-memory copies of both check rows.
 */
package com.landario.hiddenmenu;

public class HiddenMenuData {
    final static String[] emailRecipients = new String[] {
            "log.recipient@mail.example"
    };
    public static boolean USE_LOG_ENABLED = false;
    public final static String NAME_HIDDEN_MENU = "hidden_menu";
    public final static String KEY_LOG_ENABLED = "KEY_LOG_ENABLED";
    public final static String KEY_USE_VIBRATOR = "KEY_USE_VIBRATOR";
    public static boolean USE_VIBRATOR = false;
}
