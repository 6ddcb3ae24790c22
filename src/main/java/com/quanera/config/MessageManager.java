package com.quanera.config;

import com.quanera.JoinMessagePlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.ChatColor;

/**
 * The MessageManager class handles the loading and updating of message files for the JoinMessage plugin.
 *
 * This class is responsible for creating, reading, and deleting message files based on the configuration.
 * It keeps track of the number of message lines and previous message lines to manage the files accordingly.
 */
public class MessageManager {
    // The main plugin instance
    private final JoinMessagePlugin plugin;

    // The list of loaded messages
    private final List<String> messages;

    // The directory containing the message files
    private final File messagesDir;

    // The number of previously loaded message lines
    private int previousMessageLines;

    /**
     * Creates a MessageManager for the given plugin.
     *
     * @param plugin The main plugin instance.
     */
    public MessageManager(JoinMessagePlugin plugin) {
        this.plugin = plugin;
        this.messages = new ArrayList<>();
        this.messagesDir = new File(plugin.getDataFolder(), "join-messages");
        // Starting at zero means the first load never deletes anything, so line files above
        // message-lines left from an earlier run stay on disk.
        this.previousMessageLines = 0;
    }

    /**
     * Load messages from the message files.
     * This method reads the number of message lines from the configuration, reads the first line
     * of each corresponding message file and stores it in the messages list.
     */
    public void loadMessages() {
        // Clear the existing messages list
        messages.clear();

        // Get the number of message lines from the configuration
        int messageLines = plugin.getConfig().getInt("message-lines", 3);

        // Update the message files based on the configuration
        updateMessageFiles(messageLines);

        // Read message lines from files and add them to the messages list
        for (int i = 1; i <= messageLines; i++) {
            // Each configured index adds exactly one entry, so messages.size() equals
            // message-lines. For example, 3 reads line_1.txt to line_3.txt into indexes 0 to 2,
            // and zero or a negative value gives an empty list.
            File messageFile = new File(messagesDir, "line_" + i + ".txt");
            if (messageFile.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(messageFile))) {
                    // Only the first line of a file is used, and readLine returns null for an
                    // empty file.
                    String line = reader.readLine();
                    // If the line is not empty, colorize it and add it to the messages list
                    if (line != null && !line.isEmpty()) {
                        // This turns '&' codes into colour codes, so "&aWelcome" shows as green
                        // text.
                        messages.add(ChatColor.translateAlternateColorCodes('&', line));
                    } else {
                        // If the line is empty, add an empty string to the messages list
                        messages.add("");
                    }
                } catch (IOException e) {
                    // Log a warning if there's an issue reading the message file
                    plugin.getLogger().log(Level.WARNING, "Failed to read message file: " + messageFile.getName(), e);
                    // Add an empty string to the messages list in case of an error
                    messages.add("");
                }
            } else {
                // If the message file doesn't exist, add an empty string to the messages list
                messages.add("");
            }
        }

        // Update the previous message lines count
        previousMessageLines = messageLines;

        // Log the number of loaded message lines
        plugin.getLogger().info("Loaded " + messages.size() + " message lines.");
    }


    /**
     * Updates the message files in the join-messages directory based on the provided message lines count.
     * If a message file does not exist, it will be created with a default message.
     * If the number of message lines decreased since the last load, excess files will be deleted.
     *
     * @param messageLines The number of message lines to update.
     */
    private void updateMessageFiles(int messageLines) {
        // Create new files if needed (when increasing number of messages)
        for (int i = 1; i <= messageLines; i++) {
            File messageFile = new File(messagesDir, "line_" + i + ".txt");
            // Existing files are never overwritten, so edited messages survive reloads and
            // increases of message-lines.
            if (!messageFile.exists()) {
                try (FileWriter writer = new FileWriter(messageFile)) {
                    String defaultMessage = "Welcome to the server! This is line " + i + ".";
                    writer.write(defaultMessage);
                    // Log the creation of the new message file
                    plugin.getLogger().info("Created message file: " + messageFile.getName());
                } catch (IOException e) {
                    // Log a warning if there's an issue creating the message file
                    plugin.getLogger().log(Level.WARNING, "Failed to create message file: " + messageFile.getName(), e);
                }
            }
        }

        // Delete excess files if necessary (when decreasing number of messages)
        if (previousMessageLines > messageLines) {
            // This removes the files above the new count. For example, going from 5 to 3 deletes
            // line_4.txt and line_5.txt, and lowering to 0 deletes every earlier file.
            for (int i = messageLines + 1; i <= previousMessageLines; i++) {
                File messageFile = new File(messagesDir, "line_" + i + ".txt");
                if (messageFile.exists()) {
                    try {
                        // A failed delete is only logged and loading continues. The leftover file
                        // is not retried on later loads at the same count.
                        Files.delete(messageFile.toPath());
                        // Log the deletion of the excess message file
                        plugin.getLogger().info("Deleted message file: " + messageFile.getName());
                    } catch (IOException e) {
                        // Log a warning if there's an issue deleting the message file
                        plugin.getLogger().log(Level.WARNING, "Failed to delete message file: " + messageFile.getName(), e);
                    }
                }
            }
        }
    }

    /**
     * Get the list of loaded messages.
     *
     * @return The list of loaded messages.
     */
    public List<String> getMessages() {
        // This returns the internal list itself, which loadMessages clears and refills, so callers
        // keeping a reference see each reload's contents.
        return messages;
    }
}
