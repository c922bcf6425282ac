/*
 * Base of operators on one Int. checkCode converts the operand to Int and types the result Int.
 * eval hands the operand's int value to the subclass's intOp and wraps the result as an Int value.
 */
package ro.landerex.cs.lcpl;

/**
 * An operator on one Int
 */
public abstract class UnaryOp extends Expression {

    private Expression e1;

    public Expression getE1() {
        return e1;
    }
    public void setE1(Expression e1) {
        this.e1 = e1;
    }

    public UnaryOp(int lineNumber, Expression e1) {
        super(lineNumber);
        this.e1 = e1;
    }

    public UnaryOp() {
    }

    protected abstract int intOp(int l);

    @Override
    public void checkCode(Context context) throws LCPLException {
        e1.checkCode(context);
        // The operand is replaced by its conversion, so eval reads intValue from an Int.
        e1 = e1.convert(context.program.getIntType(), context);
        setTypeData(context.program.getIntType());
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        return checkedValue(new Value(intOp(e1.eval(runtime).intValue), runtime), runtime);
    }

    @Override
    public void dumpExpression() {
        // Dumped as the operand followed by a space.
        e1.dump();
        System.out.print(" ");
    }
}
