/*
 * Holds a sequence of expressions that are checked and evaluated in order. Both the type and the
 * value come from the last expression. An empty block has no type and evaluates to a value of that
 * no type.
 */
package ro.landerex.cs.lcpl;

import java.util.List;

public class Block extends Expression {

    private List<Expression> expressions;

    public List<Expression> getExpressions() {
        return expressions;
    }
    public void setExpressions(List<Expression> expressions) {
        this.expressions = expressions;
    }

    public Block(int lineNumber, List<Expression> expressions) {
        super(lineNumber);
        this.expressions = expressions;
    }

    public Block() {
    }

    /**
     * A block has the type of its last expression, no type when it is empty
     */
    @Override
    public void checkCode(Context context) throws LCPLException {
        // The no type is the result only when the list is empty; for example, a block of 1 then
        // "a" has type String.
        Type type = context.program.getNoType();
        for (Expression expression : expressions) {
            expression.checkCode(context);
            type = expression.getTypeData();
        }
        setTypeData(type);
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        // This starting value survives only when there are no expressions.
        Value value = new Value(runtime.program.getNoType());
        for (Expression expression : expressions) {
            value = expression.eval(runtime);
        }
        return checkedValue(value, runtime);
    }

    @Override
    public void dumpExpression() {
        // Each expression is printed on its own line, indented six spaces.
        for (Expression expression : expressions) {
            System.out.println();
            System.out.print("      ");
            expression.dump();
        }
    }

}
