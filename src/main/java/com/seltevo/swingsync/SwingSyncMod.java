/*
 * Holds the mod id and display name used for config, resource identifiers and logger names, plus a
 * shared logger.
 */
package com.seltevo.swingsync;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwingSyncMod {

    public static final String MOD_ID = "swingsync";
    public static final String MOD_NAME = "SwingSync";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    public static void init() {
        LOGGER.info("SwingSync mod initialized!");
    }
}
