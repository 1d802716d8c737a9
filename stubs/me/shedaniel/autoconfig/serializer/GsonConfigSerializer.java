// Stand-in for Cloth Config's AutoConfig: keeps a config as JSON, through Gson, at config/<name>.json in the
// game directory (the working directory).
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;
    private final Class<T> type;

    public GsonConfigSerializer(final Config definition, final Class<T> type) {
        this.path = Path.of("config", definition.name() + ".json");
        this.type = type;
    }

    /** Reads the file, or writes the defaults there when it is missing. */
    public T deserialize() {
        try {
            if (Files.exists(path)) return GSON.fromJson(Files.readString(path), type);
            final T defaults = type.getConstructor().newInstance();
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(defaults));
            return defaults;
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
