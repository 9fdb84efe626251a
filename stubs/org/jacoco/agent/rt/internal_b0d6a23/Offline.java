// Stand-in for JaCoCo's offline-instrumentation runtime (org.jacoco.agent.rt.internal_b0d6a23.Offline):
// the instrumented classes ask it for their probe array; here it only hands out a fresh array and records nothing.
package org.jacoco.agent.rt.internal_b0d6a23;

public final class Offline {

    private Offline() {
    }

    public static boolean[] getProbes(long id, String name, int count) {
        return new boolean[count];
    }
}
