/*
 * Integer literal node: checkCode gives it the Int type, eval wraps the stored int in a Value
 * checked against that type, and dump prints the number itself as the node name.
 */
package ro.landerex.cs.lcpl;

public class IntConstant extends Expression {

    private int value;

    public int getValue() {
        return value;
    }
    public void setValue(int value) {
        this.value = value;
    }

    public IntConstant(int lineNumber, int value) {
        super(lineNumber);
        this.value = value;
    }

    public IntConstant() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        setTypeData(context.program.getIntType());
    }


    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        return checkedValue(new Value(value, runtime), runtime);
    }

    @Override
    public String dumpName() {
        return Integer.toString(value);
    }

}
