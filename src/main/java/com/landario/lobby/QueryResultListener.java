/*
 * Declares a package-private callback that receives an int code plus any number of strings.
 */
package com.landario.lobby;

interface QueryResultListener {
    void OnQueryResult(int type, String... pathString);
}
