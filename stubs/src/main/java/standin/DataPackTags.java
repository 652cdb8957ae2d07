// Stand-in for the host's data-pack tag loading: reads the item tags of the mod's data pack.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

final class DataPackTags {
	private DataPackTags() {
	}

	/** data/&lt;namespace&gt;/tags/items/&lt;path&gt;.json: each listed item id joins the tag &lt;namespace&gt;:&lt;path&gt;; listed tags are skipped. */
	static void loadItemTags(Path root) {
		Path data = root.resolve("data");
		if (!Files.isDirectory(data)) return;
		try (Stream<Path> files = Files.walk(data)) {
			for (Path p : files.filter(p -> p.toString().endsWith(".json")).toList()) {
				Path rel = data.relativize(p);
				if (rel.getNameCount() < 4 || !rel.getName(1).toString().equals("tags") || !rel.getName(2).toString().equals("items")) continue;
				String path = rel.subpath(3, rel.getNameCount()).toString().replace('\\', '/');
				TagKey<Item> tag = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(rel.getName(0).toString(), path.substring(0, path.length() - 5)));
				try (Reader reader = Files.newBufferedReader(p)) {
					// Unknown item ids are dropped silently, and the replace flag and the required
					// field are ignored; the game instead fails to load a tag whose required entry
					// is missing.
					for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
						String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
						if (id.startsWith("#")) continue; // nested tags are not followed
						Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
						if (item != null) tag.add(item);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
