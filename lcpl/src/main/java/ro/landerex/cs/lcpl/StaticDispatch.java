/*
 * A call that names the class whose method runs. checkCode converts the receiver to that class and
 * resolves the method there through checkCall. runtimeMethod then returns that resolved method
 * instead of looking one up on the receiver's run-time class.
 */
package ro.landerex.cs.lcpl;

import java.util.List;

public class StaticDispatch extends Dispatch {

    private String staticType;

    public String getStaticType() {
        return staticType;
    }
    public void setStaticType(String staticType) {
        this.staticType = staticType;
    }

    /**
     * [object.staticType.name arguments]: calls the method of the named class, an ancestor of the object's
     */
    public StaticDispatch(int lineNumber, Expression object, String staticType, String name,
            List<Expression> arguments) {
        super(lineNumber, object, name, arguments);
        this.staticType = staticType;
    }

    public StaticDispatch() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        // Unlike Dispatch, no self is supplied here, so the receiver must be written.
        getObject().checkCode(context);
        Type type = context.getType(staticType, this);
        // Replacing the receiver with its conversion gives it the named class as static type
        // before checkCall.
        setObject(getObject().convert(type, context));
        checkCall(type, context);
    }

    @Override
    protected Method runtimeMethod(Value self) {
        return getMethod();
    }

}
