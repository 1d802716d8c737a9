// Stand-in for Minecraft's window: only its scaled size, which the host sets.
package net.minecraft;

public class class_1041 {

    public int scaledWidth = 854;
    public int scaledHeight = 480;

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
