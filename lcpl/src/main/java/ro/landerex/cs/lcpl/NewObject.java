/*
 * Object creation node. checkCode resolves the named type and rejects Int, and eval repeats that
 * rejection. eval then builds a Value of the type, checks it against the node's static type and
 * calls initValues with the type cast to LCPLClass.
 */
package ro.landerex.cs.lcpl;

public class NewObject extends Expression {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NewObject(int lineNumber, String name) {
        super(lineNumber);
        this.type = name;
    }

    public NewObject() {
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        nullCheck(getTypeData(), "NewObject.typeData is null or missing");
        checkNewObject(runtime.program);
        Value val = checkedValue(new Value(getTypeData()), runtime);
        // The cast needs the resolved type to be an LCPLClass; only Int is rejected beforehand.
        val.initValues((LCPLClass) getTypeData(), runtime);
        return val;
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        setTypeData(context.getType(type, this));
        checkNewObject(context.program);
    }

    private void checkNewObject(Program program) throws LCPLException {
        if (getTypeData() == program.getIntType()) {
            throw new LCPLException("Illegal instruction : new Int", this);
        }
    }


    @Override
    public String dumpName() {
        return "NEW";
    }

    @Override
    public void dumpExpression() {
        System.out.print(type + " ");
    }

}
