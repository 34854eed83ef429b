// Stand-in for Minecraft's mutable pair.
package net.minecraft.util;

public class Tuple<A, B> {
    private A a;
    /**
     * b is final and has no setter, unlike Minecraft's Tuple, which has setB.
     */
    private final B b;

    public Tuple(A a, B b) {
        this.a = a;
        this.b = b;
    }

    public A getA() {
        return a;
    }

    public void setA(A a) {
        this.a = a;
    }

    public B getB() {
        return b;
    }
}
