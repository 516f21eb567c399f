// Stand-in for the mixin part of Fabric Loader: a Java agent that weaves the mixin configs named by
// every fabric.mod.json on the class path into each class as it loads.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "com/llamalad7/", "org/objectweb/", "com/google/", "net/fabricmc/loader/impl/");

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        IMixinTransformer transformer = MixinService.factory.createTransformer();
        MixinExtrasBootstrap.init();
        for (JsonObject mod : mods()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        // Without the phase change no config is selected and nothing is woven.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent(transformer));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || SKIPPED.stream().anyMatch(name::startsWith)) {
            return null;
        }
        try {
            String className = name.replace('/', '.');
            return transformer.transformClassBytes(className, className, bytes);
        } catch (Throwable error) {
            // The JVM drops whatever a transformer throws, so it is printed here.
            error.printStackTrace();
            // A class whose weaving fails loads unchanged here, while in Fabric Loader the mixin
            // error stops that class from loading.
            return null;
        }
    }

    /** The fabric.mod.json files on the class path. */
    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
