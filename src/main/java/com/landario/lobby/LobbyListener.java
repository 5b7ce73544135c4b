/*
 * Declares a package-private interface with no methods to implement.
 */
package com.landario.lobby;

interface LobbyListener {
}
