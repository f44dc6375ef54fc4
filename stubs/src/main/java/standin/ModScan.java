package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Part of the stand-in host: what the Forge and NeoForge stand-ins read of a mod file without
 * loading its classes: the {@code [[mods]]} of its metadata, and which classes carry an
 * annotation, with the annotation's values (read with ASM, as a mod loader scans a mod file).
 */
public final class ModScan {
    private ModScan() {}

    /** The {@code [[mods]]} tables of every such metadata file on the class path, and where each file lives. */
    public static Map<Config, Path> mods(String metadata) throws IOException {
        Map<Config, Path> mods = new HashMap<>();
        for (URL url : new java.util.LinkedHashSet<>(java.util.Collections.list(ModScan.class.getClassLoader().getResources(metadata)))) {
            String text;
            try (InputStream in = url.openStream()) {
                text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            String root = url.toString().substring(0, url.toString().length() - metadata.length());
            Path rootPath = root.startsWith("jar:") ? Path.of(java.net.URI.create(root.substring(4, root.length() - 2)))
                    : Path.of(java.net.URI.create(root));
            for (Config mod : TomlFormat.instance().createParser().parse(text).<List<Config>>get("mods")) {
                mods.put(mod, rootPath);
            }
        }
        return mods;
    }

    /** Classes under the root (a folder or a jar) annotated with the descriptor, and the annotation's values. */
    public static Map<String, Map<String, Object>> annotated(Path root, String descriptor) throws IOException {
        Map<String, Map<String, Object>> found = new HashMap<>();
        if (Files.isDirectory(root)) {
            scan(root, descriptor, found);
        } else {
            try (FileSystem jar = FileSystems.newFileSystem(root)) {
                scan(jar.getPath("/"), descriptor, found);
            }
        }
        return found;
    }

    private static void scan(Path root, String descriptor, Map<String, Map<String, Object>> found) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                private String name;

                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    this.name = name.replace('/', '.');
                }

                // Only annotations on the class itself are seen here, while the Forge and NeoForge
                // scans also record those on fields and methods. A top-level enum value or nested
                // annotation is dropped, and an array keeps only its enum items.
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (!desc.equals(descriptor)) {
                        return null;
                    }
                    Map<String, Object> values = new HashMap<>();
                    found.put(name, values);
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String key, Object value) {
                            values.put(key, value);
                        }

                        @Override
                        public AnnotationVisitor visitArray(String key) {
                            List<Object> items = new ArrayList<>();
                            values.put(key, items);
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String n, String desc, String value) {
                                    items.add(value);
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
    }
}
