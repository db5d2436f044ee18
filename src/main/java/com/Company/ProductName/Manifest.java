/*
 * Exposes one permission name string as a constant in a nested class.
 */
package com.Company.ProductName;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenvito.crashofcars.permission.C2D_MESSAGE";
    }
}
