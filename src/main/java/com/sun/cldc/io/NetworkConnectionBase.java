/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.sun.cldc.io;

public class NetworkConnectionBase {
}
