// Stand-in for Minecraft's screen: it shows nothing, and keeps its title and the screen it returns to.
package net.minecraft;

public class class_437 {

    public final String title;
    public final class_437 parent;

    public class_437(final String title, final class_437 parent) {
        this.title = title;
        this.parent = parent;
    }
}
