// Stand-in for Brigadier's CommandDispatcher (literal commands only): only what the mod and the host call.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command.getCommand());
    }

    /** Runs the command the input names and returns its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Only whole literals match here; Brigadier also parses arguments.
        Command<S> command = literals.get(input.trim());
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source));
    }
}
