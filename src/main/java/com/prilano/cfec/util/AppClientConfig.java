/*
 * Global client identifiers; clientId and clientId_default are non-final, so code can reassign
 * them.
 */
package com.prilano.cfec.util;

public class AppClientConfig {

    public static final String APPLICATION_ID = "12";

    public static String clientId = "MCPM";

    public static String clientId_default = "MCPM";
}
