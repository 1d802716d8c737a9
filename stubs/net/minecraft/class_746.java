// Stand-in for Minecraft's client player: only the attack-cooldown progress, which the host sets.
package net.minecraft;

public class class_746 {

    private final float cooldownProgress;

    public class_746(final float cooldownProgress) {
        this.cooldownProgress = cooldownProgress;
    }

    public float method_7261(final float tickDelta) {
        return cooldownProgress;
    }
}
