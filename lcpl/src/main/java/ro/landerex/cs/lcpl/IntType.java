package ro.landerex.cs.lcpl;

/**
 * Integer type of LCPL
 */
public class IntType implements Type {

    /**
     * Fixed display name for the integer type.
     */
    public String getName() {
        return "Int";
    }
}
