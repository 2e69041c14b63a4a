package derp.immersivehotbar;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs the console client in its own JVM, in dir, typing lines, and returns what it printed. */
final class ConsoleClient {
	private ConsoleClient() {
	}

	static List<String> run(Path dir, String... lines) throws IOException, InterruptedException {
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.ConsoleLauncher")
			.directory(dir.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		List<String> out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return out;
	}

	/** The draws of each printed frame, in order. */
	static List<List<String>> frames(List<String> out) {
		List<List<String>> frames = new ArrayList<>();
		List<String> frame = new ArrayList<>();
		for (String line : out) {
			if (line.startsWith("draw ")) {
				frame.add(line.substring(5));
			} else if (line.equals("end frame")) {
				frames.add(frame);
				frame = new ArrayList<>();
			}
		}
		return frames;
	}

	/** The draws of a frame that start with what, such as "sprite hud/hotbar_selection ". */
	static List<String> draws(List<String> frame, String what) {
		return frame.stream().filter(draw -> draw.startsWith(what)).toList();
	}

	/** A number of a draw, such as "x" or "w". */
	static float value(String draw, String name) {
		for (String part : draw.split(" ")) {
			if (part.startsWith(name + "=")) {
				return Float.parseFloat(part.substring(name.length() + 1));
			}
		}
		throw new AssertionError(name + " not in " + draw);
	}
}
