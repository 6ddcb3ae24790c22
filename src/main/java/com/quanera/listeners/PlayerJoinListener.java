package com.quanera.listeners;

import com.quanera.JoinMessagePlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * The PlayerJoinListener class greets each player who joins the server with the loaded message lines.
 */
public class PlayerJoinListener implements Listener {
    // The main plugin instance
    private final JoinMessagePlugin plugin;

    /**
     * Creates a PlayerJoinListener for the given plugin.
     *
     * @param plugin The main plugin instance.
     */
    public PlayerJoinListener(JoinMessagePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Sends each loaded message line, in order, to the joining player.
     *
     * @param event The player join event.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The lines come from MessageManager with their '&' codes already translated
        for (String message : plugin.getMessageManager().getMessages()) {
            player.sendMessage(message);
        }
    }
}
