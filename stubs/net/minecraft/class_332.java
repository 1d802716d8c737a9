// Stand-in for Minecraft's draw context: it draws nothing, and records each fill as {x1, y1, x2, y2, argb}.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    public final List<int[]> fills = new ArrayList<>();

    public void method_25294(final int x1, final int y1, final int x2, final int y2, final int color) {
        fills.add(new int[]{ x1, y1, x2, y2, color });
    }
}
