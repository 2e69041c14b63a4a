// Stand-in for the game's client main: a console that plays the game's part. It makes a world of one
// player, then turns each line of standard input into what the game would do (see README.md).
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.isxander.yacl3.gui.YACLScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9779;

public final class Main {
	private static final class_9779 TICK_COUNTER = new class_9779();

	private Main() {
	}

	/**
	 * The game's main parses launch options and starts the client, while this one builds a fixed
	 * inventory and reads commands from standard input.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		class_310 client = new class_310();
		class_1661 inventory = client.field_1724.method_31548();
		inventory.method_5447(0, new class_1799(class_1802.field_8802));
		inventory.method_5447(1, new class_1799(class_1802.field_8377));
		inventory.method_5447(2, new class_1799(class_1802.field_8475));
		inventory.method_5447(3, new class_1799(class_1802.field_8102));
		inventory.method_5447(4, new class_1799(class_1802.field_8279, 16));
		inventory.method_5447(5, new class_1799(class_1802.field_8229, 8));
		inventory.method_5447(7, new class_1799(class_1802.field_8634, 4));
		inventory.method_5447(8, new class_1799(class_1802.field_8574));
		inventory.method_5447(class_1661.OFFHAND_SLOT, new class_1799(class_1802.field_8810, 32));
		FabricClientCommandSource source = message -> System.out.println(message.getString());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			// The rest of the line keeps its trailing space: completion depends on it.
			String typed = line.stripLeading();
			int space = typed.indexOf(' ');
			String word = space < 0 ? typed.strip() : typed.substring(0, space);
			String rest = space < 0 ? "" : typed.substring(space + 1);
			render(client);
			try {
				handle(client, inventory, source, word, rest, typed);
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				System.out.println("not a valid number: " + rest.strip());
			}
			System.out.flush();
		}
	}

	private static void handle(class_310 client, class_1661 inventory, FabricClientCommandSource source, String word, String rest,
							   String typed) throws InterruptedException {
		switch (word) {
			case "" -> {
			}
			case "complete" -> {
				List<String> completions = ClientCommandManager.getActiveDispatcher().complete(rest.startsWith("/") ? rest.substring(1) : rest, source);
				System.out.println("completions: " + String.join(" ", completions));
			}
			case "scroll" -> client.field_1729.method_1598(0L, 0.0, Double.parseDouble(rest.strip()));
			case "key" -> inventory.method_61496(Objects.checkIndex(Integer.parseInt(rest.strip()) - 1, 9));
			case "drop" -> client.field_1724.method_7290(false);
			case "swap" -> client.field_1724.swapHands();
			case "quit" -> System.exit(0);
			case "wait" -> {
				long end = System.nanoTime() + Long.parseLong(rest.strip()) * 1_000_000L;
				while (System.nanoTime() < end) {
					render(client);
					Thread.sleep(16);
				}
			}
			case "frame" -> {
				render(client).forEach(draw -> System.out.println("draw " + draw));
				System.out.println("end frame");
			}
			case "pending", "save", "close" -> {
				if (client.field_1755 instanceof YACLScreen screen) {
					System.out.println(screen.input(word, rest.strip()));
				} else {
					System.out.println("no settings screen is open");
				}
			}
			default -> {
				if (word.startsWith("/")) {
					chat(client, typed.strip().substring(1), source);
				} else {
					System.out.println("unknown input: " + typed.strip());
				}
			}
		}
	}

	/**
	 * A command typed into chat runs while the chat screen is open; the chat then closes, putting
	 * back the screen it was opened over. So a screen opened by the command itself is lost, and
	 * one queued for the render thread opens before the next frame.
	 */
	private static void chat(class_310 client, String command, FabricClientCommandSource source) {
		class_437 under = client.field_1755;
		CommandDispatcher<FabricClientCommandSource> dispatcher = ClientCommandManager.getActiveDispatcher();
		try {
			dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			System.out.println(e.getMessage());
		}
		client.method_1507(under);
	}

	private static List<class_332.Draw> render(class_310 client) {
		client.runTasks();
		class_332 context = new class_332();
		// The HUD is drawn only when no screen is open, while the game draws the HUD beneath an
		// open screen.
		if (client.field_1755 != null) {
			client.field_1755.method_25394(context, 0, 0, 0.0F);
		} else {
			client.field_1705.method_1759(context, TICK_COUNTER);
		}
		return context.draws();
	}
}
