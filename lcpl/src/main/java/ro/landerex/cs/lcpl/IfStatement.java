/*
 * Conditional expression node. checkCode requires an Int condition and derives the result type
 * from the two branches, or uses NoType when there is no else. eval picks the branch by whether
 * the condition is non-zero and checks the chosen value against that type. Without an else the if
 * yields a NoType value, so the then result is computed only for its effects.
 */
package ro.landerex.cs.lcpl;

public class IfStatement extends Expression {

    private Expression condition;
    private Expression thenExpr;
    private Expression elseExpr;

    public Expression getCondition() {
        return condition;
    }
    public void setCondition(Expression condition) {
        this.condition = condition;
    }
    public Expression getThenExpr() {
        return thenExpr;
    }
    public void setThenExpr(Expression thenExpr) {
        this.thenExpr = thenExpr;
    }
    public Expression getElseExpr() {
        return elseExpr;
    }
    public void setElseExpr(Expression elseExpr) {
        this.elseExpr = elseExpr;
    }

    public IfStatement(int lineNumber, Expression condition, Expression thenExpr, Expression elseExpr) {
        super(lineNumber);
        this.condition = condition;
        this.thenExpr = thenExpr;
        this.elseExpr = elseExpr;
    }

    public IfStatement() {
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {

        nullCheck(condition, "Condition of 'if' expression is null or missing");
        nullCheck(thenExpr, "'then' branch of 'if' expression is null or missing");

        // The condition is checked as Int at run time too; any non-zero value, for example -1,
        // selects the then branch.
        Value conditionValue = checkedType(condition.eval(runtime), runtime.program.getIntType(), runtime);
        Value resultValue = null;
        if (conditionValue.intValue != 0) {
            resultValue = checkedValue(thenExpr.eval(runtime), runtime);
        } else {
            if (elseExpr != null) {
                resultValue = checkedValue(elseExpr.eval(runtime), runtime);
            }
        }


        // With no else, any then result is discarded and a fresh NoType value is returned; when
        // the condition is false, resultValue is never set.
        return (elseExpr != null) ? resultValue :
                checkedValue(new Value(runtime.program.getNoType()), runtime);
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        condition.checkCode(context);
        // Compared by identity with the program's Int type, so only an exactly Int condition
        // passes.
        if (condition.getTypeData() != context.program.getIntType()) {
            throw new LCPLException("If condition must be Int", this);
        }

        thenExpr.checkCode(context);
        if (elseExpr == null) {
            setTypeData(context.program.getNoType());
        } else {
            elseExpr.checkCode(context);
            Type thenType = thenExpr.getTypeData();
            Type elseType = elseExpr.getTypeData();
            // If then converts to else, the else type is used, so equal branch types give that
            // type. Otherwise the then type is used when else converts to it, and unrelated
            // branches give NoType. The branches are not rewritten through convert here.
            if (context.canConvert(thenType, elseType)) {
                setTypeData(elseType);
            } else if (context.canConvert(elseType, thenType)) {
                setTypeData(thenType);
            } else {
                setTypeData(context.program.getNoType());
            }
        }

    }


    @Override
    public String dumpName() {
        return "IF";
    }

    @Override
    public void dumpExpression() {
        if (condition != null) {
            condition.dump();
            System.out.print(" ");
        }
        if (thenExpr != null) {
            thenExpr.dump();
            System.out.print("      ");
        }
        if (elseExpr != null) {
            elseExpr.dump();
            System.out.print("      ");
        }
    }

}
