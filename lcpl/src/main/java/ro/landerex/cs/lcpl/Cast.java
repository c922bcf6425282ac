/*
 * Holds both the written {Type e} casts and the conversions the analysis inserts. The first
 * constructor stores the type name for checkCode to resolve, and the second gives the resolved
 * type directly. At run time, Int to String makes text, and any other cast is checked against the
 * type of the actual value.
 */
package ro.landerex.cs.lcpl;

public class Cast extends Expression {

    private Expression e1;

    public Expression getE1() {
        return e1;
    }
    public void setE1(Expression e1) {
        this.e1 = e1;
    }

    /**
     * A cast written in the source, {Type e}
     */
    public Cast(int lineNumber, String type, Expression e1) {
        super(lineNumber);
        setType(type);
        this.e1 = e1;
    }

    /**
     * A conversion added by the analysis
     */
    public Cast(int lineNumber, Type typeData, Expression e1) {
        super(lineNumber);
        setTypeData(typeData);
        this.e1 = e1;
    }

    public Cast() {
    }

    /**
     * Int to String, and between two types of which one converts to the other
     */
    @Override
    public void checkCode(Context context) throws LCPLException {
        e1.checkCode(context);
        Type from = e1.getTypeData();
        Type to = context.getType(getType(), this);
        // Three cases are allowed: Int to String, an upcast, and a downcast. {A 1} fails because
        // Int neither converts into A nor A into Int.
        if (!(from == context.program.getIntType() && to == context.program.getStringType())
                && !context.canConvert(from, to) && !context.canConvert(to, from)) {
            throw new LCPLException("Cannot cast a value of type " + from.getName() + " into " + to.getName(), this);
        }
        setTypeData(to);
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        Value value = e1.eval(runtime);
        // Int to String turns the number into its decimal text; for example, {String 42} gives
        // "42".
        if (value.type == runtime.program.getIntType() && getTypeData() == runtime.program.getStringType()) {
            return checkedValue(new Value(Integer.toString(value.intValue), runtime), runtime);
        }
        // A downcast allowed at check time is tested against the value's own type: {Dog pet}
        // passes when pet holds a Dog, while {Main o} with an A fails.
        if (!runtime.canConvert(value.type, getTypeData())) {
            throw new LCPLException("Cannot cast a value of type " + value.type.getName() + " into "
                    + getTypeData().getName(), this);
        }
        // Any other allowed cast returns the value unchanged.
        return checkedValue(value, runtime);
    }

    @Override
    public void dumpExpression() {
        e1.dump();
        System.out.print(" ");
    }

}
