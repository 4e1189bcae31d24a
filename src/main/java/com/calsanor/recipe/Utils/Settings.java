/*
 * Holds one shared constant, an application identifier string.
 */
package com.calsanor.recipe.Utils;

public class Settings {
    public static final String KEY_APP_ID = "43";
}
