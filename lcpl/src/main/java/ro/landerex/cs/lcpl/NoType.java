package ro.landerex.cs.lcpl;

/**
 * Default, empty type of LCPL
 */
public class NoType implements Type {

    /**
     * Display name used where no type applies.
     */
    public String getName() {
        return "(none)";
    }
}
