/*
 * A use of a variable by name. checkCode resolves it to a variable, keeps the self variable when
 * it is an attribute, and takes its type. eval and assign then read or write it in the top frame
 * or, for an attribute, in the attribute map of the object that self holds in that frame.
 */
package ro.landerex.cs.lcpl;

import java.util.HashMap;

public class Symbol extends Expression {

    private String name;
    private Variable variable;
    // For an attribute: the self whose attribute it is
    private Variable self;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Variable getVariable() {
        return variable;
    }
    public void setVariable(Variable variable) {
        this.variable = variable;
    }

    public Symbol(int lineNumber, String name) {
        super(lineNumber);
        this.name = name;
    }

    public Symbol() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        // A name written self.x is looked up only among the class's attributes, so no parameter or
        // local x can hide it.
        if (name.startsWith("self.")) {
            variable = context.cls.getAttribute(name.substring("self.".length()), this);
        } else {
            variable = context.getVariable(name, this);
        }
        if (variable instanceof Attribute) {
            // At run time this self variable's entry in the frame holds the object whose attribute
            // map is used.
            self = context.getVariable("self", this);
        }
        setTypeData(variable.getVariableType());
    }

    /**
     * Where the variable's value is kept: the attributes of self, or the frame of the running call
     */
    private HashMap<Variable, Value> values(Runtime runtime) {
        HashMap<Variable, Value> frame = runtime.stack.peek();
        // Only the top frame is used, so a symbol always refers to the call that is running.
        return (self == null) ? frame : frame.get(self).attributes;
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        return checkedValue(values(runtime).get(variable), runtime);
    }

    protected void assign(Value value, Runtime runtime) {
        values(runtime).put(variable, value);
    }

    @Override
    public String dumpName() {
        return name;
    }

}
