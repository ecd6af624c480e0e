package stubserver;

/** Test access to ChargeRoutes' hooks (package stubserver). */
public final class ChargeTestHooks {
    private ChargeTestHooks() {
    }

    /** Moves every ongoing charge seconds further. */
    public static void advance(StubServer server, long seconds) {
        ChargeRoutes.advance(server, seconds);
    }
}
