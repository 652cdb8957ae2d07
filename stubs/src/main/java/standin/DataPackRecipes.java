// Stand-in for the host's data-pack recipe loading: reads the recipes of the mod's data pack.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;

final class DataPackRecipes {
	private DataPackRecipes() {
	}

	/** data/&lt;namespace&gt;/recipes/&lt;path&gt;.json becomes the recipe &lt;namespace&gt;:&lt;path&gt;. */
	static void load(Path root, RecipeManager recipes) {
		Path data = root.resolve("data");
		if (!Files.isDirectory(data)) return;
		try (Stream<Path> files = Files.walk(data)) {
			// Unlike the game, which logs and skips a recipe that fails to parse, here a malformed
			// file throws and stops all loading.
			for (Path p : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
				Path rel = data.relativize(p);
				if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipes")) continue;
				String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
				try (Reader reader = Files.newBufferedReader(p)) {
					recipes.load(new ResourceLocation(rel.getName(0).toString(), path.substring(0, path.length() - 5)),
							JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
