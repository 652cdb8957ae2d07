// Stand-in for the host's class of this name: the completions offered, as text.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
