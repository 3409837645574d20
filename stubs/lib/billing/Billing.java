package billing;

/** Stand-in for the payment service (stubs/): billing is not rebuilt, and no payment ever goes through. */
public class Billing {
    public static boolean pay(String product) {
        return false;
    }
}
