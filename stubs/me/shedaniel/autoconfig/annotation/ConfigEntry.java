// Stand-in for Cloth Config's AutoConfig: the config screen's field annotations, which nothing here reads.
package me.shedaniel.autoconfig.annotation;

public interface ConfigEntry {

    interface Gui {

        @interface Tooltip {
        }

        @interface EnumHandler {

            EnumDisplayOption option();

            enum EnumDisplayOption {
                DROPDOWN
            }
        }
    }
}
