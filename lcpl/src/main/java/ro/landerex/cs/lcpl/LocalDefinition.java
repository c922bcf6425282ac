/*
 * Local variable binding whose value is visible while its scope expression runs. checkCode
 * resolves the declared type name, checks and converts the initializer to it, then checks the
 * scope in a context extended with this definition and takes the scope's type as its own. eval
 * binds the value in the top stack frame, evaluates the scope, then removes the binding.
 */
package ro.landerex.cs.lcpl;

public class LocalDefinition extends Expression implements Variable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Declared variable type name, separate from the expression type name that Expression keeps
     * and typeDump shows; dump prints both.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private Type variableType;

    public Type getVariableType() {
        return variableType;
    }

    public void setVariableType(Type variableType) {
        this.variableType = variableType;
    }
    private Expression init;

    public Expression getInit() {
        return init;
    }

    public void setInit(Expression init) {
        this.init = init;
    }
    private Expression scope;

    public Expression getScope() {
        return scope;
    }

    public void setScope(Expression scope) {
        this.scope = scope;
    }

    public LocalDefinition(int lineNumber, String name, String type, Expression init, Expression scope) {
        super(lineNumber);
        this.name = name;
        this.type = type;
        this.init = init;
        this.scope = scope;
    }

    public LocalDefinition() {
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {

        nullCheck(variableType, "Local definition has a null or missing variable type.");
        Value val;
        if (init != null) {
            // Without an initializer the variable starts from the default Value built for its
            // type.
            val = checkedType(init.eval(runtime), variableType, runtime);
        } else {
            val = new Value(variableType, runtime);
        }
        // The frame entry is keyed by this node rather than by name, so two definitions with the
        // same name are separate entries.
        runtime.stack.peek().put(this, val);
        Value scopeVal = checkedValue(scope.eval(runtime), runtime);
        runtime.stack.peek().remove(this);
        return scopeVal;
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        variableType = context.getType(type, this);
        if (init != null) {
            init.checkCode(context);
            // The stored init may become a Cast node, so the conversion result replaces it.
            init = init.convert(variableType, context);
        }
        Context internalContext = new Context(context, this);
        scope.checkCode(internalContext);
        setTypeData(scope.getTypeData());
    }

    @Override
    public void dump() {
        System.out.println("( " + typeDump() + " LOCAL " + name + " " + typeDump(type, variableType));
        if (init != null) {
            System.out.print("      = ");
            init.dump();
            System.out.println();
        }
        if (scope != null) {
            System.out.print("      ");
            scope.dump();
        }
        System.out.println("      )");
    }
}
