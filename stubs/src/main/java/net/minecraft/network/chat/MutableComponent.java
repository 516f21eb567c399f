// Stand-in for the game's text component with appended parts; translations come from the
// assets/*/lang/en_us.json files on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final Object[] args;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args, boolean translate) {
        this.text = text;
        this.args = args;
        this.translate = translate;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translate ? translated() : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translated() {
        String pattern = language().get(text);
        if (pattern == null) return text;
        Object[] plain = Stream.of(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // String.format throws on a pattern it cannot fill, while the game's formatter takes only
        // %s-style slots and falls back to the raw key on a bad pattern.
        return String.format(pattern, plain);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException sameJarTwiceOnClassPath) {}
                }
                try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                    for (Path namespace : namespaces.toList()) {
                        Path file = namespace.resolve("lang/en_us.json");
                        if (Files.isRegularFile(file)) {
                            language.putAll(new Gson().fromJson(Files.readString(file), Map.class));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return language;
    }
}
