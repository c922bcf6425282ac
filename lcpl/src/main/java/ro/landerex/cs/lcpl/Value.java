package ro.landerex.cs.lcpl;

import java.util.HashMap;

/**
 * A value at run time: an Int, a String, an object with its attribute values, void or no value
 */
public class Value {

    public Type type;
    public int intValue;
    public String strValue;
    public HashMap<Variable, Value> attributes = new HashMap<Variable, Value>();

    public Value(int intValue, Runtime runtime) {
        this.type = runtime.program.getIntType();
        this.intValue = intValue;
    }

    public Value(String strValue, Runtime runtime) {
        this.type = runtime.program.getStringType();
        this.strValue = strValue;
    }

    /**
     * The default value of a type: 0, "" or void
     */
    public Value(Type type, Runtime runtime) {
        if (type == runtime.program.getIntType()) {
            this.type = type;
        } else if (type == runtime.program.getStringType()) {
            this.type = type;
            this.strValue = "";
        } else {
            // Any other type, classes included, defaults to void, held as the null type.
            this.type = runtime.program.getNullType();
        }
    }

    /**
     * Sets only the type; intValue stays 0 and strValue null.
     */
    public Value(Type type) {
        this.type = type;
    }

    /**
     * Gives the attributes of cls and of its ancestors, from the root class down, their defaults and initialisers
     */
    public void initValues(LCPLClass cls, Runtime runtime) throws LCPLException {
        // Parent first, so inherited attributes exist before this class's initialisers run.
        if (cls.getParentData() != null) {
            initValues(cls.getParentData(), runtime);
        }
        for (Feature feature : cls.getFeatures()) {
            if (feature instanceof Attribute) {
                Attribute attribute = (Attribute) feature;
                // Every attribute gets its default before any initialiser runs, so an initialiser
                // reading a later attribute finds its default.
                attributes.put(attribute, new Value(attribute.getVariableType(), runtime));
            }
        }
        for (Feature feature : cls.getFeatures()) {
            if (feature instanceof Attribute && ((Attribute) feature).getInit() != null) {
                Attribute attribute = (Attribute) feature;
                // Each initialiser runs in its own frame where the self variable is bound to this
                // object.
                HashMap<Variable, Value> frame = new HashMap<Variable, Value>();
                frame.put(attribute.getAttrInitSelf(), this);
                runtime.stack.push(frame);
                attributes.put(attribute, attribute.getInit().eval(runtime));
                runtime.stack.pop();
            }
        }
    }
}
