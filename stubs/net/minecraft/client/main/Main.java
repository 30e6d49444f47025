// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.main;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/** The client entry. It does the mod loader's part too, and no more. */
public final class Main {
    private Main() {
    }

    /** Takes --gameDir DIR and --quickPlaySingleplayer NAME. */
    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        File gameDirectory = new File(option(options, "--gameDir", "."));
        gameDirectory.mkdirs();
        // Mods are found by scanning the classpath here, while in the game this is the NeoForge
        // loader's work, not Main's.
        loadMods();
        new Minecraft(gameDirectory).run(option(options, "--quickPlaySingleplayer", null));
    }

    private static String option(List<String> options, String name, String fallback) {
        int i = options.indexOf(name);
        return i >= 0 && i + 1 < options.size() ? options.get(i + 1) : fallback;
    }

    /** Among the classes beside each META-INF/neoforge.mods.toml, constructs the @Mod ones and registers the client subscribers. */
    private static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString();
                    if (name.endsWith(".class")) {
                        classes.add(Class.forName(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'), false, loader));
                    }
                }
            }
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(Mod.class)) {
                    // Only a no-argument constructor is tried, while NeoForge can also hand a mod
                    // its event bus and container.
                    c.getDeclaredConstructor().newInstance();
                }
            }
            for (Class<?> c : classes) {
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    NeoForge.EVENT_BUS.register(c);
                }
            }
        }
    }
}
