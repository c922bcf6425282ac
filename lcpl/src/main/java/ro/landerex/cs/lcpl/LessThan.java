/*
 * Less-than node whose intOp yields 1 when the left int is smaller and 0 otherwise, so 2 < 5 gives
 * 1.
 */
package ro.landerex.cs.lcpl;

public class LessThan extends BinaryOp {

    public LessThan(int lineNumber, Expression e1, Expression e2) {
        super(lineNumber, e1, e2);
    }

    public LessThan() {
    }

    protected int intOp(int l, int r) {
        return l < r ? 1 : 0;
    }
    
    @Override
    public String dumpName() {
        return "<";
    }

}
