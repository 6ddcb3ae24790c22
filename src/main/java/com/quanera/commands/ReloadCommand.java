package com.quanera.commands;

import com.quanera.JoinMessagePlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The ReloadCommand class handles the joinmessagereload command, which reloads the configuration
 * and the message files of the JoinMessage plugin.
 */
public class ReloadCommand implements CommandExecutor {
    // The main plugin instance
    private final JoinMessagePlugin plugin;

    /**
     * Creates a ReloadCommand for the given plugin.
     *
     * @param plugin The main plugin instance.
     */
    public ReloadCommand(JoinMessagePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Reload the configuration and the message files
        plugin.reload();

        // Tell the sender that the reload is done
        sender.sendMessage("JoinMessage configuration reloaded.");
        return true;
    }
}
