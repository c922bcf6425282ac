/*
 * Equality operator node for LCPL. checkCode checks both operands, picks a common type from their
 * static types and rewrites each operand through convert so both sides share it; the result is
 * always typed Int. eval compares the runtime values and yields 1 for equal and 0 otherwise.
 * Operand pairs that no branch covers, such as an Int with a class object, are rejected in both
 * phases with the same message.
 */
package ro.landerex.cs.lcpl;

public class EqualComparison extends BinaryOp {

    public EqualComparison(int lineNumber, Expression e1, Expression e2) {
        super(lineNumber, e1, e2);
    }

    public EqualComparison() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        getE1().checkCode(context);
        getE2().checkCode(context);


        // Common type rules: Int with Int stays Int, and any mix of Int and String becomes String,
        // so for 3 == "3" convert wraps the Int side in a Cast to String. Two class types meet at
        // Object, null with a class goes to Object, and two nulls stay Null. The String pairs are
        // tested ahead of the class pair, so they are decided first.
        Type convertType;
        // Go through the elements from top abstraction to bottom one
        if (getE1().getTypeData() == context.program.getIntType() && getE2().getTypeData() == context.program.getIntType()) {
            convertType = context.program.getIntType();
        } else if (getE1().getTypeData() == context.program.getIntType() && getE2().getTypeData() == context.program.getStringType()) {
            convertType = context.program.getStringType();
        } else if (getE1().getTypeData() == context.program.getStringType() && getE2().getTypeData() == context.program.getIntType()) {
            convertType = context.program.getStringType();
        } else if (getE1().getTypeData() == context.program.getStringType() && getE2().getTypeData() == context.program.getStringType()) {
            convertType = context.program.getStringType();
        } else if (getE1().getTypeData() instanceof LCPLClass && getE2().getTypeData() instanceof LCPLClass) {
            convertType = context.program.getObjectType();
        } else if (getE1().getTypeData() == context.program.getNullType() && getE2().getTypeData() instanceof LCPLClass) {
            convertType = context.program.getObjectType();
        } else if (getE1().getTypeData() instanceof LCPLClass && getE2().getTypeData() == context.program.getNullType()) {
            convertType = context.program.getObjectType();
        } else if (getE1().getTypeData() == context.program.getNullType() && getE2().getTypeData() == context.program.getNullType()) {
            convertType = context.program.getNullType();
        } else {
            throw new LCPLException("Invalid type of parameters for == expression", this);
        }

        // The results must be stored back, because convert may return a new Cast node wrapping the
        // operand instead of changing it.
        setE1(getE1().convert(convertType, context));
        setE2(getE2().convert(convertType, context));
        // The comparison result is an integer truth value whatever the operand types were.
        setTypeData(context.program.getIntType());
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        nullCheck(getE1(), "First operand of a == operation is null or missing");
        nullCheck(getE2(), "Second operand of a == operation is null or missing");
        Value v1 = getE1().eval(runtime);
        Value v2 = getE2().eval(runtime);

        int result;

        // Go through the elements from top abstraction to bottom one
        if (v1.type == runtime.program.getIntType() && v2.type == runtime.program.getIntType()) {
            result = v1.intValue == v2.intValue ? 1 : 0 ;
        } else if (v1.type == runtime.program.getStringType() && v2.type == runtime.program.getStringType()) {
            result = v1.strValue.equals(v2.strValue) ? 1 : 0;
        } else if (v1.type instanceof LCPLClass && v2.type instanceof LCPLClass) {
            result = v1.equals(v2) ? 1 : 0;
        } else if (v1.type == runtime.program.getNullType() && v2.type instanceof LCPLClass) {
            result = 0;
        } else if (v1.type instanceof LCPLClass && v2.type == runtime.program.getNullType()) {
            result = 0;
        } else if (v1.type == runtime.program.getNullType() && v2.type == runtime.program.getNullType()) {
            result = 1;
        } else {
            throw new LCPLException("Invalid type of parameters for == expression", this);
        }

        return checkedValue(new Value(result, runtime), runtime);
    }

    @Override
    public String dumpName() {
        return "==";
    }

}
