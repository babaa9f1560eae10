package standin;

/** The stand-in's endpoints for the autopay, drafts, round-up, arrangements and average billing area (see StandInServer). */
final class Autopay {
    private Autopay() {
    }

    static void register(StandInServer s) {
    }
}
