/*
 * Holds a single constant, _all, fixed at zero, in the lobby package.
 */
package com.landario.lobby;

public class BR {
    public static final int _all = 0;
}
