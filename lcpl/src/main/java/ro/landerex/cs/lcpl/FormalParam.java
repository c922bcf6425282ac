/*
 * A method parameter. It keeps the type name from the source and, after checkCode, the Type that
 * name resolves to. Dispatch uses that Type to convert arguments, and uses the parameter itself as
 * the frame key for the argument's value.
 */
package ro.landerex.cs.lcpl;

public class FormalParam extends TreeNode implements Variable {

    private String name;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String type;

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Null until checkCode runs; dump then falls back to the written type name.
     */
    private Type variableType;

    public Type getVariableType() {
        return variableType;
    }
    public void setVariableType(Type variableType) {
        this.variableType = variableType;
    }

    public FormalParam(int lineNumber, String name, String type) {
        super(lineNumber);
        this.name = name;
        this.type = type;
    }

    /**
     * Without a line number, as for the parameters of built-in methods.
     */
    public FormalParam(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public FormalParam() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        variableType = context.getType(type, this);
    }

    @Override
    public void dump() {
        System.out.print(name + " " + typeDump(type, variableType));
    }
}
