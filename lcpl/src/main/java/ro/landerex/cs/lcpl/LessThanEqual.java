/*
 * Less-or-equal node whose intOp yields 1 when left does not exceed right, so 5 <= 5 gives 1.
 */
package ro.landerex.cs.lcpl;

public class LessThanEqual extends BinaryOp {

    public LessThanEqual(int lineNumber, Expression e1, Expression e2) {
        super(lineNumber, e1, e2);
    }

    public LessThanEqual() {
    }

    protected int intOp(int l, int r) {
        return l <= r ? 1 : 0;
    }

    @Override
    public String dumpName() {
        return "<=";
    }

}
