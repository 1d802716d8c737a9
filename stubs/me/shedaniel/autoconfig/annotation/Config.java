// Stand-in for Cloth Config's AutoConfig: names a config, and so its file and translation keys.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Config {

    String name();
}
