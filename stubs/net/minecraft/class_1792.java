// Stand-in for Minecraft's Item (intermediary class_1792): an id and the tags it is in.
package net.minecraft;

import java.util.Set;

public class class_1792 {
	private final class_2960 id;
	private final Set<class_6862> tags;

	public class_1792(String path, class_6862... tags) {
		this.id = class_2960.method_60656(path);
		this.tags = Set.of(tags);
	}

	public boolean isIn(class_6862 tag) {
		return tags.contains(tag);
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
