/*
 * Base class for two-operand expressions. checkCode checks both sides, converts them to
 * operandType (Int unless a subclass overrides it) and gives the node that type. eval evaluates e1
 * and then e2, and applies intOp to their int values. A subclass that only supplies intOp gets Int
 * arithmetic, and the others override checking or evaluation.
 */
package ro.landerex.cs.lcpl;

/**
 * An operator on two Ints; subclasses give intOp, or their own checking and evaluation
 */
public abstract class BinaryOp extends Expression {

    private Expression e1;
    private Expression e2;

    public Expression getE1() {
        return e1;
    }
    public void setE1(Expression e1) {
        this.e1 = e1;
    }
    public Expression getE2() {
        return e2;
    }
    public void setE2(Expression e2) {
        this.e2 = e2;
    }

    public BinaryOp(int lineNumber, Expression e1, Expression e2) {
        super(lineNumber);
        this.e1 = e1;
        this.e2 = e2;
    }

    public BinaryOp() {
    }

    /**
     * The inherited eval calls this, so a subclass that keeps that eval without overriding intOp
     * throws here.
     */
    protected int intOp(int l, int r) throws LCPLException {
        throw new UnsupportedOperationException(dumpName() + " is not an Int operator");
    }

    /**
     * The type both operands are converted to, which is also the result's type
     */
    protected Type operandType(Context context) {
        return context.program.getIntType();
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        e1.checkCode(context);
        e2.checkCode(context);
        Type type = operandType(context);
        // After conversion, eval can read intValue directly; a String operand of an Int operator
        // fails here with "Cannot convert a value of type String into Int".
        e1 = e1.convert(type, context);
        e2 = e2.convert(type, context);
        setTypeData(type);
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        // The left operand is evaluated before the right.
        Value v1 = e1.eval(runtime);
        Value v2 = e2.eval(runtime);
        return checkedValue(new Value(intOp(v1.intValue, v2.intValue), runtime), runtime);
    }

    @Override
    public void dumpExpression() {
        e1.dump();
        System.out.print(" ");
        e2.dump();
        System.out.print(" ");
    }
}
