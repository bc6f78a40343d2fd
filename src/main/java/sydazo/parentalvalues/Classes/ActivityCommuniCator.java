/*
 * Declares two callbacks, backHandling and backEnable, that an implementing class must supply.
 */
package sydazo.parentalvalues.Classes;

public interface ActivityCommuniCator {
    void backHandling();

    void backEnable(boolean enabled);

}
