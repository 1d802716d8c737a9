// Stand-in for Cloth Config's AutoConfig: the type a config class implements.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
