package standin;

/** The stand-in's endpoints for the payments area (see StandInServer). */
final class Payments {
    private Payments() {
    }

    static void register(StandInServer s) {
    }
}
