/*
 * A string literal, typed String; each evaluation builds a new String value from the literal text.
 */
package ro.landerex.cs.lcpl;

public class StringConstant extends Expression {

    private String value;

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public StringConstant(int lineNumber, String value) {
        super(lineNumber);
        this.value = value;
    }

    public StringConstant() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        setTypeData(context.program.getStringType());
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        return checkedValue(new Value(value, runtime), runtime);
    }

    @Override
    public String dumpName() {
        // The text is wrapped in quotes without escaping, so a quote inside it is dumped as is.
        return "\"" + value + "\"";
    }

}
