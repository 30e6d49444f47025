// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.core;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/** The registries a world's datapacks fill; only enchantments are loaded here. */
public final class RegistryAccess {
    private final Registry<Enchantment> enchantments = new Registry<>();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Only the enchantment registry exists here; the game holds many registries.
        if (!key.equals(Registries.ENCHANTMENT)) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<T>) enchantments;
    }

    /** Registers &lt;ns&gt;:&lt;name&gt; for each data/&lt;ns&gt;/enchantment/&lt;name&gt;.json in the loader's folders, as datapack loading does. */
    public static RegistryAccess load(ClassLoader loader) {
        RegistryAccess access = new RegistryAccess();
        try {
            for (URL url : Collections.list(loader.getResources("data"))) {
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path path = data.relativize(file);
                        if (path.getNameCount() > 2 && path.getName(1).toString().equals("enchantment") && path.toString().endsWith(".json")) {
                            String id = path.subpath(2, path.getNameCount()).toString();
                            // Keeps the raw JSON undecoded; the game decodes each file with a
                            // codec and rejects invalid ones.
                            access.enchantments.register(
                                    ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(
                                            path.getName(0).toString(), id.substring(0, id.length() - 5))),
                                    new Enchantment(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return access;
    }
}
