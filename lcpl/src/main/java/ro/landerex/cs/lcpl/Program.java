/*
 * Root of the tree: holds the user classes along with the built-in Object, IO and String classes
 * and the Int, no-value and void types. checkCode enters every class in classTable, links each
 * class to its parent and rejects inheritance cycles. It then checks features, overloads and code
 * in three passes, each over all classes before the next begins. It ends by building and checking
 * mainCall, which Runtime runs; canConvert gives the assignability rule used by checking and
 * running.
 */
package ro.landerex.cs.lcpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Program extends TreeNode {

    private List<LCPLClass> classes;

    public List<LCPLClass> getClasses() {
        return classes;
    }
    public void setClasses(List<LCPLClass> classes) {
        this.classes = classes;
    }

    public Program(int lineNumber, List<LCPLClass> classes) {
        super(lineNumber);
        this.classes = classes;
    }

    public Program() {
    }

    /**
     * Single instances, since types are compared by identity in canConvert, Value, Dispatch and
     * SubString.
     */
    private IntType intType = new IntType();
    private NoType noType = new NoType();
    private NullType nullType = new NullType();
    /**
     * Object is given no parent name; the parent-linking pass skips it, so it is the root of every
     * chain.
     */
    private LCPLClass objectType = builtinClass("Object", null, builtinMethod("abort", "void"),
            builtinMethod("typeName", "String"), builtinMethod("copy", "Object"));
    private LCPLClass ioType = builtinClass("IO", "Object",
            builtinMethod("out", "IO", new FormalParam("msg", "String")), builtinMethod("in", "String"));
    private LCPLClass stringType = builtinClass("String", "Object", builtinMethod("length", "Int"),
            builtinMethod("toInt", "Int"));

    public IntType getIntType() {
        return intType;
    }
    public NoType getNoType() {
        return noType;
    }
    public NullType getNullType() {
        return nullType;
    }
    public LCPLClass getObjectType() {
        return objectType;
    }
    public LCPLClass getStringType() {
        return stringType;
    }

    /**
     * Filled by checkCode and keyed by class name, built-ins included.
     */
    protected HashMap<String, LCPLClass> classTable = new HashMap<String, LCPLClass>();
    // [(new Main).main], the call that runs the program
    protected Expression mainCall;

    private static LCPLClass builtinClass(String name, String parent, Method... methods) {
        return new LCPLClass(0, name, parent, new LinkedList<Feature>(Arrays.asList(methods)));
    }

    // A built-in method has no body: the runtime carries it out
    private static Method builtinMethod(String name, String returnType, FormalParam... parameters) {
        return new Method(0, name, new LinkedList<FormalParam>(Arrays.asList(parameters)), returnType, null);
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        Context internalContext = new Context(context, this);
        // Built-ins come first, so a user class named Object, IO or String is reported as a
        // duplicate.
        List<LCPLClass> allClasses = new LinkedList<LCPLClass>(Arrays.asList(objectType, ioType, stringType));
        allClasses.addAll(classes);

        for (LCPLClass cls : allClasses) {
            if (classTable.containsKey(cls.getName())) {
                throw new LCPLException("A class with the same name already exists : " + cls.getName(), cls);
            }
            classTable.put(cls.getName(), cls);
        }

        for (LCPLClass cls : allClasses) {
            if (cls == objectType) {
                continue;
            }
            // A class with no written parent inherits Object.
            String parent = (cls.getParent() == null) ? "Object" : cls.getParent();
            LCPLClass parentData = classTable.get(parent);
            // Int is not in classTable, so it is tested by name; String is tested by identity.
            if (parent.equals("Int") || parentData == stringType) {
                throw new LCPLException("Class " + cls.getName() + " cannot inherit " + parent, cls);
            }
            if (parentData == null) {
                throw new LCPLException("Parent class " + parent + " of class " + cls.getName() + " not found", cls);
            }
            cls.setParentData(parentData);
        }

        // Each class gets a fresh mark, and meeting the current mark again while walking up means
        // the chain loops. For A extends B and B extends A, the walk from A marks A, then B, then
        // finds A already marked.
        int mark = 0;
        for (LCPLClass cls : allClasses) {
            mark++;
            for (LCPLClass ancestor = cls; ancestor != null; ancestor = ancestor.getParentData()) {
                if (ancestor.marker == mark) {
                    throw new LCPLException("Inheritance cycle detected for class " + cls.getName(), cls);
                }
                ancestor.marker = mark;
            }
        }

        for (LCPLClass cls : allClasses) {
            cls.checkFeatures(internalContext);
        }
        for (LCPLClass cls : allClasses) {
            cls.checkOverload(internalContext);
        }
        for (LCPLClass cls : allClasses) {
            cls.checkCode(internalContext);
        }

        // Built only after all classes are checked; a missing Main class or main method is
        // reported by the usual checks of NewObject and Dispatch.
        mainCall = new Dispatch(getLineNumber(), new NewObject(getLineNumber(), "Main"), "main",
                new LinkedList<Expression>());
        mainCall.checkCode(internalContext);
    }

    /**
     * The same type; anything to no type; void to any class; a class to one of its ancestors
     */
    public boolean canConvert(Type from, Type to) {
        // noType accepts anything: canConvert(Int, noType) is true.
        if (from == to || to == noType) {
            return true;
        }
        // Void goes to any class, String included, but not to Int.
        if (from == nullType) {
            return to instanceof LCPLClass;
        }
        if (from instanceof LCPLClass) {
            // Walks from the class up to the root: with B extends A, B converts to A and to
            // Object, but A does not convert to B.
            for (LCPLClass ancestor = (LCPLClass) from; ancestor != null; ancestor = ancestor.getParentData()) {
                if (ancestor == to) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void dump() {
        // Only user classes are dumped, not the built-ins.
        for (LCPLClass cls : classes) {
            cls.dump();
        }
    }
}
