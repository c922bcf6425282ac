package ro.landerex.cs.lcpl;

/**
 * A name that holds a value: an attribute, a formal parameter or a local
 */
public interface Variable {

    String getName();

    /**
     * The declared type; attribute defaults are built from it.
     */
    Type getVariableType();
}
