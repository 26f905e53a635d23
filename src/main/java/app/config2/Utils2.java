/*
 * Declares a final class that has no members and cannot be instantiated.
 */
package app.config2;

public final class Utils2 {

    /**
     * Private, so code outside this class cannot create an instance.
     */
    private Utils2() {
    }
}
