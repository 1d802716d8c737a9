// Stand-in for Minecraft's key binding: it counts the host's presses of its key and answers once for each.
package net.minecraft;

public class class_304 {

    public final int keyCode;
    private int presses;

    public class_304(final String translationKey, final class_3675.class_307 type, final int keyCode,
                     final class_11900 category) {
        this.keyCode = keyCode;
    }

    public void press() {
        presses++;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** Stand-in for the key binding's category, made from an identifier. */
    public record class_11900(class_2960 id) {
    }
}
