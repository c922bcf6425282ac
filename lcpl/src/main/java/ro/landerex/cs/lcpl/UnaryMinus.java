/*
 * Negates an Int.
 */
package ro.landerex.cs.lcpl;

public class UnaryMinus extends UnaryOp {

    public UnaryMinus(int lineNumber, Expression e1) {
        super(lineNumber, e1);
    }

    public UnaryMinus() {
    }

    protected int intOp(int l) {
        // -(-2147483648) stays -2147483648, as Java int negation overflows.
        return -l;
    }

    @Override
    public String dumpName() {
        return "-";
    }

}
