// Stand-in for Minecraft's client: the one instance, its player, its open screen and its window.
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    /** The player, or null outside a world. */
    public class_746 field_1724;
    /** The open screen, or null. */
    public class_437 field_1755;
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(final class_437 screen) {
        field_1755 = screen;
    }

    public class_1041 method_22683() {
        return window;
    }
}
