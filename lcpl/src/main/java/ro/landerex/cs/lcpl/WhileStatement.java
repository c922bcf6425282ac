/*
 * Models a while loop as an expression node with a condition and a body. checkCode type-checks
 * both and requires an Int condition; eval reruns the body until the condition yields zero;
 * dumpExpression prints whichever children are set.
 */
package ro.landerex.cs.lcpl;

public class WhileStatement extends Expression{

    private Expression condition;
    private Expression loopBody;

    public Expression getCondition() {
        return this.condition;
    }


    public void setCondition(Expression condition) {
        this.condition = condition;
    }

    public Expression getLoopBody() {
        return this.loopBody;
    }

    public void setLoopBody(Expression loopBody) {
        this.loopBody = loopBody;
    }


    public WhileStatement(int line, Expression condition, Expression loopBody) {
        super(line);

        this.condition = condition;
        this.loopBody = loopBody;
    }

    /**
     * Leaves both fields null until the setters run; otherwise eval stops at its null checks.
     */
    public WhileStatement()
    {}
    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        nullCheck(condition, "Condition of 'while' loop is null or missing");
        nullCheck(loopBody, "Body of 'while' loop is null or missing");

        // The condition is evaluated once before the first pass, so an initial zero skips the body
        // entirely.
        Value v1 = checkedType(condition.eval(runtime), runtime.program.getIntType(), runtime);

        while(v1.intValue != 0)
        {
            loopBody.eval(runtime);
            // Re-evaluating after each body run lets the body's side effects end the loop.
            v1 = checkedType(condition.eval(runtime), runtime.program.getIntType(), runtime);
        }

        // The loop yields no usable value, only a NoType result.
        return checkedValue(new Value(runtime.program.getNoType()), runtime);

    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        // The condition must be checked first so its type data is set before the comparison below.
        condition.checkCode(context);

        if(condition.getTypeData() != context.program.getIntType())
        {
            throw new LCPLException("If condition must be Int", this);
        }
        loopBody.checkCode(context);

        setTypeData(context.program.getNoType());
    }

    @Override
    public String dumpName() {
        return "WHILE";
    }


    @Override
    public void dumpExpression() {
        if(condition != null)
        {
            condition.dump();
            System.out.print(" ");
        }
        if(loopBody != null) {
            loopBody.dump();
            System.out.print(" ");
        }
    }
}
