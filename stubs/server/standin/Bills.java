package standin;

/** The stand-in's endpoints for bills, payment history and scheduled payments (see StandInServer). */
final class Bills {
    private Bills() {
    }

    static void register(StandInServer s) {
    }
}
