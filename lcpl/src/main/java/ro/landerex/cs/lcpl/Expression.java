/*
 * Base node for every LCPL expression. checkCode sets a static type through setTypeData, and
 * convert inserts Cast nodes so a child matches the type its parent expects. eval, overridden by
 * subclasses, computes a Value that checkedValue compares with that static type. The default eval
 * returns null, and checkedValue depends on checkCode having set typeData first.
 */
package ro.landerex.cs.lcpl;

public class Expression extends TreeNode {

    private String type;
    private Type typeData;
    public Type getTypeData() {
        return typeData;
    }
    /**
     * Keeps the string type name in step with typeData; setType alone changes only the name, which
     * dump prints.
     */
    public void setTypeData(Type typeData) {
        this.typeData = typeData;
        this.type = typeData.getName();
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public Expression(int lineNumber) {
        super(lineNumber);
    }

    public Expression() {
    }

    /**
     * Returns the node to use in place of this one, so callers must store the result. Int to
     * String always gets a Cast, before the canConvert check. Otherwise a pair that cannot convert
     * throws, two different class types get a Cast, and every other allowed case returns this
     * unchanged.
     */
    public Expression convert(Type toType, Context context) throws LCPLException {

        if (typeData == context.program.getIntType() && toType == context.program.getStringType()) {
            return new Cast(getLineNumber(), toType, this);
        }

        if (!context.canConvert(typeData, toType)) {
            throw new LCPLException("Cannot convert a value of type " + typeData.getName() + " into " + toType.getName(), this);
        }

        if (typeData != toType && typeData instanceof LCPLClass && toType instanceof LCPLClass) {
            return new Cast(getLineNumber(), toType, this);
        }
        return this;
    }

    protected Value checkedValue(Value value, Runtime runtime) throws LCPLException {
        return checkedType(value, typeData, runtime);
    }

    /**
     * Throws when the runtime value's type cannot convert to the expected type; the value itself
     * is returned untouched.
     */
    protected Value checkedType(Value value, Type type, Runtime runtime) throws LCPLException {
        nullCheck(type, "Trying to convert a value to a missing type. Check if the typeData parameter of the AST nodes is missing or null.");
        nullCheck(value.type, "The type of the value after evaluation is null.");
        if (!runtime.canConvert(value.type, type)) {
            throw new LCPLException("Type mismatch during expression evaluation. A value of type " + value.type.getName()
                    + " was expected to be " + type.getName() + ". Is an explicit type conversion missing?",
                    this);
        }
        return value;
    }

    /**
     * Evaluates the expression
     *
     * @param runtime The runtime used for evaluation.
     * @return The value of the expression
     * @throws LCPLException
     */
    protected Value eval(Runtime runtime) throws LCPLException {
        return null;
    }

    protected String typeDump() {
        return typeDump(type, typeData);
    }

    public String dumpName() {
        return this.getClass().getSimpleName().toUpperCase();
    }
    public void dumpExpression() {
        // The default expression has no sub-expressions so no dump needed.
    }
    @Override
    public void dump() {
        System.out.print("( " + typeDump() + " " + dumpName() + " ");
        dumpExpression();
        System.out.print(")");
    }

}
