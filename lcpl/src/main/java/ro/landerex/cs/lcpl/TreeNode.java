package ro.landerex.cs.lcpl;

/**
 * A node of the LCPL tree, with the line of the source it stands for
 */
public class TreeNode {

    private int lineNumber;

    public int getLineNumber() {
        return lineNumber;
    }
    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public TreeNode(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * Leaves the line number 0.
     */
    public TreeNode() {
    }

    /**
     * Semantic analysis of the node and of its children
     */
    public void checkCode(Context context) throws LCPLException {
    }

    public void dump() {
    }

    /**
     * The name of a type for the dump: the resolved type if there is one, else the name written in the source.
     */
    protected String typeDump(String name, Type type) {
        if (type != null) {
            return type.getName();
        }
        return (name == null) ? "?" : name;
    }

    /**
     * The error is reported at this node's line.
     */
    protected void nullCheck(Object object, String message) throws LCPLException {
        if (object == null) {
            throw new LCPLException(message, this);
        }
    }
}
