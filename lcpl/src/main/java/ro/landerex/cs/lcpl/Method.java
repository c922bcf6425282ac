/*
 * Method feature of a class. checkFeature runs first: it records the owning class, creates an
 * implicit self parameter typed as that class, registers every parameter in paramTable, resolves
 * the return type and adds the method to the class table. checkOverload then relies on those
 * resolved types to compare the method with the nearest ancestor method of the same name.
 * checkCode checks the body and converts it to the return type.
 */
package ro.landerex.cs.lcpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Method extends TreeNode implements Feature {
    private String name;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private LCPLClass parent;

    public LCPLClass getParent() {
        return parent;
    }
    public void setParent(LCPLClass parent) {
        this.parent = parent;
    }
    private List<FormalParam> parameters = new LinkedList<FormalParam>();

    public List<FormalParam> getParameters() {
        return parameters;
    }
    public void setParameters(List<FormalParam> parameters) {
        this.parameters = parameters;
    }
    private FormalParam self;

    public FormalParam getSelf() {
        return self;
    }
    public void setSelf(FormalParam self) {
        this.self = self;
    }
    private String returnType;

    public String getReturnType() {
        return returnType;
    }
    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }
    private Type returnTypeData;

    public Type getReturnTypeData() {
        return returnTypeData;
    }
    public void setReturnTypeData(Type returnTypeData) {
        this.returnTypeData = returnTypeData;
    }
    private Expression body;

    public Expression getBody() {
        return body;
    }
    public void setBody(Expression body) {
        this.body = body;
    }

    public Method(int lineNumber, String name, List<FormalParam> parameters, String returnType, Expression body) {
        super(lineNumber);
        this.name = name;
        this.parameters = parameters;
        this.returnType = returnType;
        this.body = body;
    }

    public Method() {
    }

    /**
     * Map from name to parameter, with self included; filled by checkFeature.
     */
    protected HashMap<String, FormalParam> paramTable;

    @Override
    public void checkFeature(LCPLClass theClass, Context context) throws LCPLException {
        paramTable = new HashMap<String, FormalParam>();

        parent = theClass;
        self = new FormalParam("self", theClass.getName());
        self.setVariableType(context.cls);
        // self goes in before the declared parameters, so a parameter named self is reported as a
        // duplicate.
        paramTable.put("self", self);
        assert parameters != null;

        for (FormalParam param : parameters) {
            if (paramTable.containsKey(param.getName())) {
                throw new LCPLException("A formal parameter with the same name already exists : " + param.getName(), param);
            }
            paramTable.put(param.getName(), param);
            // Checking each parameter here resolves its variable type, which checkOverload later
            // compares by identity.
            param.checkCode(context);
        }

        returnTypeData = context.getType(returnType, this);
        theClass.addMethod(this);

    }

    @Override
    public void checkOverload(LCPLClass theClass, Context context) throws LCPLException {
        // This local parent shadows the field; it starts at the class's parent, so the method
        // never matches itself.
        LCPLClass parent = theClass.getParentData();
        while (parent != null) {
            if (parent.methods.containsKey(name)) {
                Method parentMethod = parent.methods.get(name);

                // Return and parameter types must be the very same Type objects, so any different
                // return type counts as a change.
                if (returnTypeData != parentMethod.returnTypeData) {
                    throw new LCPLException("Return type changed in overloaded method.", this);
                }

                if (parameters.size() != parentMethod.parameters.size()) {
                    throw new LCPLException("Overloaded method has a different number of parameters", this);
                }

                // Sizes are equal at this point, so it.next() walks the parent's parameters in
                // step with this method's.
                Iterator<FormalParam> it = parentMethod.parameters.iterator();
                for (FormalParam param : parameters) {
                    if (param.getVariableType() != it.next().getVariableType()) {
                        throw new LCPLException("Parameter " + param.getName() + " has a different type in overloaded method.", this);
                    }
                }

                // Stops at the nearest ancestor that has the name; farther ancestors are not
                // compared.
                return;
            }
            parent = parent.getParentData();
        }
    }

    @Override
    public TreeNode getNode() {
        return this;
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        if (body == null) {
            return;
        }
        // The body is checked in a context that adds this method, while the conversion uses the
        // class context; the stored body may become a Cast.
        body.checkCode(new Context(context, this));
        body = body.convert(returnTypeData, context);
    }

    @Override
    public void dump() {
        // ? is printed while checkFeature has not yet set the owning class.
        System.out.println("  ( METHOD " + name + " " + ((parent == null) ? "?" : parent.getName()) + " = " + typeDump(returnType, returnTypeData));
        System.out.print("  ");
        if (parameters != null) {
            System.out.print("    (");
            if (self != null) {
                System.out.print(" ");
                self.dump();
            }
            for (FormalParam param : parameters) {
                System.out.print(" ");
                param.dump();
            }
            System.out.println(" )");
        }
        if (body != null) {
            System.out.print("    ");
            body.dump();
        }
        System.out.println("  )");
        System.out.println();
    }
}
