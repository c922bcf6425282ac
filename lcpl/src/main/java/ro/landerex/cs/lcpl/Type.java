package ro.landerex.cs.lcpl;

/**
 * A type of LCPL: Int, a class, or the types of void and of no value
 */
public interface Type {

    /**
     * Values compare types by reference, not by this name.
     */
    String getName();
}
