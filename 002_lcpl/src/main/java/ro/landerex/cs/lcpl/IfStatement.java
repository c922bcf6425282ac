package ro.landerex.cs.lcpl;

public class IfStatement extends Expression {

    private Expression condition;
    private Expression ifExpr;
    private Expression thenExpr;

    public Expression getCondition() {
        return condition;
    }
    public void setCondition(Expression condition) {
        this.condition = condition;
    }
    public Expression getIfExpr() {
        return ifExpr;
    }
    public void setIfExpr(Expression ifExpr) {
        this.ifExpr = ifExpr;
    }
    public Expression getThenExpr() {
        return thenExpr;
    }
    public void setThenExpr(Expression thenExpr) {
        this.thenExpr = thenExpr;
    }

    public IfStatement(int lineNumber, Expression condition, Expression ifExpr, Expression thenExpr) {
        super(lineNumber);
        this.condition = condition;
        this.ifExpr = ifExpr;
        this.thenExpr = thenExpr;
    }

    public IfStatement() {
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {

        nullCheck(condition, "Condition of 'if' expression is null or missing");
        nullCheck(ifExpr, "'then' branch of 'if' expression is null or missing");

        Value conditionValue = checkedType(condition.eval(runtime), runtime.program.getIntType(), runtime);
        Value resultValue = null;
        if (conditionValue.intValue != 0) {
            resultValue = checkedValue(ifExpr.eval(runtime), runtime);
        } else {
            if (thenExpr != null) {
                resultValue = checkedValue(thenExpr.eval(runtime), runtime);
            }
        }


        return (thenExpr != null) ? resultValue :
                checkedValue(new Value(runtime.program.getNoType()), runtime);
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        condition.checkCode(context);
        if (condition.getTypeData() != context.program.getIntType()) {
            throw new LCPLException("If condition must be Int", this);
        }

        ifExpr.checkCode(context);
        if (thenExpr == null) {
            setTypeData(context.program.getNoType());
        } else {
            thenExpr.checkCode(context);
            Type thenType = ifExpr.getTypeData();
            Type elseType = thenExpr.getTypeData();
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
        if (ifExpr != null) {
            ifExpr.dump();
            System.out.print("      ");
        }
        if (thenExpr != null) {
            thenExpr.dump();
            System.out.print("      ");
        }
    }

}
