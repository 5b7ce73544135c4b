/*
 * An empty abstract class that declares no fields, methods or constructors.
 */
package com.landario.blemanager;

public abstract class BleAbstractBase {
}
