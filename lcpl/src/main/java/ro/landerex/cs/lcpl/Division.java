/*
 * Divides one Int by another, reporting a zero divisor as an LCPL error.
 */
package ro.landerex.cs.lcpl;

public class Division extends BinaryOp {

    public Division(int lineNumber, Expression e1, Expression e2) {
        super(lineNumber, e1, e2);
    }

    public Division() {
    }

    protected int intOp(int l, int r) throws LCPLException {
        if (r == 0) {
            throw new LCPLException("Division by zero", this);
        }
        // Java division truncates toward zero: -7 / 2 gives -3.
        return l / r;
    }

    @Override
    public String dumpName() {
        return "/";
    }

}
