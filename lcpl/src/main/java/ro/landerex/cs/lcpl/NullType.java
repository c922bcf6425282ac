package ro.landerex.cs.lcpl;

/**
 * Null Type of LCPL
 */
public class NullType implements Type {
    /**
     * The null type is displayed as "void".
     */
    public String getName() {
        return "void";
    }
}
