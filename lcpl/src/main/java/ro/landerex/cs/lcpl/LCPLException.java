package ro.landerex.cs.lcpl;

/**
 * An error found in an LCPL program, during the analysis or at run time
 */
public class LCPLException extends Exception {

    private static final long serialVersionUID = 1L;

    private TreeNode node;

    public TreeNode getNode() {
        return node;
    }

    /**
     * The node gives the line the error is reported for.
     */
    public LCPLException(String message, TreeNode node) {
        super(message);
        this.node = node;
    }
}
