package standin;

/** The stand-in's endpoints for the outages area (see StandInServer). */
final class Outages {
    private Outages() {
    }

    static void register(StandInServer s) {
    }
}
