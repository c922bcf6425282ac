package ro.landerex.cs.lcpl;

/**
 * The scope in which a node is checked: the program, a class, a method, an attribute or a local
 */
public class Context {

    public Program program;
    public LCPLClass cls;
    private Context parent;
    private TreeNode node;

    /**
     * A child context takes the program and class of its parent; a Program or LCPLClass node then
     * replaces the matching one with itself.
     */
    public Context(Context parent, TreeNode node) {
        this.parent = parent;
        this.node = node;
        if (parent != null) {
            program = parent.program;
            cls = parent.cls;
        }
        if (node instanceof Program) {
            program = (Program) node;
        }
        if (node instanceof LCPLClass) {
            cls = (LCPLClass) node;
        }
    }

    public Type getType(String name, TreeNode loc) throws LCPLException {
        // Int and void are not in the class table, so they are resolved by name before it is
        // searched.
        if (name.equals("Int")) {
            return program.getIntType();
        }
        if (name.equals("void")) {
            return program.getNoType();
        }
        LCPLClass type = program.classTable.get(name);
        if (type == null) {
            throw new LCPLException("Type " + name + " not found", loc);
        }
        return type;
    }

    public boolean canConvert(Type from, Type to) {
        return program.canConvert(from, to);
    }

    /**
     * Looks up a name: the innermost local first, then the method's parameters with self,
     * then the attributes of the class and of its ancestors.
     */
    public Variable getVariable(String name, TreeNode loc) throws LCPLException {
        // A local definition matches only its own name; every other name goes on to the enclosing
        // contexts, so an inner local hides an outer one.
        if (node instanceof LocalDefinition && ((LocalDefinition) node).getName().equals(name)) {
            return (LocalDefinition) node;
        }
        if (node instanceof Method && ((Method) node).paramTable.containsKey(name)) {
            return ((Method) node).paramTable.get(name);
        }
        if (node instanceof Attribute && name.equals("self")) {
            return ((Attribute) node).getAttrInitSelf();
        }
        // The class context ends the search: the attribute lookup is the last step and never
        // reaches the program context.
        if (node instanceof LCPLClass) {
            return cls.getAttribute(name, loc);
        }
        return parent.getVariable(name, loc);
    }
}
