package com.quanera;

import com.quanera.commands.ReloadCommand;
import com.quanera.config.MessageManager;
import com.quanera.listeners.PlayerJoinListener;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * JoinMessage - A Minecraft plugin that displays customized messages to players upon joining the server.
 * The plugin allows administrators to configure a specific number of lines for the join message,
 * and each line is read from a corresponding text file in the plugin's data folder.
 */
public class JoinMessagePlugin extends JavaPlugin {
    private MessageManager messageManager;

    @Override
    public void onEnable() {
        Logger logger = getLogger();
        logger.info("Starting JoinMessage plugin, JAR file: " + getFile().getName());


        // Ensure the default configuration is saved
        saveDefaultConfig();

        // Create the join-messages directory if it doesn't exist
        File messagesDir = new File(getDataFolder(), "join-messages");
        // MessageManager creates its files in this directory, so it must exist before loadMessages
        // runs. If it cannot be created, the plugin stops here and messageManager stays null.
        if (!messagesDir.exists() && !messagesDir.mkdirs()) {
            // Log an error if the directory creation fails
            logger.severe("Failed to create join-messages directory!");
            // Disable the plugin and return early if the directory creation fails
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Initialize the MessageManager and load messages
        messageManager = new MessageManager(this);
        // This runs after saveDefaultConfig, so message-lines is read from a config file that
        // exists. Missing line files are also created during this call.
        messageManager.loadMessages();

        // Register the PlayerJoinListener
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);

        // Register the ReloadCommand if the plugin.yml specifies it
        PluginCommand reloadCommand = getCommand("joinmessagereload");
        // getCommand returns null when plugin.yml does not declare the command. The plugin keeps
        // running, just without a reload command.
        if (reloadCommand != null) {
            reloadCommand.setExecutor(new ReloadCommand(this));
        } else {
            getLogger().warning("Failed to register reload command!");
        }

        // Log that the plugin has been enabled
        getLogger().info("JoinMessage plugin has been enabled!");
    }

    @Override
    public void onDisable() {
        // Log that the plugin has been disabled
        getLogger().info("JoinMessage plugin has been disabled!");
    }

    // Method to reload the plugin's configuration and message files
    public void reload() {
        // Reload the configuration
        reloadConfig();

        // Reload messages from files
        messageManager.loadMessages();

        // Log that the configuration has been reloaded
        getLogger().log(Level.INFO, "JoinMessage configuration reloaded.");
    }

    public MessageManager getMessageManager() {
        // This is null if onEnable stopped before creating the manager.
        return messageManager;
    }

}
