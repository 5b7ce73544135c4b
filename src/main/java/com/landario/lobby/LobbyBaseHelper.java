/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.landario.lobby;

public abstract class LobbyBaseHelper {
}
