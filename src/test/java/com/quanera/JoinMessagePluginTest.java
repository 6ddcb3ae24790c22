/*
 * Each test loads the plugin from target/classes into a fresh Server whose plugins folder is a new
 * temporary directory, so the data folder is plugins/JoinMessage and starts empty. Players are
 * lambdas that collect the lines sent to them, and the tests check the files written, the lines a
 * join delivers, the reload command and the disable log.
 */
package com.quanera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plugin from target/classes through the stand-in server, with a temporary folder as plugins/.
 */
class JoinMessagePluginTest {
    private static final String DEFAULT_LINE = "Welcome to the server! This is line ";

    @TempDir
    File plugins;

    private Server start() throws Exception {
        Server server = new Server(plugins);
        server.load(new File("target/classes"));
        return server;
    }

    /**
     * Fires one join event for a player that records each message it is sent, in order.
     */
    private List<String> join(Server server) throws Exception {
        List<String> received = new ArrayList<>();
        server.getPluginManager().callEvent(new PlayerJoinEvent(received::add));
        return received;
    }

    private File file(String name) {
        return new File(plugins, "JoinMessage/" + name);
    }

    private File line(int n) {
        return file("join-messages/line_" + n + ".txt");
    }

    @Test
    void startCreatesConfigAndDefaultLineFiles() throws Exception {
        start();
        assertEquals("message-lines: 3\n", Files.readString(file("config.yml").toPath()));
        for (int i = 1; i <= 3; i++) {
            assertEquals(DEFAULT_LINE + i + ".", Files.readString(line(i).toPath()));
        }
        // The default config holds message-lines: 3, so files 1 to 3 are made and no fourth.
        assertFalse(line(4).exists());
    }

    @Test
    void startDisablesThePluginWhenJoinMessagesCannotBeMade() throws Exception {
        // A link into a plain file: it does not exist, and mkdirs cannot make it
        file("").mkdirs();
        // The link target lies under config.yml, which start writes as a plain file, so the
        // join-messages folder can never be made there.
        Files.createSymbolicLink(file("join-messages").toPath(), file("config.yml/sub").toPath());
        Server server = start();
        // The failed start leaves no enabled plugin and no join handler, so a joining player gets
        // nothing.
        assertEquals(List.of(), server.getPluginManager().getPlugins());
        assertEquals(List.of(), join(server));
    }

    @Test
    void joiningPlayerGetsFirstLineOfEachFileInOrderWithColourCodes() throws Exception {
        line(1).getParentFile().mkdirs();
        // Only the first line of a file is sent; &a and &L become lower-case section-sign codes,
        // while &z is not a code and stays as written.
        Files.writeString(line(1).toPath(), "&aHello &Lall &zkept\nnot sent");
        Files.writeString(line(2).toPath(), "");
        // The empty line_2 gives an empty message, and the missing line_3 gets its default.
        assertEquals(List.of("\u00a7aHello \u00a7lall &zkept", "", DEFAULT_LINE + "3."), join(start()));
    }

    @Test
    void reloadCommandRereadsConfigAndLineFiles() throws Exception {
        Server server = start();
        Files.writeString(line(2).toPath(), "Edited");
        Files.writeString(file("config.yml").toPath(), "message-lines: 5");
        List<String> replies = new ArrayList<>();
        server.dispatch(replies::add, "joinmessagereload");
        assertEquals(List.of("JoinMessage configuration reloaded."), replies);
        assertEquals(List.of(DEFAULT_LINE + "1.", "Edited", DEFAULT_LINE + "3.", DEFAULT_LINE + "4.", DEFAULT_LINE + "5."), join(server));

        // Lowering the count to 2 trims the join to two lines and deletes files 3 to 5.
        Files.writeString(file("config.yml").toPath(), "message-lines: 2");
        server.dispatch(replies::add, "joinmessagereload");
        assertEquals(List.of(DEFAULT_LINE + "1.", "Edited"), join(server));
        for (int i = 3; i <= 5; i++) {
            assertFalse(line(i).exists());
        }
    }

    @Test
    void stopDisablesThePlugin() throws Exception {
        Server server = start();
        List<String> log = new ArrayList<>();
        // The handler is added after start, so only what stop logs is caught.
        Logger.getLogger("JoinMessage").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        server.stop();
        assertEquals(List.of("JoinMessage plugin has been disabled!"), log);
    }
}
