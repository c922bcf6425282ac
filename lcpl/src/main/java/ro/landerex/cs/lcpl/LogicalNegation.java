/*
 * Logical not node: intOp maps any non-zero int to 0 and 0 to 1, so !7 gives 0.
 */
package ro.landerex.cs.lcpl;

public class LogicalNegation extends UnaryOp {

    public LogicalNegation(int lineNumber, Expression e1) {
        super(lineNumber, e1);
    }

    public LogicalNegation() {
    }

    protected int intOp(int l) {
        return l != 0 ? 0 : 1;
    }

    @Override
    public String dumpName() {
        return "!";
    }

}
