// Stand-in for the Bukkit server API, which no reachable registry serves.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The host: loads the plug-ins in its plugins folder, then runs console lines. */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final File pluginsFolder;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads a plug-in jar or class folder through its plugin.yml and enables it. */
    public JavaPlugin load(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, source, new File(pluginsFolder, (String) description.get("name")), loader, description);
        pluginManager.getPlugins().add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Runs a command line: its first word names a plug-in command, the other words are its args. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            // The name is matched exactly and the executor's result is ignored, unlike Bukkit,
            // which lowercases the label and sends the command's usage text when the executor
            // returns false.
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public void stop() {
        for (JavaPlugin plugin : List.copyOf(pluginManager.getPlugins())) {
            pluginManager.disablePlugin(plugin);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        CommandSender console = message -> System.out.println("[CONSOLE] " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.startsWith("join ")) {
                String name = line.substring(5).trim();
                server.pluginManager.callEvent(new PlayerJoinEvent(message -> System.out.println("[" + name + "] " + message)));
            } else if (!line.isBlank()) {
                server.dispatch(console, line);
            }
        }
        server.stop();
    }
}
