/*
 * Multiplication node whose intOp multiplies with Java int wraparound, so 65536 * 65536 gives 0.
 */
package ro.landerex.cs.lcpl;

public class Multiplication extends BinaryOp {

    public Multiplication(int lineNumber, Expression e1, Expression e2) {
        super(lineNumber, e1, e2);
    }

    public Multiplication() {
    }

    protected int intOp(int l, int r) {
        return l * r;
    }

    @Override
    public String dumpName() {
        return "*";
    }

}
