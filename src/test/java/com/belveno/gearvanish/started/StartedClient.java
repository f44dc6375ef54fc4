package com.belveno.gearvanish.started;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the client the way the README does (the launcher's main class, one loader, a game
 * folder) in its own JVM, types the console lines into it, and returns what it printed.
 */
final class StartedClient {
    private StartedClient() {}

    static String run(String loader, Path gameDir, String... lines) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--loader", loader, "--gameDir", gameDir.toString())
                .redirectErrorStream(true)
                .start();
        // quit ends the client, and closing the stream gives it end of input, so the read below
        // returns once it exits.
        process.getOutputStream().write((String.join("\n", List.of(lines)) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor(60, TimeUnit.SECONDS);
        // If the 60 seconds pass first, exitValue throws IllegalThreadStateException instead of
        // failing the assertion.
        assertEquals(0, process.exitValue(), out);
        assertFalse(out.contains("[error]") || out.contains("ERROR"), out);
        return out;
    }

    static String config(Path gameDir) throws IOException {
        return Files.readString(gameDir.resolve("config/gearvanish-client.toml"));
    }

    /** Starts once for the loader's default file, then edits it: each pair of texts, the first replaced by the second. */
    static void editConfig(String loader, Path gameDir, String... pairs) throws IOException, InterruptedException {
        // With no lines only quit is typed: the client starts, writes its default file and exits.
        run(loader, gameDir);
        String file = config(gameDir);
        for (int i = 0; i < pairs.length; i += 2) {
            // Every occurrence is replaced; a text that is not found leaves the file as it was,
            // and an odd count of texts throws on the last.
            file = file.replace(pairs[i], pairs[i + 1]);
        }
        Files.writeString(gameDir.resolve("config/gearvanish-client.toml"), file);
    }
}
