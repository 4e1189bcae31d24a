package com.calsanor.recipe;

/**
 * Holds permission name strings that are declared under this app's package.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive remote notifications from Google Play Services
     */
    public static final String C2D_MESSAGE = "com.calsanor.recipe.permission.C2D_MESSAGE";
  }
}
