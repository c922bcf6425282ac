/*
 * Represents a class attribute with its declared type, an optional initialiser, and a self
 * parameter used only by that initialiser. Checking takes two steps. checkFeature resolves the
 * type, builds the self typed as the declaring class, and registers the attribute with the class.
 * checkCode then checks the initialiser in a Context whose node is this attribute, so "self"
 * resolves to attrInitSelf and other names fall through to outer scopes.
 */
package ro.landerex.cs.lcpl;

public class Attribute extends TreeNode implements Feature, Variable {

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
    // The self of the initialiser, the object whose attribute is initialised
    private FormalParam attrInitSelf;

    public FormalParam getAttrInitSelf() {
        return attrInitSelf;
    }
    public void setAttrInitSelf(FormalParam attrInitSelf) {
        this.attrInitSelf = attrInitSelf;
    }

    public Attribute(int lineNumber, String name, String type, Expression init) {
        super(lineNumber);
        this.name = name;
        this.type = type;
        this.init = init;
    }

    public Attribute() {
    }

    @Override
    public void checkFeature(LCPLClass theClass, Context context) throws LCPLException {
        // An unknown declared type fails here with "Type X not found" at this attribute's line.
        variableType = context.getType(type, this);
        attrInitSelf = new FormalParam("self", theClass.getName());
        attrInitSelf.setVariableType(theClass);
        theClass.addAttribute(this);
    }

    @Override
    public void checkOverload(LCPLClass theClass, Context context) throws LCPLException {
        // Attributes are not overloaded
    }

    @Override
    public TreeNode getNode() {
        return this;
    }

    /**
     * An attribute without an initialiser needs no checking here.
     */
    @Override
    public void checkCode(Context context) throws LCPLException {
        if (init != null) {
            // The attribute itself is the scope node, which is what lets Context.getVariable
            // answer "self" with attrInitSelf.
            init.checkCode(new Context(context, this));
            // The converted initialiser replaces the written one; for example, the Int result of
            // [f] in "Int y = [f]" stays Int.
            init = init.convert(variableType, context);
        }
    }

    @Override
    public void dump() {
        // The initialiser, if any, prints after "    = ", and a blank line follows each attribute.
        System.out.println("  ( ATTRIBUTE " + name + " " + typeDump(type, variableType));
        if (init != null) {
            System.out.print("    = ");
            init.dump();
            System.out.println();
        }
        System.out.println("  )");
        System.out.println();
    }
}
