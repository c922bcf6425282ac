/*
 * Types and runs a method call. checkCode supplies self when no receiver is written and checks the
 * receiver. checkCall then finds the method on the receiver's static class, checks each argument,
 * swaps it in the list for its conversion to the parameter type, and takes the return type. At run
 * time eval evaluates the receiver and rejects void. It gets the method from runtimeMethod, binds
 * self and the parameters in a new frame on the runtime stack for the length of the call, and runs
 * either the body or the runtime's built-in code.
 */
package ro.landerex.cs.lcpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class Dispatch extends Expression {

    private Expression object;
    private String name;
    private List<Expression> arguments;
    /**
     * Set by checkCall from the static type; StaticDispatch returns it from runtimeMethod, while
     * this class looks the name up again on the run-time class.
     */
    private Method method;

    public Expression getObject() {
        return object;
    }
    public void setObject(Expression object) {
        this.object = object;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List<Expression> getArguments() {
        return arguments;
    }
    public void setArguments(List<Expression> arguments) {
        this.arguments = arguments;
    }
    public Method getMethod() {
        return method;
    }
    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * A call of a method; a null object calls it on self
     */
    public Dispatch(int lineNumber, Expression object, String name, List<Expression> arguments) {
        super(lineNumber);
        this.object = object;
        this.name = name;
        this.arguments = arguments;
    }

    public Dispatch() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        if (object == null) {
            // The new symbol is checked like any other, so self must be visible in the context.
            object = new Symbol(getLineNumber(), "self");
        }
        object.checkCode(context);
        checkCall(object.getTypeData(), context);
    }

    /**
     * Finds the method in the class of the given type, checks and converts the arguments to its parameters
     */
    protected void checkCall(Type type, Context context) throws LCPLException {
        if (!(type instanceof LCPLClass)) {
            throw new LCPLException("Cannot call method " + name + " on a value of type " + type.getName(), this);
        }
        method = ((LCPLClass) type).getMethod(name, this);
        // The count is compared before the loop so that argument.next() cannot run out; two
        // arguments to a one-parameter method fail here.
        if (arguments.size() != method.getParameters().size()) {
            throw new LCPLException("Method " + name + " takes " + method.getParameters().size()
                    + " arguments, not " + arguments.size(), this);
        }
        ListIterator<Expression> argument = arguments.listIterator();
        for (FormalParam param : method.getParameters()) {
            Expression value = argument.next();
            value.checkCode(context);
            // set replaces the argument in place, so eval later runs the converted expression.
            argument.set(value.convert(param.getVariableType(), context));
        }
        setTypeData(method.getReturnTypeData());
    }

    /**
     * The method that a call on the given object runs: the one of its run-time class
     */
    protected Method runtimeMethod(Value self) throws LCPLException {
        return ((LCPLClass) self.type).getRuntimeMethod(name, this);
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        Value self = object.eval(runtime);
        // Void is recognised by identity with the program's single null type.
        if (self.type == runtime.program.getNullType()) {
            throw new LCPLException("Method " + name + " called on void", this);
        }
        Method target = runtimeMethod(self);
        HashMap<Variable, Value> frame = new HashMap<Variable, Value>();
        frame.put(target.getSelf(), self);
        Iterator<Expression> argument = arguments.iterator();
        // Parameters of the target are walked in step with the arguments, which needs the target
        // to take as many parameters as were passed.
        for (FormalParam param : target.getParameters()) {
            frame.put(param, argument.next().eval(runtime));
        }
        // The frame is pushed only after every argument is evaluated, so the arguments run in the
        // caller's frame.
        runtime.stack.push(frame);
        // A null body marks a built-in method, which Runtime.builtin carries out in this same
        // frame.
        Value result = (target.getBody() == null) ? runtime.builtin(target, frame, this)
                : target.getBody().eval(runtime);
        runtime.stack.pop();
        return checkedValue(result, runtime);
    }

    @Override
    public void dumpExpression() {
        object.dump();
        System.out.print(" " + name + " ");
        for (Expression argument : arguments) {
            argument.dump();
            System.out.print(" ");
        }
    }

}
