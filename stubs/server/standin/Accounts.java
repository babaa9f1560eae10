package standin;

/** The stand-in's endpoints for the account hub, summary, profile and settings area (see StandInServer). */
final class Accounts {
    private Accounts() {
    }

    static void register(StandInServer s) {
    }
}
