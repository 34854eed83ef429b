// Stand-in for Blaze3D's input constants: the key types and the unbound key.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final Key UNKNOWN = new Key(-1);

    public enum Type {
        KEYSYM
    }

    public static class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
