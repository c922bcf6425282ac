/*
 * Class declaration node that also acts as a Type. Semantic checking runs over its features in
 * phases: checkFeatures creates the method and attribute tables and lets each feature register
 * itself, checkOverload compares features with ancestors, and checkCode checks each feature's
 * node. checkFeatures must run before getMethod, getAttribute or an overload check reaches this
 * class, since the tables are null until then. parentData must be linked for the inherited
 * lookups.
 */
package ro.landerex.cs.lcpl;

import java.util.HashMap;
import java.util.List;

public class LCPLClass extends TreeNode implements Type {

    private String name;
    private String parent;
    private List<Feature> features;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getParent() {
        return parent;
    }
    public void setParent(String parent) {
        this.parent = parent;
    }
    /**
     * Resolved parent class; null ends every upward walk, so a class with no parentData searches
     * only itself.
     */
    private LCPLClass parentData;
    public LCPLClass getParentData() {
        return parentData;
    }
    public void setParentData(LCPLClass parentData) {
        this.parentData = parentData;
    }
    public List<Feature> getFeatures() {
        return features;
    }
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public LCPLClass(int lineNumber, String name, String parent, List<Feature> features) {
        super(lineNumber);
        this.name = name;
        this.parent = parent;
        this.features = features;
    }

    public LCPLClass() {
    }

    protected int marker;
    protected HashMap<String, Method> methods;
    protected HashMap<String, Attribute> attributes;

    /**
     * Only names already in this class's own table clash; a name inherited from an ancestor is
     * left to checkOverload.
     */
    protected void addMethod(Method method) throws LCPLException {
        if (methods.containsKey(method.getName())) {
            throw new LCPLException("A method with the same name already exists in class "
                    + getName() + " : " + method.getName(), method);
        }
        methods.put(method.getName(), method);
    }

    protected void addAttribute(Attribute attribute) throws LCPLException {
        if (attributes.containsKey(attribute.getName())) {
            throw new LCPLException("An attribute with the same name already exists in class "
                    + getName() + " : " + attribute.getName(), attribute);
        }
        attributes.put(attribute.getName(), attribute);
    }

    /**
     * Walks from this class up through parentData and returns the first match, so a method in a
     * subclass hides one of the same name higher up. The error names the class where the search
     * started, not the ancestors.
     */
    protected Method getMethod(String searchedName, TreeNode loc) throws LCPLException {
        Method method = null;
        LCPLClass cls = this;
        while (cls != null) {
            method = cls.methods.get(searchedName);
            if (method != null) {
                break;
            }
            cls = cls.parentData;
        }
        if (method == null) {
            throw new LCPLException("Method " + searchedName + " not found in class " + getName(), loc);
        }
        return method;
    }

    /**
     * Same upward search as getMethod, over the attribute tables.
     */
    protected Attribute getAttribute(String searchedName, TreeNode loc) throws LCPLException {
        Attribute attribute = null;
        LCPLClass cls = this;
        while (cls != null) {
            attribute = cls.attributes.get(searchedName);
            if (attribute != null) {
                break;
            }
            cls = cls.parentData;
        }
        if (attribute == null) {
            throw new LCPLException("Attribute " + searchedName + " not found in class " + getName(), loc);
        }
        return attribute;
    }


    public void checkFeatures(Context context) throws LCPLException {

        methods = new HashMap<String, Method>();
        attributes = new HashMap<String, Attribute>();
        // Each phase wraps the context for this class; Method.checkFeature reads context.cls from
        // it to type its self parameter.
        Context internalContext = new Context(context, this);

        assert features != null;

        for (Feature feature : features) {
            feature.checkFeature(this, internalContext);
        }
    }

    public void checkCode(Context context) throws LCPLException {

        Context internalContext = new Context(context, this);

        for (Feature feature : features) {
            feature.getNode().checkCode(internalContext);
        }
    }

    public void checkOverload(Context context) throws LCPLException {

        Context internalContext = new Context(context, this);
        for (Feature feature : features) {
            feature.checkOverload(this, internalContext);
        }

    }


    // runtime
    protected Method getRuntimeMethod(String searchedName, TreeNode loc) throws LCPLException {
        // Searches each class's features list instead of the methods table, so it works without
        // checkFeatures having filled the tables. Within a class the first Method in list order
        // with the name wins, and the upward walk matches getMethod.
        Method method = null;
        LCPLClass cls = this;
        while (cls != null) {
            for (Feature feature : cls.features) {
                if (feature instanceof Method) {
                    Method m = (Method) feature;
                    if (m.getName().equals(searchedName)) {
                        method = m;
                        break;
                    }
                }
            }
            if (method != null) {
                break;
            }
            cls = cls.parentData;
        }
        if (method == null) {
            throw new LCPLException("Method " + searchedName + " not found in class " + getName(), loc);
        }
        return method;
    }

    @Override
    public void dump() {
        System.out.println("( CLASS " + name + " " + typeDump(parent, parentData));
        if (features != null) {
            for (Feature feature : features) {
                feature.dump();
            }
        }
        System.out.println(")");
        System.out.println();
        System.out.println();
    }
}
