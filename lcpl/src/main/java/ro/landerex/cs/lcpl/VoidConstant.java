/*
 * The void literal. It is typed as the null type, which canConvert lets into any class, and each
 * evaluation gives a new value of that type.
 */
package ro.landerex.cs.lcpl;

public class VoidConstant extends Expression {

    public VoidConstant(int lineNumber) {
        super(lineNumber);
    }

    public VoidConstant() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        setTypeData(context.program.getNullType());
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        // Dispatch and SubString recognise void by this type, not by a null reference.
        return checkedValue(new Value(runtime.program.getNullType()), runtime);
    }

    @Override
    public String dumpName() {
        return "void";
    }

}
