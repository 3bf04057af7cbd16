package lib.pay.core.config;

/** Stand-in for the maker's billing library, which no registry serves: it answers that payment is required. */
public class PayConfig {

    public static boolean isPayRequired() {
        return true;
    }
}
