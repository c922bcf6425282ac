/*
 * Takes a substring. checkCode checks all three operands, converts the first to String and the
 * positions to Int, and types the result String. eval evaluates the string, the start and the end
 * in that order. It rejects a void string or out-of-range positions with an LCPL error, then cuts
 * with Java's substring, whose end is exclusive.
 */
package ro.landerex.cs.lcpl;

public class SubString extends Expression {

    private Expression stringExpr;
    private Expression startPosition;
    private Expression endPosition;

    public Expression getStringExpr() {
        return stringExpr;
    }
    public void setStringExpr(Expression stringExpr) {
        this.stringExpr = stringExpr;
    }
    public Expression getStartPosition() {
        return startPosition;
    }
    public void setStartPosition(Expression startPosition) {
        this.startPosition = startPosition;
    }
    public Expression getEndPosition() {
        return endPosition;
    }
    public void setEndPosition(Expression endPosition) {
        this.endPosition = endPosition;
    }

    /**
     * stringExpr[startPosition, endPosition]: from startPosition, 0-based, up to endPosition, excluded
     */
    public SubString(int lineNumber, Expression stringExpr, Expression startPosition, Expression endPosition) {
        super(lineNumber);
        this.stringExpr = stringExpr;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public SubString() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        // All operands are checked before any conversion, so each convert call sees a resolved
        // type.
        stringExpr.checkCode(context);
        startPosition.checkCode(context);
        endPosition.checkCode(context);
        stringExpr = stringExpr.convert(context.program.getStringType(), context);
        startPosition = startPosition.convert(context.program.getIntType(), context);
        endPosition = endPosition.convert(context.program.getIntType(), context);
        setTypeData(context.program.getStringType());
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        Value string = stringExpr.eval(runtime);
        // The positions are evaluated before the void test, so their effects happen even when the
        // string is void.
        int start = startPosition.eval(runtime).intValue;
        int end = endPosition.eval(runtime).intValue;
        if (string.type == runtime.program.getNullType()) {
            throw new LCPLException("Substring of void", this);
        }
        // Valid when 0 <= start <= end <= length: on "hello", [1, 3] gives "el", [2, 2] gives the
        // empty string, and [3, 6] fails.
        if (start < 0 || start > end || end > string.strValue.length()) {
            throw new LCPLException("Substring indices " + start + ", " + end + " are outside the string", this);
        }
        return checkedValue(new Value(string.strValue.substring(start, end), runtime), runtime);
    }

    @Override
    public void dumpExpression() {
        // The three operands are dumped in order, each followed by a space.
        stringExpr.dump();
        System.out.print(" ");
        startPosition.dump();
        System.out.print(" ");
        endPosition.dump();
        System.out.print(" ");
    }

}
