// Stand-in for Cloth Config's AutoConfig: registers configs, loads them through their serializer and gives
// a plain config screen that keeps its parent. It builds no widgets and edits nothing.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.minecraft.class_437;

public final class AutoConfig {

    public static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> void register(
            final Class<T> type, final BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializerFactory) {
        final T config = serializerFactory.apply(type.getAnnotation(Config.class), type).deserialize();
        HOLDERS.put(type, (ConfigHolder<T>) () -> config);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(final Class<T> type) {
        final ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(type);
        if (holder == null) throw new IllegalStateException("Config " + type.getName() + " is not registered");
        return holder;
    }

    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(final Class<T> type, final class_437 parent) {
        getConfigHolder(type); // throws for a type that was never registered
        final String title = "text.autoconfig." + type.getAnnotation(Config.class).name() + ".title";
        return () -> new class_437(title, parent);
    }
}
