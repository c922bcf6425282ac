package ro.landerex.cs.lcpl;

/**
 * Abstraction for class attributes or methods
 */
public interface Feature {

    /**
     * Marks point at which features are added to class
     */
    void checkFeature(LCPLClass theClass, Context context) throws LCPLException;

    /**
     * Marks point at which overloaded methods are checked
     */
    void checkOverload(LCPLClass theClass, Context context) throws LCPLException;

    /**
     * Node whose checkCode runs during the class's code-checking pass.
     */
    public TreeNode getNode();

    public void dump();

}
