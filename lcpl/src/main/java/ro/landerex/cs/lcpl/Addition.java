/*
 * Handles integer addition and, when a String is on either side, string concatenation. operandType
 * picks String in that case, so BinaryOp's check converts both operands to String, and eval joins
 * their texts.
 */
package ro.landerex.cs.lcpl;

public class Addition extends BinaryOp {

    public Addition(int lineNumber, Expression e1, Expression e2) {
        super(lineNumber, e1, e2);
    }

    public Addition() {
    }

    protected int intOp(int l, int r) {
        return l + r;
    }

    /**
     * With a String on either side, the other side is converted and the two are concatenated
     */
    @Override
    protected Type operandType(Context context) {
        Type stringType = context.program.getStringType();
        if (getE1().getTypeData() == stringType || getE2().getTypeData() == stringType) {
            return stringType;
        }
        return context.program.getIntType();
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        // The type fixed at check time picks the case: Int goes to intOp through BinaryOp.eval.
        if (getTypeData() != runtime.program.getStringType()) {
            return super.eval(runtime);
        }
        // Both operands were converted to String during checking, so each strValue holds text; for
        // example, "x" + 1 evaluates to "x1".
        String s1 = getE1().eval(runtime).strValue;
        String s2 = getE2().eval(runtime).strValue;
        return checkedValue(new Value(s1 + s2, runtime), runtime);
    }

    @Override
    public String dumpName() {
        return "+";
    }

}
